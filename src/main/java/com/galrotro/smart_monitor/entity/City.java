package com.galrotro.smart_monitor.entity;

/**
 * A city of the area list (read from the area XML); parent is its province code.
 */
public class City {
    private String code;
    private String name;
    private String parent;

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
}
