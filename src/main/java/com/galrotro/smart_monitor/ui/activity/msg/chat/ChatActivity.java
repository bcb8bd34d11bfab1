package com.galrotro.smart_monitor.ui.activity.msg.chat;

import android.app.Activity;
import android.os.Bundle;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * Entry to a chat from a notification or a shop: opens the conversation with "chat_info" (its id and name),
 * a group chat when "chat_flag" is 1, else a private chat, in the app's conversation screen.
 */
public class ChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfo info = getIntent().getParcelableExtra("chat_info");
        if (info != null) {
            if (getIntent().getIntExtra("chat_flag", 0) == 1) {
                RongIM.getInstance().startGroupChat(this, info.getUserId(), info.getName());
            } else {
                RongIM.getInstance().startPrivateChat(this, info.getUserId(), info.getName());
            }
        }
        finish();
    }
}
