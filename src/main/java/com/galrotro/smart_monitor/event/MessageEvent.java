/*
 * Wraps one io.rong.imlib Message; the field is public, so receivers may also read or reassign it
 * directly.
 */
package com.galrotro.smart_monitor.event;

import io.rong.imlib.model.Message;

public class MessageEvent {
    public Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }
}
