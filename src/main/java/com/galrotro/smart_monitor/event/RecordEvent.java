/*
 * Carries one int index, which the constructor stores in field a; setA can change it later.
 */
package com.galrotro.smart_monitor.event;

public class RecordEvent {

    //位置
    int a;

    public RecordEvent(int index) {
        this.a = index;
    }

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }
}
