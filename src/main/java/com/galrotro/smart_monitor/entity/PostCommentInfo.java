/*
 * Carries one comment on a post as a mutable bean, with a getter and setter for each field and no
 * logic tying fields together. Besides author, floor, time and content data, it holds a list of
 * reply objects and a flag for how that list is currently shown. Two parallel sets of image, event
 * key and advertisement id exist, one plain and one with the hf prefix, and each is read and
 * written on its own. Serializable allows Java serialization of a comment, which also needs
 * PostReplyInfo to be serializable whenever rows is non-null.
 */
package com.galrotro.smart_monitor.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PostCommentInfo implements Serializable {
    /**
     * Floor is kept as a string, so comparing or ordering floors numerically needs a parse by the
     * caller.
     */
    private String floor;
    private String authorId;//回复评论的用户id
    private String invitationId;//帖子主题id
    private String headImage;
    private String nickName;
    private String gradeUrl;
    private String createTime;
    private String content;
    private String more;
    /**
     * Stored and returned by reference: setRows keeps the caller's list and getRows hands back
     * that same list, so changes made through either side show up in this comment. It stays null
     * until set, so callers should check before iterating.
     */
    private ArrayList<PostReplyInfo> rows;
    /**
     * Starts false, so a new comment's reply list reads as not expanded until
     * setOpenOrCloseState(true) is called.
     */
    private boolean isOpenOrCloseState;           // 当前二级评论列表是否是展开状态
    private String imgUrl;
    private String img;
    private int eventKey;
    private int advertisementId;
    private String hfImg;
    /**
     * The hf-prefixed image, event key and advertisement id are separate from img, eventKey and
     * advertisementId; setting one group never changes the other.
     */
    private int hfEventKey;
    private int hfAdvertisementId;
    private String jumptype;
    private String xUserId;
    private int xtInvitationId;//	神通帖子id
    private String eventValue;//	推广帖子跳转Url
    /**
     * False on a new instance and changed only by setJiaData; the accessors make bean
     * introspection see a property named jiaData.
     */
    private boolean isJiaData;//是否是本地自己加的数据
    private String userId;

    public boolean isJiaData() {
        return isJiaData;
    }

    public void setJiaData(boolean jiaData) {
        isJiaData = jiaData;
    }

    public String getJumptype() {
        return jumptype;
    }

    public void setJumptype(String jumptype) {
        this.jumptype = jumptype;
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

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getInvitationId() {
        return invitationId;
    }

    public void setInvitationId(String invitationId) {
        this.invitationId = invitationId;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored list itself, not a copy, or null if setRows was never called.
     */
    public ArrayList<PostReplyInfo> getRows() {
        return rows;
    }

    public void setRows(ArrayList<PostReplyInfo> rows) {
        this.rows = rows;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public boolean isOpenOrCloseState() {
        return isOpenOrCloseState;
    }

    public void setOpenOrCloseState(boolean openOrCloseState) {
        isOpenOrCloseState = openOrCloseState;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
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

    public int getXtInvitationId() {
        return xtInvitationId;
    }

    public void setXtInvitationId(int xtInvitationId) {
        this.xtInvitationId = xtInvitationId;
    }

    public String getEventValue() {
        return eventValue;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }

    public String getGradeUrl() {
        return gradeUrl;
    }

    public void setGradeUrl(String gradeUrl) {
        this.gradeUrl = gradeUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
