/*
 * Holds one application record as plain fields with getters and setters, and lets Android pass it
 * between components as a Parcelable. writeToParcel flattens the twelve fields in a fixed order.
 * CREATOR rebuilds an instance through the protected Parcel constructor, which reads them back in
 * that same order. The three string constants are the status values for isAccept, and parseAccept
 * turns such a string into a boolean.
 */
package com.galrotro.smart_monitor.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ApplyEntity implements Parcelable {

    /**
     * Status codes for isAccept; of these, only the value "2" is reported as true by parseAccept.
     */
    public static final String NO_ACCEPT = "1";
    public static final String ACCEPT = "2";
    public static final String REFUSE = "3";

    private String appliedId;
    private String nickName;
    private String headImage;
    private String appliedBak;
    private String isAccept;

    /**
     * The only field written and read as an int, so its slot in the parcel sequence, between
     * isAccept and type, must match on both sides.
     */
    private int sex;            //sex
    private String type;
    private String lawyerType;  //lawyer's type
    private String gradeUrl;
    private String info;
    private String vipLevel;    //vip level
    private String signature;   //signature

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLawyerType() {
        return lawyerType;
    }

    public void setLawyerType(String lawyerType) {
        this.lawyerType = lawyerType;
    }

    public String getGradeUrl() {
        return gradeUrl;
    }

    public void setGradeUrl(String gradeUrl) {
        this.gradeUrl = gradeUrl;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Leaves every string field null and sex at 0, for callers that fill the object through
     * setters.
     */
    public ApplyEntity(){}

    /**
     * Must read in exactly the order writeToParcel writes, because a Parcel carries no field
     * names. Reordering either side, or adding a field to only one side, shifts every later value
     * into the wrong field.
     */
    protected ApplyEntity(Parcel in) {
        appliedId = in.readString();
        nickName = in.readString();
        headImage = in.readString();
        appliedBak = in.readString();
        isAccept = in.readString();
        sex = in.readInt();
        type = in.readString();
        lawyerType = in.readString();
        gradeUrl = in.readString();
        info = in.readString();
        vipLevel = in.readString();
        signature = in.readString();
    }


    public String getAppliedId() {
        return appliedId;
    }

    public void setAppliedId(String appliedId) {
        this.appliedId = appliedId;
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

    public String getAppliedBak() {
        return appliedBak;
    }

    public void setAppliedBak(String appliedBak) {
        this.appliedBak = appliedBak;
    }

    public String getIsAccept() {
        return isAccept;
    }

    public void setIsAccept(String isAccept) {
        this.isAccept = isAccept;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the flattened data holds no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appliedId);
        dest.writeString(nickName);
        dest.writeString(headImage);
        dest.writeString(appliedBak);
        dest.writeString(isAccept);
        dest.writeInt(sex);
        dest.writeString(type);
        dest.writeString(lawyerType);
        dest.writeString(gradeUrl);
        dest.writeString(info);
        dest.writeString(vipLevel);
        dest.writeString(signature);
    }

    /**
     * Android looks up this static field by name to rebuild single instances and arrays when
     * unparcelling.
     */
    public static final Creator<ApplyEntity> CREATOR = new Creator<ApplyEntity>() {
        @Override
        public ApplyEntity createFromParcel(Parcel in) {
            return new ApplyEntity(in);
        }

        @Override
        public ApplyEntity[] newArray(int size) {
            return new ApplyEntity[size];
        }
    };

    /**
     * Works on the passed string, not on this object's isAccept field. Null or empty gives false,
     * "2" gives true, and "1", "3" or any other text gives false.
     */
    public boolean parseAccept(String isAccept){
        if (TextUtils.isEmpty(isAccept)){
            return false;
        }
        return "2".equals(isAccept) ? true : false;
    }

}
