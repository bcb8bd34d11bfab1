/*
 * Represents one timing setting: an ID, command tag, port, open and close times and a duration,
 * all held as strings. It can be built empty, for group timers (no ID or port), with an ID and
 * port but no duration, or converted from a TimerEntity. Serializable lets it travel between
 * components.
 */
package com.galrotro.smart_monitor.entity;

import java.io.Serializable;

/**
 * 定时信息
 */
public class TimerInfo implements Serializable {
    /**
     * 定时ID
     */
    private String timingId;
    /**
     * 指令类型
     */
    private String optTag;
    /**
     * 端口选择
     */
    private String apertureId;
    /**
     * 开启时间
     */
    private String openTime;
    /**
     * 关闭时间
     */
    private String closeTime;
    /**
     * 持续时间
     */
    private String duration;

    public TimerInfo() {
    }

    /**
     * 专门用来做分组定时对象
     *
     * @param optTag    命令标志
     * @param duration  持续时间
     * @param openTime  开启时间
     * @param closeTime 关闭时间
     */
    public TimerInfo(String optTag, String duration, String openTime, String closeTime) {
        // Leaves timingId and apertureId null, since group timers carry neither.
        this.optTag = optTag;
        this.duration = duration;
        this.openTime = openTime;
        this.closeTime = closeTime;
    }

    /**
     * Leaves duration null, unlike the group-timer constructor.
     */
    public TimerInfo(String timingId, String optTag, String apertureId, String openTime, String closeTime) {
        this.timingId = timingId;
        this.optTag = optTag;
        this.apertureId = apertureId;
        this.openTime = openTime;
        this.closeTime = closeTime;
    }

    /**
     * 由定时信息转换
     *
     * @param timer 定时信息
     * @param loop  存入关闭时间的值
     */
    public TimerInfo(TimerEntity timer, String loop) {
        // The timer's time becomes openTime, and the loop argument is stored in closeTime.
        this.openTime = timer.getTime();
        this.closeTime = loop;
        // Only an enable of exactly "1" maps to optTag "1". Any other value, such as "0" or "",
        // maps to "0". A null enable throws NullPointerException, because equals is called on it.
        this.optTag = timer.getEnable().equals("1") ? "1" : "0";
        this.duration = timer.getDuration();
    }

    public String getTimingId() {
        return timingId;
    }

    public void setTimingId(String timingId) {
        this.timingId = timingId;
    }

    public String getOptTag() {
        return optTag;
    }

    public void setOptTag(String optTag) {
        this.optTag = optTag;
    }

    public String getApertureId() {
        return apertureId;
    }

    public void setApertureId(String apertureId) {
        this.apertureId = apertureId;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }


    public String getDuration() {
        return duration;
    }
}
