/*
 * Carries the same payload as CommentEvent, but its field is public, so receivers can read or
 * replace the entity directly.
 */
package com.galrotro.smart_monitor.event;

import com.galrotro.smart_monitor.entity.CommentEntity;

public class CommentEvent2 {

    public CommentEntity entity;

    public CommentEvent2(CommentEntity entity2) {
       this.entity = entity2;
    }

    public CommentEntity getEntity() {
        return entity;
    }
}
