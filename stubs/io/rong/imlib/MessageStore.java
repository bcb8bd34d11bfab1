// Stand-in for the RongCloud IM SDK 2.x (not served; its core is native and needs the cloud service): the in-process
// store that takes the place of the cloud service and the local database. It keeps each message once, encoded as its
// type's encode() wrote it, and decodes it again through the type's byte[] constructor whenever it is read.
// Private and system messages are between a sender and one user: each sees the other's id as the target. Group and chat
// room messages belong to the group id (the store knows no members, so every user sees them). A message reaches the
// receive listener when the connected user is its recipient: at once, or on the next connect as that user (never the
// sender's own listener). deliver(...) puts in a message that another user sent, as the service would; loginElsewhere(...)
// ends the connected user's session as the service does when the account connects on another client.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public final class MessageStore {
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    private static final List<Record> RECORDS = new ArrayList<>();
    private static final Map<String, Integer> REMOVED = new HashMap<>();
    private static final Map<String, String> DRAFTS = new HashMap<>();
    private static final List<Runnable> WATCHERS = new CopyOnWriteArrayList<>();
    private static int lastId;

    private MessageStore() {
    }

    private static final class Record {
        int id;
        Conversation.ConversationType type;
        String from;
        String to;
        String sender;
        String objectName;
        byte[] data;
        MessageContent sent;
        int flag;
        long time;
        String extra;
        boolean read;
        boolean delivered;
        Message.SentStatus sentStatus;
    }

    /** Registers a message type under its @MessageTag name. */
    static void register(Class<? extends MessageContent> type) throws AnnotationNotFoundException {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) throw new AnnotationNotFoundException(type.getName() + " has no @MessageTag");
        synchronized (MessageStore.class) {
            TYPES.put(tag.value(), type);
        }
    }

    /** Runs r on the main thread (at once when there is no main looper, as on a plain JVM). */
    static void post(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main == null) r.run();
        else new Handler(main).post(r);
    }

    /** Called on the main thread whenever a message is stored, changed or removed. */
    public static void watch(Runnable watcher) {
        WATCHERS.add(watcher);
    }

    public static void unwatch(Runnable watcher) {
        WATCHERS.remove(watcher);
    }

    private static void changed() {
        post(() -> {
            for (Runnable w : WATCHERS) w.run();
        });
    }

    private static boolean personal(Conversation.ConversationType type) {
        return type == Conversation.ConversationType.PRIVATE || type == Conversation.ConversationType.SYSTEM;
    }

    /** Stores a message sent by {@code from} and hands it to the receive listener if the connected user receives it. */
    static synchronized Message add(Conversation.ConversationType type, String from, String to, String sender,
                                    MessageContent content, String extra, boolean connected) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        Record r = new Record();
        r.id = ++lastId;
        r.type = type;
        r.from = from;
        r.to = to;
        r.sender = sender;
        r.objectName = tag == null ? null : tag.value();
        r.flag = tag == null ? MessageTag.ISPERSISTED : tag.flag();
        r.data = content.encode();
        r.sent = content;
        r.time = System.currentTimeMillis();
        r.extra = extra;
        r.sentStatus = connected ? Message.SentStatus.SENT : Message.SentStatus.FAILED;
        if ((r.flag & MessageTag.ISPERSISTED) != 0) RECORDS.add(r);
        Message own = view(r, from, false);
        own.setContent(content);
        if (connected) deliverPending(r);
        changed();
        return own;
    }

    /** Puts in a message that user {@code senderId} sent to the target (a user id, or a group id), as the service would. */
    public static Message deliver(Conversation.ConversationType type, String senderId, String targetId, MessageContent content) {
        return add(type, senderId, targetId, senderId, content, null, true);
    }

    /** The user logged in on another client, as the service would tell: the connected client here is put offline. */
    public static void loginElsewhere(String userId) {
        if (userId != null && userId.equals(RongIMClient.currentUserId())) RongIMClient.kickedOffline();
    }

    /** Adds a message to the current user's conversation without sending it (insertMessage). */
    static synchronized Message insert(String user, Conversation.ConversationType type, String targetId, String sender,
                                       MessageContent content) {
        boolean mine = sender == null || sender.equals(user);
        Record r = new Record();
        r.id = ++lastId;
        r.type = type;
        r.from = !personal(type) ? (mine ? user : sender) : (mine ? user : targetId);
        r.to = !personal(type) || mine ? targetId : user;
        r.sender = sender;
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        r.objectName = tag == null ? null : tag.value();
        r.flag = MessageTag.ISPERSISTED;
        r.data = content.encode();
        r.sent = content;
        r.time = System.currentTimeMillis();
        r.read = true;
        r.delivered = true;
        r.sentStatus = Message.SentStatus.SENT;
        RECORDS.add(r);
        changed();
        return view(r, user, true);
    }

    private static void deliverPending(Record r) {
        String user = RongIMClient.currentUserId();
        if (user == null || r.delivered || user.equals(r.from)) return;
        if (personal(r.type) && !user.equals(r.to)) return;
        r.delivered = true;
        Message m = view(r, user, true);
        post(() -> RongIMClient.received(m, 0));
    }

    /** On connect: hands the connected user the private and system messages sent to them meanwhile. */
    static synchronized void deliverOffline(String user) {
        List<Record> pending = new ArrayList<>();
        for (Record r : RECORDS) {
            if (!r.delivered && personal(r.type) && user.equals(r.to) && !user.equals(r.from)) pending.add(r);
        }
        for (int i = 0; i < pending.size(); i++) {
            Record r = pending.get(i);
            r.delivered = true;
            Message m = view(r, user, true);
            int left = pending.size() - 1 - i;
            post(() -> RongIMClient.received(m, left));
        }
    }

    private static MessageContent decode(Record r) {
        Class<? extends MessageContent> type = TYPES.get(r.objectName);
        if (type == null) return r.sent;
        try {
            return type.getConstructor(byte[].class).newInstance((Object) r.data.clone());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot decode " + r.objectName, e);
        }
    }

    private static String target(Record r, String user) {
        if (!personal(r.type)) return r.to;
        return r.from.equals(user) ? r.to : r.from;
    }

    private static boolean sees(Record r, String user, Conversation.ConversationType type, String targetId) {
        if (r.type != type) return false;
        if (!personal(type)) return r.to.equals(targetId);
        return (r.from.equals(user) && r.to.equals(targetId)) || (r.from.equals(targetId) && r.to.equals(user));
    }

    private static boolean visible(Record r, String user) {
        return !personal(r.type) || r.from.equals(user) || r.to.equals(user);
    }

    private static Message view(Record r, String user, boolean decode) {
        boolean sent = r.from.equals(user);
        Message m = new Message();
        m.setMessageId(r.id);
        m.setConversationType(r.type);
        m.setTargetId(target(r, user));
        m.setSenderUserId(r.sender);
        m.setObjectName(r.objectName);
        m.setMessageDirection(sent ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        m.setSentStatus(r.sentStatus);
        m.setReceivedStatus(new Message.ReceivedStatus(r.read ? 1 : 0));
        m.setSentTime(r.time);
        m.setReceivedTime(sent ? 0 : r.time);
        m.setExtra(r.extra);
        if (decode) m.setContent(decode(r));
        return m;
    }

    private static boolean unread(Record r, String user) {
        return !r.read && !user.equals(r.from) && (r.flag & MessageTag.ISCOUNTED) != 0;
    }

    /** The conversation's messages, newest first, older than oldestMessageId (all when it is 0 or less). */
    static synchronized List<Message> history(String user, Conversation.ConversationType type, String targetId,
                                              int oldestMessageId, int count) {
        List<Message> out = new ArrayList<>();
        for (int i = RECORDS.size() - 1; i >= 0 && out.size() < count; i--) {
            Record r = RECORDS.get(i);
            if (sees(r, user, type, targetId) && (oldestMessageId <= 0 || r.id < oldestMessageId)) {
                out.add(view(r, user, true));
            }
        }
        return out;
    }

    /** The user's conversations, the most recent first. */
    static synchronized List<Conversation> conversations(String user) {
        Map<String, Conversation> byKey = new LinkedHashMap<>();
        for (int i = RECORDS.size() - 1; i >= 0; i--) {
            Record r = RECORDS.get(i);
            if (!visible(r, user)) continue;
            String key = key(user, r.type, target(r, user));
            Integer removedAt = REMOVED.get(key);
            if (removedAt != null && r.id <= removedAt) continue;
            Conversation c = byKey.get(key);
            if (c == null) {
                c = new Conversation();
                c.setConversationType(r.type);
                c.setTargetId(target(r, user));
                c.setLatestMessage(decode(r));
                c.setObjectName(r.objectName);
                c.setSentTime(r.time);
                c.setReceivedTime(r.from.equals(user) ? 0 : r.time);
                byKey.put(key, c);
            }
            if (unread(r, user)) c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
        }
        return new ArrayList<>(byKey.values());
    }

    static synchronized int unreadCount(String user, Conversation.ConversationType type, String targetId) {
        int n = 0;
        for (Record r : RECORDS) {
            if (visible(r, user) && unread(r, user) && (type == null || r.type == type)
                    && (targetId == null || target(r, user).equals(targetId))) n++;
        }
        return n;
    }

    static synchronized void markRead(String user, Conversation.ConversationType type, String targetId) {
        for (Record r : RECORDS) {
            if (sees(r, user, type, targetId) && !r.from.equals(user)) r.read = true;
        }
        changed();
    }

    static synchronized void setRead(int messageId, boolean read) {
        for (Record r : RECORDS) {
            if (r.id == messageId) r.read = read;
        }
        changed();
    }

    /** A read receipt from user for the conversation: the other side's messages up to time read as READ. */
    static synchronized void receipt(String user, Conversation.ConversationType type, String targetId, long time) {
        for (Record r : RECORDS) {
            if (sees(r, user, type, targetId) && !r.from.equals(user) && r.time <= time) {
                r.sentStatus = Message.SentStatus.READ;
            }
        }
        changed();
    }

    static synchronized void clear(String user, Conversation.ConversationType type, String targetId) {
        RECORDS.removeIf(r -> sees(r, user, type, targetId));
        changed();
    }

    static synchronized void delete(int[] ids) {
        for (int id : ids) RECORDS.removeIf(r -> r.id == id);
        changed();
    }

    static synchronized boolean remove(String user, Conversation.ConversationType type, String targetId) {
        REMOVED.put(key(user, type, targetId), lastId);
        changed();
        return true;
    }

    static synchronized String draft(String user, Conversation.ConversationType type, String targetId) {
        return DRAFTS.get(key(user, type, targetId));
    }

    static synchronized void saveDraft(String user, Conversation.ConversationType type, String targetId, String draft) {
        if (draft == null) DRAFTS.remove(key(user, type, targetId));
        else DRAFTS.put(key(user, type, targetId), draft);
    }

    private static String key(String user, Conversation.ConversationType type, String targetId) {
        return user + "|" + type + "|" + targetId;
    }

    /** Empties the store (for a fresh run in the same process). */
    public static synchronized void reset() {
        RECORDS.clear();
        REMOVED.clear();
        DRAFTS.clear();
        lastId = 0;
        changed();
    }
}
