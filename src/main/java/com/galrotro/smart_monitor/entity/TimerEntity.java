package com.galrotro.smart_monitor.entity;

/**
 * One timer slot of a switch on the terrarium controller, as the device sends and takes it (Gson): start time "HH:mm", duration and enable ("1" on).
 */
public class TimerEntity {
    private String time;
    private String duration;
    private String enable;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }
}
