/*
 * Represents a contact record that Android components can pass to each other as a Parcelable. An
 * instance is filled from a FriendEntity, from a PersonInfo, from another StrangerEntity via
 * setFriendEntity, or through the ten-argument constructor. writeToParcel and the Parcel
 * constructor must stay in lockstep, with twelve strings followed by four flag bytes in the same
 * order, or fields come back shifted. The id field is never parceled, so a copy rebuilt from a
 * parcel has a null id.
 */
package com.galrotro.smart_monitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 在数据库保存的好友类
 */

public class StrangerEntity implements Parcelable {
    /**
     * Boxed Long, so it can be null, and it is always null after a parcel round trip.
     */
    private Long id;

    private String friendId;  //好友Id

    private String headImage;   //头像

    private String bakNameEn;   //简拼名

    private String bckNameEnF;  //全拼名

    private String bakName; //姓名

    private String nickName;    //昵称

    private String address; //地址

    private String account; //账号

    private String mobile;  //手机

    private String jinpin;  //加拼名

    private String lookUpKey;   //查询Key

    private String desplayName; //显示名称

    /**
     * This and the three flags below default to false and travel through the parcel as single
     * bytes.
     */
    private boolean isSelect;  //是否选择

    private boolean isShowDel;  //是否显示删除
    private boolean isAccept;   //是否接受

    private boolean isExit;   //是否退出


    public StrangerEntity() {

    }

    public StrangerEntity(String friendId) {
        this.friendId = friendId;
    }

    /**
     * Copies only friendId, nickName and headImage; all other strings stay null and all flags stay
     * false. A null argument throws NullPointerException.
     */
    public StrangerEntity(FriendEntity friendEntity) {
        this.friendId = friendEntity.getFriendId();
        this.nickName = friendEntity.getNickName();
        this.headImage = friendEntity.getHeadImage();
    }

    /**
     * Takes PersonInfo's user id as friendId and copies five more fields. The name variants,
     * jinpin, lookUpKey and desplayName stay null.
     */
    public StrangerEntity(PersonInfo people) {
        this.friendId = people.getUserId();
        this.nickName = people.getNickName();
        this.headImage = people.getHeadImage();
        this.address = people.getAddress();
        this.account = people.getAccount();
        this.mobile = people.getMobile();
    }


    /**
     * Reads in exactly the order that writeToParcel writes. Each flag becomes true for any nonzero
     * byte, and id is not read, so it stays null.
     */
    protected StrangerEntity(Parcel in) {
        friendId = in.readString();
        headImage = in.readString();
        bakNameEn = in.readString();
        bckNameEnF = in.readString();
        bakName = in.readString();
        nickName = in.readString();
        address = in.readString();
        account = in.readString();
        mobile = in.readString();
        jinpin = in.readString();
        lookUpKey = in.readString();
        desplayName = in.readString();
        isSelect = in.readByte() != 0;
        isShowDel = in.readByte() != 0;
        isAccept = in.readByte() != 0;
        isExit = in.readByte() != 0;
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild Parcelable instances.
     * createFromParcel delegates to the protected Parcel constructor, and newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<StrangerEntity> CREATOR = new Creator<StrangerEntity>() {
        @Override
        public StrangerEntity createFromParcel(Parcel in) {
            return new StrangerEntity(in);
        }

        @Override
        public StrangerEntity[] newArray(int size) {
            return new StrangerEntity[size];
        }
    };

    /**
     * Sets id and nine string fields. jinpin, lookUpKey, desplayName and the four flags are left
     * null and false.
     */
    public StrangerEntity(Long id, String friendId, String headImage,
            String bakNameEn, String bckNameEnF, String bakName, String nickName,
            String address, String account, String mobile) {
        this.id = id;
        this.friendId = friendId;
        this.headImage = headImage;
        this.bakNameEn = bakNameEn;
        this.bckNameEnF = bckNameEnF;
        this.bakName = bakName;
        this.nickName = nickName;
        this.address = address;
        this.account = account;
        this.mobile = mobile;
    }


    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the layout that the Parcel constructor reads back. Adding,
        // removing or reordering a write needs the same change there.
        dest.writeString(friendId);
        dest.writeString(headImage);
        dest.writeString(bakNameEn);
        dest.writeString(bckNameEnF);
        dest.writeString(bakName);
        dest.writeString(nickName);
        dest.writeString(address);
        dest.writeString(account);
        dest.writeString(mobile);
        dest.writeString(jinpin);
        dest.writeString(lookUpKey);
        dest.writeString(desplayName);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeByte((byte) (isShowDel ? 1 : 0));
        dest.writeByte((byte) (isAccept ? 1 : 0));
        dest.writeByte((byte) (isExit ? 1 : 0));
    }


    /**
     * Copies the same nine string fields that the ten-argument constructor sets, leaving id,
     * jinpin, lookUpKey, desplayName and all four flags as they were on this object, so selection
     * and display state survive the update. Passing null throws NullPointerException.
     */
    public void setFriendEntity(StrangerEntity friendEntity) {
        this.friendId = friendEntity.getFriendId();
        this.headImage = friendEntity.getHeadImage();
        this.bakNameEn = friendEntity.getBakNameEn();
        this.bckNameEnF = friendEntity.getBckNameEnF();
        this.bakName = friendEntity.getBakName();
        this.nickName = friendEntity.getNickName();
        this.address = friendEntity.getAddress();
        this.account = friendEntity.getAccount();
        this.mobile = friendEntity.getMobile();
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getBakNameEn() {
        return bakNameEn;
    }

    public void setBakNameEn(String bakNameEn) {
        this.bakNameEn = bakNameEn;
    }

    public String getBckNameEnF() {
        return bckNameEnF;
    }

    public void setBckNameEnF(String bckNameEnF) {
        this.bckNameEnF = bckNameEnF;
    }

    public String getBakName() {
        return bakName;
    }

    public void setBakName(String bakName) {
        this.bakName = bakName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public void setExit(boolean exit) {
        isExit = exit;
    }

    public boolean isExit() {
        return isExit;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
