/*
 * Carries one boolean, fixed at construction, telling whether a new message exists; it has no
 * setter.
 */
package com.galrotro.smart_monitor.event;

/**
 * New Message Event
 *
 */
public class NewMessageEvent {

    private boolean isHaveNewMsg;

    public NewMessageEvent(boolean isHaveNewMsg) {
        this.isHaveNewMsg=isHaveNewMsg;
    }

    public boolean isHaveNewMsg() {
        return isHaveNewMsg;
    }
}
