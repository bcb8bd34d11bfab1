package com.galrotro.smart_monitor.event;

/**
 * 图片选择完毕: the flag tells which picture list to upload ("photo_release", "photo_releaseId")
 * or redraw ("photo_refresh", "photo_refresh_id").
 */
public class PhotoEvent {

    private String flag;

    public PhotoEvent(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }
}
