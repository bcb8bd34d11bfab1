// Stand-in for the Aliyun short-video SDK 3.x (not served; its camera, encoder and transcoder are native): what to crop and how to encode it.
package com.aliyun.crop.struct;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;

/**
 * Nothing in this stub reads these values. Its cropper ignores the param and fails every crop,
 * while the SDK crops and encodes the input to the output path.
 */
public class CropParam {
    private String inputPath;
    private String outputPath;
    private int outputWidth;
    private int outputHeight;
    private long startTime;
    private long endTime;
    private VideoDisplayMode scaleMode;
    private int frameRate;
    private int gop;
    private int videoBitrate;
    private VideoQuality quality;
    private int fillColor;
    private int crf;
    private boolean useGPU;

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }

    /** In microseconds. */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /** In microseconds. */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setScaleMode(VideoDisplayMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setGop(int gop) {
        this.gop = gop;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setQuality(VideoQuality quality) {
        this.quality = quality;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setCrf(int crf) {
        this.crf = crf;
    }

    public void setUseGPU(boolean useGPU) {
        this.useGPU = useGPU;
    }
}
