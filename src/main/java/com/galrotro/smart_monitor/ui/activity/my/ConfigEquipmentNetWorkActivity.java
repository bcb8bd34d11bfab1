/*
 * Collects a Wi-Fi name and password, validates them, sends them to the device with the inherited
 * sendMessage, and waits for a reply. Replies arrive in onEvent as ApMsgEvent objects, and only
 * the StaPwdAck type is acted on. The progress dialog opened in onClick is closed by onEvent on
 * either outcome of that acknowledgement. On success the screen posts a WiFiSettingsEvent and
 * closes, and on failure it stays open with an error toast.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.event.ApMsgEvent;
import com.galrotro.smart_monitor.event.WiFiSettingsEvent;
import com.galrotro.smart_monitor.socket.ApMsgType;
import com.galrotro.smart_monitor.socket.SocketJsonUtils;
import com.galrotro.smart_monitor.ui.activity.base.BaseApActivity;
import com.galrotro.smart_monitor.ui.widget.ClearEditText;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class ConfigEquipmentNetWorkActivity extends BaseApActivity {
    /**
     * Assigned by the generated binder.
     */
    ClearEditText et_wifi_name, et_wifi_pwd;

    private String wifi_name = "", wifi_pwd = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_config_equipment_network;
    }

    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.configuration_equipment_networking), true);
    }

    /**
     * Called from the binder's debounced click listener. Checks run in order and stop at the first
     * failure: name not empty, password not empty, then password length.
     */
    public void onClick() {
        wifi_name = et_wifi_name.getText().toString().trim();
        if (TextUtils.isEmpty(wifi_name)) {
            ToastUtil.showShort(mContext, R.string.input_wifi_name);
            return;
        }

        wifi_pwd = et_wifi_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(wifi_pwd)) {
            ToastUtil.showShort(mContext, R.string.input_router_wifi_pwd);
            return;
        }
        // The length check uses the trimmed password and allows 8 to 32 characters inclusive. For
        // example, 7 characters are rejected and 8 are accepted.
        if (wifi_pwd.length() < 8 || wifi_pwd.length() > 32) {
            ToastUtil.showShort(mContext, R.string.input_router_wifi_pwd_error);
            return;
        }

        // This dialog is dismissed by the StaPwdAck reply.
        showProgressDialog();
        sendMessage(SocketJsonUtils.getStaPwd(wifi_name, wifi_pwd));
    }

    public void onEvent(ApMsgEvent event) {
        // Events without a message are ignored, which leaves any open progress dialog showing.
        if (event == null) {
            return;
        }

        String msg = event.getMsg();
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        // Other message types are ignored. A StaPwdAck that does not report success leaves the
        // screen open and says so.
        if (event.getType() == ApMsgType.StaPwdAck) {
            // Parses the acknowledgement into a single success flag.
            boolean isSuccess = SocketJsonUtils.setStaPwd(msg);
            if (isSuccess) {
                // UI work is posted with runOnUiThread so it is correct whichever thread delivers
                // the event.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        ToastUtil.showShort(mContext, R.string.config_network_success);
                        // Other screens are notified before this one finishes.
                        EventBus.getDefault().post(new WiFiSettingsEvent(true, "2"));
                        finish();
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        ToastUtil.showShort(mContext, R.string.save_fail);
                    }
                });
            }
        }
    }
}
