// Stand-in for the RongCloud IM SDK 2.x (not served; its core is native and needs the cloud service): RongIMClient, the IM
// client, over the in-process MessageStore; nothing goes over the network. connect succeeds for any non-empty token: the
// user id is the token's text before its first '@' (so a test server can hand out "<userId>@..." tokens), else the id
// of the user set with RongIM.setCurrentUserInfo, else the token itself. Callbacks run on the main thread.
package io.rong.imlib;

import android.net.Uri;

import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.CommandMessage;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.ProfileNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * Keeps all client state (listeners, connection status, connected and preset users) in static
 * fields behind one shared instance, and hands each query or change to MessageStore under the
 * connected user's id, or "" when the status is not CONNECTED. Results, status changes and send
 * outcomes go through MessageStore.post instead of being called inline. A send stores the message
 * first, copies the stored id, sender, direction, status, time and object name back onto the
 * caller's Message, and only then reports attached and success or NOT_CONNECTED.
 */
public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageListener receiveListener;
    private static ConnectionStatusListener statusListener;
    private static ReadReceiptListener readReceiptListener;
    private static ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private static String userId;
    private static UserInfo currentUser;

    static {
        try {
            MessageStore.register(TextMessage.class);
            MessageStore.register(ImageMessage.class);
            MessageStore.register(VoiceMessage.class);
            MessageStore.register(LocationMessage.class);
            MessageStore.register(CommandMessage.class);
            MessageStore.register(CommandNotificationMessage.class);
            MessageStore.register(ContactNotificationMessage.class);
            MessageStore.register(InformationNotificationMessage.class);
            MessageStore.register(ProfileNotificationMessage.class);
        } catch (AnnotationNotFoundException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private RongIMClient() {
    }

    public enum ErrorCode {PARAMETER_ERROR, NOT_CONNECTED}

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public static abstract class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ReadReceiptListener {
        void onReadReceiptReceived(Message message);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, CONNECTING, DISCONNECTED, KICKED_OFFLINE_BY_OTHER_CLIENT, TOKEN_INCORRECT, SERVER_INVALID
        }

        void onChanged(ConnectionStatus status);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
            if (callback != null) MessageStore.post(callback::onTokenIncorrect);
            return INSTANCE;
        }
        int at = token.indexOf('@');
        String id = at > 0 ? token.substring(0, at)
                : currentUser != null && currentUser.getUserId() != null ? currentUser.getUserId() : token;
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        synchronized (RongIMClient.class) {
            userId = id;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback != null) MessageStore.post(() -> callback.onSuccess(id));
        MessageStore.deliverOffline(id);
        return INSTANCE;
    }

    private static void setStatus(ConnectionStatusListener.ConnectionStatus s) {
        status = s;
        MessageStore.post(() -> {
            ConnectionStatusListener l = statusListener;
            if (l != null) l.onChanged(s);
        });
    }

    static synchronized String currentUserId() {
        return status == ConnectionStatusListener.ConnectionStatus.CONNECTED ? userId : null;
    }

    /** The connected user, or "" when nobody is connected. */
    private static String me() {
        String id = currentUserId();
        return id == null ? "" : id;
    }

    /** The user RongIM.setCurrentUserInfo set; connect takes its id when the token names none. */
    public static void setCurrentUser(UserInfo user) {
        currentUser = user;
    }

    static void received(Message message, int left) {
        OnReceiveMessageListener l = receiveListener;
        if (l != null) l.onReceived(message, left);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        MessageStore.register(type);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /** Kept for the app; no other client runs here to send the connected user read receipts. */
    public static void setReadReceiptListener(ReadReceiptListener listener) {
        readReceiptListener = listener;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    /** The service ended the session: the same account connected on another client. */
    static void kickedOffline() {
        setStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
    }

    public void logout() {
        // Only the status changes here; the real SDK's logout also disconnects from the server and
        // stops push notifications for the user.
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    /** Sends a message: it is stored (as failed when not connected) and reaches its recipient. */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        // pushContent and pushData are ignored in this stub; the real SDK uses them for the push
        // notification an offline recipient gets.
        boolean connected = currentUserId() != null;
        Message sent = MessageStore.add(message.getConversationType(), me(), message.getTargetId(), me(),
                message.getContent(), message.getExtra(), connected);
        copy(sent, message);
        if (callback == null) return;
        MessageStore.post(() -> {
            callback.onAttached(message);
            if (connected) callback.onSuccess(message);
            else callback.onError(message, ErrorCode.NOT_CONNECTED);
        });
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, SendMessageCallback callback) {
        sendMessage(type, targetId, content, pushContent, pushData, callback, null);
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, SendMessageCallback callback, ResultCallback<Message> resultCallback) {
        Message message = Message.obtain(targetId, type, content);
        sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
                if (resultCallback != null) resultCallback.onSuccess(m);
            }

            @Override
            public void onSuccess(Message m) {
                if (callback != null) callback.onSuccess(m.getMessageId());
            }

            @Override
            public void onError(Message m, ErrorCode errorCode) {
                if (callback != null) callback.onError(m.getMessageId(), errorCode);
            }
        });
    }

    /** Sends an image message; its remote URI is its local file (nothing is uploaded). */
    public void sendImageMessage(Message message, String pushContent, String pushData, SendImageMessageCallback callback) {
        if (message.getContent() instanceof ImageMessage) {
            ImageMessage image = (ImageMessage) message.getContent();
            if (image.getRemoteUri() == null) {
                Uri local = image.getLocalUri();
                image.setRemoteUri(local);
            }
        }
        sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message m) {
                if (callback != null) callback.onAttached(m);
            }

            @Override
            public void onSuccess(Message m) {
                if (callback == null) return;
                // The real SDK reports upload progress in steps while the image uploads; this stub
                // gives a single 100 just before onSuccess, and none when the send fails.
                callback.onProgress(m, 100);
                callback.onSuccess(m);
            }

            @Override
            public void onError(Message m, ErrorCode errorCode) {
                if (callback != null) callback.onError(m, errorCode);
            }
        });
    }

    private static void copy(Message from, Message to) {
        to.setMessageId(from.getMessageId());
        to.setSenderUserId(from.getSenderUserId());
        to.setMessageDirection(from.getMessageDirection());
        to.setSentStatus(from.getSentStatus());
        to.setSentTime(from.getSentTime());
        to.setObjectName(from.getObjectName());
    }

    public void insertMessage(Conversation.ConversationType type, String targetId, String senderUserId, MessageContent content,
                              ResultCallback<Message> callback) {
        Message m = MessageStore.insert(me(), type, targetId, senderUserId, content);
        answer(callback, m);
    }

    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        answer(callback, MessageStore.history(me(), type, targetId, oldestMessageId, count));
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        answer(callback, MessageStore.conversations(me()));
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        answer(callback, MessageStore.unreadCount(me(), null, null));
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        answer(callback, MessageStore.unreadCount(me(), type, targetId));
    }

    public void getUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        int n = 0;
        for (Conversation.ConversationType type : types) n += MessageStore.unreadCount(me(), type, null);
        answer(callback, n);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        MessageStore.markRead(me(), type, targetId);
        answer(callback, true);
    }

    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus status, ResultCallback<Boolean> callback) {
        MessageStore.setRead(messageId, status != null && status.isRead());
        answer(callback, true);
    }

    public void sendReadReceiptMessage(Conversation.ConversationType type, String targetId, long timestamp) {
        MessageStore.receipt(me(), type, targetId, timestamp);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        answer(callback, MessageStore.remove(me(), type, targetId));
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        MessageStore.clear(me(), type, targetId);
        answer(callback, true);
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        MessageStore.delete(messageIds);
        answer(callback, true);
    }

    public void getTextMessageDraft(Conversation.ConversationType type, String targetId, ResultCallback<String> callback) {
        answer(callback, MessageStore.draft(me(), type, targetId));
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String draft,
                                     ResultCallback<Boolean> callback) {
        MessageStore.saveDraft(me(), type, targetId, draft);
        answer(callback, true);
    }

    public void clearTextMessageDraft(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        MessageStore.saveDraft(me(), type, targetId, null);
        answer(callback, true);
    }

    /** Chat rooms need no joining here: their messages are kept under the room id like a group's. */
    public void joinChatRoom(String chatRoomId, int defMessageCount, OperationCallback callback) {
        // chatRoomId and defMessageCount are ignored and success is always posted; the real SDK
        // joins the room on the server and fetches that many recent room messages.
        if (callback != null) MessageStore.post(callback::onSuccess);
    }

    public void quitChatRoom(String chatRoomId, OperationCallback callback) {
        if (callback != null) MessageStore.post(callback::onSuccess);
    }

    private static <T> void answer(ResultCallback<T> callback, T value) {
        if (callback != null) MessageStore.post(() -> callback.onSuccess(value));
    }
}
