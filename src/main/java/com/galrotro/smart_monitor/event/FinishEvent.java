/*
 * Holds an int option and a boolean tag, both set only by the two-argument constructor; the
 * no-argument constructor leaves them at 0 and false, and neither field has a setter.
 */
package com.galrotro.smart_monitor.event;

public class FinishEvent {
    private int options1;

    public FinishEvent() {
    }

    public FinishEvent(int options1,boolean tag) {
        this.options1 = options1;
        this.tag=tag;
    }

    public int getOptions1() {
        return options1;
    }

    private boolean tag;

    public boolean isTag() {
        return tag;
    }
}
