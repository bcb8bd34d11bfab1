/*
 * A plain Serializable holder for one comment or reply. Each setter only stores its argument and
 * each getter returns it, with no checks or defaults. Because every field is a String or an int,
 * the whole object can be written to a Bundle or stream and read back.
 */
package com.galrotro.smart_monitor.entity;

import java.io.Serializable;

/**
 * A comment or reply being written (commentType 1 comments on a post, 2 replies to someone), passed to the comment editor and sent with commentInvitation or the consultation reply. informType is the kind of message it answers.
 */
public class CommentEntity implements Serializable {
    private String invitationId;
    private String userId;
    private String accessToken;
    private String nickName;
    /**
     * Defaults to 0 when never set, which is neither 1 nor 2. A caller that skips setCommentType
     * sends 0.
     */
    private int commentType;
    private String content;
    private String imgUrl;
    private String byUserId;
    private String byNickName;
    private String replyParentId;
    /**
     * Unlike commentType, this is a String, so compare it with equals rather than ==. It stays
     * null until set.
     */
    private String informType;

    public String getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getByUserId() {
        return byUserId;
    }

    public void setByUserId(String byUserId) {
        this.byUserId = byUserId;
    }

    public String getByNickName() {
        return byNickName;
    }

    public void setByNickName(String byNickName) {
        this.byNickName = byNickName;
    }

    public String getReplyParentId() {
        return replyParentId;
    }

    public void setReplyParentId(String replyParentId) {
        this.replyParentId = replyParentId;
    }

    public String getInformType() {
        return informType;
    }

    public void setInformType(String informType) {
        this.informType = informType;
    }
}
