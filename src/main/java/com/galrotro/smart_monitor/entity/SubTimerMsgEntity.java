/*
 * Holds the inner body of a switch-timer message: the relay ID plus the list of timer rows.
 * TimerMsgEntity nests it under setSwitchTimer, and each row is a TimerEntity.
 */
package com.galrotro.smart_monitor.entity;

import java.util.List;

/**
 * 设置开关定时响应消息体子体
 */

public class SubTimerMsgEntity {

    /**
     * relayId : "12345"
     * rows : [{"enable":"1","loop":"Y","jobId":"123","time":"00000000000000","duration":"0101","relayIds":"1,2,3","relayState":"0,0,1"}]
     */

    private String relayId;
    /**
     * Null until setRows is called. The getter returns the same list reference, so changes made by
     * callers are visible here.
     */
    private List<TimerEntity> rows;

    public String getRelayId() {
        return relayId;
    }

    public void setRelayId(String relayId) {
        this.relayId = relayId;
    }

    public List<TimerEntity> getRows() {
        return rows;
    }

    public void setRows(List<TimerEntity> rows) {
        this.rows = rows;
    }

}
