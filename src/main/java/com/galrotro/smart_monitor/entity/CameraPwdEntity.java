package com.galrotro.smart_monitor.entity;

/**
 * getEquipPwd reply (parsed by fastjson): whether the device is a camera ("1"), its kind, its stored password and whether this is its first binding ("1").
 */
public class CameraPwdEntity {
    private String isCamera;
    private String isType;
    private String isFirst;
    private String password;

    @Override
    public String toString() {
        return "CameraPwdEntity{isCamera='" + isCamera + "', isType='" + isType + "', isFirst='" + isFirst + "', password='" + password + "'}";
    }

    public String getIsCamera() {
        return isCamera;
    }

    public void setIsCamera(String isCamera) {
        this.isCamera = isCamera;
    }

    public String getIsType() {
        return isType;
    }

    public void setIsType(String isType) {
        this.isType = isType;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
