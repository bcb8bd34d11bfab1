/*
 * Holds an uploaded message as a nickname and text, and passes it as a Parcelable. writeToParcel
 * writes nickName then msg. The Parcel constructor reads them back in that same order, and CREATOR
 * invokes that constructor.
 */
package com.galrotro.smart_monitor.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传消息
 */

public class UploadMessageEntity implements Parcelable{
    /**
     *昵称
     */
    private String nickName;
    /**
     * 内容
     */
    private String msg;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes nickName before msg. The Parcel constructor depends on this order, so reordering
        // one side without the other swaps the two values.
        dest.writeString(this.nickName);
        dest.writeString(this.msg);
    }

    public UploadMessageEntity() {
    }

    /**
     * Reads in the write order. A field written as null is read back as null.
     */
    protected UploadMessageEntity(Parcel in) {
        this.nickName = in.readString();
        this.msg = in.readString();
    }

    /**
     * Used by the Parcelable framework: createFromParcel calls the Parcel constructor, and
     * newArray returns an empty typed array of the given size.
     */
    public static final Parcelable.Creator<UploadMessageEntity> CREATOR = new Parcelable.Creator<UploadMessageEntity>() {
        @Override
        public UploadMessageEntity createFromParcel(Parcel source) {
            return new UploadMessageEntity(source);
        }

        @Override
        public UploadMessageEntity[] newArray(int size) {
            return new UploadMessageEntity[size];
        }
    };
}
