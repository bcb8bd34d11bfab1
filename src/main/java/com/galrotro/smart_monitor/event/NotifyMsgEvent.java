package com.galrotro.smart_monitor.event;

/**
 * update notify info
 */
public class NotifyMsgEvent {

    /**
     * Carries no data; the event type alone signals a notify update.
     */
    public NotifyMsgEvent() {
    }
}
