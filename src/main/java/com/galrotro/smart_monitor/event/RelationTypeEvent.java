/*
 * Wraps one TableEntity set at construction; getEntity returns that same reference, and no setter
 * exists.
 */
package com.galrotro.smart_monitor.event;

import com.galrotro.smart_monitor.entity.TableEntity;

/**
 * Relation type
 *
 */
public class RelationTypeEvent {

    private TableEntity entity;

    public RelationTypeEvent(TableEntity entity) {
        this.entity=entity;
    }

    public TableEntity getEntity() {
        return entity;
    }
}
