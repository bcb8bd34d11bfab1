package com.galrotro.smart_monitor.ui.activity.my;

import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.event.WiFiSettingsEvent;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.wifi.TCPsocket;

import de.greenrobot.event.EventBus;

/**
 * Waits while the user joins the control panel's hotspot: the device socket is opened and retried until the
 * panel answers, which starts AP mode (the panel is then given the home Wi-Fi). A panel configured
 * successfully closes this screen; no answer within TIME_OUT posts a failed WiFiSettingsEvent ("2") and closes it.
 */
public class ControlPanelOnlineWaitActivity extends BaseActivity {
    private static final long TIME_OUT = 110000;
    private final Handler handler = new Handler();
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            if (!MyApp.getInstance().getApMode()) {
                EventBus.getDefault().post(new WiFiSettingsEvent(false, "2"));
                finish();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_control_panel_online_wait;
    }

    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.intelligent_on_line), true);
        findViewById(R.id.btn_open_wifi).setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
        TCPsocket.Companion.getInstance().initTCPsocket();
        handler.postDelayed(timeout, TIME_OUT);
    }

    public void onEvent(WiFiSettingsEvent event) {
        if (event != null && event.isSuccess() && "2".equals(event.getType())) {
            runOnUiThread(this::finish);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(timeout);
        super.onDestroy();
    }
}
