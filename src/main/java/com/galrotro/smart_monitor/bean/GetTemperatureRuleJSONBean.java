/*
 * Holds one rule as eight int fields and is Serializable, so whole rule objects can be written by
 * Java serialization. Each field has a plain getter and setter with no range checks, and an unset
 * field reads as 0. toString prints every field for logging.
 */
package com.galrotro.smart_monitor.bean;

import java.io.Serializable;

public class GetTemperatureRuleJSONBean implements Serializable {

    private int Ton;
    private int timerS;
    private int Hoff;
    private int Hon;
    private int en; //1表示可用  2表示禁用
    private int Toff;
    private int timerE;
    /**
     * NO keeps its all-caps name, and its accessors getNO and setNO follow it exactly.
     */
    private int NO;

    public int getNO() {
        return NO;
    }

    public void setNO(int NO) {
        this.NO = NO;
    }

    public int getTon() {
        return Ton;
    }

    public void setTon(int Ton) {
        this.Ton = Ton;
    }

    public int getTimerS() {
        return timerS;
    }

    public void setTimerS(int timerS) {
        this.timerS = timerS;
    }

    public int getHoff() {
        return Hoff;
    }

    public void setHoff(int Hoff) {
        this.Hoff = Hoff;
    }

    public int getHon() {
        return Hon;
    }

    public void setHon(int Hon) {
        this.Hon = Hon;
    }

    public int getEn() {
        return en;
    }

    public void setEn(int en) {
        this.en = en;
    }

    public int getToff() {
        return Toff;
    }

    public void setToff(int Toff) {
        this.Toff = Toff;
    }

    public int getTimerE() {
        return timerE;
    }

    public void setTimerE(int timerE) {
        this.timerE = timerE;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, with NO last. For example, a fresh instance
        // prints every value as 0.
        return "GetTemperatureRuleJSONBean{" +
                "Ton=" + Ton +
                ", timerS=" + timerS +
                ", Hoff=" + Hoff +
                ", Hon=" + Hon +
                ", en=" + en +
                ", Toff=" + Toff +
                ", timerE=" + timerE +
                ", NO=" + NO +
                '}';
    }
}
