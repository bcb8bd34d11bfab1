package com.galrotro.smart_monitor.entity;

import java.io.Serializable;

/**
 * An advertisement or notice opened in WebViewActivity (advertisementDetail reply, parsed by Gson, or built from a push). type "1" shows content as a page (from "1" a push, "2" the notice list), type "3" loads the ad by advertisementId.
 */
public class AdverInfo implements Serializable {
    private String advertisementId;
    private String name;
    private String type;
    private String from;
    private String content;
    private String publishTime;

    public String getAdvertisementId() {
        return advertisementId;
    }

    public void setAdvertisementId(String advertisementId) {
        this.advertisementId = advertisementId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
