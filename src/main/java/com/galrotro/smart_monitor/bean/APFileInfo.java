package com.galrotro.smart_monitor.bean;

/**
 * A firmware file (.BIN) found on the phone for an AP-mode device update, and whether it is the one chosen.
 */
public class APFileInfo {
    private String name;
    private String path;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
