/*
 * Carries one boolean flag that is fixed at construction and read through isRefreshPost, since no
 * setter exists.
 */
package com.galrotro.smart_monitor.event;

/**
 * just for refresh post
 *
 */
public class MessageRefreshPostEvent {

    private boolean isRefreshPost;

    public MessageRefreshPostEvent(boolean isRefreshPost) {
       this.isRefreshPost=isRefreshPost;
    }

    public boolean isRefreshPost() {
        return isRefreshPost;
    }
}
