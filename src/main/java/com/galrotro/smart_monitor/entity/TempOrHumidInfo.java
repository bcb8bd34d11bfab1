/*
 * Holds a reading series as two comma-separated strings, values and their meter times, as in the
 * sample "2,3,1,5" and "0,10,4,8". No parsing happens here.
 */
package com.galrotro.smart_monitor.entity;

/**
 * 温度，湿度，计数信息
 */

public class TempOrHumidInfo {
    /**
     * temperature : 2,3,1,5
     * meterTime : 0,10,4,8
     */

    private String temperature;
    /**
     * Starts as "0", so an unset time series reads as a single zero rather than null.
     */
    private String meterTime = "0";

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getMeterTime() {
        return meterTime;
    }

    public void setMeterTime(String meterTime) {
        this.meterTime = meterTime;
    }
}
