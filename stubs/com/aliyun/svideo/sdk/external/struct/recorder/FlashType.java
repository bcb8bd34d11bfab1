// Stand-in for the Aliyun short-video SDK 3.x (not served; its camera, encoder and transcoder are native): flash modes.
package com.aliyun.svideo.sdk.external.struct.recorder;

public enum FlashType {
    ON, OFF, AUTO, TORCH
}
