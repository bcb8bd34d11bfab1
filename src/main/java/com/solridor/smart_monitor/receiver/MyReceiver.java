/*
 * Handles taps on JPush notifications by parsing the notification's JSON extras and opening an
 * activity chosen by their "param" or "event" value. A "param" of "1" opens the alert screen. An
 * "event" of "1" to "5" opens the notice screen, a web page, a details page, the history screen or
 * the notice screen again. Account screens open only when the shared preference "isLogin" holds
 * "true". Arrival of a notification is only logged.
 */
package com.solridor.smart_monitor.receiver;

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

    /**
     * Log tag shared by both callbacks, which log at error level.
     */
    private static final String TAG = "请求JPush";

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        LogUtils.e(TAG, "[onNotifyMessageOpened点击推送内容] " + message);
        // Any failure, such as a missing "event" or "eventValue" key or malformed extras,
        // is printed and swallowed, so the tap opens nothing.
        try {
            String notificationExtras = message.notificationExtras;
            // Null or empty extras leave nothing to parse, so the tap only produces the log line
            // above.
            if (!TextUtils.isEmpty(notificationExtras)) {
                JSONObject jsonObject = new JSONObject(notificationExtras);
                // This checks the key set, so only a "param" key enters this branch, and "param"
                // is always checked before "event".
                if (jsonObject.has("param")) {
                    String param = jsonObject.getString("param");
                    // Any other "param" value opens nothing. Android's getString also turns a
                    // number 1 into "1", so both forms match.
                    if ("1".equals(param)) {
                        // The stored value is turned to text and compared exactly, so a missing
                        // preference falls back to "false" and returns early.
                        String isLogin = SPUtils.get(context, "isLogin", "false").toString();
                        if (!"true".equals(isLogin)) {//未登录则不显示
                            return;
                        }
                        Intent intent = new Intent();
                        // NEW_TASK is required because a receiver context is not an activity.
                        // CLEAR_TOP brings an existing instance of the target forward and closes
                        // the activities above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);//切换顶层Activity
                        intent.setClass(context, AlertInfoActivity.class);
                        context.startActivity(intent);
                    }
                } else if (jsonObject.toString().contains("event")) {
                    String event = jsonObject.getString("event");
                    // Event values other than "1" to "5" fall through and open nothing.
                    if ("1".equals(event)) {//消息通知
                        String isLogin = SPUtils.get(context, "isLogin", "false").toString();
                        if (!"true".equals(isLogin)) {//未登录则不显示
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);//切换顶层Activity
                        intent.setClass(context, OfficialNoticeMessageActivity.class);
                        context.startActivity(intent);
                    } else if ("2".equals(event)) {//跳转到指定web页面
                        String eventValue = jsonObject.getString("eventValue");
                        // Event 2 passes eventValue as content, with type "1" and from "1".
                        // WebViewActivity receives the object serialized under the key
                        // "AdverInfo".
                        AdverInfo adverInfo=new AdverInfo();
                        adverInfo.setType("1");
                        adverInfo.setName("");
                        adverInfo.setFrom("1");
                        adverInfo.setContent(eventValue);

                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);//切换顶层Activity
                        intent.setClass(context, WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("AdverInfo", adverInfo);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if ("3".equals(event)) {//跳转到指定详情页面
                        // Event 3 sends type "3" with eventValue as the advertisement id rather
                        // than as content, and sets no "from" value.
                        AdverInfo adverInfo=new AdverInfo();
                        adverInfo.setType("3");
                        adverInfo.setName("");
                        String eventValue = jsonObject.getString("eventValue");
                        adverInfo.setAdvertisementId(eventValue);

                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);//切换顶层Activity
                        intent.setClass(context, WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("AdverInfo", adverInfo);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if ("4".equals(event)) {//跳转到历史记录页面
                        String isLogin = SPUtils.get(context, "isLogin", "false").toString();
                        if (!"true".equals(isLogin)) {//未登录则不显示
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);//切换顶层Activity
                        intent.setClass(context, HistoryRecordActivity.class);
                        context.startActivity(intent);
                    }else if ("5".equals(event)) {//跳转到消息通知页面
                        String isLogin = SPUtils.get(context, "isLogin", "false").toString();
                        if (!"true".equals(isLogin)) {//未登录则不显示
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);//切换顶层Activity
                        intent.setClass(context, OfficialNoticeMessageActivity.class);
                        context.startActivity(intent);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        // Arrival only logs the message; no screen opens until the user taps and
        // onNotifyMessageOpened runs.
        LogUtils.e(TAG, "[onNotifyMessageArrived推送内容] " + message);
    }
}
