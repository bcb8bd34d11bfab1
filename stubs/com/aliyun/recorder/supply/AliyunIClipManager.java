// Stand-in for the Aliyun short-video SDK 3.x (not served; its camera, encoder and transcoder are native): the recorded clips of a session.
package com.aliyun.recorder.supply;

public interface AliyunIClipManager {
    void setMinDuration(int millis);

    void setMaxDuration(int millis);

    void deleteAllPart();
}
