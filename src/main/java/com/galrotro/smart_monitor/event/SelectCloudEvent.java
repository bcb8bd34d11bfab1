/*
 * Carries a list of image strings together with an int type; the list is kept by reference, and
 * the constructor accepts any int as the type without checking it.
 */
package com.galrotro.smart_monitor.event;

import java.util.ArrayList;

/**
 * Select cloud
 * @Description: 选择云相册 照片
 */

public class SelectCloudEvent {

    private ArrayList<String> images;
    private int type;//类型

    public SelectCloudEvent(ArrayList<String> images, int type) {
        this.images = images;
        this.type = type;
    }


    public ArrayList<String> getImages() {
        return images;
    }

    public int getType() {
        return type;
    }
}
