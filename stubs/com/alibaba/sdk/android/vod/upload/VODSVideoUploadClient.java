// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload, not served; the VOD service can't be had): the short-video upload client.
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;

public interface VODSVideoUploadClient {
    void init();

    void uploadWithVideoAndImg(VodSessionCreateInfo info, VODSVideoUploadCallback callback);

    void refreshSTSToken(String accessKeyId, String accessKeySecret, String securityToken, String expiredTime);

    void pause();

    void cancel();
}
