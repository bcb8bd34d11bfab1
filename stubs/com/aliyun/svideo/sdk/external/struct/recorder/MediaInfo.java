// Stand-in for the Aliyun short-video SDK 3.x (not served; its camera, encoder and transcoder are native): the recording's output format.
package com.aliyun.svideo.sdk.external.struct.recorder;

import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;

public class MediaInfo {
    private int videoWidth;
    private int videoHeight;
    private VideoCodecs videoCodec;
    private int crf;

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoCodec(VideoCodecs videoCodec) {
        this.videoCodec = videoCodec;
    }

    public void setCrf(int crf) {
        this.crf = crf;
    }
}
