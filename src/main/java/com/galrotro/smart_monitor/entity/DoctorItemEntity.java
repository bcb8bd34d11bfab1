package com.galrotro.smart_monitor.entity;

/**
 * A service an expert can be filtered by on the screening page (search_dict rows, parsed by Gson); vipLevel is the membership level needed to use it.
 */
public class DoctorItemEntity {
    private String code;
    private String name;
    private int vipLevel;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }
}
