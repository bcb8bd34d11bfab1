/*
 * Handles the tap on a chat notification after first calling cancelManger on NotifyManager. When
 * the app process is alive, it brings up MainActivity, stacked under ChatActivity when the
 * message's target is a known friend. When the process is dead, it starts the package's launch
 * activity instead. It hands over the message and the avatar base URL in a "launchBundle" extra
 * for that activity to process.
 */
package com.galrotro.smart_monitor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.galrotro.smart_monitor.bean.FriendEntity;
import com.galrotro.smart_monitor.im.NotifyManager;
import com.galrotro.smart_monitor.im.SystemUtils;
import com.galrotro.smart_monitor.manager.FriendManager;
import com.galrotro.smart_monitor.ui.activity.home.MainActivity;
import com.galrotro.smart_monitor.ui.activity.msg.chat.ChatActivity;
import com.galrotro.smart_monitor.util.TextUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotifyManager.getmInstance(context).cancelManger();
        // The "message" extra may be absent: null opens plain MainActivity in the alive branch and
        // is passed on as null in the other branch.
        Message message = intent.getParcelableExtra("message");
        String BAUrl = intent.getStringExtra("url");
        if (SystemUtils.isAppAlive(context, "com.galrotro.smart_monitor")) {
            Log.i("NotificationReceiver", "the app process is alive");
            Intent intentMain = new Intent(context, MainActivity.class);
            intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (message == null) {
                context.startActivity(intentMain);
                return;
            }
            // Any conversation type other than PRIVATE counts as a group and is sent below as
            // chat_flag 1.
            boolean isGroup = message.getConversationType() == Conversation.ConversationType.PRIVATE ? false : true;
            FriendEntity friendEntity = FriendManager.getInstance().queryFriend(message.getTargetId());
            if (friendEntity != null) {
                // The avatar URI is the "url" extra with the friend's head image path appended; an
                // empty head image gives a null URI.
                UserInfo userInfo = new UserInfo(message.getTargetId(), friendEntity.getNickName(), TextUtils.isEmpty(friendEntity.getHeadImage()) ? null : Uri.parse(BAUrl + friendEntity.getHeadImage()));
                Intent intentChat = new Intent(context, ChatActivity.class);
                intentChat.putExtra("chat_flag", isGroup ? 1 : 0);
                intentChat.putExtra("chat_info", userInfo);
                // Starting both intents together places ChatActivity on top of MainActivity, so
                // leaving the chat returns to the main screen.
                context.startActivities(new Intent[]{intentMain, intentChat});
            } else {
                // Targets that FriendManager does not find only open the main screen.
                context.startActivity(intentMain);
            }
        } else {
            Log.i("NotificationReceiver", "the app process is dead");
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.galrotro.smart_monitor"); //启动的MainActivity的包名
            // RESET_TASK_IF_NEEDED together with NEW_TASK brings the app's task up in its launch
            // state.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Bundle bundle = new Bundle();
            bundle.putParcelable("message", message);
            bundle.putString("url", BAUrl);
            launchIntent.putExtra("launchBundle", bundle);
            context.startActivity(launchIntent);
        }
    }
}
