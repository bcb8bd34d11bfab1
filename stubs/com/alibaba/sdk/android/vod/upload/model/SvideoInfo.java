// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload, not served; the VOD service can't be had): the video's title, description and category.
package com.alibaba.sdk.android.vod.upload.model;

public class SvideoInfo {
    private String title;
    private String desc;
    private int cateId;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }
}
