/*
 * Sends JSON requests by POST and GET through the inherited post and getEnqueue helpers, and turns
 * each reply into a RequestListener callback. A keyed reply is an outer object that holds an inner
 * object under the request's jsonKey. An inner rsp_code of "1" goes to onComplete with that inner
 * object, anything else goes to onFailure, and err_code 1004 or 1005 also forces a logout through
 * loginFail. Network failures and server errors are also posted to mHandler, which logs the first
 * and shows a toast for the second unless the app reports AP wifi. One shared instance is built
 * lazily, and its POST base URL is fixed when it is built.
 */
package com.galrotro.smart_monitor.http;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.im.MessageManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.my.LoginActivity;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.landalia.entity.Account;
import com.landalia.global.AccountPersist;
import com.landalia.global.MainService;
import com.landalia.global.NpcCommon;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class CallHttpManager<T> extends BaseHttpManager {
    private String TAG = "CallHttpManager";
    /**
     * Base URL for every POST made by the shorter postData overloads and by queryCurrentHumidness;
     * the six-argument postData takes its own URL instead, and its parameter of the same name
     * hides this field.
     */
    private String postUrl;
    /**
     * Shared instance, set once by initInstance and returned unchanged after that, so the context
     * and URL chosen at first creation stay in use.
     */
    public static CallHttpManager mInstance;

    public static final int NET_EROR = 0x00;//网络异常
    public static final int DATA_EROR = 0x01;//数据错误
    public static final int NET_EROR_LOG = 0x03;//网络异常日志



    public CallHttpManager(Context context) {
        super(context);
        LogUtils.e("isLocal===" + MyApp.getInstance().isLocal());
        // Picks the debug or release POST URL from MyApp's isLocal flag only here; changing that
        // flag later does not affect an instance already built.
        postUrl = MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_POST_URL : HttpUrl.RELEASE_POST_URL;
    }

    /**
     * Synchronized so that two threads calling at the same time build one instance; it passes the
     * application context rather than the caller's context.
     */
    public synchronized static CallHttpManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = initInstance(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Uses the given context as it is, because only getInstance converts it to the application
     * context first; once mInstance exists, the argument is ignored.
     */
    public static CallHttpManager initInstance(final Context context) {
        if (mInstance == null) {
            mInstance = new CallHttpManager(context);
        }
        return mInstance;
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the instance, and messages sent from the request callbacks are handled on that
     * thread.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LogUtils.e("isapwifi==" + MyApp.getInstance().getIsApWifi());
            // In AP wifi mode every message is dropped, so neither the network log nor the error
            // toast happens.
            if (MyApp.getInstance().getIsApWifi()) {//不提示
                return;
            }
            switch (msg.what) {

                case NET_EROR:
                    LogUtils.e("=====这里的NET_EROR==>>>", "这里的");
                    break;
                case NET_EROR_LOG:
                    // msg.obj holds the failure description built in an onFailure callback; a null
                    // obj is logged as an empty string.
                    String isNetwork = "";
                    if (msg.obj != null) {
                        isNetwork = (String) msg.obj;
                    }
                    LogUtils.e("netUtils.java isNetwork:" + isNetwork);
                    LogUtils.e("==这里的NET_EROR_LOG>>>", "这里的" + isNetwork);
                    break;
                case DATA_EROR:
                    try {
                        if (mContext != null) {
                            if (null != msg.obj) {
                                // The cast expects the inner reply object posted by postData or
                                // getData; any other type throws, and the catch below swallows it.
                                JSONObject object = (JSONObject) msg.obj;
                                String errCode = object.optString("err_code");
                                String err_msg = object.optString("err_msg");
                                // Builds a string resource name from the error code, so err_code
                                // "2001" looks up R.string.PDHT2001.
                                int resid = AppUtils.getResId("PDHT" + errCode, R.string.class);
                                // A result other than 1 is used as a resource id, and its text is
                                // shown; otherwise the server's own err_msg is shown, but only
                                // when identification and hardwareNoResponse are both 0 and the
                                // text does not contain "系统错误".
                                if (resid != 1) {
                                    String err_string = mContext.getString(resid);
                                    LogUtils.e("err_string", "err_string==" + err_string);
                                    ToastUtil.showShort(err_string);
                                } else {
                                    LogUtils.e("err_msg", "err_msg==" + err_msg);
                                    if (MyApp.getInstance().getIdentification() == 0 && MyApp.getInstance().getHardwareNoResponse() == 0 && !err_msg.contains("系统错误")) {
                                        ToastUtil.showShort(err_msg);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failure in the cast or in the resource lookup only prints a stack
                        // trace, and no toast is shown.
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 使用POST方式请求
     *
     * @param jsonKey     请求接口名称
     * @param json        　json参数
     * @param listener    回调
     * @param showDialog  未使用
     * @param postUrl     请求链接
     * @param context     context对象
     */
    public void postData(final Context context, final String postUrl, String jsonKey, String json,
                         boolean showDialog, final RequestListener listener) {
        // In AP mode the method returns before sending anything, and the listener gets neither
        // onComplete nor onFailure.
        if (MyApp.getInstance().getApMode()) {
            return;
        }
        try {
            LogUtils.e(TAG, "请求接口：" + postUrl + jsonKey);
            LogUtils.json(json);
            // Keeps the request body for the 1004/1005 log, because the reply callback declares
            // its own json variable that hides this parameter.
            final String logTxt = json;
            post(postUrl, json, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Builds a description from the URL, the exception's cause and message and its
                    // first stack frame, posts it as NET_EROR_LOG, and then posts NET_EROR.
                    String url = "url :" + postUrl;
                    if (e != null) {
                        url += "\ncause: " + e.getCause() + "\nmessage: " + e.getMessage();
                        if (e.getStackTrace() != null && e.getStackTrace().length > 0
                                && e.getStackTrace()[0] != null) {
                            url += e.getStackTrace()[0].toString();
                        }
                    }
                    Message msg = Message.obtain();
                    msg.what = NET_EROR_LOG;
                    msg.obj = url;
                    mHandler.sendMessage(msg);//写入日志
                    mHandler.obtainMessage(NET_EROR).sendToTarget();//记录网络异常
                    // An empty string tells the caller that no reply arrived, unlike the
                    // server-error cases below, which pass the raw reply text.
                    listener.onFailure("");
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // The body can be read only once, so the text is kept here for both
                        // parsing and the later onFailure calls.
                        String json = response.body().string();
                        LogUtils.e(TAG, "请求返回接口：" + postUrl + jsonKey);
                        LogUtils.json(json);
                        JSONObject jobj = new JSONObject(json);
                        // A reply with no object under jsonKey, or with no rsp_code, throws here
                        // and ends in onFailure(""); for jsonKey "my_camera", the reply
                        // {"my_camera":{"rsp_code":"1",...}} passes only the inner object to
                        // onComplete.
                        JSONObject object = jobj.getJSONObject(jsonKey);
                        String rsp_code = object.getString("rsp_code");
                        if ("1".equals(rsp_code)) {
                            listener.onComplete(object);
                        } else {
                            // For temperature_range, the raw reply goes to the listener and no
                            // toast is shown.
                            if (jsonKey.equals("temperature_range")) {//使用listener回调，不提示错误信息
                                listener.onFailure(json);
                            } else if (jsonKey.equals("setWarning") || jsonKey.equals("temperature_ruleSet") || jsonKey.equals("temperature_ruleSetTime")) {
                                String errMsg = object.getString("err_msg");
                                LogUtils.e("AppUtils.isNumeric(err_msg)==" + AppUtils.isNumeric(errMsg));
                                // For these three keys, a numeric err_msg is left to the caller
                                // through the raw reply; any other err_msg gives onFailure("")
                                // followed by a toast through DATA_EROR.
                                if (AppUtils.isNumeric(errMsg)) {
                                    listener.onFailure(json);//使用异常回调提示
                                } else {
                                    listener.onFailure("");
                                    mHandler.obtainMessage(DATA_EROR, object).sendToTarget();//错误信息提示
                                }
                            } else {
                                // Codes 1004 and 1005 log the user out first; the listener still
                                // receives onFailure with the raw reply afterwards.
                                if ("1004".equals(object.optString("err_code")) || "1005".equals(object.optString("err_code"))) {
                                    LogUtils.e("1004，登录异常。json：" + logTxt);
                                    loginFail(context, object.optString("err_code"));
                                }else if("2010".equals(object.optString("err_code"))){//2010不做处理

                                }
                                // Codes 2104, 1004 and 1005 get no toast here; every other code is
                                // shown through the DATA_EROR handler.
                                if (!"2104".equals(object.optString("err_code")) && !"1004".equals(object.optString("err_code")) && !"1005".equals(object.optString("err_code"))) {//这些错误码不在此提示，交由回调处理
                                    mHandler.obtainMessage(DATA_EROR, object).sendToTarget();//错误信息提示
                                }
                                listener.onFailure(json);
                                LogUtils.e("===当前===onFailure===>>", "" + json);
                            }
                        }
                    } catch (Exception e) {
                        // Also reached when onComplete itself throws, in which case the listener
                        // receives onFailure("") after onComplete.
                        e.printStackTrace();
                        listener.onFailure("");
                    }
                }
            });
        } catch (IOException e) {
            // Covers an IOException thrown by post itself rather than one delivered to onFailure.
            e.printStackTrace();
            listener.onFailure("");
        }
    }

    /**
     * 使用POST方式请求
     *
     * @param jsonKey    请求接口名称
     * @param json       　json参数
     * @param listener   回调
     * @param context    context对象
     */
    public void postData_p(final Context context, String jsonKey, String json, final RequestListener listener) {
        // Uses the postUrl field and never shows a dialog; postData_tuiJian, postData_ad_image and
        // the four-argument postData below delegate in exactly the same way, so all four behave
        // identically.
        postData(context, postUrl, jsonKey, json, false, listener);
    }

    /**
     * 推荐使用POST方式请求
     *
     * @param jsonKey    请求接口名称
     * @param json       　json参数
     * @param listener   回调
     * @param context    context对象
     */
    public void postData_tuiJian(final Context context, String jsonKey, String json, final RequestListener listener) {
        postData(context, postUrl, jsonKey, json, false, listener);
    }

    /**
     * 广告图片使用POST方式请求
     *
     * @param jsonKey    请求接口名称
     * @param json       　json参数
     * @param listener   回调
     * @param context    context对象
     */
    public void postData_ad_image(final Context context, String jsonKey, String json,
                                  final RequestListener listener) {
        postData(context, postUrl, jsonKey, json, false, listener);
    }

    public void postData(Context context, String jsonKey, String json, final RequestListener listener) {
        postData(context, postUrl, jsonKey, json, false, listener);
    }

    /**
     * 查询当前湿度温度
     *
     * @param context
     * @param jsonKey
     * @param json
     * @param listener
     */
    public void queryCurrentHumidness(final Context context, final String jsonKey, String json,
                                      final RequestListener listener) {
        // Parses replies the same way as postData but has no AP mode check, no per-key branches
        // and no toast; only codes 1004 and 1005 get extra handling.
        try {
            System.out.println("查询当前温度和湿度：" + postUrl + json);
            final String logTxt = json;
            post(postUrl, json, new Callback() {

                @Override
                public void onFailure(Call call, final IOException e) {
                    String url = "url :" + postUrl;
                    e.toString();
                    if (e != null) {
                        url += "\ncause: " + e.getCause() + "\nmessage: " + e.getMessage();
                        if (e.getStackTrace() != null && e.getStackTrace().length > 0
                                && e.getStackTrace()[0] != null) {
                            url += e.getStackTrace()[0].toString();
                        }
                    }
                    // Network failures here are logged through NET_EROR_LOG only; no NET_EROR
                    // message is posted.
                    Message msg = Message.obtain();
                    msg.what = NET_EROR_LOG;
                    msg.obj = url;
                    mHandler.sendMessage(msg);
                    // Unlike the other methods, this one reports a network failure with the text
                    // "异常" rather than an empty string.
                    listener.onFailure("异常");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String json = response.body().string();
                        System.out.println("查询当前温度和湿度返回："
                                + json);
                        JSONObject jobj = new JSONObject(json);
                        JSONObject object = jobj.getJSONObject(jsonKey);
                        String rsp_code = object.getString("rsp_code");
                        if ("1".equals(rsp_code)) {
                            listener.onComplete(object);
                        } else {
                            // Same logout handling as postData; the listener is still told of the
                            // failure afterwards.
                            if ("1004".equals(object.optString("err_code")) || "1005".equals(object.optString("err_code"))) {
                                LogUtils.e("1004，登录异常。json：" + logTxt);
                                loginFail(context, object.optString("err_code"));
                            }
                            listener.onFailure(json);
                            LogUtils.e("===定时===onFailure===>>", "" + json.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onFailure("");
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailure("");
        }
    }

    /**
     * Forces a logout after the server rejects the session. It clears the messaging login, resets
     * the stored login values and camera credentials, replaces the active account with an empty
     * Account, stops MainService, deletes every stored group and then opens LoginActivity.
     */
    private void loginFail(Context context, String error_code) {
        String isLogin = SPUtils.get(mContext, "isLogin", "false").toString();
        // Once isLogin has been stored as "false", a later call returns here, so a call made after
        // a completed logout opens no second login screen.
        if ("false".equals(isLogin)) {
            return;
        }
        MessageManager.getmIntance(context).logout();
        SPUtils.put(mContext, "access_token_expire_time", 0L);
        SPUtils.put(context, "is_login_out", "true");
        SPUtils.put(context, "token", "");
        SPUtils.put(context, "userId", "");
        SPUtils.put(context, "isLogin", "false");
        SPUtils.put(context, "temperature_unit", "1");
        SPUtils.put(context, "video_length", "1");
        SPUtils.put(context, "sceneId", "");
        SPUtils.put(context, "EquipmentId", "");
        SPUtils.put(context, "user_type", "");
        SPUtils.put(mContext, "camera_is_login_success", false);
        SPUtils.put(mContext, "camera_login_password", "");
        AccountPersist.getInstance().setActiveAccount(context, new Account());
        NpcCommon.mThreeNum = "";
        Intent intent = new Intent(context, MainService.class);
        mContext.stopService(intent);
        //删除群数据
        DaoManager.getInstance()
                .getDaoSession()
                .getGroupEntityDao().deleteAll();
        SPUtils.put(context, "is_login_out", "true");
        Intent mIntent = new Intent(context, LoginActivity.class);
        // The new-task flag is needed because context may be the application context, from which
        // an Activity can only be started in a new task; clear-top removes any Activities above an
        // existing LoginActivity.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // LoginActivity receives the error code and a flag that asks it to show a dialog.
        bundle.putString("isShowDialog", "true");
        bundle.putString("error_code", error_code);
        mIntent.putExtras(bundle);
        context.startActivity(mIntent);
    }

    /**
     * 使用GET方式请求
     *
     * @param url 　　请求链接
     */
    public void getData(final String url, final String jsonKey, String json, final RequestListener listener) {
        // GET variant that parses a keyed reply like postData but has no per-key or logout
        // handling; every rsp_code other than "1" posts a DATA_EROR toast and passes the raw reply
        // to onFailure.
        try {

            getEnqueue(url, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    // The listener is told before the failure is logged, with an empty string as
                    // in postData.
                    listener.onFailure("");
                    String urlstr = "url :" + url;
                    if (e != null) {
                        urlstr += "\ncause: " + e.getCause() + "\nmessage: " + e.getMessage() + "\njsonKey: "
                                + jsonKey;
                        if (e.getStackTrace() != null && e.getStackTrace().length > 0
                                && e.getStackTrace()[0] != null) {
                            urlstr += e.getStackTrace()[0].toString();
                        }
                    }
                    Message msg = Message.obtain();
                    msg.what = NET_EROR_LOG;
                    msg.obj = urlstr;
                    mHandler.sendMessage(msg);
                    mHandler.obtainMessage(NET_EROR).sendToTarget();//记录网络异常
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        String json = response.body().string();
                        System.out.println("请求返回数据：" + json);
                        JSONObject jobj = new JSONObject(json);
                        JSONObject object = jobj.getJSONObject(jsonKey);
                        String rsp_code = object.getString("rsp_code");

                        if ("1".equals(rsp_code)) {
                            listener.onComplete(object);
                        } else {
                            mHandler.obtainMessage(DATA_EROR, object).sendToTarget();
                            listener.onFailure(json);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onFailure("");
                    }

                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 使用GET方式请求
     *
     * @param url        　　请求链接
     * @param listener   回调
     * @param context    context对象
     * @param showDialog 是否显示加载对话框
     */
    public void getData(final Context context, final String url, boolean showDialog,
                        final RequestListener listener) {
        // GET variant that passes the whole parsed reply to onComplete, with no jsonKey lookup and
        // no rsp_code check.
        try {
            // The dialog is always created but shown only when showDialog is true; every callback
            // path cancels it, so any reply or failure closes it.
            final Dialog mDialog = DialogUtils.showProgressDialog(context);
            if (showDialog) {
                mDialog.show();
            }
            getEnqueue(url, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    if (mDialog != null) {
                        mDialog.cancel();
                    }
                    listener.onFailure("");
                    String urlstr = "url :" + url;
                    if (e != null) {
                        urlstr += "\ncause: " + e.getCause() + "\nmessage: " + e.getMessage();
                        if (e.getStackTrace() != null && e.getStackTrace().length > 0
                                && e.getStackTrace()[0] != null) {
                            urlstr += e.getStackTrace()[0].toString();
                        }
                    }
                    Message msg = Message.obtain();
                    msg.what = NET_EROR_LOG;
                    msg.obj = urlstr;
                    mHandler.sendMessage(msg);
                    mHandler.obtainMessage(NET_EROR).sendToTarget();//记录网络异常
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    try {
                        // Cancelled before parsing, so the dialog closes even when the body is not
                        // valid JSON; the catch cancels it again for that case.
                        if (mDialog != null) {
                            mDialog.cancel();
                        }
                        String json = response.body().string();
                        JSONObject object = new JSONObject(json);
                        listener.onComplete(object);

                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onFailure("");
                        if (mDialog != null) {
                            mDialog.cancel();
                        }
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drops only the pending messages; the instance stays the shared singleton, and later requests
     * still post to mHandler.
     */
    public void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
