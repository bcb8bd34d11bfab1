/*
 * Has no fields, so the instance's type is its whole content.
 */
package com.galrotro.smart_monitor.event;

/**
 * MessageListEvent
 *
 */
public class MessageListEvent {

    public MessageListEvent() {

    }
}
