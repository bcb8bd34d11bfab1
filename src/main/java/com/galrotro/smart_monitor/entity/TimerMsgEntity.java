/*
 * Top level of a switch-timer message: a sequence tag plus the setSwitchTimer body, which holds
 * the relay ID and the timer rows.
 */
package com.galrotro.smart_monitor.entity;

public class TimerMsgEntity {


    /**
     * seq : order_123
     * setSwitchTimer : {"relayId":"12345","rows":[{"enable":"1","loop":"Y","jobId":"123","time":"00000000000000","duration":"0101","relayIds":"1,2,3","relayState":"0,0,1"}]}
     */

    private String seq;
    /**
     * Null until set. Holds the nested SubTimerMsgEntity whose rows carry the individual timers.
     */
    private SubTimerMsgEntity setSwitchTimer;

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public SubTimerMsgEntity getSetSwitchTimer() {
        return setSwitchTimer;
    }

    public void setSetSwitchTimer(SubTimerMsgEntity setSwitchTimer) {
        this.setSwitchTimer = setSwitchTimer;
    }

}
