// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload, not served; the VOD service can't be had): the upload's retry and timeout settings.
package com.alibaba.sdk.android.vod.upload.session;

public class VodHttpClientConfig {
    private int maxRetryCount;
    private int connectionTimeout;
    private int socketTimeout;

    public static class Builder {
        private final VodHttpClientConfig c = new VodHttpClientConfig();

        public Builder setMaxRetryCount(int count) {
            c.maxRetryCount = count;
            return this;
        }

        public Builder setConnectionTimeout(int millis) {
            c.connectionTimeout = millis;
            return this;
        }

        public Builder setSocketTimeout(int millis) {
            c.socketTimeout = millis;
            return this;
        }

        public VodHttpClientConfig build() {
            return c;
        }
    }
}
