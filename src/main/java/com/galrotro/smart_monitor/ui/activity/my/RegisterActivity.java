/*
 * Runs account registration: it checks the form, requests a verification code and then checks the
 * nickname, registers, logs in with the same credentials, loads the user profile and ends on a
 * device-setup prompt. Each step is a JSON POST through CallHttpManager whose callback starts the
 * next one, so the chain runs check_nickName(true), register, setRegisterResult, login,
 * queryUserInfo, then loginCreme and isPerfectDeviceInfo. The mobile, password, validateCode and
 * nickName fields are filled on submit and read again by later steps, so they must not change
 * while a request is in flight. Network callbacks move UI work onto the main thread with
 * runOnUiThread.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.galrotro.smart_monitor.AppManager;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.entity.LoginInfo;
import com.galrotro.smart_monitor.entity.UserInfo;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.im.RongIMContext;
import com.galrotro.smart_monitor.manager.DeviceManager;
import com.galrotro.smart_monitor.manager.FriendManager;
import com.galrotro.smart_monitor.manager.GroupManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.chat.RongConnect;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.new_homes.webview.MyWebViewActivity;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.Constants;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.google.gson.Gson;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Input fields are read only on a click or a focus change, so every request uses the text as
     * it stood at that moment.
     */
    private EditText et_account, et_check_code, et_password1, et_password2, et_nickName;
    private Button btn_send_check_code,btn_ok;
    private ImageView btn_tag_ok;
    private TextView btn_agreement;

    /**
     * Agreement checkbox state: 1 means agreed and is the starting value (the checked drawable is
     * set in initView), 0 means not agreed and blocks submit.
     */
    private int tagIsClickTagPassword = 1;
    /**
     * Values are captured on submit and trimmed; register sends all four, and login sends mobile
     * and password again, so they must hold the submitted values until login ends.
     */
    private String mobile = "";
    private String validateCode = "";
    private String password = "";
    private String repassword = "";


    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * handler and r are created by countdownTime and stay null until the first code request
     * succeeds; onDestroy relies on that null check.
     */
    private Handler handler;
    private Runnable r;
    /**
     * Seconds left on the resend countdown; the Runnable counts it down to 0 and then puts it back
     * to 60 for the next request.
     */
    private int time = 60;


    /**
     * Binds the views, starts the agreement box in the agreed state and sends every clickable view
     * to onClick.
     */
    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.register),true);
        et_account = findViewById(R.id.et_account);
        et_nickName = findViewById(R.id.et_nickName);
        et_check_code = findViewById(R.id.et_check_code);
        btn_send_check_code = findViewById(R.id.btn_send_check_code);
        et_password1 = findViewById(R.id.et_password1);
        et_password2 = findViewById(R.id.et_password2);

        btn_tag_ok = findViewById(R.id.btn_tag_ok);
        btn_tag_ok.setBackgroundResource(R.drawable.sign_in_selected_click);
        btn_agreement = findViewById(R.id.btn_agreement);
        TextView btn_privacy = findViewById(R.id.btn_privacy);
        TextView registered_agreement3 = findViewById(R.id.registered_agreement3);
        TextView btn_send_check_nickName = findViewById(R.id.btn_send_check_nickName);
        btn_ok = findViewById(R.id.btn_ok);



        btn_send_check_code.setOnClickListener(this);
        btn_tag_ok.setOnClickListener(this);
        btn_agreement.setOnClickListener(this);
        registered_agreement3.setOnClickListener(this);
        btn_privacy.setOnClickListener(this);
        btn_send_check_nickName.setOnClickListener(this);
        btn_ok.setOnClickListener(this);

        //昵称失去焦点时检查昵称
        et_nickName.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs only when the nickname field loses focus, so a user who leaves the field
                // gets the availability result right away; the check is a lookup only (isRegister
                // false) and never registers.
                if(!hasFocus) {
                    nickName = et_nickName.getText().toString().trim();
                    if (TextUtils.isEmpty(nickName)) {
                        ToastUtil.showShort(mContext, "请输入昵称");
                        return;
                    }
                    if (AppUtils.isNetwork(mContext, true)) {
                        check_nickName(false);
                    }
                }
            }
        });
    }

    /**
     * Written by the focus listener, the check button and submit; check_nickName and register read
     * it, so it always holds the last trimmed nickname.
     */
    private String nickName;

    /**
     * Dispatches clicks by view id; the agreement and privacy links open web pages, while the
     * submit, send-code and nickname-check buttons validate input before any request.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_agreement:
                MyWebViewActivity.loadUrl(this, Constants.XY_FU_URL,getString(R.string.software_association_title));
                break;
            case R.id.registered_agreement3:
                MyWebViewActivity.loadUrl(this, Constants.FWSJXY_URL,getString(R.string.feather_scale_service_agreement));
                break;
            case R.id.btn_ok:
                // Validation runs in a fixed order: nickname, empty account, phone or email
                // format, code, password rules, confirmation and then the agreement box; the first
                // failure shows its toast and returns, so only one message appears.
                mobile = et_account.getText().toString().trim();
                validateCode = et_check_code.getText().toString().trim();
                password = et_password1.getText().toString().trim();
                repassword = et_password2.getText().toString().trim();
                nickName = et_nickName.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtil.showShort(this, "请输入昵称");
                    return;
                }
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showShort(RegisterActivity.this,
                            R.string.input_mobile);
                    return;
                }

                // A leading 86 is dropped only when AppUtils.isMobileNO accepts the whole entry
                // with the prefix; an entry that passes with 86 followed by 11 digits is then sent
                // as just the 11 digits.
                if (mobile.startsWith("86") && AppUtils.isMobileNO(mobile)) {
                    mobile = mobile.substring(2, mobile.length());
                }
                // The account may be a phone number or an email address, so it is rejected only
                // when it fails both checks.
                if (!AppUtils.isMobileNO(mobile) && !AppUtils.isEmail(mobile)) {
                    ToastUtil.showShort(RegisterActivity.this,
                            R.string.input_right_mobile_or_email);
                    return;
                }
                if (TextUtils.isEmpty(validateCode)) {
                    ToastUtil.showShort(this, R.string.short_msg_code);
                    return;
                }
                // checkPassword returns an empty string when the password is acceptable and a
                // message otherwise; that same message is shown as the toast, which is why it is
                // called a second time.
                if (!AppUtils.checkPassword(mContext, password).equals("")) {
                    ToastUtil.showShort(this, AppUtils.checkPassword(mContext, password));
                    return;
                } else if (!AppUtils.isLetterOrNO(password)) {
                    ToastUtil.showShort(RegisterActivity.this,
                            R.string.password_format_verification);
                    return;
                } else if (!(AppUtils.checkConfirmPassword(mContext, password,
                        repassword)).equals("")) {
                    ToastUtil.showShort(RegisterActivity.this, AppUtils
                            .checkConfirmPassword(mContext, password, repassword));
                    return;
                }


                // Checked after the field rules, so a user who has unticked the box still sees any
                // form error first.
                if (tagIsClickTagPassword == 0) {
                    ToastUtil.showShort(this, R.string.read_and_agree_tip);
                    return;
                }
                // Submit does not call register directly: check_nickName(true) runs first and
                // calls register only from its success callback, so a taken nickname, which
                // arrives as a failure, stops registration.
                if (AppUtils.isNetwork(mContext, true)) {
                    check_nickName(true);
                }
                break;

            case R.id.btn_send_check_code:
                mobile = et_account.getText().toString().trim();

                // Here the 86 prefix is removed before the empty check, the reverse of the submit
                // branch; an empty entry fails both ways, since it does not start with 86.
                if (mobile.startsWith("86") && AppUtils.isMobileNO(mobile)) {
                    mobile = mobile.substring(2, mobile.length());
                }

                // A bad format shows a toast but falls through to break without return, which has
                // the same effect because nothing follows in this case.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showShort(RegisterActivity.this,
                            R.string.input_mobile);
                    return;
                } else if (!AppUtils.isMobileNO(mobile) && !AppUtils.isEmail(mobile)) {
                    ToastUtil.showShort(RegisterActivity.this,
                            R.string.input_right_mobile_or_email);
                } else {
                    if (AppUtils.isNetwork(mContext, true)) {
                        getVCode();
                    }
                }

                break;
            case R.id.btn_send_check_nickName:
                nickName = et_nickName.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtil.showShort(this, "请输入昵称");
                    return;
                }
                check_nickName(false);
                break;
            case R.id.btn_privacy:
                MyWebViewActivity.loadUrl(this, Constants.YS_URL,getString(R.string.privacy_policy2));
                break;
            // Toggles the agreement state between 1 and 0 and swaps the drawable so the image
            // always matches the value that submit checks.
            case R.id.btn_tag_ok:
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
     * 查询昵称是否存在
     *
     * @param isRegister 检查后是否提交注册
     */
    private void check_nickName(final boolean isRegister) {
        // Sends {"isNickName":{"nickName":...}}; the progress dialog opened here is closed by
        // whichever callback ends the flow, or by register's callbacks when isRegister is true.
        try {
            showProgressDialog();
            JSONObject json = new JSONObject();
            json.put("nickName", nickName);
            JSONObject jobSubject = new JSONObject();
            jobSubject.put("isNickName", json);
            // The callbacks run off the main thread, which is why every UI change inside them is
            // wrapped in runOnUiThread.
            CallHttpManager.initInstance(mContext).postData(mContext, "isNickName", jobSubject.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {
                    try {
                        // On success with isRegister true the result body is not read and the
                        // dialog stays open, so one spinner covers both the check and the
                        // registration request.
                        if (isRegister) {//提交注册
                            register();
                        } else {//验证昵称
                            // For a plain check the server's "data" string is shown as the toast;
                            // if "data" is missing, getString throws and the catch shows the
                            // parser message in a dialog instead.
                            String data = result.getString("data");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    ToastUtil.showShort(mContext, data);
                                }
                            });
                        }

                    } catch (JSONException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                DialogUtils.showDialog(mContext, e.getMessage().toString(), false);
                            }
                        });
                    }

                }

                // The failure body is parsed as JSON holding isNickName.err_msg; if it has another
                // shape, the exception is only printed, and the dialog is still dismissed because
                // that call sits after the try block.
                @Override
                public void onFailure(final String result) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject json = new JSONObject(result);
                                JSONObject nickNameError = json.getJSONObject("isNickName");
                                ToastUtil.showShort(mContext, nickNameError.getString("err_msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Covers errors while building the JSON or starting the request, so the dialog opened
            // above never stays on screen.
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
     * 注册-获得验证码
     */
    private void getVCode() {
        // Requests a verification code for the trimmed account with type "10"; only a successful
        // reply starts the resend countdown, so a failed request leaves the button usable.
        try {
            showProgressDialog();
            JSONObject json = new JSONObject();
            json.put("mobile", mobile);
            json.put("type", "10");

            JSONObject jobSubject = new JSONObject();
            jobSubject.put("send_validate_code", json);
            String body = jobSubject.toString();
            showProgressDialog();
            CallHttpManager.getInstance(mContext).postData(mContext, "send_validate_code", body, new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {
                    // The success path closes the dialog, shows the sent toast and starts
                    // countdownTime, all on the main thread because countdownTime builds its
                    // Handler on the current thread's looper.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.showShort(mContext, R.string.vcode_send_success);
                            //开始倒计时
                            countdownTime();
                        }
                    });

                }

                @Override
                public void onFailure(String result) {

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
     * 注册
     */
    private void register() {
        // Sends {"register":{account, validateCode, password, repassword, nickName}} using the
        // fields captured on submit; the dialog opened in check_nickName stays up until
        // setRegisterResult or a failure closes it.
        try {

            JSONObject json = new JSONObject();
            json.put("account", mobile);
            json.put("validateCode", validateCode);
            json.put("password", password);
            json.put("repassword", repassword);
            json.put("nickName", nickName);

            JSONObject jobSubject = new JSONObject();
            jobSubject.put("register", json);
            CallHttpManager.initInstance(mContext).postData(mContext, "register", jobSubject.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {
                    try {
                        // Only error_code is read from the reply; setRegisterResult decides what
                        // follows, and on code 0 that means login.
                        String error_code = result.getString("error_code");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setRegisterResult(error_code);
                            }
                        });
                    } catch (JSONException e) {
                        dismissProgressDialog();
                        DialogUtils.showDialog(mContext, e.getMessage().toString(), false);
                    }

                }

                @Override
                public void onFailure(String result) {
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
     * 登陆
     *
     * @param push_token
     */
    private void login(String push_token) {
        // Logs in with the account and password just registered, so the new user does not have to
        // type them again; push_token may be null or empty when JPush has no ID yet, and it is
        // sent as given.
        try {

            JSONObject json = new JSONObject();
            json.put("account", mobile);
            json.put("password", password);
            // The stored language code defaults to "ZH"; "ZH", including the default, is sent as
            // "zh-Hans" and any other code is sent as stored, for example "EN" stays "EN".
            Object eURL = "ZH".equals(SPUtils.get(mContext, "language_code", "ZH")) ? "zh-Hans" : SPUtils.get(mContext, "language_code", "ZH");
            json.put("language", eURL);
            json.put("mobileToken", push_token);
            JSONObject jobSubject = new JSONObject();
            jobSubject.put("login", json);
            String body = jobSubject.toString();
            showProgressDialog();
            // On success the reply is stored in shared preferences before queryUserInfo runs,
            // because queryUserInfo reads userId and token back from there.
            CallHttpManager.initInstance(mContext).postData(mContext, "login", body, new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Gson maps the whole reply onto LoginInfo; the password and
                                // account are also saved so later logins and camera access can
                                // reuse them.
                                LoginInfo loginInfo = new Gson().fromJson(result.toString(), LoginInfo.class);
                                SPUtils.put(mContext, "token", loginInfo.getAccessToken());
                                SPUtils.put(mContext, "userId", loginInfo.getUserId());
                                SPUtils.put(mContext, "user_type", loginInfo.getType());
                                SPUtils.put(mContext, "nickName", loginInfo.getNickName());
                                SPUtils.put(mContext, "rongCloudToken", loginInfo.getRongcloudToken());
                                SPUtils.put(mContext, "camera_login_password", password);
                                SPUtils.put(mContext, "userPhoneOrEmail", mobile);

                                // sceneId is saved only when present, so an empty value never
                                // replaces one that is already stored.
                                if (!TextUtils.isEmpty(loginInfo.getSceneId())) {
                                    SPUtils.put(mContext, "sceneId", loginInfo.getSceneId());
                                }
                                //登录第三方
                                PublicMethod.thirdLogin(mContext, new RequestListener() {
                                    @Override
                                    public void onComplete(JSONObject result) {

                                    }

                                    @Override
                                    public void onFailure(String result) {

                                    }
                                });

                                //查询用户信息
                                queryUserInfo();

                            } catch (Exception e) {
                                e.printStackTrace();
                                dismissProgressDialog();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String result) {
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
     * Acts on the register error_code on the main thread; a null code ends here with the progress
     * dialog still open.
     */
    private void setRegisterResult(String code) {
        if (code == null) {
            return;
        }
        Intent intent;
        // The code must be a decimal integer string, because Integer.parseInt throws on anything
        // else and no catch surrounds this switch.
        switch (Integer.parseInt(code)) {
            case 0://0:注册成功
                // The JPush registration ID is saved as pushToken only when it is non-empty, but
                // login gets the raw value either way; the dialog stays open because login
                // continues the flow.
                String push_token = JPushInterface.getRegistrationID(this);
                if (push_token != null && !"".equals(push_token)) {
                    SPUtils.put(this, "pushToken", JPushInterface.getRegistrationID(this));
                }
                System.out.println("请求-----push_token:" + push_token);
                login(push_token);
                break;

            // Code 23 closes the dialog and sends an app-wide broadcast with that action instead
            // of showing a message here.
            case 23:
                dismissProgressDialog();
                intent = new Intent();
                intent.setAction("com.yoosee.SESSION_ID_ERROR");
                MyApp.app.sendBroadcast(intent);
                break;

            // Code 4 closes the dialog and shows nothing.
            case 4:
                dismissProgressDialog();
                break;

            // Code 7 means the account is already in use and shows the email_used message.
            case 7:
                dismissProgressDialog();
                ToastUtil.showShort(mContext, R.string.email_used);
                break;

            // Any other non-zero code shows a generic operator error and closes the dialog.
            default:
                ToastUtil.showShort(mContext, R.string.operator_error);
                dismissProgressDialog();
                break;
        }

    }


    /**
     * 查询远程用户信息
     */
    private void queryUserInfo() {
        // Runs only after login has written userId and token, since it reads both back; if they
        // are missing the defaults are empty strings.
        try {
            JSONObject json = new JSONObject();
            json.put("userId", SPUtils.get(mContext, "userId", ""));
            json.put("accessToken", SPUtils.get(mContext, "token", ""));
            JSONObject jobSubject = new JSONObject();
            jobSubject.put("userinfo", json);
            CallHttpManager.initInstance(mContext).postData(mContext, "userinfo", jobSubject.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The same reply is parsed twice, as UserInfo for its tag lists
                                // and as PersonInfo, the entity that is stored.
                                UserInfo userInfo = new Gson().fromJson(result.toString(), UserInfo.class);
                                PersonInfo personInfo = new Gson().fromJson(result.toString(), PersonInfo.class);
                                if (personInfo != null) {
                                    personInfo.setAccessToken(SPUtils.get(mContext, "token", "").toString());
                                    personInfo.setSceneId(SPUtils.get(mContext, "sceneId", "").toString());
                                    if (userInfo != null) {
                                        // Tag names and ids come from UserInfo, are joined into
                                        // strings by arrayListToString and copied onto PersonInfo
                                        // before it is saved.
                                        personInfo.setTagName(PublicMethod.arrayListToString(userInfo.getTagNameList()));
                                        personInfo.setTagId(PublicMethod.arrayListToString(userInfo.getTagIdList()));
                                    }
                                    // insertOrReplace overwrites any existing row with the same
                                    // key, so registering again or logging in again never
                                    // duplicates the local profile.
                                    DaoManager.getInstance().getDaoSession().getPersonInfoDao().insertOrReplace(personInfo);

                                    //连接融云
                                    String rongCloudToken = (String) SPUtils.get(mContext, "rongCloudToken", "");
                                    // Connects chat with the token saved by login, then refreshes
                                    // devices, groups and friends, then asks about device setup;
                                    // if an exception is thrown before the prompt, the catch only
                                    // closes the dialog and the screen stays open.
                                    RongConnect.Companion.getInstance().connect(rongCloudToken);
                                    //登录创米给设备添加用户
                                    loginCreme();
                                    isPerfectDeviceInfo();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                dismissProgressDialog();
                            }

                        }

                    });
                }

                @Override
                public void onFailure(String result) {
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
     * 记录创米的用户登录信息
     */
    private void loginCreme() {
        //重新加载创米设备
        DeviceManager.getmInstance(mContext).reInitDevice();

        // Stores the string "true", not a boolean, so any reader of isLogin must compare strings.
        SPUtils.put(mContext, "isLogin", "true");

        //更新群
        GroupManager.getInstance().queryGroupList(mContext, "");
        //更新好友
        FriendManager.getInstance().queryFriend(mContext);
    }

    /**
     * 连接融云
     */
    private void connectRong() {
        try {
            String rongCloudToken = (String) SPUtils.get(mContext, "rongCloudToken", "");

            RongIMClient rongIMClient = RongIMClient.connect(rongCloudToken, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            isPerfectDeviceInfo();
                        }
                    });
                }

                @Override
                public void onSuccess(String rongCloudUserId) {
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                            }
                        });
                        DeviceManager.getmInstance(mContext).reInitDevice();

                        SPUtils.put(mContext, "isLogin", "true");
                        RongIMContext.getInstance().registerMessageType();
                        RongIMContext.getInstance().userId = rongCloudUserId;
                        //更新群
                        GroupManager.getInstance().queryGroupList(mContext, "");
                        //更新好友
                        FriendManager.getInstance().queryFriend(mContext);
                        isPerfectDeviceInfo();
                    } catch (AnnotationNotFoundException e) {
                        e.printStackTrace();
                        isPerfectDeviceInfo();
                    }

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e(TAG, "--connect--errorCode-------" + errorCode);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                    isPerfectDeviceInfo();
                    finish();

                }
            });
            RongIMContext.getInstance().setRongIMClient(rongIMClient);
            RongIMContext.getInstance().registerReceiveMessageListener();
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
            isPerfectDeviceInfo();
        }

    }

    /**
     * 提示是否有摇头机弹出框
     **/
    private void isPerfectDeviceInfo() {
        // Either answer closes this screen: yes opens device setup, no removes LoginActivity from
        // AppManager and opens the main screen, so back navigation cannot return to login or
        // register.
        DialogUtils.showIsOkDialog(mContext, getStrForResources(R.string.yes),
                getStrForResources(R.string.no), getStrForResources(R.string.is_have_device), "", new DialogListener() {
                    @Override
                    public void onComplete() {
                        //需要完善设备
                        UILuancher.startPerfectDeviceInfoActivity(mContext);
                        finish();

                    }

                    @Override
                    public void onFail() {
                        //不需要完善设备
                        AppManager.getInstance().removeActivity("LoginActivity");
                        //主页
                        UILuancher.startMainActivity(mContext);
                        finish();
                    }
                });
    }


    /**
     * Posts r at once and then reposts it every 1000 ms; it starts at 60, so the button shows 60S
     * down to 1S and is re-enabled on the next tick, about 60 seconds in all.
     */
    private void countdownTime() {
        handler = new Handler();
        r = new Runnable() {
            @Override
            public void run() {
                // At 0 the Runnable restores 60 and the button text and does not repost, so the
                // loop ends by itself.
                if (time == 0) {
                    time = 60;
                    btn_send_check_code.setClickable(true);
                    btn_send_check_code.setText(mContext.getResources().getString(R.string.get_msg_code));
                    //将Runnable从消息队列移除
                    handler.removeCallbacks(this);
                } else {
                    btn_send_check_code.setClickable(false);
                    // The label is set before the decrement, so the first tick shows 60S and the
                    // last shown value is 1S.
                    btn_send_check_code.setText(time + "S");
                    --time;
                    //postDelayed表示延时1秒后执行此run方法，调用自己，表示循环
                    handler.postDelayed(r, 1000);
                }
            }
        };
        //马上执行
        handler.post(r);

    }

    /**
     * Removes the pending tick so the Runnable does not fire on views of a destroyed Activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // handler stays null when no code was ever sent successfully, so there is nothing to
        // cancel.
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(r);
    }


}
