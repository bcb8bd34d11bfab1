/*
 * Holds one timing entry: its id, open and close times, an operation tag, an aperture id and an
 * effective status. Each field has a plain getter and setter, with no validation or defaults.
 */
package com.galrotro.smart_monitor.socket;

import java.util.Date;

/**
 * is description: 定时信息
 */

public class Timing {
    /**
     * 定时id
     */
    private Integer timingId;

    /**
     * 关闭时间
     */
    private Date closeTime;

    /**
     * 开启时间
     */
    private Date openTime;

    /**
     * 操作标记
     */
    private Integer optTag;

    /**
     * 光圈id
     */
    private Integer apertureId;

    /**
     * 生效状态
     */
    private Integer effective;

    public Integer getTimingId() {
        return timingId;
    }

    public void setTimingId(Integer timingId) {
        this.timingId = timingId;
    }

    public Date getCloseTime() {
        return closeTime;
    }

    /**
     * The Date is stored by reference, so a caller that later changes the passed Date also changes
     * this entry; the same holds for openTime.
     */
    public void setCloseTime(Date closeTime) {
        this.closeTime = closeTime;
    }

    public Date getOpenTime() {
        return openTime;
    }

    public void setOpenTime(Date openTime) {
        this.openTime = openTime;
    }

    public Integer getOptTag() {
        return optTag;
    }

    public void setOptTag(Integer optTag) {
        this.optTag = optTag;
    }

    public Integer getApertureId() {
        return apertureId;
    }

    public void setApertureId(Integer apertureId) {
        this.apertureId = apertureId;
    }

    public Integer getEffective() {
        return effective;
    }

    /**
     * This is a raw Integer; nothing here checks it against the Effective enum's codes 1 and 2.
     */
    public void setEffective(Integer effective) {
        this.effective = effective;
    }
}
