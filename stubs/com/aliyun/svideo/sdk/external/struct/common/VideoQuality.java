// Stand-in for the Aliyun short-video SDK 3.x (not served; its camera, encoder and transcoder are native): output quality.
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoQuality {
    SSD, HD, SD, LD, PD, EPD
}
