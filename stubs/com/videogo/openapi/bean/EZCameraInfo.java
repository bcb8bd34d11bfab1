// Stand-in for the EZVIZ open SDK (com.videogo, not served; its cloud and cameras can't be had): one channel of a device.
package com.videogo.openapi.bean;

public class EZCameraInfo {
    private int cameraNo;

    public int getCameraNo() {
        return cameraNo;
    }
}
