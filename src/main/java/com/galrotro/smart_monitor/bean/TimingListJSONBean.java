/*
 * Holds one timing-list entry as four ints, each reading 0 when unset. Here enable is an int,
 * whereas TimingListBean in NewDeviceSettingBean keeps enable as a String, so moving entries
 * between the two needs conversion.
 */
package com.galrotro.smart_monitor.bean;

import java.io.Serializable;

/**
 * 新图2版设备设置列表子项信息
 */

public class TimingListJSONBean implements Serializable {

    private int no;
    private int timerStart;
    private int enable;
    private int timerEnd;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public int getTimerStart() {
        return timerStart;
    }

    public void setTimerStart(int timerStart) {
        this.timerStart = timerStart;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getTimerEnd() {
        return timerEnd;
    }

    public void setTimerEnd(int timerEnd) {
        this.timerEnd = timerEnd;
    }
}
