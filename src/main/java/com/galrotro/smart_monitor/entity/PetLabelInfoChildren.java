/*
 * Holds one label entry's display data as a plain mutable bean, with a getter and setter for each
 * field and no checks, conversions or links between fields. Post, invitation, dynamic and theme
 * counts are kept as strings exactly as set, so any arithmetic or numeric sort is left to the
 * caller. Implementing Serializable lets whole instances go through Java serialization, which
 * works here because every field is a primitive or a String.
 */
package com.galrotro.smart_monitor.entity;

import java.io.Serializable;

public class PetLabelInfoChildren implements Serializable {
    /**
     * A plain int, so an instance that was never set reads 0 rather than null, and callers cannot
     * tell an unset value from an explicit 0.
     */
    private int intermediarytype;
    private String postCount;
    private String invitationCount;
    private int flag;
    private String jumptype;
    private String xUserId;

    private String timeBefore;
    private String dynamicCount;

    private String tagId;
    private String tagName;
    /**
     * Starts false on a new instance. The accessors are isSelect and setSelect, so bean
     * introspection reports the property as select, not isSelect.
     */
    private boolean isSelect;
    //精彩晒宠
    private String icon;
    //	话题贴内容
    private String remark;
    private String themeCount;
    //官方表态
    private String img;

    //成长帖
    private int eventKey;
    /**
     * eventKey, advertisementId and xtInvitationId are ints and read 0 until set, while eventValue
     * and userAccount are strings that read null until set.
     */
    private int advertisementId;
    private String eventValue;
    private String userAccount;
    private int xtInvitationId;


    public int getIntermediarytype() {
        return intermediarytype;
    }

    public void setIntermediarytype(int intermediarytype) {
        this.intermediarytype = intermediarytype;
    }

    public String getPostCount() {
        return postCount;
    }

    public void setPostCount(String postCount) {
        this.postCount = postCount;
    }

    public String getInvitationCount() {
        return invitationCount;
    }

    public void setInvitationCount(String invitationCount) {
        this.invitationCount = invitationCount;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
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

    public String getTimeBefore() {
        return timeBefore;
    }

    public void setTimeBefore(String timeBefore) {
        this.timeBefore = timeBefore;
    }

    public String getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(String dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
    //精彩晒宠
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getThemeCount() {
        return themeCount;
    }

    public void setThemeCount(String themeCount) {
        this.themeCount = themeCount;
    }

    //官方表态
    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    //成长帖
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

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public int getXtInvitationId() {
        return xtInvitationId;
    }

    public void setXtInvitationId(int xtInvitationId) {
        this.xtInvitationId = xtInvitationId;
    }
}
