/*
 * Built in one of two forms: with an int flag, which leaves timerInfo null, or with a TimerInfo,
 * which leaves flag at 0, so getFlag returns 0 for events built the second way.
 */
package com.galrotro.smart_monitor.event;

import com.galrotro.smart_monitor.entity.TimerInfo;

/**
 * Timer Relation
 *
 */
public class TimerInfoEvent {

    private int flag;

    public TimerInfoEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * from TimerInfo
     */
    private TimerInfo timerInfo;

    public TimerInfoEvent(TimerInfo timerInfo) {
        this.timerInfo = timerInfo;
    }

    public TimerInfo getTimerInfo() {
        return timerInfo;
    }
}
