// Stand-in for the Aliyun short-video SDK 3.x (not served; its camera, encoder and transcoder are native): the video cropper.
package com.aliyun.crop.supply;

import com.aliyun.crop.struct.CropParam;

public interface AliyunICrop {
    void setCropCallback(CropCallback callback);

    void setCropParam(CropParam param);

    int startCrop();

    void cancel();

    void dispose();
}
