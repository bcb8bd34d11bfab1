/*
 * Represents one contact or user in social lists and can be built from several sources: a
 * PersonInfo, a UserInfo, a StrangerEntity, a Parcel, or a full list of stored fields. It
 * implements Parcelable, so it can travel between Android components. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. The id field is never parceled, so an
 * entity rebuilt from a Parcel has a null id. setFriendEntity refreshes profile data from another
 * instance but keeps this instance's id, flags and extra name fields.
 */
package com.galrotro.smart_monitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galrotro.smart_monitor.entity.UserInfo;

public class FriendEntity implements android.os.Parcelable {

    /**
     * id is a boxed Long, so it is null unless set through the full constructor or setId. It is
     * left out of the Parcel, so it does not survive passing between components.
     */
    private Long id;
    private String friendId;
    private String headImage;
    private String bakNameEn;
    private String bckNameEnF;
    private String bakName;
    private String nickName;
    private String areaName;
    private String account;
    private String mobile;
    private int sex;
    private int onlineStatus;
    private String jinpin;
    private String lookUpKey;
    private String desplayName;
    private boolean isSelect;//搜索页面用户是否被选中
    /**
     * Like isSelect, these three flags are parceled but not taken by the full constructor, so an
     * entity built that way starts with all of them false.
     */
    private boolean isShowDel;
    private boolean isAccept;
    private boolean isExit;
    private int isFriend;    //是否是我的好友

    public FriendEntity() {
    }

    /**
     * Sets only friendId, so every other String is null and every number is 0.
     */
    public FriendEntity(String friendId) {
        this.friendId = friendId;
    }

    /**
     * areaName is filled from the person's address. A null personInfo throws NullPointerException
     * on its first getter call.
     */
    public FriendEntity(PersonInfo personInfo) {
        friendId = personInfo.getUserId();
        nickName = personInfo.getNickName();
        headImage = personInfo.getHeadImage();
        areaName = personInfo.getAddress();
        account = personInfo.getAccount();
        mobile = personInfo.getMobile();
    }

    /**
     * Copies four fields only, so areaName and mobile stay null for entities built from a
     * UserInfo.
     */
    public FriendEntity(UserInfo userInfo) {
        friendId = userInfo.getUserId();
        nickName = userInfo.getNickName();
        headImage = userInfo.getHeadImage();
        account = userInfo.getAccount();
    }

    /**
     * Copies three fields, so account, mobile and areaName stay null.
     */
    public FriendEntity(StrangerEntity strangerEntity) {
        friendId = strangerEntity.getFriendId();
        nickName = strangerEntity.getNickName();
        headImage = strangerEntity.getHeadImage();
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. A field added, removed or moved
     * in one method but not the other shifts every later value. For example, reading sex before
     * mobile would put the mobile string's data into sex. id is not read here.
     */
    protected FriendEntity(Parcel in) {
        friendId = in.readString();
        headImage = in.readString();
        bakNameEn = in.readString();
        bckNameEnF = in.readString();
        bakName = in.readString();
        nickName = in.readString();
        areaName = in.readString();
        account = in.readString();
        mobile = in.readString();
        sex = in.readInt();
        jinpin = in.readString();
        lookUpKey = in.readString();
        desplayName = in.readString();
        // Each boolean comes back from one byte, and any nonzero byte means true.
        isSelect = in.readByte() != 0;
        isShowDel = in.readByte() != 0;
        isAccept = in.readByte() != 0;
        isExit = in.readByte() != 0;
        isFriend = in.readInt();
        onlineStatus = in.readInt();
    }

    /**
     * Takes the stored profile fields only. jinpin, lookUpKey, desplayName, the boolean flags and
     * isFriend keep their defaults.
     */
    public FriendEntity(Long id, String friendId, String headImage, String bakNameEn, String bckNameEnF, String bakName, String nickName, String areaName, String account, String mobile, int sex, int onlineStatus) {
        this.id = id;
        this.friendId = friendId;
        this.headImage = headImage;
        this.bakNameEn = bakNameEn;
        this.bckNameEnF = bckNameEnF;
        this.bakName = bakName;
        this.nickName = nickName;
        this.areaName = areaName;
        this.account = account;
        this.mobile = mobile;
        this.sex = sex;
        this.onlineStatus = onlineStatus;
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel. It delegates to the
     * protected Parcel constructor, so field order is decided there.
     */
    public static final Creator<FriendEntity> CREATOR = new Creator<FriendEntity>() {
        @Override
        public FriendEntity createFromParcel(Parcel in) {
            return new FriendEntity(in);
        }

        @Override
        public FriendEntity[] newArray(int size) {
            return new FriendEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the written content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must mirror the Parcel constructor: nine Strings, sex, three Strings,
        // four flag bytes, then isFriend and onlineStatus.
        dest.writeString(friendId);
        dest.writeString(headImage);
        dest.writeString(bakNameEn);
        dest.writeString(bckNameEnF);
        dest.writeString(bakName);
        dest.writeString(nickName);
        dest.writeString(areaName);
        dest.writeString(account);
        dest.writeString(mobile);
        dest.writeInt(sex);
        dest.writeString(jinpin);
        dest.writeString(lookUpKey);
        dest.writeString(desplayName);
        // Parcel has no boolean write here, so each flag goes out as a byte, 1 or 0.
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeByte((byte) (isShowDel ? 1 : 0));
        dest.writeByte((byte) (isAccept ? 1 : 0));
        dest.writeByte((byte) (isExit ? 1 : 0));
        dest.writeInt(isFriend);
        dest.writeInt(onlineStatus);
    }

    /**
     * Copies eleven profile fields from entity. id, jinpin, lookUpKey, desplayName, the four
     * boolean flags and isFriend keep their current values, so selection state survives a refresh.
     * A null entity throws NullPointerException.
     */
    public void setFriendEntity(FriendEntity entity) {
        friendId = entity.getFriendId();
        headImage = entity.getHeadImage();
        bakNameEn = entity.getBakNameEn();
        bckNameEnF = entity.getBckNameEnF();
        bakName = entity.getBakName();
        nickName = entity.getNickName();
        areaName = entity.getAreaName();
        account = entity.getAccount();
        mobile = entity.getMobile();
        sex = entity.getSex();
        onlineStatus = entity.getOnlineStatus();
    }


    public String getJinpin() {
        return jinpin;
    }

    public void setJinpin(String jinpin) {
        this.jinpin = jinpin;
    }

    public String getLookUpKey() {
        return lookUpKey;
    }

    public void setLookUpKey(String lookUpKey) {
        this.lookUpKey = lookUpKey;
    }

    public String getDesplayName() {
        return desplayName;
    }

    public void setDesplayName(String desplayName) {
        this.desplayName = desplayName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isShowDel() {
        return isShowDel;
    }

    public void setShowDel(boolean showDel) {
        isShowDel = showDel;
    }

    public boolean isAccept() {
        return isAccept;
    }

    public void setAccept(boolean accept) {
        isAccept = accept;
    }

    public boolean isExit() {
        return isExit;
    }

    public void setExit(boolean exit) {
        isExit = exit;
    }

    /**
     * isFriend is an int, not a boolean, and is parceled as an int, so callers compare it with
     * specific numbers.
     */
    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFriendId() {
        return this.friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getHeadImage() {
        return this.headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getBakNameEn() {
        return this.bakNameEn;
    }

    public void setBakNameEn(String bakNameEn) {
        this.bakNameEn = bakNameEn;
    }

    public String getBckNameEnF() {
        return this.bckNameEnF;
    }

    public void setBckNameEnF(String bckNameEnF) {
        this.bckNameEnF = bckNameEnF;
    }

    public String getBakName() {
        return this.bakName;
    }

    public void setBakName(String bakName) {
        this.bakName = bakName;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAreaName() {
        return this.areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getOnlineStatus() {
        return this.onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }


}
