/*
 * Reacts to RongCloud connection status changes. On each CONNECTED event, while MyApp's goDiagnose
 * flag is false, it asks the server through CallHttpManager for the diagnose status. If the
 * reply's statu is 1, it sets the app flags and opens the main activity, then the chat activity,
 * filled from the reply through getName and getHead. Being kicked offline by another client posts
 * a MainEvent on EventBus. Every other status is only logged.
 */
package com.galrotro.smart_monitor.im;

import android.app.Activity;
import android.net.Uri;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.CheckDiagnoseEntity;
import com.galrotro.smart_monitor.event.MainEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import org.json.JSONObject;

public class ConnectionService implements RongIMClient.ConnectionStatusListener {

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {

        switch (connectionStatus) {
            case CONNECTED://连接成功。
                LogUtils.d("contect_states已连接");
                //自动跳转到复诊页面
                if (!MyApp.getInstance().isGoDiagnose()) {
                    queryIsDiagnose();
                }
                break;
            case DISCONNECTED://断开连接。
                LogUtils.d("contect_states断开连接");
                break;
            case CONNECTING://连接中。
                LogUtils.d("contect_states正在连接");
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                LogUtils.d("ConnectionService.java中，RongIMClient：登录失效");
                // Only posts the event. Any reaction to being kicked offline lives in MainEvent's
                // subscribers.
                EventBus.getDefault().post(new MainEvent());
                break;
            case TOKEN_INCORRECT:
                LogUtils.d("contect_statesTOKEN_INCORRECT");
                break;
            case SERVER_INVALID:
                LogUtils.d("contect_statesSERVER_INVALID");
                break;
            default:
                break;
        }
    }

    public void queryIsDiagnose() {
        // The activity on top when the query starts is captured once and used for the request, the
        // preference write and both launches in the callback.
        final Activity mContext = ActivityUtils.getTopActivity();
        String body = JsonUtils.parseIsDiagnose();
        CallHttpManager.getInstance(mContext).postData(mContext, "searchDiagnoseStatu", body, new RequestListener() {
            @Override
            public void onComplete(JSONObject object) {
                CheckDiagnoseEntity entity = new Gson().fromJson(object.toString(), CheckDiagnoseEntity.class);
                // Only statu 1 opens anything. A null entity or any other statu just stores
                // isDiagnose as false through SPUtils.
                if (entity == null || entity.getStatu() != 1) {
                    SPUtils.putIsDiagnose(mContext, false);
                } else {
                    MyApp.getInstance().setGoDiagnose(true);
                    MyApp.getInstance().setDiagnose(true);
                    UILuancher.startMainActivity(mContext);
                    // petId stays "0" unless type is 1, the only case in which getPet is read.
                    String petId = "0";
                    if (entity.getType() == 1) petId = entity.getPet().getPetId();
                    // Launched right after startMainActivity from the same context. The chat gets
                    // the user built by getName and getHead, with the ids, time, fee, count,
                    // group, equipment and type values taken from the reply.
                    UILuancher.startChatActivity(mContext,
                            1,
                            new UserInfo(entity.getUser().getUserId(), getName(entity), getHead(entity)),
                            103, entity.getDiagnoseHistId() + "",
                            entity.getTimeRemaining(), entity.getFeePrice() + "", petId, entity.getDiagnoseCount(),
                            entity.getGroupId(), true, entity.getEquipment(), entity.getType(), entity.getUserType());
                }
            }

            // Failures are ignored, so no flag changes and the next CONNECTED event asks again.
            @Override
            public void onFailure(String msg) {

            }
        });

    }

    /**
     * A doctor sees the user's nickname, or the account name when TextUtils.isEmpty reports the
     * nickname empty. Anyone else sees the user's doctorName.
     */
    private String getName(CheckDiagnoseEntity entity) {
        String name = "";
        if (AccountManager.getInstance().isDoctor()) {
            if (TextUtils.isEmpty(entity.getUser().getNickName())) {
                name = entity.getUser().getAccountName();
            } else {
                name = entity.getUser().getNickName();
            }
        } else {
            name = entity.getUser().getDoctorName();
        }
        return name;
    }

    /**
     * Returns null when TextUtils.isEmpty reports no head image. Otherwise it appends the image
     * path to ImageManager's post URL and parses the result; for a head image "a.jpg" that is
     * getPostUrl() + "a.jpg".
     */
    public Uri getHead(CheckDiagnoseEntity entity) {
        Uri uri;
        if (TextUtils.isEmpty(entity.getUser().getHeadImage())) {
            uri = null;
        } else {
            String url = ImageManager.getInstance().getPostUrl() + entity.getUser().getHeadImage();
            uri = Uri.parse(url);
        }
        return uri;
    }
}
