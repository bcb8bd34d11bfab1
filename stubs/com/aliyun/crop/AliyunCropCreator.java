// Stand-in for the Aliyun short-video SDK 3.x (not served; its camera, encoder and transcoder are native): makes the cropper. With no
// transcoder to be had, a started crop fails: the app's callback hears onError(ERROR_CROP_FAILED) on the main thread.
package com.aliyun.crop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.crop.struct.CropParam;
import com.aliyun.crop.supply.AliyunICrop;
import com.aliyun.crop.supply.CropCallback;

public class AliyunCropCreator {
    /** The code of a crop that failed. */
    public static final int ERROR_CROP_FAILED = -20004001;

    public static AliyunICrop createCropInstance(Context context) {
        return new AliyunICrop() {
            private final Handler main = new Handler(Looper.getMainLooper());
            private CropCallback callback;

            @Override
            public void setCropCallback(CropCallback callback) {
                this.callback = callback;
            }

            @Override
            public void setCropParam(CropParam param) {
            }

            @Override
            public int startCrop() {
                main.post(() -> {
                    if (callback != null) {
                        callback.onError(ERROR_CROP_FAILED);
                    }
                });
                return 0;
            }

            @Override
            public void cancel() {
                main.removeCallbacksAndMessages(null);
                main.post(() -> {
                    if (callback != null) {
                        callback.onCancelComplete();
                    }
                });
            }

            @Override
            public void dispose() {
                main.removeCallbacksAndMessages(null);
                callback = null;
            }
        };
    }
}
