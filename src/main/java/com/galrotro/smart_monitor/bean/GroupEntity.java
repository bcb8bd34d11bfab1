/*
 * Represents a chat group, with id, name, image, creator, permission type, notification flag,
 * member list and conversation rows, and implements Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order. id is not parceled, so a restored group has a null
 * id. The GroupInfoEntity constructor and setGroupEntity copy only six profile fields, leaving
 * token, rows, members and id untouched.
 */
package com.galrotro.smart_monitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galrotro.smart_monitor.entity.GroupInfoEntity;
import com.galrotro.smart_monitor.entity.UserInfo;

import java.util.ArrayList;

public class GroupEntity implements android.os.Parcelable {

    public static final int CREATE_GROUP = 1;
    public static final int JOIN_GROUP = 2;

    /**
     * These are Strings, while type is an int, so comparing one of them with type needs a
     * conversion first.
     */
    public static final String OPONE_GROUP = "1";    //群开启状态 ：1开启（验证入群），2关闭（无需验证）
    public static final String CLOSE_GROUP = "2";

    private Long id;
    private String groupId;
    private String rongCloudToken;
    private String headImage;
    private String groupName;
    private String createUser;
    private int type;                   //群权限管理：1开启，2关闭
    private String newsFlag;            //新消息通知状态: 1开启，2关闭
    /**
     * groupMemberList and rows are null until set or restored from a Parcel. The getters return
     * the stored lists themselves, not copies.
     */
    private ArrayList<UserInfo> groupMemberList;
    private ArrayList<String> rows;              //群组会话

    public GroupEntity() {

    }


    /**
     * Copies six fields from entity, so id, rongCloudToken, rows and groupMemberList stay null.
     */
    public GroupEntity(GroupInfoEntity entity) {
        groupId = entity.getGroupId();
        groupName = entity.getGroupName();
        createUser = entity.getCreateUser();
        headImage = entity.getHeadImage();
        type = entity.getType();
        newsFlag = entity.getNewsFlag();
    }

    /**
     * Refreshes the six profile fields from groupEntity. id, rongCloudToken, rows and
     * groupMemberList keep their current values, so members loaded earlier are not dropped.
     */
    public void setGroupEntity(GroupEntity groupEntity) {
        groupId = groupEntity.getGroupId();
        headImage = groupEntity.getHeadImage();
        groupName = groupEntity.getGroupName();
        createUser = groupEntity.getCreateUser();
        type = groupEntity.getType();
        newsFlag = groupEntity.getNewsFlag();
    }


    /**
     * Sets four fields, and type stays 0, which matches neither 1 nor 2 in the type comment.
     */
    public GroupEntity(String groupId, String headImage, String groupName, String createUser) {
        this.groupId = groupId;
        this.headImage = headImage;
        this.groupName = groupName;
        this.createUser = createUser;
    }

    public ArrayList<String> getRows() {
        return rows;
    }

    public void setRows(ArrayList<String> rows) {
        this.rows = rows;
    }

    public ArrayList<UserInfo> getGroupMemberList() {
        return groupMemberList;
    }

    public void setGroupMemberList(ArrayList<UserInfo> groupMemberList) {
        this.groupMemberList = groupMemberList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (six values, then rows, members and newsFlag last) must match the Parcel
        // constructor exactly, or each later read picks up the wrong data.
        dest.writeString(groupId);
        dest.writeString(rongCloudToken);
        dest.writeString(headImage);
        dest.writeString(groupName);
        dest.writeString(createUser);
        dest.writeInt(type);
        dest.writeStringList(rows);
        // writeList writes each member element by element, so every entry must be a type Parcel
        // can write.
        dest.writeList(groupMemberList);
        dest.writeString(newsFlag);
    }

    /**
     * This full constructor takes no rows or member list, so both stay null.
     */
    public GroupEntity(Long id, String groupId, String rongCloudToken, String headImage, String groupName, String createUser, int type, String newsFlag) {
        this.id = id;
        this.groupId = groupId;
        this.rongCloudToken = rongCloudToken;
        this.headImage = headImage;
        this.groupName = groupName;
        this.createUser = createUser;
        this.type = type;
        this.newsFlag = newsFlag;
    }


    /**
     * Reads fields in the order writeToParcel wrote them. id is not read, so it stays null after
     * restoring.
     */
    protected GroupEntity(Parcel in) {
        groupId = in.readString();
        rongCloudToken = in.readString();
        headImage = in.readString();
        groupName = in.readString();
        createUser = in.readString();
        type = in.readInt();
        rows = in.createStringArrayList();
        // readList fills an existing list, so a fresh list must exist first. As a result, a
        // restored group always has a non-null groupMemberList object.
        groupMemberList = new ArrayList<>();
        // The UserInfo class loader lets Parcel find the element class when rebuilding each
        // member.
        in.readList(groupMemberList, UserInfo.class.getClassLoader());
        newsFlag = in.readString();
    }

    public static final Creator<GroupEntity> CREATOR = new Creator<GroupEntity>() {
        @Override
        public GroupEntity createFromParcel(Parcel in) {
            return new GroupEntity(in);
        }

        @Override
        public GroupEntity[] newArray(int size) {
            return new GroupEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the written content holds no file descriptors.
        return 0;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return this.groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getRongCloudToken() {
        return this.rongCloudToken;
    }

    public void setRongCloudToken(String rongCloudToken) {
        this.rongCloudToken = rongCloudToken;
    }

    public String getHeadImage() {
        return this.headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getCreateUser() {
        return this.createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNewsFlag() {
        return this.newsFlag;
    }

    public void setNewsFlag(String newsFlag) {
        this.newsFlag = newsFlag;
    }
}
