// Stand-in for the Aliyun short-video SDK 3.x (not served; its camera, encoder and transcoder are native): what a crop reports.
package com.aliyun.crop.supply;

public interface CropCallback {
    void onProgress(int percent);

    void onError(int code);

    void onComplete(long duration);

    void onCancelComplete();
}
