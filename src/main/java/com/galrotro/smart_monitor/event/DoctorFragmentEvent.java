package com.galrotro.smart_monitor.event;

/**
 * 名片 fragment Event
 */

public class DoctorFragmentEvent {
    //位置
  int a;

    /**
     * The position argument is not stored; a holds the value last given to setA.
     */
    public DoctorFragmentEvent(int position) {
    }

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }
}
