/*
 * Carries one boolean flag that is fixed at construction and read through isRefreshOrClose; it has
 * no setter.
 */
package com.galrotro.smart_monitor.event;

public class WXPayResultEvent {

    private boolean isRefreshOrClose;

    public WXPayResultEvent(boolean isRefreshOrClose) {
        this.isRefreshOrClose = isRefreshOrClose;
    }

    public boolean isRefreshOrClose() {
        return isRefreshOrClose;
    }
}
