/*
 * Registration screen: the user enters a phone number or account, a password twice and the text of
 * an on-screen image captcha, and must keep the agreement box ticked. The register button checks
 * these locally in a fixed order, then posts a register request whose error code setRegisterResult
 * maps to a message or to a login. On success the calls chain as login, then setLanguage, then
 * userinfo, and each step starts the next from its success callback. Session values (token,
 * userId, sceneId) go into SPUtils between steps, and the later requests read them back from
 * there. The final user record is saved to the local database, and a yes/no dialog picks the next
 * screen.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.new_gj_logins;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.AppManager;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.entity.LoginInfo;
import com.galrotro.smart_monitor.entity.UserInfo;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.DeviceManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.CodeUtils;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields are read only when the register button is pressed, so edits after that press
     * don't reach the requests already built.
     */
    private EditText et_check_code, et_account, et_password1, et_password2;//验证码,手机号,输入密码,确认密码

    private ImageView btn_tag_ok;//注册协议确认按钮

    private TextView  btn_agreement;//服务协议
    private String app_version;//版本号

    private Button btn_ok;//注册按钮

    private ImageView imgYanzheng;//验证码
    private CodeUtils codeUtils;
    private LinearLayout yin_si;// 隐私政策

    /**
     * 1 means the agreement is ticked and 0 means it is not; it starts at 1 to match the selected
     * drawable set in initView, and only the btn_tag_ok branch of onClick changes it.
     */
    private int tagIsClickTagPassword = 1;// 是否勾选了协议
    /**
     * mobile, password and repassword are filled from the inputs on each press of the register
     * button, then read later by register and login, so login always uses the values that were
     * just registered.
     */
    private String mobile = "";
    private String validateCode = "";
    private String password = "";
    private String repassword = "";

    private String url;
    @Override
    public int getLayoutId() {
        return R.layout.activity_register_gj;
    }

    @Override
    public void initData() {
        super.initData();
        // Picks the debug or release check-version address from the app-wide isLocal flag; no
        // method shown here reads url afterwards.
        if (MyApp.getInstance().isLocal()) {

            url = HttpUrl.DEBUG_CHECK_VERSION;
        } else {

            url = HttpUrl.RELEASE_CHECK_VERSION;
        }
    }

    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.register), true);
        yin_si = findViewById(R.id.yin_si);
        imgYanzheng = findViewById(R.id.imgYanzheng);
        et_check_code = findViewById(R.id.et_check_code);
        et_account = findViewById(R.id.et_account);
        et_password1 = findViewById(R.id.et_password1);
        et_password2 = findViewById(R.id.et_password2);
        btn_tag_ok = findViewById(R.id.btn_tag_ok);
        // Shows the ticked drawable from the start so the image matches tagIsClickTagPassword = 1.
        btn_tag_ok.setBackgroundResource(R.drawable.sign_in_selected_click);
        btn_agreement = findViewById(R.id.btn_agreement);
        // Adds a "V" in front of the installed version name, e.g. 2.1 becomes "V2.1", and register
        // sends this as app_version.
        app_version = "V" + AppUtils.getVersionName(this);

        btn_ok = findViewById(R.id.btn_ok);
        // Puts the first captcha image on screen; the submit check later reads the expected text
        // back from the same CodeUtils singleton through getCode.
        imgYanzheng.setImageBitmap(CodeUtils.getInstance().createBitmap());
        //点击事件
        btn_tag_ok.setOnClickListener(this);
        btn_agreement.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        imgYanzheng.setOnClickListener(this);
        yin_si.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // One listener serves all five clickable views, so the branch is chosen by the id of the
        // clicked view.
        switch (v.getId()) {
            case R.id.yin_si://隐私政策
                UILuancher.startAgreementActivity(mContext, 1);
                break;
            case R.id.imgYanzheng:
                //点击切换验证码
                imgYanzheng.setImageBitmap(CodeUtils.getInstance().createBitmap());
                break;
            case R.id.btn_ok:
                //注册按钮
                mobile = et_account.getText().toString().trim();// 电话
                password = et_password1.getText().toString().trim();//密码
                repassword = et_password2.getText().toString().trim();//确定密码
                codeUtils = CodeUtils.getInstance();
                String code = et_check_code.getText().toString().trim();//验证码
                String codeStr = codeUtils.getCode();//随机生成验证码

                //判断是不是验证码为空
                if (code != null && !TextUtils.isEmpty(code)) {
                    //判断验证码是否一样
                    if (codeStr.equalsIgnoreCase(code)) {

                        // 判断电话号码是不是为空
                        if (TextUtils.isEmpty(mobile)) {
                            ToastUtil.showShort(this, R.string.input_mobile2);
                            return;
                        }
                        //判断密码是不是合法
                        if (!AppUtils.checkPassword(mContext, password).equals("")) {//设置密码的格式
                            ToastUtil.showShort(this, AppUtils.checkPassword(mContext, password));
                            return;
                        }
                        //判断密码格式
                        if (!AppUtils.isLetterOrNO(password)) {
                            ToastUtil.showShort(this, R.string.password_format_verification);
                            return;
                        }
                        //判断两次输入的密码是不是一样
                        if (!AppUtils.checkConfirmPassword(mContext, password, repassword).equals("")) {
                            ToastUtil.showShort(this, AppUtils.checkConfirmPassword(mContext, password, repassword));
                            return;
                        }
                        //判断是不是勾选了协议
                        if (tagIsClickTagPassword == 0) {
                            ToastUtil.showShort(this, R.string.read_and_agree_tip);
                            return;
                        }

                        //注册
                        if (AppUtils.isNetwork(mContext, true))
                            register();
                    } else {

                        Toast.makeText(this, R.string.code_error, Toast.LENGTH_SHORT).show();
                        return;
                    }

                } else {
                    //验证码为空
                    Toast.makeText(this, R.string.short_msg_code_2, Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.btn_agreement:
                //服务协议
                UILuancher.startAgreementActivity(mContext, 0);
                break;
            case R.id.btn_tag_ok:
                //切换是否勾选
                if (tagIsClickTagPassword == 0) {
                    btn_tag_ok.setBackgroundResource(R.drawable.sign_in_selected_click);
                    tagIsClickTagPassword = 1;

                } else {
                    tagIsClickTagPassword = 0;
                    btn_tag_ok.setBackgroundResource(R.drawable.sign_in_selected);
                }
                break;

        }
    }

    /**
     * 获取验证码
     */
    private void getVCode() {
        // Wraps mobile and the given type string under "send_validate_code" and posts it. Success
        // shows a "code sent" toast, and every failure path only closes the progress dialog.
        try {
            showProgressDialog();
            JSONObject json = new JSONObject();
            json.put("mobile", mobile);
            json.put("type", "10");

            JSONObject send_validate_code = new JSONObject();
            send_validate_code.put("send_validate_code", json);

            String bodyJson = send_validate_code.toString();
            showProgressDialog();
            CallHttpManager.getInstance(mContext).postData(mContext, "send_validate_code", bodyJson, new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.showShort(mContext, R.string.vcode_send_success);
                        }
                    });
                }

                /**
                 * 展示异常
                 * @param e 异常
                 */
                @Override
                public void onFailure(final String e) {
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

    /*
     * 注册
     */
    private void register() {
        // Sends {"register":{account, type 1, validateCode, password, repassword, app_version}}.
        // The progress dialog shown here is not closed on the success path; it stays up while
        // login builds its own request and shows the dialog again.
        try {
            showProgressDialog();
            JSONObject json = new JSONObject();
            json.put("account", mobile);
            json.put("type", 1);
            json.put("validateCode", validateCode);
            json.put("password", password);
            json.put("repassword", repassword);
            json.put("app_version", app_version);
            JSONObject register = new JSONObject();
            register.put("register", json);

            String bodyJson = register.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "register", bodyJson, new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {

                    try {
                        // Logs the raw server reply before the error code is read.
                        Log.e("_----------result__>>", "" + result.toString());
                        // The error code is read as a string on the callback thread, and
                        // setRegisterResult then parses and acts on it on the UI thread.
                        final String error = result.getString("error_code");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setRegisterResult(error);
                            }
                        });
                    } catch (JSONException e) {
                        // A reply with no error_code lands here; the dialog is closed and the JSON
                        // exception text is shown in a dialog, called straight from the callback
                        // without runOnUiThread.
                        dismissProgressDialog();
                        DialogUtils.showDialog(mContext, e.getMessage().toString(), false);
                    }
                }

                /**
                 * 展示异常
                 * @param e 异常
                 */
                @Override
                public void onFailure(final String e) {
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

    /*
     * 登陆
     */
    private void login(String pushToken) {
        // Builds {"login":{account, password, mobileToken, language}}; mobileToken is the push
        // registration id handed over by setRegisterResult.
        try {
            JSONObject json = new JSONObject();
            json.put("account", mobile);
            json.put("password", password);
            json.put("mobileToken", pushToken);//推送
            // The language code saved in SPUtils is sent, falling back to "ZH" when none is
            // stored.
            json.put("language", SPUtils.get(mContext, "language_code", "ZH"));
            JSONObject login = new JSONObject();
            login.put("login", json);

            String bodyJson = login.toString();

            showProgressDialog();
            CallHttpManager.initInstance(mContext).postData(mContext, "login", bodyJson, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The reply is parsed with Gson, and the token and userId are
                                // stored before postLanguage runs, because postLanguage and
                                // queryUserInfo read both back from SPUtils.
                                LoginInfo loginInfo = new Gson().fromJson(result.toString(), LoginInfo.class);
                                SPUtils.put(mContext, "token", loginInfo.getAccessToken());
                                SPUtils.put(mContext, "userId", loginInfo.getUserId());
                                // 用户类型
                                SPUtils.put(mContext, "user_type", loginInfo.getType());
                                // 昵称
                                SPUtils.put(mContext, "nickName", loginInfo.getNickName());
                                //融云token
                                SPUtils.put(mContext, "rongCloudToken", loginInfo.getRongcloudToken());
                                SPUtils.put(mContext, "camera_login_password", password);

                                //保存账号
                                SPUtils.put(mContext, "userPhoneOrEmail", mobile);
                                // sceneId is written only when non-empty, so an empty reply leaves
                                // any earlier stored value in place; queryUserInfo later reads it
                                // with "" as the default.
                                if (!TextUtils.isEmpty(loginInfo.getSceneId())) {
                                    // 场景id
                                    SPUtils.put(mContext, "sceneId", loginInfo.getSceneId());
                                }

                                //第三方登录
                                PublicMethod.thirdLogin(mContext, new RequestListener() {
                                    @Override
                                    public void onComplete(JSONObject result) {
                                        Log.e("登陆成功", "登陆成功");
                                    }

                                    /**
                                     * 展示异常
                                     * @param e 异常
                                     */
                                    @Override
                                    public void onFailure(String e) {
                                        Log.e("登陆失败", "登陆失败");
                                    }
                                });

                                //传语言类型
                                postLanguage();

                            } catch (Exception e) {
                                e.printStackTrace();
                                dismissProgressDialog();
                                ToastUtil.showShort(mContext, R.string.operator_error);
                            }
                        }
                    });

                }

                /**
                 * 展示异常
                 * @param e 异常
                 */
                @Override
                public void onFailure(String e) {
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
     * 设置语言
     */
    private void postLanguage() {
        // Sends {"setLanguage":{userId, accessToken, language}} using the values login just saved,
        // with "ZH" as the language fallback.
        try {
            JSONObject json = new JSONObject();
            json.put("userId", SPUtils.get(mContext, "userId", ""));
            json.put("accessToken", SPUtils.get(mContext, "token", ""));
            json.put("language", SPUtils.get(mContext, "language_code", "ZH"));

            JSONObject registerDeviceToken = new JSONObject();
            registerDeviceToken.put("setLanguage", json);

            String bodyJson = registerDeviceToken.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "setLanguage", bodyJson, new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("传语言成功", "传语言成功");
                            // Starts the last step of the chain from the UI thread once the
                            // language call succeeds.
                            queryUserInfo();
                        }
                    });
                }

                /**
                 * 展示异常
                 * @param e 异常
                 */
                @Override
                public void onFailure(String e) {
                    // On failure the dialog is closed and the chain stops here, so no user info is
                    // fetched or saved and the screen stays open.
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
     * Maps the server's error code to the next action: 0 continues to login, and 7, 4 and 23 each
     * close the dialog with their own handling. Every other number closes it with operator_error.
     */
    private void setRegisterResult(String result) {
        if (result == null) {
            return;
        }
        switch (Integer.parseInt(result)) {
            case 0: {// 注册成功-保存推送token和登陆
                //判断当前设备token是否为空
                String pushToken = JPushInterface.getRegistrationID(this);//极光获取token
                Log.e("pushToken------>>", "" + pushToken);
                if (pushToken != null && !"".equals(pushToken)) {
                    SPUtils.put(RegisterActivity.this, "pushToken", JPushInterface.getRegistrationID(this));
                }
                System.out.println("请求-----push_token:" + pushToken);
                //保存token之后进行登陆
                login(pushToken);
            }

            break;
            case 7: // 邮箱已经存在
                dismissProgressDialog();
                ToastUtil.showShort(mContext, R.string.email_used);
                break;
            // Code 4 only closes the dialog and shows no message.
            case 4:
                dismissProgressDialog();
                break;
            case 23:// sessionId错误
                dismissProgressDialog();
                // Code 23 sends an app-wide broadcast with this action so that receivers
                // registered elsewhere can react to the session error.
                Intent intentSession = new Intent();
                intentSession.setAction("com.yoosee.SESSION_ID_ERROR");
                MyApp.app.sendBroadcast(intentSession);
                break;
            // Any other number, e.g. 5, shows the generic operator_error toast and closes the
            // dialog.
            default:
                ToastUtil.showShort(mContext, R.string.operator_error);
                dismissProgressDialog();
                break;
        }
    }

    /**
     * 查询用户信息
     */
    private void queryUserInfo() {
        // Sends {"userinfo":{userId, accessToken}} built from the values stored during login.
        try {
            JSONObject json = new JSONObject();
            json.put("userId", SPUtils.get(mContext, "userId", ""));
            json.put("accessToken", SPUtils.get(mContext, "token", ""));

            JSONObject loginCheckUpdate = new JSONObject();
            loginCheckUpdate.put("userinfo", json);

            String bodyJson = loginCheckUpdate.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "userinfo", bodyJson, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The same reply is parsed into two classes: PersonInfo becomes
                                // the saved record, and UserInfo only supplies the tag name and
                                // tag id lists, which are joined into strings.
                                UserInfo userInfo = new Gson().fromJson(result.toString(), UserInfo.class);
                                PersonInfo personInfo = new Gson().fromJson(result.toString(), PersonInfo.class);
                                if (personInfo != null) {
                                    // The token and sceneId come from SPUtils rather than from
                                    // this reply, which ties the saved record to the session
                                    // stored by login.
                                    personInfo.setAccessToken(SPUtils.get(mContext, "token", "").toString());
                                    personInfo.setSceneId(SPUtils.get(mContext, "sceneId", "").toString());
                                    if (userInfo != null) {
                                        personInfo.setTagName(PublicMethod.arrayListToString(userInfo.getTagNameList()));
                                        personInfo.setTagId(PublicMethod.arrayListToString(userInfo.getTagIdList()));
                                    }

                                    Log.e("查询用户成功", "查询用户成功");
                                    // insertOrReplace overwrites any row with the same key, so
                                    // registering again on the same account replaces the earlier
                                    // record instead of adding a second one.
                                    DaoManager.getInstance().getDaoSession().getPersonInfoDao().insertOrReplace(personInfo);
                                    // A failure in reInitDevice is only logged, so it cannot keep
                                    // the user from being marked as logged in.
                                    try {
                                        DeviceManager.getmInstance(mContext).reInitDevice();
                                    } catch (Exception e) {
                                        LogUtils.e(TAG, "异常错误：" + e.getMessage());
                                    }
                                    // The login flag is stored as the string "true", not as a
                                    // boolean.
                                    SPUtils.put(mContext, "isLogin", "true");
                                    // Asks whether the user already has a device: yes opens the
                                    // device-info screen, no opens the main screen, and both
                                    // choices close this activity.
                                    DialogUtils.showIsOkDialog(mContext, getStrForResources(R.string.yes), getStrForResources(R.string.no), getStrForResources(R.string.is_have_device), "", new DialogListener() {
                                        @Override
                                        public void onComplete() {
                                            UILuancher.startPerfectDeviceInfoActivity(mContext);
                                            finish();
                                        }

                                        @Override
                                        public void onFail() {
                                            // Before the main screen opens, AppManager is asked to
                                            // remove the entry named "LoginActivity".
                                            AppManager.getInstance().removeActivity("LoginActivity");
                                            UILuancher.startMainActivity(mContext);
                                            finish();
                                        }
                                    });
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                                dismissProgressDialog();
                            }
                        }
                    });
                }

                /**
                 * 展示异常
                 * @param e 异常
                 */
                @Override
                public void onFailure(String e) {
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
