// Stand-in for the Aliyun short-video SDK 3.x (not served; its camera, encoder and transcoder are native): the cameras, by id.
package com.aliyun.svideo.sdk.external.struct.recorder;

public enum CameraType {
    BACK(0), FRONT(1);

    private final int type;

    CameraType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
