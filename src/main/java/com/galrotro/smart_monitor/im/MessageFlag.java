package com.galrotro.smart_monitor.im;

import io.rong.imlib.model.Conversation;

/**
 * 自定义消息flag
 */
public class MessageFlag {

    /**
     * 获取私聊
     */
    public final static Conversation.ConversationType MESSAGE_PRIVATE = Conversation.ConversationType.PRIVATE;
    /**
     * 获取群聊
     */
    public final static Conversation.ConversationType MESSAGE_GROUP = Conversation.ConversationType.GROUP;
}
