/*
 * Carries one refresh flag, fixed at construction; there is no setter to change it.
 */
package com.galrotro.smart_monitor.event;

/**
 * 添加、编辑宠物Event
 */
public class AddOrEditPetEvent {

    private boolean isRefresh;

    public AddOrEditPetEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }
}
