package com.galrotro.smart_monitor.entity;

/**
 * A species an expert can name as a speciality (parsed by fastjson), and whether it is ticked.
 */
public class GoodSpeciesInfo {
    private String tagId;
    private String tagName;
    private boolean select;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
