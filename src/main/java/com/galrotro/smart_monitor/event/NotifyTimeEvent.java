package com.galrotro.smart_monitor.event;

/**
 * Notify Time result to Event
 *
 */
public class NotifyTimeEvent {

    private long time;

    /**
     * The time is stored as a raw long; the sender decides its unit.
     */
    public NotifyTimeEvent(long time) {
        this.time=time;
    }

    public long getTime() {
        return time;
    }
}
