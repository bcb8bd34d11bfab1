/*
 * Holds a doctor summary (id, image, nickname, level, consult count, tags, type name, name and VIP
 * level) and passes it between Android components as a Parcelable. getItemName joins the tags into
 * one string separated by "、". writeToParcel and the Parcel constructor write and read the nine
 * fields in the same order.
 */
package com.galrotro.smart_monitor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DoctorEntity implements Parcelable {

    /**
     * userId is an int here, unlike the String userId in DoctorDetailEntity, so ids cannot move
     * between the two types without conversion.
     */
    private int userId;
    private String headImage;
    private String nickName;
    private String level;
    private int consultNumber;
    /**
     * Declared as a List, but after a Parcel round trip it is always an ArrayList built by
     * createStringArrayList, whatever List type was set before; a null list stays null.
     */
    private List<String> tagNameList;
    private String doctorTypeName;
    private String doctorName;
    private String maxVipLevel;

    public DoctorEntity() {
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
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

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getConsultNumber() {
        return consultNumber;
    }

    public void setConsultNumber(int consultNumber) {
        this.consultNumber = consultNumber;
    }

    public List<String> getTagNameList() {
        return tagNameList;
    }

    public void setTagNameList(List<String> tagNameList) {
        this.tagNameList = tagNameList;
    }

    public void setDoctorTypeName(String doctorTypeName) {
        this.doctorTypeName = doctorTypeName;
    }

    public String getDoctorTypeName() {
        return doctorTypeName;
    }

    /**
     * Returns null for a null list and "" for an empty one. Otherwise it returns the tags
     * separated by "、" with no trailing separator, so ["X","Y"] gives "X、Y".
     */
    public String getItemName() {
        if (tagNameList == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tagNameList.size(); i++) {
            sb.append(tagNameList.get(i));
            sb.append(i == tagNameList.size() -1? "" : "、");
        }
        return sb.toString();
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setMaxVipLevel(String maxVipLevel) {
        this.maxVipLevel = maxVipLevel;
    }

    public String getMaxVipLevel() {
        return maxVipLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userId);
        dest.writeString(this.headImage);
        dest.writeString(this.nickName);
        dest.writeString(this.level);
        dest.writeInt(this.consultNumber);
        dest.writeStringList(this.tagNameList);
        dest.writeString(this.doctorTypeName);
        dest.writeString(this.doctorName);
        dest.writeString(this.maxVipLevel);
    }

    /**
     * Must read in the order writeToParcel writes: an int, three strings, an int, a string list,
     * then three strings.
     */
    protected DoctorEntity(Parcel in) {
        this.userId = in.readInt();
        this.headImage = in.readString();
        this.nickName = in.readString();
        this.level = in.readString();
        this.consultNumber = in.readInt();
        this.tagNameList = in.createStringArrayList();
        this.doctorTypeName = in.readString();
        this.doctorName = in.readString();
        this.maxVipLevel = in.readString();
    }

    public static final Creator<DoctorEntity> CREATOR = new Creator<DoctorEntity>() {
        @Override
        public DoctorEntity createFromParcel(Parcel source) {
            return new DoctorEntity(source);
        }

        @Override
        public DoctorEntity[] newArray(int size) {
            return new DoctorEntity[size];
        }
    };


}
