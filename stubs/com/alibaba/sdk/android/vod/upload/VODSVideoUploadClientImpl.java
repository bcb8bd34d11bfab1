// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload, not served; the VOD service can't be had): the upload client. The
// service can't be reached, so every upload ends in the callback's onUploadFailed, on a background thread as the SDK
// reports; a cancelled upload reports nothing.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

public class VODSVideoUploadClientImpl implements VODSVideoUploadClient {
    private volatile boolean cancelled;

    public VODSVideoUploadClientImpl(Context context) {
    }

    @Override
    public void init() {
        cancelled = false;
    }

    @Override
    public void uploadWithVideoAndImg(VodSessionCreateInfo info, VODSVideoUploadCallback callback) {
        cancelled = false;
        Thread t = new Thread(() -> {
            if (!cancelled) {
                callback.onUploadFailed("ServiceUnavailable", "the VOD upload service is not reachable");
            }
        }, "VODSVideoUpload");
        t.setDaemon(true);
        t.start();
    }

    @Override
    public void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expiredTime) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
