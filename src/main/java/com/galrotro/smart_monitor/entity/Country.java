package com.galrotro.smart_monitor.entity;

import java.util.ArrayList;

/**
 * A country of the area list (read from the area XML) with its provinces; isChoose marks the one holding the current area.
 */
public class Country {
    private String code;
    private String name;
    private ArrayList<Province> provinceArrayList;
    private boolean isChoose;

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

    public ArrayList<Province> getProvinceArrayList() {
        return provinceArrayList;
    }

    public void setProvinceArrayList(ArrayList<Province> provinceArrayList) {
        this.provinceArrayList = provinceArrayList;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setIsChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }
}
