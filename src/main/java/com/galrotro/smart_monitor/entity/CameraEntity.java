/*
 * Holds six string fields that describe a camera connection and moves them between Android
 * components through a Parcel. writeToParcel sends the values out, and the Parcel constructor,
 * which CREATOR calls, reads them back. Both must use the same order, because a Parcel stores no
 * field names and any mismatch would shift each later value into the wrong field. The public
 * no-argument constructor builds an empty instance whose fields stay null until their setters run.
 */
package com.galrotro.smart_monitor.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraEntity implements Parcelable {

    private String userEquipmentName;
    private String ssid;
    private String password;
    private String equipmentId;
    private String userPassword;
    private String pwd;

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them. A new field must be
     * added at the same position in both methods.
     */
    protected CameraEntity(Parcel in) {
        userEquipmentName = in.readString();
        ssid = in.readString();
        password = in.readString();
        equipmentId = in.readString();
        userPassword = in.readString();
        pwd = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with the Parcel constructor above: name, ssid,
        // password, equipmentId, userPassword, then pwd.
        dest.writeString(userEquipmentName);
        dest.writeString(ssid);
        dest.writeString(password);
        dest.writeString(equipmentId);
        dest.writeString(userPassword);
        dest.writeString(pwd);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static field named CREATOR, and the platform uses it to rebuild
     * instances. newArray only sizes the array, so every slot starts as null.
     */
    public static final Creator<CameraEntity> CREATOR = new Creator<CameraEntity>() {
        @Override
        public CameraEntity createFromParcel(Parcel in) {
            return new CameraEntity(in);
        }

        @Override
        public CameraEntity[] newArray(int size) {
            return new CameraEntity[size];
        }
    };

    public String getUserEquipmentName() {
        return userEquipmentName;
    }

    public void setUserEquipmentName(String userEquipmentName) {
        this.userEquipmentName = userEquipmentName;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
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

    /**
     * Leaves all six strings null, so callers must set the fields they need before writing to a
     * Parcel or reading a getter.
     */
    public CameraEntity() {
    }
}
