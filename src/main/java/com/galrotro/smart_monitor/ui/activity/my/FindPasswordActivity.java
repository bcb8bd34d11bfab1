/*
 * Resets a forgotten password in two steps: request a verification code for a phone number or
 * email, then submit that code together with the new password entered twice. onClick checks the
 * input and, if the network check passes, calls getVCode or findPwd, each of which posts a JSON
 * body wrapped under its action name. A successful code request starts a once-per-second countdown
 * that blocks the send button, and onDestroy removes the pending tick. After a successful reset
 * the account is posted on EventBus and the screen finishes.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.event.SetAccountEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 找回密码
 */

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_account;//手机号/邮箱
    private EditText et_check_code;//验证码
    private Button btn_send_check_code;//发送
    private EditText et_password1;//密码
    private EditText et_password2;//确认密码
    private Button btn_ok;//确认

    /**
     * These hold the last values read from the form. onClick refreshes them before each request,
     * and the request methods read these fields rather than the views.
     */
    private String mobile = "";
    private String validateCode = "";
    private String password = "";
    private String repassword = "";

    /**
     * handler and mRunnable are kept as fields so that onDestroy can cancel the countdown.
     */
    private Handler handler;
    private Runnable mRunnable;
    /**
     * Seconds left before a code can be requested again. It counts down from 60 and is set back to
     * 60 when it reaches 0.
     */
    private int time = 60;
    /**
     * Set only by getVCode2: 0 when the stored language is ZH or ZH_HK, 1 otherwise.
     */
    private int languageType;

    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.find_pwd), true);

        et_account = findViewById(R.id.et_account);
        et_check_code = findViewById(R.id.et_check_code);
        btn_send_check_code = findViewById(R.id.btn_send_check_code);
        et_password1 = findViewById(R.id.et_password1);
        et_password2 = findViewById(R.id.et_password2);
        btn_ok = findViewById(R.id.btn_ok);

        btn_send_check_code.setOnClickListener(this);
        btn_ok.setOnClickListener(this);

        et_account.setHint(R.string.input_account_hint_login);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_check_code:
                // Requesting a code needs only the account, so it is the only field read and
                // checked here.
                mobile = et_account.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showShort(this, getStrForResources(R.string.input_account_hint_login));
                    return;
                } else if (!AppUtils.isMobileNO(mobile) && !AppUtils.isEmail(mobile)) {
                    ToastUtil.showShort(this, R.string.input_right_phone_or_email);
                    return;
                }
                // The request is sent only when isNetwork returns true.
                if (AppUtils.isNetwork(mContext, true)) {
                    getVCode();
                }
                break;

            case R.id.btn_ok:
                mobile = et_account.getText().toString().trim();
                validateCode = et_check_code.getText().toString().trim();
                password = et_password1.getText().toString().trim();
                repassword = et_password2.getText().toString().trim();

                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showShort(this, R.string.input_account_hint_login);
                    return;
                } else if (!AppUtils.isMobileNO(mobile) && !AppUtils.isEmail(mobile)) {
                    ToastUtil.showShort(this, R.string.input_right_phone_or_email1);
                    return;
                } else if (TextUtils.isEmpty(validateCode)) {
                    ToastUtil.showShort(this, R.string.short_msg_code_2);
                    return;
                } else if (!AppUtils.checkPassword(mContext, password).equals("")) {
                    ToastUtil.showShort(this, AppUtils.checkPassword(mContext, password));
                    return;
                } else if (!AppUtils.isContainLetter(password) || !AppUtils.isContainNumber(password)) {
                    ToastUtil.showShort(this, R.string.password_format_verification);
                    return;
                }
                // The confirmation check follows the same rule: an empty string means the two
                // entries are accepted, and any other string is shown as the toast.
                if (!AppUtils.checkConfirmPassword(mContext, password, repassword).equals("")) {
                    ToastUtil.showShort(this, AppUtils.checkConfirmPassword(mContext, password, repassword));
                    return;
                }

                if (AppUtils.isNetwork(mContext, true)) {
                    findPwd();
                }
                break;
        }
    }

    /**
     * Sends {"send_validate_code": {mobile, type: "20"}}. Only a successful completion starts the
     * countdown, so after a failure the button stays clickable.
     */
    private void getVCode() {
        try {
            showProgressDialog();
            JSONObject data = new JSONObject();
            data.put("mobile", mobile);
            data.put("type", "20");
            JSONObject params = new JSONObject();
            params.put("send_validate_code", data);

            CallHttpManager.getInstance(mContext).postData(mContext, "send_validate_code", params.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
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
                public void onFailure(String message) {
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
     * Sends the same request as getVCode plus a languageType field. The stored language_code is
     * read with "ZH" passed as the fallback, so with no stored value the type is 0.
     */
    private void getVCode2() {
        try {
            showProgressDialog();
            if (SPUtils.get(mContext, "language_code", "ZH").toString().equals("ZH") ||
                    SPUtils.get(mContext, "language_code", "ZH").toString().equals("ZH_HK")) {
                Log.e("-----LANGUAGE_CODE-->>", (SPUtils.get(mContext, "language_code", "ZH").toString().equals("ZH")) + "");
                Log.e("---LANGUAGE_CODE_F-->>", (SPUtils.get(mContext, "language_code", "ZH").toString().equals("ZH")) + "");
                languageType = 0;
            } else {

                languageType = 1;

            }
            JSONObject data = new JSONObject();
            data.put("mobile", mobile);
            data.put("type", "20");
            data.put("languageType", languageType);
            Log.e("-----languageType---->>", languageType + "");
            JSONObject params = new JSONObject();
            params.put("send_validate_code", data);

            CallHttpManager.getInstance(mContext).postData(mContext, "send_validate_code", params.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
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
                public void onFailure(String message) {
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
     * Posts {"resetpwd": {account, validateCode, password, repassword}}. On success it shows a
     * toast, posts a SetAccountEvent carrying the account and finishes the activity.
     */
    private void findPwd() {
        try {
            showProgressDialog();
            JSONObject data = new JSONObject();
            data.put("account", mobile);
            data.put("validateCode", validateCode);
            data.put("password", password);
            data.put("repassword", repassword);
            JSONObject params = new JSONObject();
            params.put("resetpwd", data);
            // The trimmed values checked in onClick are the ones sent, because they are stored in
            // the fields before this method is called.
            String param = params.toString();

            CallHttpManager.initInstance(mContext).postData(mContext, "resetpwd", param,
                    new RequestListener() {
                        @Override
                        public void onComplete(final JSONObject result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showShort(mContext, getStrForResources(R.string.success));
                                    EventBus.getDefault().post(new SetAccountEvent(mobile));
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onFailure(String message) {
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
     * Each run shows the seconds left, decrements time and schedules itself again one second
     * later. Starting from 60 the button reads 60S, 59S and so on down to 1S; the next run finds
     * 0, restores the label, makes the button clickable again and resets time to 60. The Handler
     * is bound to the calling thread's Looper, and the callback calls this method through
     * runOnUiThread.
     */
    private void countdownTime() {
        handler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (time == 0) {
                    time = 60;
                    btn_send_check_code.setClickable(true);
                    btn_send_check_code.setText(mContext.getResources().getString(R.string.get_msg_code));
                    // Removes any queued copy of this runnable before the countdown stops.
                    handler.removeCallbacks(this);
                    return;
                }
                // The button is made unclickable on every tick, so further taps cannot start a
                // second countdown while this one runs.
                btn_send_check_code.setClickable(false);
                btn_send_check_code.setText(String.valueOf(time) + "S");
                time--;
                handler.postDelayed(mRunnable, 1000);
            }
        };
        handler.post(mRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handler is null until the first code is sent. Removing the runnable stops further ticks
        // from touching the button after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacks(mRunnable);
        }
    }

}
