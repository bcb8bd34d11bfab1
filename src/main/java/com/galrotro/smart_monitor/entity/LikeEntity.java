/*
 * Holds the integer values of a like response and lets Android pass an instance between components
 * as a Parcel. Values come in through the setters or the Parcel constructor, and go out through
 * the getters or writeToParcel. The static CREATOR links the two Parcel paths so the framework can
 * rebuild an object from a written stream. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, because a Parcel stores values by position, not by name.
 */
package com.galrotro.smart_monitor.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 点赞 响应bean对象
 */

public class LikeEntity implements Parcelable {


    /**
     * isPay : 0
     * petId : 0
     * diagnoseCount : 0
     * diagnoseResult : 0
     * rsp_code : 200
     * viewsCount : 0
     * refundStatus : 0
     * lawyerHistId : 0
     * type : 0
     * userId : 465
     * watchPrice : 0
     * likesCount : 0
     * isAnonymous : 0
     * doubleTime : 0
     * leaveState : 0
     * leaveOrderId : 0
     * isRefund : 0
     * price : 0
     * isLikes : 0
     * lawyerId : 46
     * otherUserId : 0
     * payStatus : 0
     * diagnoseHistId : 0
     */


    private int isPay;
    /**
     * Each of the 23 fields, isPay included, is a primitive int. An entity made with the no-arg
     * constructor therefore reports 0 for every one of them until a setter or the Parcel
     * constructor fills it in.
     */
    private int petId;
    private int diagnoseCount;
    private int diagnoseResult;
    private int rsp_code;
    private int viewsCount;
    private int refundStatus;
    private int lawyerHistId;
    private int type;
    private int userId;
    private int watchPrice;
    private int likesCount;
    private int isAnonymous;
    private int doubleTime;
    private int leaveState;
    private int leaveOrderId;
    private int isRefund;
    private int price;
    private int isLikes;
    private int lawyerId;
    private int otherUserId;
    private int payStatus;
    private int diagnoseHistId;


    /**
     * The accessors only read or assign their field and do no validation. Any int, negative values
     * included, is stored as given and later written to the Parcel unchanged.
     */
    public int getIsPay() {
        return isPay;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getPetId() {
        return petId;
    }

    public void setPetId(int petId) {
        this.petId = petId;
    }

    public int getDiagnoseCount() {
        return diagnoseCount;
    }

    public void setDiagnoseCount(int diagnoseCount) {
        this.diagnoseCount = diagnoseCount;
    }

    public int getDiagnoseResult() {
        return diagnoseResult;
    }

    public void setDiagnoseResult(int diagnoseResult) {
        this.diagnoseResult = diagnoseResult;
    }

    /**
     * rsp_code is an ordinary field beside the other values. Nothing in this class checks it or
     * changes any other field based on it.
     */
    public int getRsp_code() {
        return rsp_code;
    }

    public void setRsp_code(int rsp_code) {
        this.rsp_code = rsp_code;
    }

    public int getViewsCount() {
        return viewsCount;
    }

    public void setViewsCount(int viewsCount) {
        this.viewsCount = viewsCount;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public int getLawyerHistId() {
        return lawyerHistId;
    }

    public void setLawyerHistId(int lawyerHistId) {
        this.lawyerHistId = lawyerHistId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getWatchPrice() {
        return watchPrice;
    }

    public void setWatchPrice(int watchPrice) {
        this.watchPrice = watchPrice;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public int getDoubleTime() {
        return doubleTime;
    }

    public void setDoubleTime(int doubleTime) {
        this.doubleTime = doubleTime;
    }

    public int getLeaveState() {
        return leaveState;
    }

    public void setLeaveState(int leaveState) {
        this.leaveState = leaveState;
    }

    public int getLeaveOrderId() {
        return leaveOrderId;
    }

    public void setLeaveOrderId(int leaveOrderId) {
        this.leaveOrderId = leaveOrderId;
    }

    public int getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(int isRefund) {
        this.isRefund = isRefund;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getIsLikes() {
        return isLikes;
    }

    public void setIsLikes(int isLikes) {
        this.isLikes = isLikes;
    }

    public int getLawyerId() {
        return lawyerId;
    }

    public void setLawyerId(int lawyerId) {
        this.lawyerId = lawyerId;
    }

    public int getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(int otherUserId) {
        this.otherUserId = otherUserId;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getDiagnoseHistId() {
        return diagnoseHistId;
    }

    public void setDiagnoseHistId(int diagnoseHistId) {
        this.diagnoseHistId = diagnoseHistId;
    }


    /**
     * Returns 0 because the object writes only ints and holds no file descriptors that would need
     * the special-contents flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 23 fields as ints in a fixed order, isPay first and diagnoseHistId last, and
     * ignores flags. The Parcel constructor reads them back in exactly this order. If likesCount
     * were dropped here but not there, the reader would put the isAnonymous value into likesCount,
     * and every later field would shift by one place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isPay);
        dest.writeInt(this.petId);
        dest.writeInt(this.diagnoseCount);
        dest.writeInt(this.diagnoseResult);
        dest.writeInt(this.rsp_code);
        dest.writeInt(this.viewsCount);
        dest.writeInt(this.refundStatus);
        dest.writeInt(this.lawyerHistId);
        dest.writeInt(this.type);
        dest.writeInt(this.userId);
        dest.writeInt(this.watchPrice);
        dest.writeInt(this.likesCount);
        dest.writeInt(this.isAnonymous);
        dest.writeInt(this.doubleTime);
        dest.writeInt(this.leaveState);
        dest.writeInt(this.leaveOrderId);
        dest.writeInt(this.isRefund);
        dest.writeInt(this.price);
        dest.writeInt(this.isLikes);
        dest.writeInt(this.lawyerId);
        dest.writeInt(this.otherUserId);
        dest.writeInt(this.payStatus);
        dest.writeInt(this.diagnoseHistId);
    }

    /**
     * Leaves every field at 0, for callers that fill the object through the setters.
     */
    public LikeEntity() {
    }

    /**
     * Rebuilds an object from a Parcel made by writeToParcel, reading the 23 ints in the order
     * they were written. The constructor is protected, so code outside this package and its
     * subclasses must go through CREATOR.
     */
    protected LikeEntity(Parcel in) {
        this.isPay = in.readInt();
        this.petId = in.readInt();
        this.diagnoseCount = in.readInt();
        this.diagnoseResult = in.readInt();
        this.rsp_code = in.readInt();
        this.viewsCount = in.readInt();
        this.refundStatus = in.readInt();
        this.lawyerHistId = in.readInt();
        this.type = in.readInt();
        this.userId = in.readInt();
        this.watchPrice = in.readInt();
        this.likesCount = in.readInt();
        this.isAnonymous = in.readInt();
        this.doubleTime = in.readInt();
        this.leaveState = in.readInt();
        this.leaveOrderId = in.readInt();
        this.isRefund = in.readInt();
        this.price = in.readInt();
        this.isLikes = in.readInt();
        this.lawyerId = in.readInt();
        this.otherUserId = in.readInt();
        this.payStatus = in.readInt();
        this.diagnoseHistId = in.readInt();
    }

    /**
     * Android requires this public static field on a Parcelable and uses it to turn Parcel data
     * back into LikeEntity objects.
     */
    public static final Creator<LikeEntity> CREATOR = new Creator<LikeEntity>() {
        @Override
        public LikeEntity createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, so the read order is defined in one place only.
            return new LikeEntity(source);
        }

        @Override
        public LikeEntity[] newArray(int size) {
            // Returns an array of the requested size whose slots all start out null.
            return new LikeEntity[size];
        }
    };
}
