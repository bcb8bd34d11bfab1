// Stand-in for the Aliyun short-video SDK 3.x (not served; its camera, encoder and transcoder are native): how a picture fits its frame.
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoDisplayMode {
    SCALE, FILL
}
