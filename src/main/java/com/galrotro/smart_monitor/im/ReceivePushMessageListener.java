/*
 * Reacts to Rong push notifications. Arrivals return false without further action, and a click
 * brings the app up through its launcher activity, then returns true.
 */
package com.galrotro.smart_monitor.im;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class ReceivePushMessageListener extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        oldStart(context);
        return true;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String s, long l) {
        super.onThirdPartyPushState(pushType, s, l);
    }

    /**
     * Starts the package's launcher intent from the receiver's context. FLAG_ACTIVITY_NEW_TASK is
     * required when an activity is started from a non-activity context.
     */
    public void oldStart(Context context) {
        Log.i("NotificationReceiver", "the app process is dead");
        PackageManager pm = context.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage("com.galrotro.smart_monitor");
        // Adding the two flags gives the same result as OR-ing them, because each is a distinct
        // single bit.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Bundle bundle = new Bundle();
        // An empty bundle is attached under the key launchBundle.
        launchIntent.putExtra("launchBundle", bundle);
        context.startActivity(launchIntent);
    }
}
