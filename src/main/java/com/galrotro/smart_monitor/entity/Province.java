package com.galrotro.smart_monitor.entity;

import java.util.ArrayList;

/**
 * A province of the area list (read from the area XML) with its cities; parent is its country code.
 */
public class Province {
    private String code;
    private String name;
    private String parent;
    private ArrayList<City> cityArrayList;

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

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public ArrayList<City> getCityArrayList() {
        return cityArrayList;
    }

    public void setCityArrayList(ArrayList<City> cityArrayList) {
        this.cityArrayList = cityArrayList;
    }
}
