/*
 * Carries one close flag fixed at construction, read through isClose.
 */
package com.galrotro.smart_monitor.event;

/**
 * 传感器、遥控设备关闭当前页面的Event
 */
public class CloseAutoAddActEvent {

    private boolean isClose;

    public CloseAutoAddActEvent(boolean isClose) {
        this.isClose = isClose;
    }

    public boolean isClose() {
        return isClose;
    }
}
