/*
 * Maps an effective or ineffective flag to the integer codes 1 (TRUE) and 2 (FALSE), read through
 * getValue.
 */
package com.galrotro.smart_monitor.socket;

public enum Effective {

    TRUE(1),FALSE(2);
    private int value=0;     //定义私有变量

    private Effective(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
