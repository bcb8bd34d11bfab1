/*
 * Holds one reply as five plain strings with a getter and setter each.
 */
package com.galrotro.smart_monitor.entity;

import java.io.Serializable;

/**
 * A reply under a post comment (parsed by Gson): who wrote it, to whom (byNickName) and its text.
 */
public class PostReplyInfo implements Serializable {
    /**
     * Every field is a String, which is itself Serializable, so default Java serialization writes
     * each of them and the object can travel as a Serializable extra.
     */
    private String replyId;
    private String userId;
    private String nickName;
    /**
     * byNickName is stored apart from nickName; nothing here fills one from the other.
     */
    private String byNickName;
    private String content;

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getByNickName() {
        return byNickName;
    }

    public void setByNickName(String byNickName) {
        this.byNickName = byNickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
