package com.galrotro.smart_monitor.entity;

/**
 * One reading behind a point of the temperature or humidity chart: its value and time.
 */
public class ChartDataEntity {
    private String value;
    private String time;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
