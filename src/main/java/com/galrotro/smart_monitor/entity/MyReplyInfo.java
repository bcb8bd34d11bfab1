/*
 * Holds one replied-to post as plain fields plus a nested list of MyReplyInfoChild. A parser fills
 * both levels by setter and a list screen reads them by getter. No method computes, checks or
 * links any value.
 */
package com.galrotro.smart_monitor.entity;

import java.util.ArrayList;

/**
 * A post the user replied to (rows parsed by fastjson), with the post's figures and the user's replies on it.
 */
public class MyReplyInfo {
    private String invitationId;
    private String title;
    private String tagName;
    private String nickName;
    private String headImage;
    private String gradeUrl;
    private String createTime;
    /**
     * pageView, replyCount and likesCount are strings, so a caller must parse them before adding
     * or comparing. Compared as text, "9" would rank above "10".
     */
    private String pageView;
    private String replyCount;
    private String likesCount;
    /**
     * replyList may hold several children, and replyCount is a separate field that is not computed
     * from the list's size.
     */
    private ArrayList<MyReplyInfoChild> replyList;

    public String getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getGradeUrl() {
        return gradeUrl;
    }

    public void setGradeUrl(String gradeUrl) {
        this.gradeUrl = gradeUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPageView() {
        return pageView;
    }

    public void setPageView(String pageView) {
        this.pageView = pageView;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public String getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(String likesCount) {
        this.likesCount = likesCount;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this bean; a missing key
     * leaves it null.
     */
    public ArrayList<MyReplyInfoChild> getReplyList() {
        return replyList;
    }

    public void setReplyList(ArrayList<MyReplyInfoChild> replyList) {
        this.replyList = replyList;
    }
}
