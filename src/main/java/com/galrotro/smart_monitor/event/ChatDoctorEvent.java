/*
 * Wraps one RongCloud Message, stored by reference at construction and read through getMessage.
 */
package com.galrotro.smart_monitor.event;

import io.rong.imlib.model.Message;

public class ChatDoctorEvent {

    private Message mMessage;

    public ChatDoctorEvent(Message message) {
        this.mMessage = message;
    }

    public Message getMessage() {
        return mMessage;
    }
}
