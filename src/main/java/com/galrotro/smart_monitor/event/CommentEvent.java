/*
 * Wraps one CommentEntity in a private field set at construction and read only through getEntity.
 */
package com.galrotro.smart_monitor.event;

import com.galrotro.smart_monitor.entity.CommentEntity;

public class CommentEvent {

    private CommentEntity entity;

    public CommentEvent(CommentEntity entity) {
        this.entity = entity;
    }

    public CommentEntity getEntity() {
        return entity;
    }
}
