/*
 * Carries one boolean refresh flag set by the constructor and read through isRefreshPost; no
 * setter exists.
 */
package com.galrotro.smart_monitor.event;

/**
 * Refresh Post
 *
 */
public class RefreshPostEvent {

    private boolean isRefreshPost;

    public RefreshPostEvent(boolean isRefreshPost) {
       this.isRefreshPost=isRefreshPost;
    }

    public boolean isRefreshPost() {
        return isRefreshPost;
    }
}
