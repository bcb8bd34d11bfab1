/*
 * Represents a stored system message as a Parcelable, with a target user id, text content, an
 * extra string, a type code and a read state. writeToParcel writes three strings and then two
 * ints, and the protected Parcel constructor reads them back in that same order. id is not part of
 * the parcel, so a rebuilt copy has a null id.
 */
package com.galrotro.smart_monitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 保存在数据库的系统信息
 */


public class SystemMsgEntity implements Parcelable {
    private Long id;

    private String targetId;    //用户ID

    private String content; //内容

    private String extra; //内容带有的id信息

    private int type;   //0同意加为好友，1拒绝加为好友，2加入设备群，3离开设备列表,4拒绝加设备,

    private int redState; //0未读，1已读，2已处理

    /**
     * AGREE_TYPE is the only named type code and equals the value 0 listed for type; the other
     * codes in that comment have no constants here.
     */
    public static final int AGREE_TYPE=0;

    /**
     * Leaves type and redState at 0 and every reference field, including id, null.
     */
    public SystemMsgEntity() {
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRedState() {
        return redState;
    }

    public void setRedState(int redState) {
        this.redState = redState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetId);
        dest.writeString(content);
        dest.writeString(extra);
        dest.writeInt(type);
        dest.writeInt(redState);
    }

    /**
     * Android rebuilds instances through this public static CREATOR, and newArray returns an array
     * of nulls of the given size.
     */
    public static final Creator<SystemMsgEntity> CREATOR = new Creator<SystemMsgEntity>() {
        @Override
        public SystemMsgEntity createFromParcel(Parcel in) {
            return new SystemMsgEntity(in);
        }

        @Override
        public SystemMsgEntity[] newArray(int size) {
            return new SystemMsgEntity[size];
        }
    };

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Must read in exactly the order that writeToParcel writes; any mismatch assigns values to the
     * wrong fields.
     */
    protected SystemMsgEntity(Parcel in) {
        targetId = in.readString();
        content = in.readString();
        extra = in.readString();
        type = in.readInt();
        redState = in.readInt();
    }

    public SystemMsgEntity(Long id, String targetId, String content,
            String extra, int type, int redState) {
        this.id = id;
        this.targetId = targetId;
        this.content = content;
        this.extra = extra;
        this.type = type;
        this.redState = redState;
    }
}
