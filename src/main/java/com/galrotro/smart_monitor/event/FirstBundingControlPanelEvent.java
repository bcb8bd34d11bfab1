/*
 * Wraps one BundingEntity passed to the constructor and returns that same reference from the
 * getter; no setter replaces it, and a null argument is stored without complaint.
 */
package com.galrotro.smart_monitor.event;

import com.galrotro.smart_monitor.entity.BundingEntity;

/**
 * First Binding ControlPanel
 *
 */
public class FirstBundingControlPanelEvent {

    private BundingEntity bundingEntity;

    public FirstBundingControlPanelEvent(BundingEntity bundingEntity) {
        this.bundingEntity = bundingEntity;
    }

    public BundingEntity getBundingEntity() {
        return bundingEntity;
    }
}
