/*
 * Second step of setting a payment password: the user types a password in one grid, then confirms
 * it in a second grid, and a matching pair is posted with the verification code from the previous
 * screen. The tag field holds the current step, and onClick switches on it. Views are shown,
 * hidden and relabelled to match each step. A mismatch returns to the first step with both grids
 * cleared. When the server accepts, the cached account info takes the new password and the screen
 * closes.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.jungly.gridpasswordview.GridPasswordView;

import org.json.JSONObject;

/**
 * 类的作用 : 设置支付密码
 */
public class PasswordNextSettingActivity extends BaseActivity {

    /**
     * initView reads the verification code from the extras under this key; Bundle.getString gives
     * null when the key is absent, while a null Bundle leaves vcode as "".
     */
    public  static final String INTENT_KEY = "vcode";
    private int tag = 0; // 0代表第一次设置密码，1代表第二次设置密码
    private String pwd_first = "";
    private String pwd_second = "";
    private String vcode = "";

    /**
     * These view fields are package-private so the ViewBinder in this package can assign them;
     * they are set before any click can reach onClick.
     */
    TextView tv_tips;

    GridPasswordView pswView_first;

    GridPasswordView pswView_second;

    Button btn_nextOrFinish;


    @Override
    public int getLayoutId() {
        return R.layout.activity_password_next_setting;
    }

    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.password_setting), true);
        Bundle b = getIntent().getExtras();
        if(b != null)
            vcode = b.getString(INTENT_KEY);
    }

    /**
     * Both grids are read on every tap, so in step 1 pwd_first is re-read from the first grid,
     * which keeps its entry while GONE; the value typed in step 0 therefore still reaches the
     * comparison.
     */
    public void onClick() {
        pwd_first = pswView_first.getPassWord();
        pwd_second = pswView_second.getPassWord();
        switch (tag) {
            case 0: // 第一次设置支付密码

                if (TextUtils.isEmpty(pwd_first)) {
                    ToastUtil.showShort(mContext, R.string.pay_pwd_tips_first);
                    return;
                }

                // Entries shorter than six characters are refused; for example "12345" shows the
                // pay_pwd_tips_first2 toast and stays on this step.
                if (pwd_first.length() < 6) {
                    ToastUtil.showShort(mContext, R.string.pay_pwd_tips_first2);
                    return;
                }

                // Move to the confirmation step: hide the first grid, show and focus the second,
                // relabel the button, then set tag so the next tap takes case 1.
                tv_tips.setText(R.string.pay_pwd_tips2);
                pswView_first.setVisibility(View.GONE);
                pswView_second.setVisibility(View.VISIBLE);
                pswView_second.requestFocus();
                btn_nextOrFinish.setText(R.string.finish);
                tag = 1;

                break;
            case 1: // 第二次设置支付密码

                if (TextUtils.isEmpty(pwd_second)) {
                    ToastUtil.showShort(mContext, R.string.pay_pwd_tips_second);
                    return;
                }

                if (pwd_second.length() < 6) {
                    ToastUtil.showShort(mContext, R.string.pay_pwd_tips_first2);
                    return;
                }

                // On a mismatch everything returns to the step-0 state, with both grids and both
                // fields cleared, so the user re-enters both values.
                if (!pwd_first.equals(pwd_second)) {
                    ToastUtil.showShort(mContext, R.string.pay_pwd_atypism);
                    tv_tips.setText(R.string.pay_pwd_tips);
                    pswView_first.setVisibility(View.VISIBLE);
                    pswView_second.setVisibility(View.GONE);
                    btn_nextOrFinish.setText(R.string.next_step);
                    tag = 0;
                    pswView_first.clearPassword();
                    pswView_second.clearPassword();
                    pwd_first = "";
                    pwd_second = "";
                    return;
                }
                setPayPassword();
                break;
        }
    }

    /**
     * Only reached when both entries are equal and at least six characters long. The request
     * object is wrapped under the key modifyPatPwd, the same name passed as the action to
     * postData, and it carries validateCodeTag 2.
     */
    private void setPayPassword() {
        try {
            // The dialog is shown inside try, so success, failure and an exception while building
            // or sending the request each dismiss it.
            showProgressDialog();
            JSONObject json = new JSONObject();
            json.put("userId", AccountManager.getInstance().getUserId());
            json.put("accessToken", AccountManager.getInstance().getToken());
            json.put("validateCodeTag", 2);
            json.put("validateCode", vcode);
            json.put("payPwd", pwd_first);
            json.put("confirmPayPwd", pwd_second);

            JSONObject json2 = new JSONObject();
            json2.put("modifyPatPwd",json);

            CallHttpManager.initInstance(mContext).postData(mContext, "modifyPatPwd", json2.toString(), new RequestListener() {

                @Override
                public void onComplete(JSONObject data) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // The cached account info is updated only after the server accepts the
                            // request.
                            AccountManager.getInstance().getInfo().setPayPwd(pwd_first);
                            ToastUtil.showShort(mContext, R.string.pay_pwd_set_success);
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
}
