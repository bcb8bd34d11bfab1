package com.galrotro.smart_monitor.ui.activity.my;

import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.event.ApMsgEvent;
import com.galrotro.smart_monitor.event.WiFiSettingsEvent;
import com.galrotro.smart_monitor.socket.ApMsgType;
import com.galrotro.smart_monitor.socket.SocketJsonUtils;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseApActivity;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.wifi.TCPsocket;

import de.greenrobot.event.EventBus;

/**
 * Waits while the user joins the control panel's hotspot: the device socket is opened and retried until the
 * panel answers, which starts AP mode. The panel is then given the home Wi-Fi entered on the previous screen
 * (extras "ssidname", "wifiPwd"); once it accepts them a successful WiFiSettingsEvent ("2") closes the add flow.
 * A refusal, or no answer within TIME_OUT, posts a failed WiFiSettingsEvent ("2") and closes this screen.
 */
public class ControlPanelOnlineWaitActivity extends BaseApActivity {
    private static final long TIME_OUT = 110000;
    private final Handler handler = new Handler();
    private boolean sent;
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

    public void onEvent(ApMsgEvent event) {
        if (event.getType() == ApMsgType.CurPara && !sent) {
            sent = true;
            String ssid = getIntent().getStringExtra("ssidname");
            sendMessage(SocketJsonUtils.getStaPwd(ssid == null ? "" : ssid, getIntent().getStringExtra("wifiPwd")));
        } else if (event.getType() == ApMsgType.StaPwdAck) {
            boolean success = SocketJsonUtils.setStaPwd(event.getMsg());
            runOnUiThread(() -> {
                if (success) {
                    ToastUtil.showShort(mContext, R.string.config_network_success);
                }
                EventBus.getDefault().post(new WiFiSettingsEvent(success, "2"));
                finish();
            });
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(timeout);
        super.onDestroy();
    }
}
