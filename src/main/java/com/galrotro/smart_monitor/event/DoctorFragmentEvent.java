/*
 * Carries one int position, which the constructor stores in field a; setA can replace it later.
 */
package com.galrotro.smart_monitor.event;

/**
 * 名片 fragment Event
 */

public class DoctorFragmentEvent {
    //位置
  int a;

    public DoctorFragmentEvent(int position) {
        this.a = position;
    }

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }
}
