/*
 * Routes taps on JPush notifications to app screens based on the JSON in the notification's
 * extras. onNotifyMessageOpened parses the extras and checks a "param" key first. Otherwise it
 * checks an "event" code, and each recognised value starts one activity. Screens that show account
 * data also need the stored isLogin value to read "true". The arrival of a notification is only
 * logged, and any parsing or launch failure is caught and printed, so a malformed payload leaves
 * the tap without navigation.
 */
package com.galrotro.smart_monitor.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.entity.AdverInfo;
import com.galrotro.smart_monitor.ui.activity.home.WebViewActivity;
import com.galrotro.smart_monitor.ui.activity.my.AlertInfoActivity;
import com.galrotro.smart_monitor.ui.activity.my.HistoryRecordActivity;
import com.galrotro.smart_monitor.ui.activity.my.OfficialNoticeMessageActivity;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;

import org.json.JSONObject;

public class MyReceiver extends JPushMessageReceiver {
    private static final String TAG = "请求JPush";

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        LogUtils.e(TAG, "[onNotifyMessageOpened点击推送内容] " + notificationMessage);
        try {
            String extras = notificationMessage.notificationExtras;
            // Empty or absent extras lead to no navigation; the tap only reaches the log line
            // above.
            if (!TextUtils.isEmpty(extras)) {
                JSONObject extrasJson = new JSONObject(extras);
                // A payload carrying "param" is handled only in this branch, so any "event"
                // alongside it is ignored.
                if (extrasJson.has("param")) {
                    String param = extrasJson.getString("param");
                    // Only param "1" does anything, and only for a logged-in user; isLogin is read
                    // from preferences with "false" as the default when nothing is stored.
                    if ("1".equals(param) && "true".equals(SPUtils.get(context,"isLogin", "false").toString())) {
                        Intent intent = new Intent();
                        // NEW_TASK is required because the receiver's context is not an activity;
                        // CLEAR_TOP drops screens above an existing instance of the target.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(context, AlertInfoActivity.class);
                        context.startActivity(intent);
                    }
                } else if (extrasJson.toString().contains("event")) {
                    String event = extrasJson.getString("event");
                    // Events 1, 4 and 5 require login, events 2 and 3 do not, and any other value
                    // starts nothing.
                    if ("1".equals(event)) {
                        //跳转到官方消息界面
                        if ("true".equals(SPUtils.get(context,"isLogin", "false").toString())) {
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setClass(context, OfficialNoticeMessageActivity.class);
                            context.startActivity(intent);
                        }
                    }else if ("2".equals(event)) {
                        //非h5页面跳转的链接跳转
                        String eventValue = extrasJson.getString("eventValue");
                        // Link payloads open the web view without a login check: the AdverInfo is
                        // tagged type "1" and from "1", carries eventValue as its content, and
                        // travels as a Serializable extra under "AdverInfo".
                        AdverInfo adverinfo = new AdverInfo();
                        adverinfo.setType("1");
                        adverinfo.setName("");
                        adverinfo.setFrom("1");
                        adverinfo.setContent(eventValue);
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(context, WebViewActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("AdverInfo", adverinfo);
                        intent.putExtras(mBundle);
                        context.startActivity(intent);
                    }else if ("3".equals(event)) {
                        //非h5页面跳转的广告详情跳转
                        AdverInfo adverinfo = new AdverInfo();
                        // Advertisement detail payloads pass eventValue as the advertisement id
                        // with type "3" instead of as content, also without a login check.
                        adverinfo.setType("3");
                        adverinfo.setName("");
                        adverinfo.setAdvertisementId(extrasJson.getString("eventValue"));
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(context, WebViewActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("AdverInfo", adverinfo);
                        intent.putExtras(mBundle);
                        context.startActivity(intent);
                    }else if ("4".equals(event)) {
                        //跳转到历史记录界面
                        if ("true".equals(SPUtils.get(context,"isLogin", "false").toString())) {
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setClass(context, HistoryRecordActivity.class);
                            context.startActivity(intent);
                        }
                    }else if ("5".equals(event)) {
                        //跳转到官方消息界面
                        if ("true".equals(SPUtils.get(context,"isLogin", "false").toString())) {
                            // Event "5" opens the same official notice screen as event "1", with
                            // the same login requirement.
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setClass(context, OfficialNoticeMessageActivity.class);
                            context.startActivity(intent);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions from JSON parsing or from startActivity end here, so the method returns
            // without navigating.
            e.printStackTrace();
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        // Arrival triggers no navigation; the payload is acted on only when the user opens the
        // notification.
        LogUtils.e(TAG, "[onNotifyMessageArrived推送内容] " + notificationMessage);
    }
}
