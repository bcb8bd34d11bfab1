// Stand-in for the RongCloud IM SDK 2.x (not served; its core is native and needs the cloud service): PushMessageReceiver,
// the receiver of push notification broadcasts. No push service runs here; a broadcast with the action
// io.rong.push.intent.MESSAGE_ARRIVED or MESSAGE_CLICKED (extras "message": PushNotificationMessage, "pushType": name)
// reaches the subclass's handlers.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = intent.getParcelableExtra("message");
        String type = intent.getStringExtra("pushType");
        PushType pushType = type == null ? PushType.RONG : PushType.valueOf(type);
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, pushType, message);
        } else if (ACTION_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, pushType, message);
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    /** Reports a third-party push channel's state; there is none here. */
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
    }
}
