package com.galrotro.smart_monitor.util.select;

import java.io.Serializable;
import java.util.Objects;

/**
 * A picture picked from the phone: its local path and, once uploaded, its server address. Two
 * infos of the same local path are the same picture.
 */
public class PhotoInfo implements Serializable {

    private String localUrl;
    private String imageUrl;
    private boolean isUpload;

    public PhotoInfo(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PhotoInfo && Objects.equals(localUrl, ((PhotoInfo) o).localUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(localUrl);
    }
}
