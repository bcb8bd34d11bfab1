// Stand-in for the RongCloud IM SDK 2.x (not served; its core is native and needs the cloud service): PushType, the push
// channel a notification came through.
package io.rong.push;

public enum PushType {
    RONG
}
