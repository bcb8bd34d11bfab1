/*
 * Wraps the fields of one setting entry so that a list of entries can be sorted by start time.
 * compareTo passes each entry's timerS through AppUtils.getHuorMinuteSeconds, then
 * DataUtils.utc2Local2, then DataUtils.HMStoS, and orders by the difference of the two results.
 * Those helpers must therefore accept every stored timerS value. Only timerS and the
 * time/temperature flag affect the order; timerE and the other four ints are carried along
 * unchanged.
 */
package com.galrotro.smart_monitor.bean;

import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.DataUtils;

import java.io.Serializable;

public class NewDeviceSettingSortBean implements Comparable<NewDeviceSettingSortBean>, Serializable {

    //true 表示为时间，false表示温度
    private boolean tag_time_or_tem;

    /**
     * timerS is the only numeric field that compareTo reads.
     */
    private int timerS;
    private int timerE;

    private int Ton;
    private int Toff;
    private int Hon;
    private int Hoff;

    /**
     * Each argument maps onto one field; the capitalised fields take the lowercase ton, toff, hon
     * and hoff parameters.
     */
    public NewDeviceSettingSortBean(boolean tag_time_or_tem, int timerS, int timerE, int ton, int toff, int hon, int hoff) {
        this.tag_time_or_tem = tag_time_or_tem;
        this.timerS = timerS;
        this.timerE = timerE;
        Ton = ton;
        Toff = toff;
        Hon = hon;
        Hoff = hoff;
    }

    public boolean isTag_time_or_tem() {
        return tag_time_or_tem;
    }

    public void setTag_time_or_tem(boolean tag_time_or_tem) {
        this.tag_time_or_tem = tag_time_or_tem;
    }

    public int getTimerS() {
        return timerS;
    }

    public void setTimerS(int timerS) {
        this.timerS = timerS;
    }

    public int getTimerE() {
        return timerE;
    }

    public void setTimerE(int timerE) {
        this.timerE = timerE;
    }

    public int getTon() {
        return Ton;
    }

    public void setTon(int ton) {
        Ton = ton;
    }

    public int getToff() {
        return Toff;
    }

    public void setToff(int toff) {
        Toff = toff;
    }

    public int getHon() {
        return Hon;
    }

    public void setHon(int hon) {
        Hon = hon;
    }

    public int getHoff() {
        return Hoff;
    }

    public void setHoff(int hoff) {
        Hoff = hoff;
    }

    /**
     * Ordering uses this method alone. Because equals is not overridden, two entries that compare
     * as 0 are still unequal objects.
     */
    @Override
    public int compareTo(NewDeviceSettingSortBean o) {
        //使用时间的大小来判断
        String time1 = AppUtils.getHuorMinuteSeconds(getTimerS());
        String time2 = AppUtils.getHuorMinuteSeconds(o.getTimerS());
        time1= DataUtils.utc2Local2(time1);
        time2 = DataUtils.utc2Local2(time2);


        // A negative s1 puts this entry first. For example, if the helper results are 3600 and
        // 7200, s1 is -3600 and this entry sorts before o.
        int s1 = DataUtils.HMStoS(time1) - DataUtils.HMStoS(time2);
        // A tie between two entries of the same kind returns 0. A time entry (tag true) sorts
        // ahead of a temperature entry that starts at the same moment.
        if (s1 == 0) {
            if (isTag_time_or_tem() == o.isTag_time_or_tem()) {
                return 0;
            }
            return isTag_time_or_tem() ? -1 : 1;
        }
        return s1;
    }


    @Override
    public String toString() {
        return "NewDeviceSettingSortBean{" +
                "tag_time_or_tem=" + tag_time_or_tem +
                ", timerS=" + timerS +
                ", timerE=" + timerE +
                ", Ton=" + Ton +
                ", Toff=" + Toff +
                ", Hon=" + Hon +
                ", Hoff=" + Hoff +
                '}';
    }
}
