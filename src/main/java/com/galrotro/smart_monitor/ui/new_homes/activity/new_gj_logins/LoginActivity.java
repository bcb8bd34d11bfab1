/*
 * Signs the user in and sets up the session. initView restores the saved account, and the saved
 * password when one was kept, and can open a re-login dialog from Intent extras. A login click
 * stores the push registration id, validates the input and starts three chained requests. login
 * saves session fields to SPUtils; postLanguage sends the chosen language; queryUserInfo, reached
 * whether postLanguage succeeds or fails, stores a PersonInfo record, marks the app logged in and
 * restarts MainActivity. The steps pass session values through SPUtils, not fields. The back
 * button and the back key both act on the "is_login_out" flag.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.new_gj_logins;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.AppManager;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.entity.LoginInfo;
import com.galrotro.smart_monitor.entity.UserInfo;
import com.galrotro.smart_monitor.event.RefreshDeviceMainEvent;
import com.galrotro.smart_monitor.event.SetAccountEvent;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.DeviceManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/** *********************************************
 * 登录页面
 * *********************************************
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title;
    private LinearLayout btn_back;
    private EditText et_account, et_password;
    private ImageView btn_tag_password;
    /**
     * Read when login succeeds, to decide whether "password" is kept and whether
     * "camera_login_password" is cleared.
     */
    private int tagIsClickTagPassword = 0; //0:不记住密码 1:记住密码
    private Button btn_login;
    private TextView btn_forget_password, btn_anguage, btn_reg;

    /**
     * Read from the inputs at click time; login and its success callback use them.
     */
    private String mobile = "", password = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_gj;
    }

    @Override
    public void initView() {
        //设置默认语言
        if (Build.VERSION.SDK_INT >= 22) {
            // Applies the stored language code (default "ZH") before the views are filled, on API
            // level 22 and up only.
            PublicMethod.setLanguage(this, SPUtils.get(this, "language_code", "ZH").toString());
        }

        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the flag is "true", the app closes down to this screen, starts a fresh main
                // screen and resets the flag, so the flag takes effect once.
                if ("true".equals(SPUtils.get(mContext, "is_login_out", "false").toString())) {
                    AppManager.getInstance().closeAllActivityExceptOne("LoginActivity");
                    UILuancher.startMainActivity(mContext);
                    SPUtils.put(mContext, "is_login_out", "false");
                    finish();
                } else {
                    finish();
                }
            }
        });
        tv_title = findViewById(io.rong.imkit.R.id.tv_title);
        tv_title.setText(getStrForResources(R.string.login_text));
        JPushInterface.init(this);//极光推送

        //选择语言
        btn_anguage = findViewById(R.id.btn_anguage);
        et_account = findViewById(R.id.et_account);
        // Prefills the account saved by the last successful login and puts the cursor at its end.
        et_account.setText(SPUtils.get(mContext, "userPhoneOrEmail", "").toString());
        et_account.setSelection(SPUtils.get(mContext, "userPhoneOrEmail", "").toString().length());
        et_password = findViewById(R.id.et_password);
        btn_tag_password = findViewById(R.id.btn_tag_password);

        // A saved password exists only if remember was on at the last login; it prefills the field
        // and turns remember on, while an empty one turns it off.
        String savePassword = SPUtils.get(mContext, "password", "").toString();
        if (TextUtils.isEmpty(savePassword)) {
            tagIsClickTagPassword = 0;
            btn_tag_password.setBackgroundResource(R.drawable.sign_in_selected);
        } else {
            et_password.setText(savePassword);
            tagIsClickTagPassword = 1;
            btn_tag_password.setBackgroundResource(R.drawable.sign_in_selected_click);
        }
        btn_login = findViewById(R.id.btn_login);
        btn_reg = findViewById(R.id.btn_reg);
        btn_forget_password = findViewById(R.id.btn_forget_password);

        btn_tag_password.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_reg.setOnClickListener(this);
        btn_forget_password.setOnClickListener(this);
        btn_anguage.setOnClickListener(this);


        //需要时弹出重新登录对话框
        Bundle bundle = getIntent().getExtras();
        // The dialog shows only when isShowDialog is the string "true"; error_code falls back to
        // "1004" and goes to DialogUtils.showReLoginDialog.
        if (bundle != null) {
            String isShowDialog = bundle.getString("isShowDialog");
            if ("true".equals(isShowDialog)) {
                String errorCode = bundle.getString("error_code", "1004");
                AppManager.getInstance().closeAllActivityExceptOne("LoginActivity"); //重新登录先，先关闭所有的界面
                DialogUtils.showReLoginDialog(mContext, errorCode);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_anguage:
                UILuancher.startLanguageSelectActivity(mContext);  //选择语言

                break;
            case R.id.btn_tag_password:
                // Only flips the state and the icon; nothing is saved until a login succeeds.
                if (tagIsClickTagPassword == 0) {
                    btn_tag_password.setBackgroundResource(R.drawable.sign_in_selected_click);
                    tagIsClickTagPassword = 1;
                } else {
                    tagIsClickTagPassword = 0;
                    btn_tag_password.setBackgroundResource(R.drawable.sign_in_selected);
                }

                break;
            case R.id.btn_login:
                // If the id is empty, push is initialised and the id read again. That second
                // result is stored even if still empty, and login reads pushToken back from
                // SPUtils, so an empty token can be sent as mobileToken.
                String push_token = JPushInterface.getRegistrationID(this);//获取极光推送tocken
                if (!TextUtils.isEmpty(push_token)) {
                    SPUtils.put(this, "pushToken", push_token);
                } else {
                    JPushInterface.init(this);
                    push_token = JPushInterface.getRegistrationID(this);
                    SPUtils.put(this, "pushToken", push_token);
                }
                System.out.println("请求-----push_token:" + push_token);

                //调用登录接口
                mobile = et_account.getText().toString().trim();
                // Checks run in order: empty account, then the password rule, then network; the
                // first failure stops the click.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showShort(this, R.string.please_enter_user_name);
                } else {
                    password = et_password.getText().toString().trim();
                    // checkPassword returns "" for an accepted password and otherwise the message
                    // to show; a second call fetches that message.
                    if (!AppUtils.checkPassword(mContext, password).equals("")) {
                        ToastUtil.showShort(this, AppUtils.checkPassword(mContext, password));
                    } else {
                        if (AppUtils.isNetwork(mContext, true)) {
                            login(SPUtils.get(mContext, "pushToken", "").toString());
                        }
                    }
                }
                break;
            case R.id.btn_reg:
                UILuancher.startRegisterActivity(mContext);
                break;
            case R.id.btn_forget_password: //找回密码
                UILuancher.startFindPasswordActivity(mContext);
                break;
        }
    }

    /***
     * 收到账号后填入账号输入框
     * @param event
     */
    public void onEvent(SetAccountEvent event){
        // The text is set on the UI thread, whichever thread delivers the event.
        if (event != null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String account = event.getAccount();
                    et_account.setText(account);
                    et_account.setSelection(account.length());
                }
            });
        }
    }
    /**
     * 登录接口
     */
    private void login(String push_token) {
        try {
            showProgressDialog();
            // The body nests the fields under the action name, as
            // {"login":{account,password,mobileToken,language}}.
            JSONObject data = new JSONObject();
            data.put("account", mobile);
            data.put("password", password);
            data.put("mobileToken", push_token);//极光推送的
            data.put("language", SPUtils.get(mContext, "language_code", "ZH"));//语言code
            JSONObject object = new JSONObject();
            object.put("login", data);
            String postData = object.toString();

            CallHttpManager.initInstance(mContext).postData(mContext, "login", postData, new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {
                    // The session saves run directly in this callback; screen changes come later,
                    // inside queryUserInfo's runOnUiThread block.
                    try {
                        Gson gson = new Gson();
                        LoginInfo moLoginInfo = gson.fromJson(result.toString(), LoginInfo.class);
                        // postLanguage and queryUserInfo read userId, token and sceneId back from
                        // these keys.
                        SPUtils.put(mContext, "token", moLoginInfo.getAccessToken());
                        SPUtils.put(mContext, "userId", moLoginInfo.getUserId());
                        SPUtils.put(mContext, "user_type", moLoginInfo.getType());
                        SPUtils.put(mContext, "nickName", moLoginInfo.getNickName());
                        SPUtils.put(mContext, "rongCloudToken", moLoginInfo.getRongcloudToken());
                        SPUtils.put(mContext, "camera_login_password", password);//用于第三方摄像头
                        SPUtils.put(mContext, "userPhoneOrEmail", mobile);
                        // An empty sceneId leaves any value stored earlier in place.
                        if (!TextUtils.isEmpty(moLoginInfo.getSceneId())) {
                            SPUtils.put(mContext, "sceneId", moLoginInfo.getSceneId());
                        }
                        // With remember on, the password is saved for the next prefill; with it
                        // off, any saved one is cleared.
                        if (tagIsClickTagPassword == 1) {
                            SPUtils.put(mContext, "password", password);
                        } else {
                            SPUtils.put(mContext, "password", "");
                        }

                        /** ***************第三方信息处理******************* */
                        PublicMethod.thirdLogin(mContext, new RequestListener() {
                            @Override
                            public void onComplete(final JSONObject result) {
                            }

                            @Override
                            public void onFailure(String code) {
                            }
                        });
                        if (tagIsClickTagPassword == 0) {//thirdLogin已读取密码，未记住密码时不保留
                            SPUtils.put(mContext, "camera_login_password", "");
                        }
                        /** *********************************************** */
                        //只有登录成功才可以提交语言到服务器
                        postLanguage();
                    } catch (Exception e) {
                        // Any exception here, such as a parse error, dismisses the dialog and ends
                        // the chain before postLanguage.
                        e.printStackTrace();
                        dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(String code) {
                    // On failure only the dialog closes and the user stays on this screen.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Any exception while building or posting the request ends here, and no callback
            // follows.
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
     * 获取用户信息
     */
    private void queryUserInfo() {
        try {
            JSONObject data = new JSONObject();
            // Uses the userId and token saved by login.
            data.put("userId", SPUtils.get(mContext, "userId", ""));
            data.put("accessToken", SPUtils.get(mContext, "token", ""));
            JSONObject object = new JSONObject();
            object.put("userinfo", data);
            String postData = object.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "userinfo", postData, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The same response is parsed twice: UserInfo supplies the tag lists
                            // and PersonInfo becomes the stored record.
                            Gson gson = new Gson();
                            UserInfo mUserInfo = gson.fromJson(result.toString(), UserInfo.class);
                            Log.e("--------result---->>", result.toString() + "");
                            PersonInfo mPersonInfo = gson.fromJson(result.toString(), PersonInfo.class);
                            // Storing, device setup and the restart of the main screen all happen
                            // only when PersonInfo parsed as non-null.
                            if (mPersonInfo != null) {
                                // The access token and sceneId come from SPUtils, not from this
                                // response.
                                mPersonInfo.setAccessToken(SPUtils.get(mContext, "token", "").toString());
                                mPersonInfo.setSceneId(SPUtils.get(mContext, "sceneId", "").toString());
                                if (mUserInfo != null) {
                                    // The tag lists are joined to strings by
                                    // PublicMethod.arrayListToString, only when UserInfo parsed.
                                    mPersonInfo.setTagName(PublicMethod.arrayListToString(mUserInfo.getTagNameList()));
                                    mPersonInfo.setTagId(PublicMethod.arrayListToString(mUserInfo.getTagIdList()));
                                }
                                // insertOrReplace overwrites an existing row with the same key.
                                DaoManager.getInstance().getDaoSession().getPersonInfoDao().insertOrReplace(mPersonInfo);
                                try {
                                    // A failure here is only logged; the login carries on.
                                    DeviceManager.getmInstance(mContext).reInitDevice();
                                } catch (Exception e) {
                                    LogUtils.e(TAG, "异常错误：" + e.getMessage());
                                }

                                //主动获取一次设备列表
                                SPUtils.put(mContext, "isLogin", "true");
                                // By now isLogin is "true", so subscribers that reload device data
                                // see a logged-in state.
                                EventBus.getDefault().post(new RefreshDeviceMainEvent());

                                //检查萤石云是否过期
                                AppUtils.chackYSaccessToken(mContext);

                                //登录成功关闭MainActivity，然后重新启动一个
                                AppManager.getInstance().closeAllActivityExceptTwo("MainActivity", "LoginActivity");
                                // The old MainActivity is closed and dropped from AppManager
                                // before a new one starts; then this screen finishes.
                                AppManager.getInstance().removeActivity("MainActivity");
                                UILuancher.startMainActivity(mContext);
                                finish();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String code) {
                    // On failure only the dialog closes, so the session is saved but the main
                    // screen is not restarted.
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
     * 登录成功后，提交语言到服务器
     */
    private void postLanguage() {
        try {
            JSONObject data = new JSONObject();
            // Sends the same userId and token as queryUserInfo, with the language code defaulting
            // to "ZH".
            data.put("userId", SPUtils.get(mContext, "userId", ""));
            data.put("accessToken", SPUtils.get(mContext, "token", ""));
            data.put("language", SPUtils.get(mContext, "language_code", "ZH"));//语言code
            JSONObject object = new JSONObject();
            object.put("setLanguage", data);
            String postData = object.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "setLanguage", postData, new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {
                    // Success moves straight on to queryUserInfo.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            queryUserInfo();  //获取用户信息
                        }
                    });
                }

                @Override
                public void onFailure(String code) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Failure also continues to queryUserInfo, so a failed language upload
                            // never blocks login; only this path dismisses the dialog.
                            queryUserInfo(); //上传语言到服务器结束后，获取用户信息
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // An exception here stops the chain before queryUserInfo.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts like btn_back but without closeAllActivityExceptOne; returning true consumes the
        // key so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("true".equals(SPUtils.get(mContext, "is_login_out", "false").toString())) {
                UILuancher.startMainActivity(mContext);
                SPUtils.put(mContext, "is_login_out", "false");
                finish();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
