/*
 * Screen that changes the password of the device's direct-connect Wi-Fi access point. Tapping save
 * runs onClick, which validates the new password and its confirmation and stops with a toast at
 * the first failure. When all checks pass, it shows a progress dialog and sends the
 * SocketJsonUtils.changeApPwd message through sendMessage. The reply arrives as an ApMsgEvent in
 * onEvent. For an ApPwdAck it closes the dialog on the UI thread, then either posts a
 * WiFiSettingsEvent and finishes, or shows a failure toast.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.event.ApMsgEvent;
import com.galrotro.smart_monitor.event.WiFiSettingsEvent;
import com.galrotro.smart_monitor.socket.ApMsgType;
import com.galrotro.smart_monitor.socket.SocketJsonUtils;
import com.galrotro.smart_monitor.ui.activity.base.BaseApActivity;
import com.galrotro.smart_monitor.ui.widget.ClearEditText;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 修改智能直连wifi密码
 */

public class ChangeMobileDirectPwdActivity extends BaseApActivity {


    /**
     * Both inputs are assigned by the view binder before onClick can run: et_new_wifi_pwd holds
     * the new password and et_wifi_pwd its confirmation.
     */
    ClearEditText et_new_wifi_pwd;
    ClearEditText et_wifi_pwd;

    /*新密码*/
    private String wifi_pwd_new = "";
    /**
     * Confirmation text, used only in the equality check against wifi_pwd_new.
     */
    private String wifi_confirm_pwd_new = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_mobile_direct_pwd;
    }

    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.change_direct_mobile_pwd), true);
    }

    public void onClick() {


        // Trimmed before any check, so surrounding spaces neither count toward the length nor get
        // sent; "  abcdefgh  " passes as the 8-character "abcdefgh".
        wifi_pwd_new = et_new_wifi_pwd.getText().toString().trim();
        // Checks run in a fixed order, and the first failure returns with its own toast: empty,
        // then length outside 8..20 inclusive (7 or 21 characters fail, 8 and 20 pass), then the
        // digits-or-letters check, then the confirmation.
        if (TextUtils.isEmpty(wifi_pwd_new)) {
            ToastUtil.showShort(mContext, R.string.input_new_wifi_pwd);
            return;
        } else if (wifi_pwd_new.length() < 8 || wifi_pwd_new.length() > 20) {
            ToastUtil.showShort(mContext, R.string.input_new_wifi_pwd_error);
            return;
        }

        /*判断密码是否只由数字或字母组成*/
        boolean isNumOrLetter = AppUtils.isOnlyNumOrLetter(wifi_pwd_new);
        if (!isNumOrLetter) {
            ToastUtil.showShort(mContext, R.string.input_new_wifi_pwd_error_2);
            return;
        }

        // The confirmation is read only after the new password has passed every check, so an
        // invalid new password is reported before an empty confirmation.
        wifi_confirm_pwd_new = et_wifi_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(wifi_confirm_pwd_new)) {
            ToastUtil.showShort(mContext, R.string.input_new_wifi_pwd_again);
            return;
        }

        // Exact, case-sensitive comparison of the two trimmed values.
        if (!wifi_pwd_new.equals(wifi_confirm_pwd_new)) {
            ToastUtil.showShort(mContext, R.string.new_wifi_pwd_inconformity);
            return;
        }

        // The dialog stays up until onEvent receives an ApPwdAck reply.
        showProgressDialog();
        // The message carries the trimmed new password; the outcome comes back later through
        // onEvent, not as a return value.
        String changeApPwd = SocketJsonUtils.changeApPwd(wifi_pwd_new);
        sendMessage(changeApPwd);

    }

    /**
     * 修改直连wifi密码的返回
     * @param eventBus
     */
    public void onEvent(final ApMsgEvent eventBus) {

        // A null event or an empty message returns without touching the progress dialog.
        if (eventBus == null) {
            return;
        }

        String msg = eventBus.getMsg();

        if (TextUtils.isEmpty(msg)) {
            return;
        }

        // Other message types are ignored here, so only an ApPwdAck reply closes the dialog.
        if (eventBus.getType() == ApMsgType.ApPwdAck) {
            // 修改Ap密码返回
            boolean isSuccess = SocketJsonUtils.revChangeApPwd(msg);
            if (isSuccess) {

                // The event is not assumed to arrive on the UI thread, so the dialog, toast and
                // finish are posted with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();

                        ToastUtil.showShort(mContext, R.string.change_success);
                        // Notifies other subscribers of the change, with true and "2" passed as
                        // they stand.
                        EventBus.getDefault().post(new WiFiSettingsEvent(true, "2"));
                        // Closes the screen only after the device has confirmed the change.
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

    private void saveAP3password() {
        String ap_3_ssid = (String) SPUtils.get(mContext, "ap_3_ssid", "");
        String ap_3_ssid_password = (String) SPUtils.get(mContext, "ap_3_ssid_password", "");

        if (!StringUtils.isEmpty(ap_3_ssid)) {
            if (StringUtils.isEmpty(ap_3_ssid_password)) {
                SPUtils.put(mContext, "ap_3_ssid_password", ap_3_ssid + "_" + wifi_pwd_new);
            } else {
                String newPasswords = ap_3_ssid_password + "," + ap_3_ssid + "_" + wifi_pwd_new;
                SPUtils.put(mContext, "ap_3_ssid_password", newPasswords);
            }

        }

    }

}
