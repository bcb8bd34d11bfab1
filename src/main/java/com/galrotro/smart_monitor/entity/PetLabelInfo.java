/*
 * Represents a pet category tag with its child tags and a selection flag. It implements Parcelable
 * so it can be passed between Android components.
 */
package com.galrotro.smart_monitor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 这个类的作用：宠物 分类标签 实体类
 */

public class PetLabelInfo implements Parcelable {


    /**
     * tagId : 1
     * tagName : 猫犬
     * tagList : [{"tagId":2,"tagName":"猫"},{"tagId":3,"tagName":"狗"}]
     */

    private String tagId;
    private String tagName;
    private ArrayList<PetLabelInfoChildren> tagList;
    /**
     * isSelect is written into the Parcel along with the tag data, so a selection survives the
     * round trip.
     */
    private boolean isSelect;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public ArrayList<PetLabelInfoChildren> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<PetLabelInfoChildren> tagList) {
        this.tagList = tagList;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagId() {
        return tagId;
    }

    /**
     * Writes tagId, tagName, the child list, and then the flag as one byte, 1 or 0. The Parcel
     * constructor must read them in this same order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.tagId);
        parcel.writeString(this.tagName);
        parcel.writeList(this.tagList);
        parcel.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
    }

    public PetLabelInfo() {
    }

    /**
     * Creates a fresh list before reading, so tagList is never null after unparceling. It passes
     * the PetLabelInfoChildren class loader so that list elements of that type can be re-created.
     */
    protected PetLabelInfo(Parcel in) {
        this.tagId = in.readString();
        this.tagName = in.readString();
        this.tagList = new ArrayList<>();
        in.readList(this.tagList, PetLabelInfoChildren.class.getClassLoader());
        this.isSelect = in.readByte() != 0;
    }

    public static final Creator<PetLabelInfo> CREATOR = new Creator<PetLabelInfo>() {
        @Override
        public PetLabelInfo createFromParcel(Parcel source) {
            return new PetLabelInfo(source);
        }

        @Override
        public PetLabelInfo[] newArray(int size) {
            return new PetLabelInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
