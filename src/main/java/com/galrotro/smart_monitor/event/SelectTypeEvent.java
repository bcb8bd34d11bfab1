/*
 * Wraps one TableEntity, set once by the constructor and returned unchanged by getEntity.
 */
package com.galrotro.smart_monitor.event;

import com.galrotro.smart_monitor.entity.TableEntity;

/**
 * Select Type
 *
 */
public class SelectTypeEvent {

    private TableEntity entity;

    public SelectTypeEvent(TableEntity entity) {
        this.entity=entity;
    }

    public TableEntity getEntity() {
        return entity;
    }
}
