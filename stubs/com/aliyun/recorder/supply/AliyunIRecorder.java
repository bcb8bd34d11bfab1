// Stand-in for the Aliyun short-video SDK 3.x (not served; its camera, encoder and transcoder are native): the camera recorder.
package com.aliyun.recorder.supply;

import android.view.SurfaceView;

import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

public interface AliyunIRecorder {
    void setDisplayView(SurfaceView view);

    void setOnFrameCallback(OnFrameCallBack callback);

    void setOnTextureIdCallback(OnTextureIdCallBack callback);

    AliyunIClipManager getClipManager();

    void setMediaInfo(MediaInfo info);

    int getCameraCount();

    void setCamera(CameraType type);

    int switchCamera();

    void setGop(int gop);

    void setVideoBitrate(int bitrate);

    void setVideoQuality(VideoQuality quality);

    void setRecordCallback(RecordCallback callback);

    void setBeautyLevel(int level);

    void setBeautyStatus(boolean on);

    void setLight(FlashType type);

    void setExposureCompensationRatio(float ratio);

    void setFocusMode(int mode);

    void setOutputPath(String path);

    void setRotation(int rotation);

    int startRecording();

    void stopRecording();

    void cancelRecording();

    void finishRecording();

    void takePhoto(boolean needBitmap);

    void startPreview();

    void stopPreview();

    void destroy();
}
