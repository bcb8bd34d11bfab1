/*
 * Carries one consultation message record as plain mutable fields, each with a getter and setter
 * and no other logic. Every setter stores exactly what it receives and every getter returns it, so
 * any conversion or defaulting must happen where the object is filled or read.
 */
package com.galrotro.smart_monitor.entity;

import java.util.ArrayList;

/**
 * 这个类的作用：问诊消息  实体类
 */

public class MessageInquisitionBean {
    /**
     * petId : 0
     * viewsCount : 0
     * content : aaaaaaaaaafff
     * endTime : 0
     * price : 30
     * type : 1
     * createTime : 1554342101
     * nickname :
     * userId : 1
     */

    private int petId;
    /**
     * Unset int fields read as 0 and unset reference fields read as null. A 0 here therefore
     * cannot show whether the value was sent as 0 or never set.
     */
    private int viewsCount;

    /**
     * endTime and createTime are long rather than int, so they can hold values above 2147483647
     * that the int fields cannot.
     */
    private long endTime;
    private int price;
    private int type;
    private long createTime;
    /**
     * setImg keeps the list it is given rather than a copy, and getImg returns that same instance.
     * Changes made through either reference are seen by every other holder of it.
     */
    private ArrayList<String> img;
    /**
     * nickname and nickName are two independent fields with their own accessors. Setting one
     * leaves the other unchanged, so readers must use the same spelling that was filled.
     */
    private String nickname;
    private int userId;

    private String content;
    private int refundStatus;
    private int otherUserId;
    private String headImage;
    private int isAnonymous;
    /**
     * currentPage, pet and petCase are typed Object, so callers must cast what they get back to
     * whatever type was stored there.
     */
    private Object currentPage;
    private String nickName;
    private String reply;
    private int isLikes;
    private String petName;
    private Object pet;
    private Object petCase;
    private int isPay;
    private int likesCount;
    private int leaveOrderId;
    private String image;
    private int isRefund;
    private int watchPrice;
    private int isRead;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getPetId() {
        return petId;
    }

    public void setPetId(int petId) {
        this.petId = petId;
    }

    public int getIsLikes() {
        return isLikes;
    }

    public void setIsLikes(int isLikes) {
        this.isLikes = isLikes;
    }

    public int getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(int otherUserId) {
        this.otherUserId = otherUserId;
    }

    public String getPetName() {
        return petName;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    /**
     * Returns nickName with a capital N. The lower-case nickname field has its own getter at the
     * end of the class.
     */
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Object getPetCase() {
        return petCase;
    }

    public void setPetCase(Object petCase) {
        this.petCase = petCase;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getLeaveOrderId() {
        return leaveOrderId;
    }

    public void setLeaveOrderId(int leaveOrderId) {
        this.leaveOrderId = leaveOrderId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(int isRefund) {
        this.isRefund = isRefund;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getWatchPrice() {
        return watchPrice;
    }

    public void setWatchPrice(int watchPrice) {
        this.watchPrice = watchPrice;
    }

    public Object getPet() {
        return pet;
    }

    public void setPet(Object pet) {
        this.pet = pet;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public Object getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Object currentPage) {
        this.currentPage = currentPage;
    }

    public int getViewsCount() {
        return viewsCount;
    }

    public void setViewsCount(int viewsCount) {
        this.viewsCount = viewsCount;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public ArrayList<String> getImg() {
        return img;
    }

    public void setImg(ArrayList<String> img) {
        this.img = img;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }


    /**
     * Returns the lower-case nickname field, not nickName.
     */
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
