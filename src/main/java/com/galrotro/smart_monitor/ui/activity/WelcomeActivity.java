/*
 * Runs the launch screen and decides where the app goes next. initView either shows a first-run
 * welcome, which a tap or a 15-second timer dismisses, or calls parseConfig at once; in both cases
 * it also asks for advertising images. After a one-second delay, postEnter chooses a route. If a
 * socket connection is up, it goes to network setup. Otherwise the stored login state leads to one
 * of three paths: a direct chat-service connection, a fresh login followed by a user-info query,
 * or the main screen as logged out. SPUtils preferences are the shared state, and login writes the
 * token, user id and chat token that queryUserInfo and connectRong read later.
 */
package com.galrotro.smart_monitor.ui.activity;

import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.entity.CheckDiagnoseEntity;
import com.galrotro.smart_monitor.entity.LoginInfo;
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
import com.galrotro.smart_monitor.socket.WifiAdmin;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.chat.RongConnect;
import com.galrotro.smart_monitor.ui.activity.chat.sendMessage.SendMessageUtils;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.NetUtils;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.RxTimerUtil;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.wifi.TCPsocket;
import com.google.gson.Gson;
import com.landalia.data.Advertising;
import com.landalia.data.AdvertisingDB;

import io.rong.imlib.AnnotationNotFoundException;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import org.json.JSONObject;

/**
 * description: 欢迎界面
 */

public class WelcomeActivity extends BaseActivity {

    /**
     * Both fields are filled by the generated view binder, which is why they are not private, and
     * unbind sets them back to null.
     */
    ImageView welcomeIv;
    TextView welcome_tv;


    private WifiAdmin wifiAdmin;
    private WifiInfo mCurrentWifiInfo;
    /**
     * Replaced in initView by the stored advertising time stamp before it is used; the literal is
     * the same string used there as the fallback.
     */
    private String time_stamp = "1514959200000";


    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {
        wifiAdmin = new WifiAdmin(mContext);

        //判断是否首次进入
        if ("1".equals(SPUtils.get(mContext, "isOne", "1"))) {
            setDefaultLanguage();//设置默认语言
            welcome_tv.setVisibility(View.VISIBLE);
            // Cancelling the timer before parseConfig keeps the 15-second timer from calling
            // parseConfig a second time after a tap.
            welcome_tv.setOnClickListener(v -> {
                RxTimerUtil.cancel();
                parseConfig();
            });
            //15秒自动消失
            RxTimerUtil.timer(15000L, number -> parseConfig()
            );
            // The completion callback is empty, so the end of the GIF does not move on; only the
            // tap or the timer does.
            ImageManager.getInstance().loadOneTimeGif(mContext, R.drawable.icon_welcome2, welcomeIv, 1, () -> {
            });
        } else {
            parseConfig();
        }

        //时间戳
        time_stamp = (String) SPUtils.get(mContext, "AdvertisingTimeStamp", "1514959200000");
        //查询广告图
        getAd_image(time_stamp);

        AppUtils.chackYSaccessToken(mContext);


    }

    /**
     * 配置
     */
    private void parseConfig() {
        // postEnter only schedules its work one second later, so the AP-wifi flag below is already
        // updated when the routing decision runs.
        postEnter();
        if (!NetUtils.isNetwork(mContext, false, "")) {
            MyApp.getInstance().setIsApWifi(false);
        }
    }

    private void postEnter() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the TCP socket manager exists and reports a connection, the main activity is
                // opened with 3 and login handling is skipped entirely.
                if (TCPsocket.Companion.getInstance().getSocketManager() != null && TCPsocket.Companion.getInstance().getSocketManager().isConnect()) {
                    UILuancher.startMainActivity(mContext, 3);//去配网
                    finish();
                } else {

                    // isLogin is stored as the string "true" or "false", so it is compared as
                    // text; "false" is the fallback when the key is absent.
                    if ("true".equals(SPUtils.get(mContext, "isLogin", "false").toString())) {
                        // Retries the camera login only when it has not been recorded as
                        // successful and both the account and camera password are stored. The
                        // listener ignores the result, so routing continues without waiting for
                        // it.
                        if (!(Boolean) SPUtils.get(mContext, "camera_is_login_success", false)) {
                            if (!TextUtils.isEmpty(SPUtils.get(mContext, "userPhoneOrEmail", "").toString()) && !TextUtils.isEmpty(SPUtils.get(mContext, "camera_login_password", "").toString())) {
                                PublicMethod.thirdLogin(mContext, new RequestListener() {
                                    @Override
                                    public void onComplete(JSONObject result) {

                                    }

                                    @Override
                                    public void onFailure(String error) {

                                    }
                                });
                            }
                        }

                        // An in-memory user id and token mean the session is still valid, so the
                        // chat connection starts directly; otherwise the stored credentials are
                        // used to log in again.
                        if (!TextUtils.isEmpty(AccountManager.getInstance().getUserId()) && !TextUtils.isEmpty(AccountManager.getInstance().getToken())) {
                            connectRong();

                        } else {
                            String account_14k = SPUtils.get(mContext, "userPhoneOrEmail", "").toString();
                            String password_14k = SPUtils.get(mContext, "password", "").toString();
                            if (!TextUtils.isEmpty(account_14k) && !TextUtils.isEmpty(password_14k)) {
                                login(account_14k, password_14k);

                            } else {
                                // Without stored credentials the session is marked logged out, so
                                // the next launch goes straight to the main screen.
                                SPUtils.put(mContext, "isLogin", "false");
                                UILuancher.startMainActivity(mContext);
                                finish();
                            }
                        }

                    } else {
                        UILuancher.startMainActivity(mContext);
                        finish();
                    }
                }
            }
        }, 1000L);
    }

    /**
     * 连接融云
     */
    private void connectRong() {
        try {
            // Uses the chat token saved by login; the fallback is an empty string if none was
            // saved.
            String mToken = (String) SPUtils.get(mContext, "rongCloudToken", "");
            // The connect result arrives asynchronously. Only onSuccess does further work, by
            // checking for an active diagnosis.
            RongConnect.Companion.getInstance().connect(mToken, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {

                }

                @Override
                public void onSuccess(String rongUserId) {
                    queryIsDiagnose();//判断是否需要进入问诊页面
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                }
            });
            // These caches and queries start right after the connect request, without waiting for
            // its callback.
            DeviceManager.getmInstance(mContext);//预缓存设备离线消息

            GroupManager.getInstance().queryGroupList(mContext, "");
            FriendManager.getInstance().queryFriend(mContext);
            // A launch bundle passed to this activity is forwarded to the main activity with 1;
            // otherwise the plain entry is used.
            if (getIntent().getBundleExtra("launchBundle") != null) {
                UILuancher.startMainActivity(mContext, 1, getIntent().getBundleExtra("launchBundle"));
            } else {
                UILuancher.startMainActivity(mContext);
            }
            // The activity finishes here whatever the connect outcome; queryIsDiagnose runs later
            // from the callback.
            finish();
        } catch (Exception e) {
            // Any exception while setting up the connection falls back to goToMain, which ignores
            // any launch bundle.
            goToMain();
        }
    }

    /**
     * Does the same caching and queries as connectRong but skips the chat connection. A failure to
     * register message types is only logged, so navigation still happens.
     */
    private void goToMain() {
        DeviceManager.getmInstance(mContext);//预缓存设备离线消息
        try {
            RongIMContext.getInstance().registerMessageType();
        } catch (AnnotationNotFoundException e) {
            e.printStackTrace();
        }

        GroupManager.getInstance().queryGroupList(mContext, "");
        FriendManager.getInstance().queryFriend(mContext);
        UILuancher.startMainActivity(mContext);
        finish();
    }

    /**
     * 设置默认语言
     */
    private void setDefaultLanguage() {
        SPUtils.put(mContext, "isOne", "2");
        // Maps the country of the preferred system locale, not its language: CN gives ZH, TW or HK
        // give ZH_HK, and anything else gives EN. For example, en-US gives "US", so EN is stored,
        // and a Chinese locale for Singapore also gives EN.
        String language = AppUtils.getSysPreferredLocale().getCountry();
        if ("CN".equals(language)) {//中文
            SPUtils.put(mContext, "language_code", "ZH");
        } else if ("TW".equals(language) || "HK".equals(language)) {//繁体
            SPUtils.put(mContext, "language_code", "ZH_HK");
        } else {//英文
            SPUtils.put(mContext, "language_code", "EN");
        }
    }

    /**
     * 判断是否需要进入问诊页面
     */
    public void queryIsDiagnose() {
        // Posts the searchDiagnoseStatu request. A status of 1 sets the diagnosis flags and opens
        // the chat screen; any other status clears that group's messages and the stored diagnosis
        // flag. onFailure does nothing, so a failed request leaves the flags as they are.
        CallHttpManager.getInstance(mContext).postData(mContext, "searchDiagnoseStatu", JsonUtils.parseIsDiagnose(), new RequestListener() {
            @Override
            public void onComplete(JSONObject result) {
                CheckDiagnoseEntity entityDiagnose = new Gson().fromJson(result.toString(), CheckDiagnoseEntity.class);
                if (entityDiagnose != null && entityDiagnose.getStatu() == 1) {
                    MyApp.getInstance().setGoDiagnose(true);//是否需要进入问诊页面
                    MyApp.getInstance().setDiagnose(true);
                    String deviceId;
                    // Only type 1 carries a pet, whose id is passed as the device id; any other
                    // type, such as 2, passes "0".
                    if (entityDiagnose.getType() == 1) {
                        deviceId = entityDiagnose.getPet().getPetId();
                    } else {
                        deviceId = "0";
                    }
                    //进入聊天页面
                    UILuancher.startChatActivity(mContext, 1, new UserInfo(entityDiagnose.getUser().getUserId(), getName(entityDiagnose), getHead(entityDiagnose)), 103,
                            "" + entityDiagnose.getDiagnoseHistId(), entityDiagnose.getTimeRemaining(), "" + entityDiagnose.getFeePrice(),
                            deviceId, entityDiagnose.getDiagnoseCount(), entityDiagnose.getGroupId(), true, entityDiagnose.getEquipment(), entityDiagnose.getType(), entityDiagnose.getUserType());
                } else {
                    //在线问诊
                    LogUtils.e("来了1111");
                    // Group messages are cleared only when the response has a user object; the
                    // group id comes from the same response.
                    if(entityDiagnose!=null&&entityDiagnose.getUser()!=null){
                        SendMessageUtils.Companion.getInstance().removeMessage(Conversation.ConversationType.GROUP, entityDiagnose.getGroupId());
                        SendMessageUtils.Companion.getInstance().clearMessage(Conversation.ConversationType.GROUP, entityDiagnose.getGroupId());
                    }

                    // Records that no diagnosis is in progress, so the stored flag matches the
                    // server status.
                    SPUtils.putIsDiagnose(mContext, false);
                }

            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Expects getUser() to be non-null; it is only called from the status-1 branch of
     * queryIsDiagnose.
     */
    private String getName(CheckDiagnoseEntity entityDiagnose) {
        String userName;
        // Doctors get the nickname, falling back to the account name when it is empty. Others get
        // doctorName.
        if (AccountManager.getInstance().isDoctor()) {
            userName = TextUtils.isEmpty(entityDiagnose.getUser().getNickName()) ? entityDiagnose.getUser().getAccountName() : entityDiagnose.getUser().getNickName();
        } else {
            userName = entityDiagnose.getUser().getDoctorName();
        }
        return userName;
    }

    /**
     * 构建头像地址
     */
    private Uri getHead(CheckDiagnoseEntity entityDiagnose) {
        Uri uri;
        if (!TextUtils.isEmpty(entityDiagnose.getUser().getHeadImage())) {
            // Joins the image server prefix and the relative path directly, with no separator
            // added: a prefix "P" and a path "a.png" give "Pa.png". An empty path gives a null
            // Uri, so the chat shows no head image.
            uri = Uri.parse(ImageManager.getInstance().getPostUrl() + entityDiagnose.getUser().getHeadImage());
        } else {
            uri = null;
        }
        return uri;
    }

    private Message buildMessage(CheckDiagnoseEntity entityDiagnose) {
        PetMessage petMessage = PetMessage.obtain(entityDiagnose.getPet(), entityDiagnose.getSymptom(), entityDiagnose.getDiagnoseHistId() + "");

        Message message = buildMessage(entityDiagnose.getUser().getUserId());
        message.setContent(petMessage);
        return message;
    }

    private Message buildMessage(String senderUserId) {
        Message message = new Message();
        message.setConversationType(Conversation.ConversationType.GROUP);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSenderUserId(AccountManager.getInstance().getUserId());
        message.setTargetId(senderUserId);
        message.setSentTime(DataUtils.getDate());
        return message;
    }


    /**
     * 登录
     */
    private void login(final String account, final String password) {
        try {
            final JSONObject jsonObj = new JSONObject();

            // If the push registration id is empty, the push library is initialised and asked
            // again. The result is stored even if it is still empty, and mobileToken is later read
            // back from that key.
            String pushToken = JPushInterface.getRegistrationID(this);
            if (!TextUtils.isEmpty(pushToken)) {
                SPUtils.put(this, "pushToken", pushToken);
            } else {
                JPushInterface.init(this);
                pushToken = JPushInterface.getRegistrationID(this);
                SPUtils.put(this, "pushToken", pushToken);
            }
            LogUtils.e(TAG, "pushToken====" + pushToken);
            jsonObj.put("account", account);
            jsonObj.put("password", password);
            Object languageStr;
            // A stored "ZH" is sent as "zh-Hans", and a missing key falls back to "ZH", so it also
            // becomes "zh-Hans". Other codes such as "ZH_HK" or "EN" are sent unchanged.
            if ("ZH".equals(SPUtils.get(mContext, "language_code", "ZH"))) languageStr = "zh-Hans";
            else languageStr = SPUtils.get(mContext, "language_code", "ZH");
            jsonObj.put("language", languageStr);
            jsonObj.put("mobileToken", SPUtils.get(mContext, "pushToken", "").toString());

            JSONObject params = new JSONObject();
            // The request body is {"login":{account, password, language, mobileToken}}.
            params.put("login", jsonObj);

            String data = params.toString();

            // Both callbacks switch to the UI thread before they write preferences or navigate.
            CallHttpManager.initInstance(mContext).postData(mContext, "login", data, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // Any exception while parsing or storing the response sends the
                                // user to the logged-out path in the catch below.
                                LoginInfo loginInfo = new Gson().fromJson(result.toString(), LoginInfo.class);
                                SPUtils.put(mContext, "token", loginInfo.getAccessToken());
                                SPUtils.put(mContext, "userId", loginInfo.getUserId());
                                SPUtils.put(mContext, "isAdmin", loginInfo.getIsAdmin());
                                SPUtils.put(mContext, "customerService", loginInfo.getCustomerService());//是否显示技术客服
                                SPUtils.put(mContext, "customerServiceList", loginInfo.getCustomerServiceList());
                                SPUtils.put(mContext, "user_type", loginInfo.getType());
                                SPUtils.put(mContext, "nickName", loginInfo.getNickName());
                                // connectRong reads this token later, so it must be written before
                                // the chain reaches queryUserInfo.
                                SPUtils.put(mContext, "rongCloudToken", loginInfo.getRongcloudToken());

                                // These are the keys postEnter checks before retrying the camera
                                // login on a later launch.
                                SPUtils.put(mContext, "camera_login_password", password);
                                SPUtils.put(mContext, "userPhoneOrEmail", account);
                                // sceneId is written only when the response has one, so an earlier
                                // stored value is kept otherwise.
                                if (!TextUtils.isEmpty(loginInfo.getSceneId())) {
                                    SPUtils.put(mContext, "sceneId", loginInfo.getSceneId());
                                }

                                PublicMethod.thirdLogin(mContext, new RequestListener() {
                                    @Override
                                    public void onComplete(JSONObject result) {

                                    }

                                    @Override
                                    public void onFailure(String error) {

                                    }
                                });
                                // Continues the chain: queryUserInfo reads the userId and token
                                // stored just above.
                                queryUserInfo();
                            } catch (Exception e) {
                                e.printStackTrace();
                                SPUtils.put(mContext, "isLogin", "false");
                                UILuancher.startMainActivity(mContext);
                                finish();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed login clears isLogin and opens the main screen as logged
                            // out.
                            SPUtils.put(mContext, "isLogin", "false");
                            UILuancher.startMainActivity(mContext);
                            finish();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // A failure while building the request takes the same logged-out path, run on the UI
            // thread.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SPUtils.put(mContext, "isLogin", "false");
                    UILuancher.startMainActivity(mContext);
                    finish();
                }
            });
        }
    }

    /**
     * 查询个人信息
     */
    private void queryUserInfo() {
        try {
            JSONObject jsonObj = new JSONObject();
            // Both values come from the login that has just finished; the fallback is an empty
            // string when they are missing.
            jsonObj.put("userId", SPUtils.get(mContext, "userId", ""));
            jsonObj.put("accessToken", SPUtils.get(mContext, "token", ""));

            JSONObject params = new JSONObject();
            params.put("userinfo", jsonObj);

            String data = params.toString();

            CallHttpManager.initInstance(mContext).postData(mContext, "userinfo", data, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The same response is parsed twice: UserInfo supplies the tag
                                // lists, which are joined into strings, and PersonInfo becomes the
                                // stored row.
                                com.galrotro.smart_monitor.entity.UserInfo userInfo = new Gson().fromJson(result.toString(), com.galrotro.smart_monitor.entity.UserInfo.class);
                                PersonInfo personInfo = new Gson().fromJson(result.toString(), PersonInfo.class);
                                if(personInfo!=null){
                                    // The token and sceneId come from preferences rather than the
                                    // response, so the stored row carries the values that login
                                    // saved.
                                    personInfo.setAccessToken(SPUtils.get(mContext, "token", "").toString());
                                    personInfo.setSceneId(SPUtils.get(mContext, "sceneId", "").toString());

                                    if(userInfo!=null){
                                        personInfo.setTagName(PublicMethod.arrayListToString(userInfo.getTagNameList()));
                                        personInfo.setTagId(PublicMethod.arrayListToString(userInfo.getTagIdList()));
                                    }
                                    // insertOrReplace overwrites any earlier row with the same
                                    // key, so logging in again does not duplicate the profile.
                                    DaoManager.getInstance().getDaoSession().getPersonInfoDao().insertOrReplace(personInfo);

                                    // The chat connection starts only after the profile is saved;
                                    // a null parse result or any exception takes the logged-out
                                    // path.
                                    connectRong();
                                } else {
                                    enterLoggedOut();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                enterLoggedOut();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String error) {
                    runOnUiThread(() -> enterLoggedOut());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> enterLoggedOut());
        }
    }

    /**
     * Shared fallback for the login chain. It clears isLogin so the next launch skips the
     * credential path, then opens the main screen and finishes.
     */
    private void enterLoggedOut() {
        SPUtils.put(mContext, "isLogin", "false");
        UILuancher.startMainActivity(mContext);
        finish();
    }

    /**
     * 查询广告图
     */
    private void getAd_image(String time_stamp) {
        try {
            JSONObject jsonObj = new JSONObject();

            String msgId = String.valueOf(System.currentTimeMillis());
            // The request body is {"listImgInfo":{"upTime":time_stamp}}.
            jsonObj.put("upTime", time_stamp);
            LogUtils.e("------时间戳------->>", time_stamp + "");

            JSONObject params = new JSONObject();
            params.put("listImgInfo", jsonObj);

            String data = params.toString();
            // Advertising runs alongside the routing chain. Exceptions in the success handler are
            // only logged and onFailure is empty, so advertising errors never change navigation.
            CallHttpManager.initInstance(mContext).postData_ad_image(mContext, "listImgInfo", data, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(() -> {
                        try {
                            String adver_json = result.toString();
                            LogUtils.json(TAG + "广告json==", adver_json);
                            Advertising advers = JsonUtils.jsonToBean(adver_json, Advertising.class);
                            // The time stored here becomes the upTime that initView sends on the
                            // next launch.
                            SPUtils.put(mContext, "AdvertisingTimeStamp", advers.getTime());//数据更新时间戳
                            new AdvertisingDB().insertAdvertising(advers);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onFailure(String error) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the welcome timer so it cannot call parseConfig after the activity is gone, for
        // example when the user leaves within the 15 seconds.
        RxTimerUtil.cancel();//关闭定时器
    }
}
