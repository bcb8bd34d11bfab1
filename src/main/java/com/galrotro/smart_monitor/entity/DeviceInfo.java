/*
 * Serializable holder for an equipment id, a display name, an SSID and two credential strings, set
 * and read only through getters and setters.
 */
package com.galrotro.smart_monitor.entity;

import java.io.Serializable;

public class DeviceInfo implements Serializable{

    private String equipmentId;
    /**
     * password and pwd are independent fields; setting one leaves the other unchanged, and both
     * are included when the object is serialized.
     */
    private String password;
    private String pwd;
    private String ssid;
    private String userEquipmentName;

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getUserEquipmentName() {
        return userEquipmentName;
    }

    public void setUserEquipmentName(String userEquipmentName) {
        this.userEquipmentName = userEquipmentName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
