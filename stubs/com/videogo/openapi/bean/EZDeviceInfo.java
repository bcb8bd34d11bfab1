// Stand-in for the EZVIZ open SDK (com.videogo, not served; its cloud and cameras can't be had): a device as the cloud describes it (the stand-in never has one to give).
package com.videogo.openapi.bean;

import com.videogo.openapi.EZConstants;

import java.util.ArrayList;
import java.util.List;

public class EZDeviceInfo {
    private int status;
    private final List<EZCameraInfo> cameraInfoList = new ArrayList<>();

    public int getStatus() {
        return status;
    }

    public List<EZCameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }

    public boolean isSupportPTZ() {
        return false;
    }

    public boolean isSupportZoom() {
        return false;
    }

    public EZConstants.EZTalkbackCapability isSupportTalk() {
        return EZConstants.EZTalkbackCapability.EZTalkbackNoSupport;
    }
}
