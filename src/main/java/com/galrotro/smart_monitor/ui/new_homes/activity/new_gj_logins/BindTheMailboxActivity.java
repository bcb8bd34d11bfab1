/*
 * Binds an email address to the user, or replaces the bound one, through a check-code step.
 * onStart reads the mode flag, user id and access token from the launching Intent. The send button
 * checks the typed address and posts a send_validate_code request; when that succeeds, a 60-second
 * countdown blocks resending. The confirm button checks the address and the code, then posts
 * boundEmail. On success it broadcasts the address in a SelectLabelEvent and closes the screen.
 * The handler and runnable fields are shared by countdownTime and onDestroy.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.new_gj_logins;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.event.SelectLabelEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class BindTheMailboxActivity extends BaseActivity implements View.OnClickListener {

    /**
     * initView fills these views; onClick and the countdown runnable use them.
     */
    private Button btn_send_check_code, btn_ok;
    private EditText et_account, et_check_code;

    /**
     * Any value other than 0 or 1 leaves the title unset in onStart.
     */
    private int num ;// 0  绑定邮箱 ,1  修改绑定邮箱
    private String useId,accessToken;
    /**
     * Filled from the inputs at click time; getOK and getVCode read them when they build their
     * requests, and the bind success callback posts mobile.
     */
    String mobile = "", code = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_the_mainlbox;
    }

    @Override
    public void initView() {
        btn_send_check_code = findViewById(R.id.btn_send_check_code);
        btn_ok = findViewById(R.id.btn_ok);
        et_account = findViewById(R.id.et_account);
        et_check_code = findViewById(R.id.et_check_code);

        btn_ok.setOnClickListener(this);
        btn_send_check_code.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        // Extras are read again on every onStart; a missing "num" defaults to 0, which selects the
        // bind title.
        num = intent.getIntExtra("num",0);
        if (num == 1){
            setTitleAndBack(getStrForResources(R.string.modify_the_mailbox),true);
        }else if (num == 0){
            setTitleAndBack(getStrForResources(R.string.please_mailbox),true);
        }
        // useId and accessToken go into the boundEmail request as they are, and are null if the
        // caller did not pass them.
        useId = intent.getStringExtra("useId");
        accessToken = intent.getStringExtra("accessToken");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_check_code:
                //调用获取验证码的接口
                mobile = et_account.getText().toString().trim();
                // Checks run in order: empty, then AppUtils.isEmail, then network; the first
                // failure shows its toast and no request is sent.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showShort(this, R.string.input_mobile2);
                } else {
                    if (!AppUtils.isEmail(mobile)) {
                        ToastUtil.showShort(this, R.string.PDHT2152);
                    } else {
                        if (AppUtils.isNetwork(mContext, true)) {
                            getVCode();
                        }
                    }
                }
                break;
            case R.id.btn_ok:
                //调用绑定邮箱接口
                mobile = et_account.getText().toString().trim();
                code = et_check_code.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showShort(this, R.string.input_mobile2);
                } else {
                    if (!AppUtils.isEmail(mobile)) {
                        ToastUtil.showShort(this, R.string.PDHT2152);
                    } else {
                        // Only emptiness is checked here; whether the code matches is left to the
                        // boundEmail request.
                        if (TextUtils.isEmpty(code)) {
                            ToastUtil.showShort(this, R.string.short_msg_code1);
                        } else {
                            if (AppUtils.isNetwork(mContext, true)) {
                                getOK();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * 绑定/修改邮箱
     */
    private void getOK(){

        try {
            showProgressDialog();
            // The body nests the fields under the action name, as
            // {"boundEmail":{accessToken,userId,account,validateCode}}.
            JSONObject data = new JSONObject();
            data.put("accessToken", accessToken);
            data.put("userId", useId);
            data.put("account",mobile);
            data.put("validateCode",code.toString());

            JSONObject object = new JSONObject();
            object.put("boundEmail", data);
            String postData = object.toString();
            showProgressDialog();
            CallHttpManager.getInstance(mContext).postData(mContext, "boundEmail", postData, new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {
                    // Each listener callback moves onto the UI thread before it touches the dialog
                    // or shows a toast.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.showShort(mContext, R.string.bunding_success);
                            // Subscribers receive the newly bound address, and finish runs only on
                            // this success path.
                            EventBus.getDefault().post(new SelectLabelEvent(mobile));
                            finish();
                        }
                    });
                }
                @Override
                public void onFailure(String code) {
                    // On failure only the dialog closes; the inputs stay so the user can retry.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Any exception while building or posting the request ends here; the dialog is
            // dismissed and no callback follows.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /****
     * 获取验证码
     */
    private int languageType;//0-中文,1-其他
    private void getVCode() {
        try {
            showProgressDialog();
            // Example: a stored code of "ZH" or "ZH_HK", or no stored code (default "ZH"), gives
            // 0; any other code gives 1.
            if (SPUtils.get(mContext, "language_code", "ZH").toString().equals("ZH") || SPUtils.get(mContext, "language_code", "ZH").toString().equals("ZH_HK")) {
                languageType = 0;
            } else {
                languageType = 1;
            }

            JSONObject data = new JSONObject();
            data.put("mobile", mobile);
            data.put("type", "30");//30-验证邮箱获取验证码
            data.put("languageType", languageType);

            JSONObject object = new JSONObject();
            object.put("send_validate_code", data);
            String postData = object.toString();

            showProgressDialog();
            CallHttpManager.getInstance(mContext).postData(mContext, "send_validate_code", postData, new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.showShort(mContext, R.string.vcode_send_success);
                            // The countdown starts only after the server reports that the code was
                            // sent.
                            countdownTime();
                        }
                    });
                }

                @Override
                public void onFailure(String code) {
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
     * Kept between countdowns and reset to 60 when a countdown ends.
     */
    private int time = 60;
    private Handler handler;
    private Runnable mRunnable;
    private void countdownTime(){
        handler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Trace: the first run shows "60S" and each later run, one second apart, shows one
                // less down to "1S". The next run finds 0, restores the label, re-enables the
                // button and stops reposting: 61 runs over about 60 seconds.
                if (time == 0){
                    time = 60;
                    btn_send_check_code.setClickable(true);
                    btn_send_check_code.setText(mContext.getResources().getString(R.string.get_msg_code));
                    handler.removeCallbacks(this);
                    return;
                }
                btn_send_check_code.setClickable(false);
                btn_send_check_code.setText(String.valueOf(time)+"S");
                time--;
                // Reposts the same mRunnable object, so the chain stays single and onDestroy can
                // remove it by that reference.
                handler.postDelayed(mRunnable,1000);
            }
        };
        handler.post(mRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // handler is null if no countdown ever started; removing the callback stops a running
        // countdown from touching the button after destroy.
        if (handler == null)return;
        handler.removeCallbacks(mRunnable);
    }
}
