package com.galrotro.smart_monitor.entity;

/**
 * One of the user's replies on a post: its text and comma-separated picture addresses.
 */
public class MyReplyInfoChild {
    private String invitationId;
    private String content;
    private String imgUrl;

    public String getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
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
}
