package com.galrotro.smart_monitor.event;

/**
 * good friend Page update entity
 * i'm friends update my pet too !!
 */
public class NotifyFriendEvent {

    private boolean isUpdateBack;

    /**
     * The no-arg form leaves isUpdateBack false, the same as passing false.
     */
    public NotifyFriendEvent() {
    }

    public NotifyFriendEvent(boolean isUpdateBack) {
        this.isUpdateBack = isUpdateBack;
    }

    public boolean isUpdateBack() {
        return isUpdateBack;
    }
}
