package com.galrotro.smart_monitor.ui.activity.my.address;

import java.io.Serializable;

/**
 * A delivery address of the user (rows parsed by fastjson); isDefault 1 marks the default one. Serializable so it can be passed to the edit screen.
 */
public class MyAddressBean implements Serializable {
    private int addressId;
    private String name;
    private String phone;
    private String region;
    private String address;
    private int isDefault;

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
