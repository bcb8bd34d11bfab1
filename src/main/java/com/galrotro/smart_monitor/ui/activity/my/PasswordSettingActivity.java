/*
 * First step of setting a payment password: the user requests a verification code for the stored
 * account and then submits it. A confirmed send starts a one-second countdown that keeps the send
 * button unclickable and shows the remaining seconds. time, handler and mRunnable carry the
 * countdown state across ticks, and onDestroy cancels it. Submitting posts the code with
 * validateCodeTag 1. On success the next screen opens with the same code and this one closes.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.widget.ClearEditText;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;

import org.json.JSONObject;

/**
 * 类的作用 : 设置支付密码
 */
public class PasswordSettingActivity extends BaseActivity {

    ClearEditText et_check_code;

    Button btn_send_check_code;

    Button btn_next;

    /**
     * Seconds left in the countdown; it is reset to 60 when it reaches 0, so a later send starts a
     * full countdown again.
     */
    private int time = 60;
    private Handler handler;
    private Runnable mRunnable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_setting;
    }

    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.password_setting), true);
    }


    /**
     * Both buttons route here, and the view id decides whether to request a code or submit one.
     * The typed code is trimmed first, so an empty or whitespace-only entry only shows a toast.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_send_check_code:
                getVCode(AccountManager.getInstance().getInfo().getAccount());
                break;
            case R.id.btn_next:
                String vcode = et_check_code.getText().toString().trim();
                if (TextUtils.isEmpty(vcode))
                    ToastUtil.showShort(mContext, R.string.short_msg_code);
                else
                    modifyPatPwd(vcode);
                break;
        }
    }

    /**
     * 功能:获取验证码
     */
    private void getVCode(String vcode) {

        try {
            showProgressDialog();
            JSONObject json = new JSONObject();
            // The parameter carries the account value, sent as the mobile field with type "20".
            // The countdown starts only after the server confirms, so a failed request leaves the
            // button clickable.
            json.put("mobile", vcode);
            json.put("type", "20");

            JSONObject jsonAll = new JSONObject();
            jsonAll.put("send_validate_code", json);
            CallHttpManager.getInstance(mContext).postData(mContext, "send_validate_code", jsonAll.toString(), new RequestListener() {

                @Override
                public void onComplete(JSONObject jsonObj) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.showShort(mContext, R.string.vcode_send_success);
                            countdownTime();
                        }
                    });
                }

                @Override
                public void onFailure(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    private void modifyPatPwd(final String vcode) {
        try {
            showProgressDialog();
            JSONObject json = new JSONObject();
            json.put("userId", AccountManager.getInstance().getUserId());
            json.put("accessToken", AccountManager.getInstance().getToken());
            // The same modifyPatPwd action is used here with validateCodeTag 1; the next screen
            // sends it again with tag 2 plus both password entries.
            json.put("validateCodeTag", 1);
            json.put("validateCode", vcode);

            JSONObject body = new JSONObject();
            body.put("modifyPatPwd",json);

            CallHttpManager.initInstance(mContext).postData(mContext, "modifyPatPwd", body.toString(), new RequestListener() {

                @Override
                public void onComplete(JSONObject data) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // The accepted code is passed to the next screen, and finish() removes
                            // this screen, so back navigation does not return to it.
                            UILuancher.startPasswordNextSettingActivity(mContext,vcode);
                            finish();
                        }
                    });
                }

                @Override
                public void onFailure(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * 60s倒计时
     */
    private void countdownTime() {
        // Each tick shows time, decrements it and reschedules itself one second later. Starting at
        // 60, the button reads 60S, 59S ... 1S over 60 ticks. The 61st run sees 0, resets time to
        // 60, makes the button clickable, restores the get_msg_code label and stops rescheduling.
        handler = new Handler();
        mRunnable = new Runnable() {

            @Override
            public void run() {

                if (time == 0) {
                    time = 60;
                    btn_send_check_code.setClickable(true);
                    btn_send_check_code.setText(mContext.getResources().getString(R.string.get_msg_code));
                    handler.removeCallbacks(this);
                    return;
                }

                btn_send_check_code.setClickable(false);
                btn_send_check_code.setText(time + "S");
                time--;
                handler.postDelayed(mRunnable, 1000);
            }
        };
        handler.post(mRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are cancelled so the runnable cannot touch the button after destruction;
        // handler stays null when no send ever succeeded.
        if (handler != null)
            handler.removeCallbacks(mRunnable);
    }
}
