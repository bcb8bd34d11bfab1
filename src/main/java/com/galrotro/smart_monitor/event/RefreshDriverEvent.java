/*
 * Carries one boolean refresh flag that is fixed at construction and read through isRefresh; it
 * has no setter.
 */
package com.galrotro.smart_monitor.event;

/**
 * Refresh Driver Event
 *
 */
public class RefreshDriverEvent {

    private boolean isRefresh;

    public RefreshDriverEvent(boolean isRefresh) {
        this.isRefresh=isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }
}
