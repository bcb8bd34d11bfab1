/*
 * Carries one boolean delete flag that is fixed at construction and read through isDelete; it has
 * no setter.
 */
package com.galrotro.smart_monitor.event;

/**
 * 定时信息删除
 */

public class TimerInfoDelEvent {

    private boolean isDelete;
    public TimerInfoDelEvent(boolean isDelete){
        this.isDelete=isDelete;
    }

    public boolean isDelete() {
        return isDelete;
    }
}
