/*
 * Has no fields; receiving an instance is the entire message.
 */
package com.galrotro.smart_monitor.event;

/**
 * 关闭断开链接页面的Event
 */
public class CloseBreakEvent {

    public CloseBreakEvent() {
    }
}
