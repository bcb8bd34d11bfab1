// Stand-in for the Aliyun short-video SDK 3.x (not served; its camera, encoder and transcoder are native): makes the recorder. With no camera
// to be had it records nothing: the preview reports that the camera failed to open, a photo comes back empty (null),
// stopping a recording reports an empty clip, and finishing reports no output file. Reports go to the app's callbacks
// on the main thread.
package com.aliyun.recorder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

public class AliyunRecorderCreator {
    public static AliyunIRecorder getRecorderInstance(Context context) {
        return new Recorder();
    }

    private static class Recorder implements AliyunIRecorder, AliyunIClipManager {
        private final Handler main = new Handler(Looper.getMainLooper());
        private OnFrameCallBack frameCallback;
        private RecordCallback recordCallback;
        private CameraType camera = CameraType.BACK;

        @Override
        public void setDisplayView(SurfaceView view) {
        }

        @Override
        public void setOnFrameCallback(OnFrameCallBack callback) {
            frameCallback = callback;
        }

        @Override
        public void setOnTextureIdCallback(OnTextureIdCallBack callback) {
        }

        @Override
        public AliyunIClipManager getClipManager() {
            return this;
        }

        @Override
        public void setMinDuration(int millis) {
        }

        @Override
        public void setMaxDuration(int millis) {
        }

        /** No clip is ever recorded, so there is none to delete. */
        @Override
        public void deleteAllPart() {
        }

        @Override
        public void setMediaInfo(MediaInfo info) {
        }

        @Override
        public int getCameraCount() {
            return 0;
        }

        @Override
        public void setCamera(CameraType type) {
            camera = type;
        }

        /** There is no other camera to switch to; the current one's id comes back. */
        @Override
        public int switchCamera() {
            return camera.getType();
        }

        @Override
        public void setGop(int gop) {
        }

        @Override
        public void setVideoBitrate(int bitrate) {
        }

        @Override
        public void setVideoQuality(VideoQuality quality) {
        }

        @Override
        public void setRecordCallback(RecordCallback callback) {
            recordCallback = callback;
        }

        @Override
        public void setBeautyLevel(int level) {
        }

        @Override
        public void setBeautyStatus(boolean on) {
        }

        @Override
        public void setLight(FlashType type) {
        }

        @Override
        public void setExposureCompensationRatio(float ratio) {
        }

        @Override
        public void setFocusMode(int mode) {
        }

        @Override
        public void setOutputPath(String path) {
        }

        @Override
        public void setRotation(int rotation) {
        }

        @Override
        public int startRecording() {
            return 0;
        }

        @Override
        public void stopRecording() {
            main.post(() -> {
                if (recordCallback != null) {
                    recordCallback.onComplete(false, 0);
                }
            });
        }

        @Override
        public void cancelRecording() {
        }

        @Override
        public void finishRecording() {
            main.post(() -> {
                if (recordCallback != null) {
                    recordCallback.onFinish(null);
                }
            });
        }

        @Override
        public void takePhoto(boolean needBitmap) {
            main.post(() -> {
                if (recordCallback != null) {
                    recordCallback.onPictureBack(null);
                }
            });
        }

        @Override
        public void startPreview() {
            main.post(() -> {
                if (frameCallback != null) {
                    frameCallback.openFailed();
                }
            });
        }

        @Override
        public void stopPreview() {
        }

        @Override
        public void destroy() {
            main.removeCallbacksAndMessages(null);
            recordCallback = null;
            frameCallback = null;
        }
    }
}
