/*
 * Posts status-bar notifications for chat messages through one shared instance that holds the
 * application context and the system notification service. The message-based sendNotify puts the
 * message and an extra string into a broadcast to NotificationReceiver and always posts under ID
 * 2, which cancelManger removes. The text-only sendNotify posts under the id field and takes its
 * tap target from getDefalutIntent. That method reopens the app's top activity found among the
 * running tasks, or falls back to MainActivity. On Android O and later, both posting paths
 * register the same "channel_id" channel before building.
 */
package com.galrotro.smart_monitor.im;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.receiver.NotificationReceiver;
import com.galrotro.smart_monitor.ui.activity.home.MainActivity;

import io.rong.imlib.model.Message;

import java.util.List;

/**
 * 系统通知栏
 */
public class NotifyManager {
    /**
     * Shared instance, created on the first getmInstance call.
     */
    private static NotifyManager mInstance;
    /**
     * Notification ID for the text-only sendNotify; it stays 0, so each such notification replaces
     * the previous one.
     */
    private int id = 0;
    private NotificationManager mNotificationManager;
    private Context mContext;

    public NotifyManager(Context context) {
        this.mContext = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Keeps the application context rather than the caller's, and later calls ignore their context
     * argument.
     */
    public static NotifyManager getmInstance(Context context) {
        if (mInstance == null) {
            mInstance = new NotifyManager(context.getApplicationContext());
        }
        return mInstance;
    }

    public void sendNotify(Message message, String title, String extra) {
        Intent intent = new Intent(mContext, NotificationReceiver.class);
        intent.putExtra("message", message);
        intent.putExtra("url", extra);
        // With request code 0 and FLAG_UPDATE_CURRENT, a later call replaces the extras in the
        // existing pending broadcast instead of creating a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating an existing channel id does not reset its importance, lights or
            // vibration, so these settings take effect only when the channel is first created.
            NotificationChannel channel = new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_DEFAULT);
            channel.canBypassDnd();//可否绕过，请勿打扰模式
            channel.enableLights(true);//闪光
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.setLightColor(Color.RED);//指定闪光是的灯光颜色
            channel.canShowBadge();//桌面launcher消息角标
            channel.enableVibration(true);//是否允许震动
            channel.getAudioAttributes();//获取系统通知铃声
            channel.getGroup();//获取通知渠道组
            channel.setBypassDnd(true);//可否绕过，请勿打扰模式
            channel.setVibrationPattern(new long[]{100, 100, 200});//震动的模式
            channel.shouldShowLights();//是否会闪光
            mNotificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(mContext, "channel_id");

        } else {
            // Below O there are no channels, so the builder's priority does the job that channel
            // importance does above.
            builder = new NotificationCompat.Builder(mContext);
            builder.setPriority(Notification.PRIORITY_DEFAULT);//设置通知的重要程度
        }
        builder.setContentText(title)//设置通知内容
                .setContentTitle(mContext.getString(R.string.rc_notification_ticker_text))//设置通知标题
                .setTicker(mContext.getString(R.string.rc_notification_ticker_text))//通知首次出现在通知栏，带上升动画效果的
                .setContentIntent(pendingIntent)//设置通知的点击的Intent
                .setSmallIcon(R.drawable.ic_launcher);//设置通知小ICON

        builder.setAutoCancel(true);//设置点击通知之后是否自动取消
        Log.i("repeat", "showNotification");
        // Fixed ID 2, so each new message replaces the last one; cancelManger cancels by this same
        // ID.
        mNotificationManager.notify(2, builder.build());
    }

    /**
     * 显示通知，内容，ID：覆盖前一次
     *
     * @param msg
     */
    public void sendNotify(String msg) {

        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Unlike the other sendNotify, this checks for an existing channel, so the setup runs only
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mNotificationManager.getNotificationChannel("channel_id") == null) {
            NotificationChannel channel = new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setBypassDnd(true);
            channel.setVibrationPattern(new long[]{100, 100, 200});
            mNotificationManager.createNotificationChannel(channel);
        }
        // Below O, NotificationCompat ignores the channel id, and the priority set below applies
        // instead.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "channel_id");

        builder.setContentTitle(mContext.getString(R.string.rc_notification_ticker_text))
                .setContentText(msg)
                .setContentIntent(getDefalutIntent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0))
                .setAutoCancel(true)
                .setTicker(mContext.getString(R.string.rc_notification_ticker_text)) //通知首次出现在通知栏，带上升动画效果的
                .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示，一般是系统获取到的时间
                .setPriority(Notification.PRIORITY_HIGH) //设置该通知优先级
                .setOngoing(false)//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
                .setDefaults(Notification.DEFAULT_VIBRATE)//使用当前的用户默认设置添加振动效果
                .setSmallIcon(R.drawable.ic_launcher);//设置通知小ICON
        // Uses id (0), so it replaces earlier text notifications but not the message notification
        // under ID 2.
        mNotificationManager.notify(id, builder.build());
    }

    /**
     * 当点击消息时希望跳转的intent
     *
     * @return
     */
    public PendingIntent getDefalutIntent(int flags) {
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(100);
        int investigate = 0;
        // Finds the first task whose top or base activity is in this package. For example, with
        // tasks [other app, this app], investigate ends at 1; if nothing matches, it ends at
        // tasks.size().
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.topActivity.getPackageName().equals("com.galrotro.smart_monitor") || task.baseActivity.getPackageName().equals("com.galrotro.smart_monitor")) {
                break;
            }
            investigate++;
        }
        // An index equal to the size means no task matched, so MainActivity is used.
        String className = investigate < tasks.size() ? tasks.get(investigate).topActivity.getClassName() : MainActivity.class.getName();
        Intent intent;
        try {
            // If only the base activity matched, the top activity may come from another package;
            // when that class can't be loaded, the catch falls back to MainActivity.
            intent = new Intent(mContext, Class.forName(className));
        } catch (ClassNotFoundException e) {
            intent = new Intent(mContext, MainActivity.class);
            e.printStackTrace();
        }
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is required when starting an activity from a non-activity context, and
        // SINGLE_TOP reuses the activity if it is already on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(mContext, 0, intent, flags);
    }

    /**
     * 取消消息通知
     */
    public void cancelManger() {
        // Removes only the ID 2 message notification; notifications posted under id remain.
        if (mNotificationManager == null) return;
        mNotificationManager.cancel(2);
    }

}
