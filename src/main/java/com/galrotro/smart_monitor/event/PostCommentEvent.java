/*
 * Pairs a CommentEntity with a PostCommentInfo, both set once by the constructor; getEntity and
 * getInfo return the stored references, and either can be null because the constructor does not
 * check its arguments.
 */
package com.galrotro.smart_monitor.event;

import com.galrotro.smart_monitor.entity.CommentEntity;
import com.galrotro.smart_monitor.entity.PostCommentInfo;

/**
 * Post Comment Event
 *
 */
public class PostCommentEvent {

    private CommentEntity entity;
    private PostCommentInfo postCommentInfo;

    public PostCommentEvent(CommentEntity entity, PostCommentInfo postCommentInfo) {
        this.entity = entity;
        this.postCommentInfo = postCommentInfo;
    }

    public CommentEntity getEntity() {
        return entity;
    }

    public PostCommentInfo getInfo() {
        return postCommentInfo;
    }
}
