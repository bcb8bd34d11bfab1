// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload, not served; the VOD service can't be had): what to upload, with which credentials.
package com.alibaba.sdk.android.vod.upload.session;

import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;

/**
 * Nothing in this stub reads these values. Its upload client fails every upload whatever paths or
 * credentials are set, while the SDK uploads the files.
 */
public class VodSessionCreateInfo {
    private String imagePath;
    private String videoPath;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private String expriedTime;
    private boolean isTranscode;
    private SvideoInfo svideoInfo;
    private VodHttpClientConfig vodHttpClientConfig;

    public static class Builder {
        private final VodSessionCreateInfo i = new VodSessionCreateInfo();

        public Builder setImagePath(String path) {
            i.imagePath = path;
            return this;
        }

        public Builder setVideoPath(String path) {
            i.videoPath = path;
            return this;
        }

        public Builder setAccessKeyId(String id) {
            i.accessKeyId = id;
            return this;
        }

        public Builder setAccessKeySecret(String secret) {
            i.accessKeySecret = secret;
            return this;
        }

        public Builder setSecurityToken(String token) {
            i.securityToken = token;
            return this;
        }

        public Builder setExpriedTime(String time) {
            i.expriedTime = time;
            return this;
        }

        public Builder setIsTranscode(boolean transcode) {
            i.isTranscode = transcode;
            return this;
        }

        public Builder setSvideoInfo(SvideoInfo info) {
            i.svideoInfo = info;
            return this;
        }

        public Builder setVodHttpClientConfig(VodHttpClientConfig config) {
            i.vodHttpClientConfig = config;
            return this;
        }

        public VodSessionCreateInfo build() {
            return i;
        }
    }
}
