/*
 * Carries one flag set at construction, read through the accessor spelled isColse.
 */
package com.galrotro.smart_monitor.event;

/**
 * 关闭传感器页面
 */
public class CloseCamareaEvent {

    private boolean isColse;

    public CloseCamareaEvent(boolean isColse) {
        this.isColse = isColse;
    }

    public boolean isColse() {
        return isColse;
    }
}
