// Stand-in for the Aliyun short-video SDK 3.x (not served; its camera, encoder and transcoder are native): video encoders.
package com.aliyun.svideo.sdk.external.struct.encoder;

public enum VideoCodecs {
    H264_HARDWARE, H264_SOFT_OPENH264, H264_SOFT_FFMPEG
}
