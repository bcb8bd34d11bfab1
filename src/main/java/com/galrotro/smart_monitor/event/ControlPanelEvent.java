/*
 * Pairs a ControlPanelInfo with an int type, both fixed at construction; nothing here defines what
 * the type values mean.
 */
package com.galrotro.smart_monitor.event;

public class ControlPanelEvent {

    private ControlPanelInfo entity;
    private int type;

    public ControlPanelEvent(ControlPanelInfo entity, int type) {
        this.entity = entity;
        this.type = type;
    }

    public ControlPanelInfo getEntity() {
        return entity;
    }

    public int getType() {
        return type;
    }
}
