/*
 * Carries an int type; the QUERY and ADD constants supply two values for it, but the constructor
 * accepts any int without checking.
 */
package com.galrotro.smart_monitor.event;

/**
 * 好友添加提示
 */

public class MsgTipEvent {
    /**
     * 类别
     */
    public static final int QUERY = 0X001;
    public static final int ADD = 0X002;
    public int type;

    public MsgTipEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
