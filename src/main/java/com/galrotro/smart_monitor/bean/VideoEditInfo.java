/*
 * A Serializable pair of a path and a long time, read and written directly through public fields.
 */
package com.galrotro.smart_monitor.bean;

import java.io.Serializable;

/**
 * 用于保存视频裁剪时的信息
 */
public class VideoEditInfo implements Serializable {
    public String path;
    public long time;

    @Override
    public String toString() {
        // Quotes both values, so path a.mp4 and time 5 print as VideoEditInfo{path='a.mp4',
        // time='5'}.
        return "VideoEditInfo{" +
                "path='" + path + '\'' +
                ", time='" + time + '\'' +
                '}';
    }

}
