/*
 * Runs the sign-in screen. It pre-fills the account and any remembered password from SPUtils
 * preferences, checks the input when the login button is pressed, and posts a login request. When
 * the server answers, it saves the session values (access token, user id, IM token and others) to
 * preferences and starts a user-info request. The user-info callback stores a PersonInfo row
 * through greenDAO, connects the chat client, refreshes devices, groups and the friend table,
 * posts a RefreshDeviceMainEvent and opens the main screen. Each step reads back what the previous
 * step wrote to preferences, so the order login, then queryUserInfo, then loginCreme and goToMain
 * matters. A shared "is_login_out" preference decides whether leaving this screen reopens the main
 * screen.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.net.Uri;
import android.os.Bundle;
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
import com.galrotro.smart_monitor.bean.FriendEntity;
import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.database.greenDao.db.FriendEntityDao;
import com.galrotro.smart_monitor.entity.CheckDiagnoseEntity;
import com.galrotro.smart_monitor.entity.LoginInfo;
import com.galrotro.smart_monitor.entity.UserInfo;
import com.galrotro.smart_monitor.event.RefreshDeviceMainEvent;
import com.galrotro.smart_monitor.event.SetAccountEvent;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.im.PetMessage;
import com.galrotro.smart_monitor.im.RongIMContext;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.DeviceManager;
import com.galrotro.smart_monitor.manager.FriendManager;
import com.galrotro.smart_monitor.manager.GroupManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.chat.RongConnect;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick switch serves the remember-password toggle and the login, register and
 * forgot-password views; btn_back and the back key have their own handlers.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_login;
    private LinearLayout btn_back;
    private ImageView btn_tag_password;
    private TextView tv_title, btn_reg, btn_forget_password;

    private EditText et_account;
    private EditText et_password;
    //是否点击了记住密码按钮
    /****
     * 0:未选中密码
     * 1:是选中密码
     * 表示是否需要记住密码
     */
    private int tagIsClickTagPassword = 0;
    /**
     * Set only by connectRong, which logs out the previous client before connecting again and
     * passes the new client to RongIMContext.
     */
    private RongIMClient mRongIMClient;
    /**
     * Filled from the trimmed input fields when login is pressed. The login callback reads these
     * fields when the response arrives, not when the request is sent, and saves them to
     * preferences.
     */
    private String mobile = "";
    private String password = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        btn_back = findViewById(R.id.btn_back);
        // The flag is compared as the string "true", with "false" as the default. When it is set,
        // every other activity is closed, the main screen starts and the flag is reset, so a later
        // press only finishes this screen.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("true".equals(SPUtils.get(mContext, "is_login_out", "false").toString())) {
                    //关闭除登录页外的所有activity
                    AppManager.getInstance().closeAllActivityExceptOne("LoginActivity");
                    UILuancher.startMainActivity(mContext);
                    //重置退出登录标记
                    SPUtils.put(mContext, "is_login_out", "false");
                    finish();
                } else {
                    finish();
                }

            }
        });
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(getStrForResources(R.string.login_text));
        // Initialised early so a registration ID may already exist when login is pressed; onClick
        // initialises again if the ID is still empty.
        JPushInterface.init(this);
        //拿到输入框的账号,设置为上次登录成功的账号
        et_account = findViewById(R.id.et_account);
        /***
         * 获取账号
         */
        et_account.setText(SPUtils.get(mContext, "userPhoneOrEmail", "").toString());
        //设置光标
        et_account.setSelection(SPUtils.get(mContext, "userPhoneOrEmail", "").toString().length());
        //拿到输入框的密码
        et_password = findViewById(R.id.et_password);
        btn_tag_password = findViewById(R.id.btn_tag_password);

        //读取记住的密码，设置记住密码按钮状态
        String savedPassword = SPUtils.get(mContext, "password", "").toString();
        // A non-empty saved password fills the field and turns the toggle on; an empty one leaves
        // it off. The drawable must always match tagIsClickTagPassword, and onClick keeps the two
        // in step.
        if (TextUtils.isEmpty(savedPassword)) {
            tagIsClickTagPassword = 0;
            btn_tag_password.setBackgroundResource(R.drawable.sign_in_selected);
        } else {
            et_password.setText(savedPassword);
            tagIsClickTagPassword = 1;
            btn_tag_password.setBackgroundResource(R.drawable.sign_in_selected_click);
        }

        btn_login = findViewById(R.id.btn_login);
        btn_reg = findViewById(R.id.btn_reg);
        btn_forget_password = findViewById(R.id.btn_forget_password);

        //事件监听
        btn_tag_password.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        btn_reg.setOnClickListener(this);
        btn_forget_password.setOnClickListener(this);


        // 读取bundle
        Bundle bundle = this.getIntent().getExtras();
        // A caller asks for the re-login dialog by passing the string "true" under isShowDialog.
        // error_code falls back to "1004" when it is absent. Other activities are closed before
        // the dialog is shown.
        if (bundle != null) {
            if ("true".equals(bundle.getString("isShowDialog"))) {
                String error_code = bundle.getString("error_code", "1004");
                AppManager.getInstance().closeAllActivityExceptOne("LoginActivity");
                DialogUtils.showReLoginDialog(mContext, error_code);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tag_password:
                // Flips between 0 and 1 and swaps the drawable to match. The choice takes effect
                // only after a successful login, when the password preference is either written or
                // cleared.
                if (tagIsClickTagPassword == 0) {
                    btn_tag_password.setBackgroundResource(R.drawable.sign_in_selected_click);
                    tagIsClickTagPassword = 1;
                } else {
                    tagIsClickTagPassword = 0;
                    btn_tag_password.setBackgroundResource(R.drawable.sign_in_selected);
                }
                break;
            case R.id.btn_login:
                String push_token = "";
                //获取推送token
                push_token = JPushInterface.getRegistrationID(this);
                if (!TextUtils.isEmpty(push_token)) {
                    /****
                     * 将推送token存入本地
                     */
                    SPUtils.put(this, "pushToken", push_token);
                } else {
                    JPushInterface.init(this);
                    push_token = JPushInterface.getRegistrationID(this);
                    SPUtils.put(this, "pushToken", push_token);
                }
                System.out.println("\u8bf7\u6c42-----push_token:" + push_token);
                mobile = et_account.getText().toString().trim();

                // An empty account stops here with a toast, so no request is sent and no progress
                // dialog appears.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showShort(this, R.string.input_account_hint_login);
                    return;
                }
                password = et_password.getText().toString().trim();
                // checkPassword returns an empty string for an acceptable password and the message
                // to show otherwise, so it is called a second time to get that text.
                if (!AppUtils.checkPassword(mContext, password).equals("")) {
                    ToastUtil.showShort(this, AppUtils.checkPassword(mContext, password));
                    return;
                }
                //判断当前是否有网络
                if (AppUtils.isNetwork(mContext, true)) {
                    // When isNetwork returns false, login is not called.
                    login(SPUtils.get(mContext, "pushToken", "").toString());
                }
                break;
            case R.id.btn_reg:
                UILuancher.startRegisterActivity(mContext);
                break;
            case R.id.btn_forget_password:
                UILuancher.startFindPasswordActivity(mContext);
                break;
        }
    }

    /**
     * 接收账号设置事件，将账号填入输入框
     */
    public void onEvent(SetAccountEvent event) {
        // Null events are ignored. The UI change is posted to the main thread because the event
        // may arrive on another thread.
        if (null != event) {
            //事件可能在子线程中分发，操作UI需切换到主线程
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
     * Builds {"login": {account, password, language, mobileToken}} and posts it under the "login"
     * action. The progress dialog shown here stays up across the whole success chain. It is
     * dismissed by a failure or exception here or in queryUserInfo, or by the friend-query
     * callback in loginCreme.
     */
    private void login(String mobileToken) {
        try {
            showProgressDialog();
            JSONObject login = new JSONObject();
            login.put("account", mobile);
            login.put("password", password);

            // A stored "ZH", or no stored code (the default is "ZH"), is sent as "zh-Hans"; any
            // other stored code is sent unchanged. For example, "EN" is sent as "EN".
            String select = "ZH".equals(SPUtils.get(mContext, "language_code", "ZH")) ? "zh-Hans" : SPUtils.get(mContext, "language_code", "ZH").toString();
            login.put("language", select);
            //极光推送注册ID
            login.put("mobileToken", mobileToken);
            JSONObject json = new JSONObject();
            json.put("login", login);
            CallHttpManager.initInstance(mContext).postData(mContext, "login", json.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject response) {
                    try {
                        // Session values are written before queryUserInfo runs, because it reads
                        // userId and token back from preferences instead of taking them as
                        // arguments.
                        LoginInfo bean = new Gson().fromJson(response.toString(), LoginInfo.class);
                        SPUtils.put(mContext, "token", bean.getAccessToken());
                        SPUtils.put(mContext, "userId", bean.getUserId());
                        SPUtils.put(mContext, "isAdmin", bean.getIsAdmin());
                        /***储存客服账号和客服账号列表***/
                        SPUtils.put(mContext, "customerService", bean.getCustomerService());
                        SPUtils.put(mContext, "customerServiceList", bean.getCustomerServiceList());

                        //保存用户类型
                        SPUtils.put(mContext, "user_type", bean.getType());
                        Log.e("\u767b\u5f55\u8fd4\u56de\u7684\u7528\u6237\u7c7b\u578b", bean.getType() + "");
                        SPUtils.put(mContext, "nickName", bean.getNickName());
                        SPUtils.put(mContext, "rongCloudToken", bean.getRongcloudToken());
                        SPUtils.put(mContext, "camera_login_password", password);
                        SPUtils.put(mContext, "userPhoneOrEmail", mobile);
                        // sceneId is overwritten only when the response carries a non-empty value;
                        // otherwise a value stored by an earlier login stays in place.
                        if (!TextUtils.isEmpty(bean.getSceneId())) {
                            SPUtils.put(mContext, "sceneId", bean.getSceneId());
                        }

                        // With the toggle on, the password is kept for the next visit, where
                        // initView pre-fills it. With the toggle off, the preference is emptied so
                        // the next visit starts blank.
                        if (tagIsClickTagPassword == 1) {
                            SPUtils.put(mContext, "password", password);
                        } else {//未选中记住密码 清空密码
                            SPUtils.put(mContext, "password", "");
                        }
                        // Both callbacks are empty, so the result is ignored and the flow goes on
                        // at once without waiting.
                        PublicMethod.thirdLogin(mContext, new RequestListener() {
                            @Override
                            public void onFailure(String message) {
                            }

                            @Override
                            public void onComplete(JSONObject response) {

                            }
                        });
                        if (tagIsClickTagPassword == 0) {//thirdLogin已读取密码，未记住密码时不保留
                            // The camera password is set before thirdLogin is called and cleared
                            // right after the call returns.
                            SPUtils.put(mContext, "camera_login_password", "");
                        }
                        // Continues the chain. chackYSaccessToken runs right after and does not
                        // wait for the user-info response.
                        queryUserInfo();
                        AppUtils.chackYSaccessToken(mContext);
                    } catch (Exception e) {
                        e.printStackTrace();

                        // A parse or storage error only closes the dialog; no message is shown and
                        // no later step runs.
                        dismissProgressDialog();
                    }

                }

                @Override
                public void onFailure(String message) {
                    // The failure message is not shown. The dismiss is posted to the UI thread
                    // whichever thread calls back.
                    LoginActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Catches JSONException from building the body and anything postData throws
            // synchronously, so the dialog never stays up.
            e.printStackTrace();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /***
     * 使用本地保存的融云Token连接融云服务器
     */
    private void connectRong() {
        // Connects the IM client with the token that login saved. On success it marks the session
        // logged in, registers custom message types, refreshes devices, groups and friends,
        // rewrites the friend table and then runs queryIsDiagnose. Token and connection errors
        // only dismiss the dialog.
        LogUtils.e(TAG, "\u6765\u5230connectRong()");
        try {
            String ry_token = (String) SPUtils.get(mContext, "rongCloudToken", "");
            if (mRongIMClient != null) {
                mRongIMClient.logout();
            }
            mRongIMClient = RongIMClient.connect(ry_token, new RongIMClient.ConnectCallback() {
                @Override
                /*连接融云TokenError的回调*/
                public void onTokenIncorrect() {
                    LoginActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });

                }

                @Override
                /*连接成功的返回*/
                public void onSuccess(String isConnectedRongIM) {
                    try {
                        //registerMessageType()注册自定义消息类型
                        DeviceManager.getmInstance(mContext).reInitDevice();
                        SPUtils.put(mContext, "isLogin", "true");
                        RongIMContext.getInstance().registerMessageType();
                        GroupManager.getInstance().queryGroupList(mContext, "");
                        FriendManager.getInstance().queryFriend(mContext, new RequestListener() {
                            @Override
                            public void onFailure(String message) {
                                LoginActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgressDialog();
                                    }
                                });

                            }

                            @Override
                            public void onComplete(JSONObject object) {
                                LoginActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgressDialog();
                                    }
                                });
                                //------------------------------写入好友表数据--------------------------------start
                                if (object != null) {
                                    try {
                                        String friendList = object.getString("rows");
                                        Type listType = new TypeToken<List<FriendEntity>>() {
                                        }.getType();
                                        Gson gson = new Gson();
                                        List<FriendEntity> listInfo = gson.fromJson(friendList, listType);
                                        FriendEntityDao dao = DaoManager.getInstance().getDaoSession().getFriendEntityDao();
                                        // deleteAll before insertOrReplaceInTx makes the table an
                                        // exact copy of the server rows, so friends the server no
                                        // longer lists are dropped. A missing "rows" key throws
                                        // before deleteAll and leaves the table as it was.
                                        dao.deleteAll();
                                        dao.insertOrReplaceInTx(listInfo);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                //------------------------------写入好友表数据--------------------------------end
                                queryIsDiagnose();
                            }
                        });

                    } catch (AnnotationNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                /*错误返回*/
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.e(TAG, "--connect--errorCode-------" + errorCode);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });

                }
            });
            // These run right after connect is called rather than in onSuccess, so the receive
            // listener is registered before the connection finishes.
            RongIMContext.getInstance().setRongIMClient(mRongIMClient);
            RongIMContext.getInstance().registerReceiveMessageListener();
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    private void goToMain() {
        // Registers message types, issues the group and friend queries again, opens the main
        // screen and finishes this one.
        LogUtils.e(TAG, "\u6765\u5230goToMain()");
        DeviceManager.getmInstance(mContext);
        try {
            RongIMContext.getInstance().registerMessageType();
        } catch (AnnotationNotFoundException e) {
            e.printStackTrace();
        }
        GroupManager.getInstance().queryGroupList(mContext, "");
        // This overload takes no listener, so its result is not written to the friend table here;
        // loginCreme writes the table through its own query.
        FriendManager.getInstance().queryFriend(mContext);
        UILuancher.startMainActivity(mContext);
        finish();
    }

    /*** 获取用户信息 */
    private void queryUserInfo() {
        try {
            // Posts {"userinfo": {userId, accessToken}} using the values the login callback has
            // just saved.
            JSONObject params = new JSONObject();
            //根据userId查询
            params.put("userId", SPUtils.get(mContext, "userId", ""));
            //带上accessToken
            params.put("accessToken", SPUtils.get(mContext, "token", ""));

            JSONObject json = new JSONObject();
            json.put("userinfo", params);

            CallHttpManager.initInstance(mContext).postData(mContext, "userinfo", json.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {


                    // All following work, including the database write and further requests, runs
                    // on the UI thread.
                    LoginActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The same response is parsed twice. PersonInfo is the stored row;
                                // UserInfo only supplies the tag name and id lists, which
                                // arrayListToString joins into single strings.
                                UserInfo userInfo = new Gson().fromJson(result.toString(), UserInfo.class);
                                PersonInfo personInfo = new Gson().fromJson(result.toString(), PersonInfo.class);
                                if (personInfo != null) {
                                    personInfo.setAccessToken(SPUtils.get(mContext, "token", "").toString());
                                    // Reads back the sceneId preference, which may still hold the
                                    // value from an earlier login if this response had none.
                                    personInfo.setSceneId(SPUtils.get(mContext, "sceneId", "").toString());
                                    if (userInfo != null) {
                                        personInfo.setTagName(PublicMethod.arrayListToString(userInfo.getTagNameList()));
                                        personInfo.setTagId(PublicMethod.arrayListToString(userInfo.getTagIdList()));
                                    }
                                    //更新数据库
                                    DaoManager.getInstance().getDaoSession().getPersonInfoDao().insertOrReplace(personInfo);
                                    //登录本应用同时登录融云服务端
                                    String ry_token = (String) SPUtils.get(mContext, "rongCloudToken", "");
                                    // Connects with the IM token saved by the login callback, then
                                    // runs the device, group and friend refresh in loginCreme
                                    // before marking the session logged in.
                                    RongConnect.Companion.getInstance().connect(ry_token);
                                    loginCreme();
                                    SPUtils.put(mContext, "isLogin", "true");

                                    //登录成功，更新页面
                                    EventBus.getDefault().post(new RefreshDeviceMainEvent());
                                    // Opens the main screen and finishes this activity, while the
                                    // friend query started in loginCreme may still be in flight.
                                    goToMain();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                                dismissProgressDialog();
                            }
                        }
                    });

                }

                @Override
                public void onFailure(String message) {
                    LoginActivity.this.runOnUiThread(new Runnable() {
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

    /*** 登录摄相头 */
    private void loginCreme() {
        /**
         * 重新初始化设备
         */
        DeviceManager.getmInstance(mContext).reInitDevice();
        // Set after reInitDevice so the logged-in flag is written only once device setup has been
        // called.
        SPUtils.put(mContext, "isLogin", "true");
        /**
         * 更新群组
         */
        GroupManager.getInstance().queryGroupList(mContext, "");
        // Dismisses the dialog on both outcomes. Then, as in connectRong, it replaces the friend
        // table with the "rows" list when the response is non-null.
        FriendManager.getInstance().queryFriend(mContext, new RequestListener() {
            @Override
            public void onFailure(String message) {
                LoginActivity.this.runOnUiThread(() ->
                        dismissProgressDialog());
            }

            @Override
            public void onComplete(JSONObject object) {
                LoginActivity.this.runOnUiThread(() ->
                        dismissProgressDialog());
                //------------------------------写入好友表数据--------------------------------start
                if (object != null) {
                    try {
                        String friendList = object.getString("rows");
                        Type listType = new TypeToken<List<FriendEntity>>() {
                        }.getType();
                        Gson gson = new Gson();
                        List<FriendEntity> listInfo = gson.fromJson(friendList, listType);
                        FriendEntityDao dao = DaoManager.getInstance().getDaoSession().getFriendEntityDao();
                        dao.deleteAll();
                        dao.insertOrReplaceInTx(listInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                //------------------------------写入好友表数据--------------------------------end
            }
        });
    }


    /**
     * 监听回退键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true in both branches, so the back key is always consumed. Unlike btn_back, the
        // is_login_out branch does not close other activities before opening the main screen.
        // Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("true".equals(SPUtils.get(mContext, "is_login_out", "false").toString())) {
                UILuancher.startMainActivity(mContext);
                //重置退出登录标记
                SPUtils.put(mContext, "is_login_out", "false");
                finish();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**************************************自主诊断相关*****************************************************/

    public void queryIsDiagnose() {
        // Asks the server for the diagnosis state and ignores failures. A null entity, or any
        // statu other than 1, stores false and stays here. With statu 1 it sets the app and
        // preference flags, removes MainActivity from AppManager's list, starts the main screen,
        // opens the chat activity on top of it, and finishes this screen.
        CallHttpManager.getInstance(mContext).postData(mContext, "searchDiagnoseStatu",
                JsonUtils.parseIsDiagnose(),
                new RequestListener() {
                    @Override
                    public void onFailure(String message) {
                    }

                    @Override
                    public void onComplete(final JSONObject object) {
                        CheckDiagnoseEntity diagnose = new Gson().fromJson(object.toString(), CheckDiagnoseEntity.class);
                        if (diagnose == null || diagnose.getStatu() != 1) {
                            SPUtils.putIsDiagnose(mContext, false);
                            return;
                        }
                        MyApp.getInstance().setGoDiagnose(true);
                        SPUtils.putIsDiagnose(mContext, true);
                        AppManager.getInstance().removeActivity("MainActivity");
                        UILuancher.startMainActivity(mContext);
                        String petId;
                        // Type 1 carries a pet whose id is passed on; any other type sends "0".
                        // For example, a type-2 diagnosis opens the chat with petId "0".
                        if (diagnose.getType() == 1) {
                            petId = diagnose.getPet().getPetId();
                        } else {
                            petId = "0";
                        }
                        UILuancher.startChatActivity(mContext,
                                Conversation.ConversationType.PRIVATE.getValue(),
                                new io.rong.imlib.model.UserInfo(diagnose.getUser().getUserId(), getName(diagnose), getHead(diagnose)), 103,
                                "" + diagnose.getDiagnoseHistId(),
                                diagnose.getTimeRemaining(), diagnose.getFeePrice() + "", petId, diagnose.getDiagnoseCount(),
                                diagnose.getGroupId(), true, diagnose.getEquipment(), diagnose.getType(), diagnose.getUserType());
                        finish();
                    }
                });
    }

    private String getName(CheckDiagnoseEntity diagnose) {
        if (AccountManager.getInstance().isDoctor()) {
            // When the current account is a doctor, the user's nickname is shown, or the account
            // name if the nickname is empty. Any other account sees the doctor name.
            return TextUtils.isEmpty(diagnose.getUser().getNickName()) ? diagnose.getUser().getAccountName() : diagnose.getUser().getNickName();
        }
        return diagnose.getUser().getDoctorName();
    }

    public Uri getHead(CheckDiagnoseEntity diagnose) {
        // An empty headImage gives null. Otherwise the relative path is appended to getPostUrl();
        // for example, "a.jpg" becomes getPostUrl() + "a.jpg".
        return TextUtils.isEmpty(diagnose.getUser().getHeadImage()) ? null : Uri.parse(ImageManager.getInstance().getPostUrl() + diagnose.getUser().getHeadImage());
    }

    public Message buildMessage(CheckDiagnoseEntity diagnose) {
        // Wraps the pet, the symptom and the diagnosis history id as a PetMessage, and sets it on
        // the message built for the diagnosis user's id.
        PetMessage content = PetMessage.obtain(diagnose.getPet(), diagnose.getSymptom(), "" + diagnose.getDiagnoseHistId());
        Message message = buildMessage(diagnose.getUser().getUserId());
        message.setContent(content);
        return message;
    }

    public Message buildMessage(String targetId) {
        // Builds a message in a group conversation marked as already received, with the current
        // account's user id as sender and the time from DataUtils.getDate; content is left for the
        // caller to set.
        Message message = new Message();
        message.setConversationType(Conversation.ConversationType.GROUP);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSenderUserId(AccountManager.getInstance().getUserId());
        message.setTargetId(targetId);
        message.setSentTime(DataUtils.getDate());
        return message;
    }


}
