// Stand-in for the EZVIZ open SDK (com.videogo, not served; its cloud and cameras can't be had): a device's storage medium.
package com.videogo.openapi.bean;

public class EZStorageStatus {
    private int index;
    private int status;
    private int formatRate;

    public int getIndex() {
        return index;
    }

    public int getStatus() {
        return status;
    }

    public int getFormatRate() {
        return formatRate;
    }
}
