/*
 * Carries the same six strings as CameraEntity plus a type string, a hashID string and an integer
 * aperture, and moves them through an Android Parcel. writeToParcel sends the values out, and the
 * Parcel constructor, which CREATOR calls, reads them back. Both sides must keep one fixed order
 * of nine values. Moving a field declaration within the class is harmless, but reordering the read
 * or write calls breaks it. The field SSID is upper case, so its accessors are getSSID and setSSID
 * rather than getSsid.
 */
package com.galrotro.smart_monitor.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraInfo implements Parcelable {

    private String userEquipmentName;
    private String SSID;
    private String password;
    private String equipmentId;
    private String userPassword;
    private String pwd;
    private String type;

    /**
     * Reads in the same order writeToParcel writes: the six shared strings, then type, then
     * hashID, then aperture. hashID is declared near the bottom of the class, but it is still the eighth value on
     * both sides.
     */
    protected CameraInfo(Parcel in) {
        userEquipmentName = in.readString();
        SSID = in.readString();
        password = in.readString();
        equipmentId = in.readString();
        userPassword = in.readString();
        pwd = in.readString();
        type = in.readString();
        hashID = in.readString();
        // aperture is the only non-string value, so this read must stay readInt to match the
        // writeInt call in writeToParcel and remain the last read.
        aperture = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userEquipmentName);
        dest.writeString(SSID);
        dest.writeString(password);
        dest.writeString(equipmentId);
        dest.writeString(userPassword);
        dest.writeString(pwd);
        // type is written seventh, right after pwd, so the reader takes it at the same position
        // before hashID.
        dest.writeString(type);
        dest.writeString(hashID);
        dest.writeInt(aperture);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable looks up this static CREATOR to rebuild instances. newArray returns an array
     * sized as asked, with every element null.
     */
    public static final Creator<CameraInfo> CREATOR = new Creator<CameraInfo>() {
        @Override
        public CameraInfo createFromParcel(Parcel in) {
            return new CameraInfo(in);
        }

        @Override
        public CameraInfo[] newArray(int size) {
            return new CameraInfo[size];
        }
    };

    public String getUserEquipmentName() {
        return userEquipmentName;
    }

    public void setUserEquipmentName(String userEquipmentName) {
        this.userEquipmentName = userEquipmentName;
    }

    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getType() {
        return type;
    }

    public int getAperture() {
        return aperture;
    }

    public void setAperture(int aperture) {
        this.aperture = aperture;
    }

    /**
     * aperture is a primitive int, so an instance from the no-argument constructor reads 0 here
     * rather than null. 0 also cannot be told apart from an aperture explicitly set to 0.
     */
    private int aperture;

    public void setType(String type) {
        this.type = type;
    }

    private String hashID;

    public String getHashID() {
        return hashID;
    }

    public void setHashID(String hashID) {
        this.hashID = hashID;
    }

    /**
     * Leaves the eight strings null and aperture at 0 until their setters run.
     */
    public CameraInfo() {
    }


}
