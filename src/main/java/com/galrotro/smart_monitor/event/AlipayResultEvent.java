/*
 * Carries one refresh flag after an Alipay result, fixed at construction with no setter.
 */
package com.galrotro.smart_monitor.event;

public class AlipayResultEvent {

    private boolean isRefresh;

    public AlipayResultEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }
}
