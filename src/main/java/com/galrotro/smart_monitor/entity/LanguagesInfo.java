package com.galrotro.smart_monitor.entity;

/**
 * A language from the dictionary (search_dict rows, parsed by fastjson), and whether it is ticked.
 */
public class LanguagesInfo {
    private String code;
    private String name;
    private boolean select;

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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
