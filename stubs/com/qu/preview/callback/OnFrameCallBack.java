// Stand-in for the Aliyun short-video SDK 3.x (not served; its camera, encoder and transcoder are native): the camera preview's frame listener.
package com.qu.preview.callback;

import android.hardware.Camera;

import java.util.List;

public interface OnFrameCallBack {
    void onFrameBack(byte[] bytes, int width, int height, Camera.CameraInfo cameraInfo);

    void openFailed();

    Camera.Size onChoosePreviewSize(List<Camera.Size> sizes, Camera.Size preferred);
}
