package com.galrotro.smart_monitor.im;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.util.UtilsKt;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public class MessageManager {
    private static MessageManager mIntance;
    private Context mContext;

    /**
     * Holds the application context, not the caller's, so the shared instance never keeps an
     * Activity alive.
     */
    public static MessageManager getmIntance(Context context) {
        if (mIntance == null) {
            mIntance = new MessageManager(context.getApplicationContext());
        }
        return mIntance;
    }

    public interface PullMsgCallBack {
        void onError(Integer integer, RongIMClient.ErrorCode errorCode);

        void onSuccess(Integer integer);
    }

    public interface OperationCallback {
        void onError(RongIMClient.ErrorCode errorCode);

        void onSuccess();

    }

    public interface ResultMsgCallBack<T> {
        void onError(RongIMClient.ErrorCode errorCode);

        void onSuccess(T t);
    }


    /**
     * Callers get the shared instance through getmIntance; an instance built here gets whatever
     * context is passed.
     */
    public MessageManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The client is read through RongIMContext. Methods that check this return silently when it is
     * null, so no callback of theirs is ever invoked in that case.
     */
    public boolean isClientNull() {
        if (RongIMContext.getInstance().getmRongIMClient() != null) {
            return false;
        }
        return true;
    }

    /**
     * 回调
     *
     * @param message
     * @param pullMsgCallBack
     */
    public void pushMessage(Message message, final PullMsgCallBack pullMsgCallBack) {
        // With no client, pullMsgCallBack gets neither onSuccess nor onError.
        if (isClientNull()) {
            return;
        }
        // No push content or push data is sent here. The SDK's integer result is passed straight
        // through to the caller.
        RongIMContext.getInstance().mRongIMClient.sendMessage(message.getConversationType(), message.getTargetId(), message.getContent(), null, null, new RongIMClient.SendMessageCallback() {
            @Override
            public void onSuccess(Integer integer) {
                Log.d("message", "发送成功");
                pullMsgCallBack.onSuccess(integer);
            }

            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                Log.d("message", "发送失败" + errorCode.toString() + integer);
                pullMsgCallBack.onError(integer, errorCode);
            }
        }, null);
    }

    /**
     * 推送系统消息
     *
     * @param content
     * @param targetId
     * @param extra
     */
    public void pushSystemMessage(MessageContent content, String targetId, String extra, PullMsgCallBack callBack) {
        // A SYSTEM conversation message. The extra travels on the Message and is not part of the
        // content.
        Message message = new Message();
        message.setConversationType(Conversation.ConversationType.SYSTEM);
        message.setTargetId(targetId);
        message.setContent(content);
        message.setExtra(extra);
        pushMessage(message, callBack);
    }

    /**
     * 状态消息待处理 回执
     *
     * @param message
     */
    public void pushAgreedMessage(AgreedFriendRequestMessage message, String targetId, String extra) {
        // Same build as pushSystemMessage, but the send result is dropped: neither success nor
        // failure reaches the caller.
        Message systemMessage = new Message();
        systemMessage.setConversationType(Conversation.ConversationType.SYSTEM);
        systemMessage.setTargetId(targetId);
        systemMessage.setContent(message);
        systemMessage.setExtra(extra);
        pushMessage(systemMessage, new MessageManager.PullMsgCallBack() {
            @Override
            public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {

            }

            @Override
            public void onSuccess(Integer integer) {

            }
        });
    }

    /**
     * 获取总的未读消息
     */
    public void getTotalUnreadCount(final PullMsgCallBack callBack) {
        // This goes through the SDK's static instance, not RongIMContext, so it has no null-client
        // check.
        RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                callBack.onSuccess(integer);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // ResultCallback errors carry no integer, so 0 fills that slot of PullMsgCallBack.
                callBack.onError(0, errorCode);
            }
        });
    }

    /**
     * 发送阅读回执消息
     */
    public void sendReadReceiptMessage(Conversation.ConversationType type, String targetId, long time) {
        LogUtils.e("sendReadReceiptMessage", "sendReadReceiptMessage");
        // Sends a receipt for messages up to the given time. The SDK defines the timestamp's
        // units.
        RongIMClient.getInstance().sendReadReceiptMessage(type, targetId, time);
    }


    /**
     * 设置阅读回执消息监听
     */
    public void setReadReceiptListener(RongIMClient.ReadReceiptListener readReceiptListener) {
        LogUtils.e("setReadReceiptListener", "setReadReceiptListener");
        // Static on the SDK: it replaces any listener set before, for the whole process.
        RongIMClient.setReadReceiptListener(readReceiptListener);
    }

    /**
     * 根据会话类型，id获取当前会话未读数
     */
    public void getUnreadCount(Conversation.ConversationType type, String targetId) {
        // The count stays inside this callback and is never handed back to the caller.
        RongIMClient.getInstance().getUnreadCount(type, targetId, new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                integer.intValue();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 根据会话类型获取未读数
     *
     * @param type
     */
    public void getUnreadCount(Conversation.ConversationType type) {
        RongIMClient.getInstance().getUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                integer.intValue();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, type);
    }

    /**
     * 清除当前会话未读数
     *
     * @param type
     * @param targetId
     */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        if (isClientNull()) {
            return;
        }
        // Success is only logged and failure is ignored, so callers cannot tell whether the unread
        // count was cleared.
        RongIMContext.getInstance().mRongIMClient.clearMessagesUnreadStatus(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                Log.d("test", "清除成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 删除指定的会话。
     */
    public void removeConversation(Conversation.ConversationType type, String targetId, final ResultMsgCallBack callBack) {
        // With no client, callBack is never invoked.
        if (isClientNull()) {
            return;
        }
        RongIMContext.getInstance().mRongIMClient.removeConversation(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // For this raw ResultMsgCallBack, the payload is the SDK's Boolean.
                callBack.onSuccess(aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callBack.onError(errorCode);
            }
        });
    }

    /**
     * Same as the two-argument overload, but it reports the SDK's Boolean result or error code to
     * callBack.
     */
    public void clearMessages(Conversation.ConversationType type, String targetId, final ResultMsgCallBack callBack) {
        if (isClientNull()) {
            return;
        }
        RongIMContext.getInstance().mRongIMClient.clearMessages(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                callBack.onSuccess(aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callBack.onError(errorCode);
            }
        });
    }

    /**
     * 根据会话类型和 id 清空会话消息。
     *
     * @param type
     * @param targetId
     */
    public void clearMessages(Conversation.ConversationType type, String targetId) {
        // Fire-and-forget: the result is discarded.
        if (isClientNull()) {
            return;
        }
        RongIMContext.getInstance().mRongIMClient.clearMessages(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 根据消息 id 删除消息。
     *
     * @param messageIds
     * @param callBack
     */
    public void deleteMessages(int[] messageIds, final ResultMsgCallBack callBack) {
        if (isClientNull()) {
            return;
        }
        // The ids are the local message ids. The SDK's Boolean result is forwarded as is.
        RongIMContext.getInstance().mRongIMClient.deleteMessages(messageIds, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                callBack.onSuccess(aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callBack.onError(errorCode);
            }
        });
    }

    /**
     * 获取会话列表
     *
     * @param back
     */
    public void getConversationList(final ResultMsgCallBack back) {
        if (isClientNull()) {
            return;
        }
        RongIMContext.getInstance().mRongIMClient.getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // The payload is a List<Conversation>. getConversationList(String) casts it back
                // to that type, so both must change together.
                back.onSuccess(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                back.onError(errorCode);
            }
        });
    }

    /**
     * 获取当前的会话列表，静默获取
     *
     * @param userId
     */
    public void getConversationList(final String userId) {
        // Reads the list in the background. A null list ends the callback early.
        getConversationList(new ResultMsgCallBack() {
            @Override
            public void onSuccess(Object o) {
                List<Conversation> conversations = (List<Conversation>) o;
                if (conversations == null) {
                    return;
                }
                for (int i = 0; i < conversations.size(); i++) {
                    if (conversations.get(i).getTargetId().equals(userId)) {
                        continue;
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 获取历史消息
     *
     * @param type
     * @param targetId
     * @param oldestMessageId
     * @param count
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count, final ResultMsgCallBack callBack) {
        if (isClientNull()) {
            return;
        }
        // oldestMessageId and count go to the SDK unchanged, so their meaning and limits are the
        // SDK's.
        RongIMContext.getInstance().mRongIMClient.getHistoryMessages(type, targetId, oldestMessageId, count, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                callBack.onSuccess(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callBack.onError(errorCode);
            }
        });
    }


    /**
     * 发送图片消息
     */
    public void sendImageMessage(Message message, String pushContent, String pushData, RongIMClient.SendImageMessageCallback callback) {
        // The push text shown to recipients comes from the R.string.photo_message resource.
        RongIMContext.getInstance().mRongIMClient.sendImageMessage(message, UtilsKt.getString(R.string.photo_message),pushData, callback);
    }

    /**
     * 发送语音消息
     */
    public void sendVoiceMessage(Message message, String pushContent, String pushData, RongIMClient.SendMessageCallback callback) {
        if (isClientNull()) {
            return;
        }
        // Same send as pushMessage, but the caller's push content, push data and SDK callback are
        // passed through.
        RongIMContext.getInstance().mRongIMClient.sendMessage(message.getConversationType(), message.getTargetId(), message.getContent(), pushContent, pushData, callback);
    }

    /**
     * 发送文本消息
     */
    public void sendMessage(Message message, String pushContent, String pushData, RongIMClient.SendMessageCallback callback) {
        // This goes through the SDK's static instance, not RongIMContext, so it has no null-client
        // check.
        RongIMClient.getInstance().sendMessage(message.getConversationType(), message.getTargetId(), message.getContent(), pushContent, pushData, callback);
    }

    /**
     * 插入消息
     *
     * @param type
     * @param targetId
     * @param senderUserId
     * @param content
     */
    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content) {
        // Writes the message to local storage only. The stored Message and any error are
        // discarded.
        RongIMClient.getInstance().insertMessage(type, targetId, senderUserId, content, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 加入聊天室
     *
     * @param chatRoomId
     * @param messageCount
     * @param callback
     */
    public void joinChatRoom(String chatRoomId, int messageCount, final OperationCallback callback) {
        if (isClientNull()) {
            return;
        }
        // messageCount goes to the SDK as the number of earlier chat room messages to fetch on
        // joining.
        RongIMContext.getInstance().mRongIMClient.joinChatRoom(chatRoomId, messageCount, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onError(errorCode);

            }
        });
    }

    /**
     * 退出聊天室
     *
     * @param chatRoomId
     * @param callback
     */
    public void quitChatRoom(String chatRoomId, final OperationCallback callback) {
        if (isClientNull()) {
            return;
        }
        RongIMContext.getInstance().mRongIMClient.quitChatRoom(chatRoomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onError(errorCode);
            }
        });
    }

    /**
     * 获取指定会话中消息草稿
     *
     * @param type
     * @param targetId
     * @param callback
     */
    public void getTextMessageDraft(Conversation.ConversationType type, String targetId, final ResultMsgCallBack<String> callback) {
        if (isClientNull()) {
            return;
        }
        // The draft string is passed to the caller as the SDK returns it.
        RongIMContext.getInstance().mRongIMClient.getTextMessageDraft(type, targetId, new RongIMClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onError(errorCode);
            }
        });
    }

    /**
     * 保存指定会话中消息草稿
     *
     * @param type
     * @param targetId
     * @param draft
     */
    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String draft) {
        if (isClientNull()) {
            return;
        }
        // Nothing reports whether the save worked.
        RongIMContext.getInstance().mRongIMClient.saveTextMessageDraft(type, targetId, draft, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * 清空指定会话保存的草稿信息。
     *
     * @param type
     * @param targetId
     */
    public void clearTextMessageDraft(Conversation.ConversationType type, String targetId) {
        if (isClientNull()) {
            return;
        }
        RongIMContext.getInstance().mRongIMClient.clearTextMessageDraft(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Only the CONNECTED status counts. Any other status, or no client, gives false.
     */
    public boolean isConnect() {
        if (isClientNull()) {
            return false;
        }
        if (RongIMContext.getInstance().mRongIMClient.getCurrentConnectionStatus()== RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)
            return true;
        return false;
    }

    public void logout(){
        if (isClientNull())return;
        RongIMContext.getInstance().mRongIMClient.logout();
    }

}
