/*
 * Holds one group's details, including its member list, and lets Android flatten it into a Parcel
 * and rebuild it from one, so it can be passed in an Intent or Bundle. writeToParcel writes the
 * fields in a fixed sequence, and the Parcel constructor, reached through CREATOR, reads them back
 * in that same sequence.
 */
package com.galrotro.smart_monitor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.galrotro.smart_monitor.bean.PersonInfo;

import java.util.List;

public class GroupInfoEntity implements Parcelable {

    private String groupId;
    private String groupName;
    private String createTime;
    private String createUser;
    /**
     * Member count is held as text and parcelled with writeString, not writeInt.
     */
    private String nums;
    private List<PersonInfo> groupMemberList;
    private String headImage;
    private int type;
    private String newsFlag;

    public GroupInfoEntity() {
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public List<PersonInfo> getGroupMemberList() {
        return groupMemberList;
    }

    public void setGroupMemberList(List<PersonInfo> groupMemberList) {
        this.groupMemberList = groupMemberList;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setNewsFlag(String newsFlag) {
        this.newsFlag = newsFlag;
    }

    public String getNewsFlag() {
        return newsFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write sequence is the wire format: the Parcel constructor must read exactly this
     * sequence of types, so adding, removing or reordering a field here needs the same change
     * there, or later values are read from the wrong position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeString(this.groupName);
        dest.writeString(this.createTime);
        dest.writeString(this.createUser);
        dest.writeString(this.nums);
        // A null list is written as a -1 length marker, which createTypedArrayList turns back into
        // null, so null and empty lists stay distinct across the round trip.
        dest.writeTypedList(this.groupMemberList);
        dest.writeString(this.headImage);
        dest.writeInt(this.type);
        dest.writeString(this.newsFlag);
    }

    protected GroupInfoEntity(Parcel in) {
        this.groupId = in.readString();
        this.groupName = in.readString();
        this.createTime = in.readString();
        this.createUser = in.readString();
        this.nums = in.readString();
        this.groupMemberList = in.createTypedArrayList(PersonInfo.CREATOR);
        this.headImage = in.readString();
        this.type = in.readInt();
        this.newsFlag = in.readString();
    }

    /**
     * Android looks up this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<GroupInfoEntity> CREATOR = new Creator<GroupInfoEntity>() {
        @Override
        public GroupInfoEntity createFromParcel(Parcel source) {
            return new GroupInfoEntity(source);
        }

        @Override
        public GroupInfoEntity[] newArray(int size) {
            return new GroupInfoEntity[size];
        }
    };
}
