/*
 * Offers two actions on the private conversation with the user passed in the USER_ID extra, each
 * behind a confirmation dialog. Clearing deletes the conversation's messages, posts NotifyMsgEvent
 * and closes this page. Deleting removes the whole conversation, drops ChatActivity from
 * AppManager, then closes. If the IM call reports an error, nothing happens and the page stays
 * open.
 */
package com.galrotro.smart_monitor.ui.activity.msg.chat;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galrotro.smart_monitor.AppManager;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.event.NotifyMsgEvent;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 聊天消息页
 */

public class ChatMsgActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_delete_chat;
    private TextView tv_clear_record;
    /**
     * Intent extra key that callers use to pass the conversation's target id.
     */
    public static final String USER_ID = "user_id";
    /**
     * Target id for both IM calls, read once in initData.
     */
    private String userId;

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if(intent!=null) {
            userId = intent.getStringExtra(USER_ID);
        }
    }

    @Override
    public void initView() {
        setTitleAndBack(getString(R.string.chat_msg),true);
        tv_delete_chat = findViewById(R.id.tv_delete_chat);
        tv_clear_record = findViewById(R.id.tv_clear_chat_record);
        tv_clear_record.setOnClickListener(this);
        tv_delete_chat.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_msg;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_clear_chat_record://清空聊天记录
                // Only the dialog's confirm path, onComplete, clears the history; cancelling does
                // nothing.
                DialogUtils.showIsOkDialog(mContext, getString(R.string.ssdk_oks_confirm), getString(R.string.ssdk_oks_cancel),
                        getString(R.string.ok_clear_chat_record), "", new DialogListener() {
                            @Override
                            public void onComplete() {
                                clearMessage();
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                break;
            case R.id.tv_delete_chat://删除聊天
                DialogUtils.showIsOkDialog(mContext, getString(R.string.yes), getString(R.string.no),
                        getString(R.string.is_delete_chat), "", new DialogListener() {
                            @Override
                            public void onComplete() {
                                removeMessage();
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                break;
        }
    }

    /**
     * 清空记录
     */
    private void clearMessage() {
        // Removes the messages but keeps the private conversation entry itself.
        RongIM.getInstance().clearMessages(Conversation.ConversationType.PRIVATE, userId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // NotifyMsgEvent lets listening screens refresh after the history is emptied.
                EventBus.getDefault().post(new NotifyMsgEvent());
                finish();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }
    /**
     * 删除聊天
     */
    private void removeMessage() {
        // Deletes the private conversation with userId as a whole, unlike clearMessage.
        RongIM.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, userId,
                new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // AppManager is asked to remove its ChatActivity entry, identified by
                        // simple class name, because the conversation that screen showed no longer
                        // exists.
                        AppManager.getInstance().removeActivity(ChatActivity.class.getSimpleName());
                        finish();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });


    }



}
