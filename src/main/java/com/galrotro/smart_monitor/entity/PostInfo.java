/*
 * Holds the data of one post as a flat mutable bean, with a plain getter and setter for each field
 * and no validation or derived values. Several field groups sit side by side: title, content,
 * author and counters; a set of image, event key, advertisement id, jump type, user id and event
 * value; and an hf-prefixed counterpart to that set. Counters such as reply, view, like and browse
 * counts, and markers such as pushTop, cream, favoriteStatus and isLikes, are strings, while
 * digest, displayorder, flag and the id and key fields are ints that read 0 when never set.
 * Serializable allows Java serialization, since every field is a primitive or String.
 */
package com.galrotro.smart_monitor.entity;

import java.io.Serializable;

public class PostInfo implements Serializable {
    //精彩晒宠
    private String title;
    /**
     * createTime and the later creatTime are two independent fields with their own accessors;
     * setting one leaves the other unchanged, so a reader has to use whichever one the data was
     * stored in.
     */
    private String createTime;
    /**
     * Counts such as this one are strings passed through as set, so sorting or summing them needs
     * a parse by the caller.
     */
    private String replyCount;
    private String pageView;
    private String userId;
    private String headImage;
    private String nickName;
    private String pushTop;
    private String content;
    private String favoriteStatus;
    private String cream;
    private String imgUrl;
    private String topTime;
    private String tagId;
    private String invitationId;
    private String tagName;
    /**
     * A String rather than a boolean, so any check on it is a string comparison; the accessors are
     * getIsLikes and setIsLikes.
     */
    private String isLikes;
    private String jumptype;
    private String xUserId;
    /**
     * likesCount and priseCount are separate fields, so a value set in one does not appear in the
     * other.
     */
    private String likesCount;
    private String img;
    private int eventKey;
    private int advertisementId;
    private String eventValue;
    /**
     * The hf-prefixed event key, advertisement id and image are stored apart from eventKey,
     * advertisementId and img; each group is set and read independently.
     */
    private int hfEventKey;
    private int hfAdvertisementId;
    private String hfImg;
    /**
     * Unlike invitationId, which is a string, this id and hfInvitationId are ints, so a missing
     * value reads 0 instead of null.
     */
    private int xtInvitationId;//神通帖子id；
    private int hfInvitationId;//	神通回复帖子id；

    private String gradeUrl;

    //活动战报
    private String imgOrVideoUrl;
    /**
     * Kept as a ready-made string, separate from createTime and topTime; nothing here derives it
     * from either.
     */
    private String timeBefore;//	时间；
    private String priseCount;
    private String browseCount;
    private String userLevelName;
    /**
     * digest and displayorder are ints and read 0 on an instance where they were never set.
     */
    private int digest;
    private int displayorder;
    private String creatTime;
    private String postCount;
    private String hfJumptype;
    private String hfUserId;
    private String hfEventValue;
    /**
     * An int that reads 0 until setFlag is called, so an unset flag and an explicit 0 look the
     * same.
     */
    private int flag;

    /**
     * Returns the raw string, or null if setIsLikes was never called.
     */
    public String getIsLikes() {
        return isLikes;
    }

    public void setIsLikes(String isLikes) {
        this.isLikes = isLikes;
    }

    public String getHfJumptype() {
        return hfJumptype;
    }

    public void setHfJumptype(String hfJumptype) {
        this.hfJumptype = hfJumptype;
    }

    public String getHfUserId() {
        return hfUserId;
    }

    public void setHfUserId(String hfUserId) {
        this.hfUserId = hfUserId;
    }

    /**
     * The lowercase x after get keeps the bean property name derived from this getter equal to the
     * field name xUserId.
     */
    public String getxUserId() {
        return xUserId;
    }

    public void setxUserId(String xUserId) {
        this.xUserId = xUserId;
    }

    public String getJumptype() {
        return jumptype;
    }

    public void setJumptype(String jumptype) {
        this.jumptype = jumptype;
    }

    public String getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(String likesCount) {
        this.likesCount = likesCount;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getHfImg() {
        return hfImg;
    }

    public void setHfImg(String hfImg) {
        this.hfImg = hfImg;
    }

    public int getHfEventKey() {
        return hfEventKey;
    }

    public void setHfEventKey(int hfEventKey) {
        this.hfEventKey = hfEventKey;
    }

    public int getHfAdvertisementId() {
        return hfAdvertisementId;
    }

    public void setHfAdvertisementId(int hfAdvertisementId) {
        this.hfAdvertisementId = hfAdvertisementId;
    }

    public String getPostCount() {
        return postCount;
    }

    public void setPostCount(String postCount) {
        this.postCount = postCount;
    }

    /**
     * Reads creatTime only; it does not fall back to createTime when this one is null.
     */
    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public int getDigest() {
        return digest;
    }

    public void setDigest(int digest) {
        this.digest = digest;
    }

    public int getDisplayorder() {
        return displayorder;
    }

    public void setDisplayorder(int displayorder) {
        this.displayorder = displayorder;
    }

    public String getUserLevelName() {
        return userLevelName;
    }

    public void setUserLevelName(String userLevelName) {
        this.userLevelName = userLevelName;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(String browseCount) {
        this.browseCount = browseCount;
    }

    public String getPriseCount() {
        return priseCount;
    }

    public void setPriseCount(String priseCount) {
        this.priseCount = priseCount;
    }

    public String getImgOrVideoUrl() {
        return imgOrVideoUrl;
    }

    public void setImgOrVideoUrl(String imgOrVideoUrl) {
        this.imgOrVideoUrl = imgOrVideoUrl;
    }

    public String getTimeBefore() {
        return timeBefore;
    }

    public void setTimeBefore(String timeBefore) {
        this.timeBefore = timeBefore;
    }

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public String getPageView() {
        return pageView;
    }

    public void setPageView(String pageView) {
        this.pageView = pageView;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPushTop() {
        return pushTop;
    }

    public void setPushTop(String pushTop) {
        this.pushTop = pushTop;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCream() {
        return cream;
    }

    public void setCream(String cream) {
        this.cream = cream;
    }

    public String getFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(String favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTopTime() {
        return topTime;
    }

    public void setTopTime(String topTime) {
        this.topTime = topTime;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getEventKey() {
        return eventKey;
    }

    public void setEventKey(int eventKey) {
        this.eventKey = eventKey;
    }

    public int getAdvertisementId() {
        return advertisementId;
    }

    public void setAdvertisementId(int advertisementId) {
        this.advertisementId = advertisementId;
    }

    public String getEventValue() {
        return eventValue;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }

    public String getHfEventValue() {
        return hfEventValue;
    }

    public void setHfEventValue(String hfEventValue) {
        this.hfEventValue = hfEventValue;
    }

    public int getHfInvitationId() {
        return hfInvitationId;
    }

    public void setHfInvitationId(int hfInvitationId) {
        this.hfInvitationId = hfInvitationId;
    }

    public int getXtInvitationId() {
        return xtInvitationId;
    }

    public void setXtInvitationId(int xtInvitationId) {
        this.xtInvitationId = xtInvitationId;
    }

    public String getGradeUrl() {
        return gradeUrl;
    }

    public void setGradeUrl(String gradeUrl) {
        this.gradeUrl = gradeUrl;
    }
}
