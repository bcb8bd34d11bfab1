package com.galrotro.smart_monitor.entity;

/**
 * A device's temperature alarm limits (reply parsed by fastjson, in tenths of a degree). getInstance holds the limits the screens share.
 */
public class TempUpperAndlLowerInfo {
    private String upperLimit;
    private String lowerLimit;

    private static TempUpperAndlLowerInfo instance;

    public static synchronized TempUpperAndlLowerInfo getInstance() {
        if (instance == null) {
            instance = new TempUpperAndlLowerInfo();
        }
        return instance;
    }

    public String getUpperLimit() {
        return upperLimit;
    }

    public void setUpperLimit(String upperLimit) {
        this.upperLimit = upperLimit;
    }

    public String getLowerLimit() {
        return lowerLimit;
    }

    public void setLowerLimit(String lowerLimit) {
        this.lowerLimit = lowerLimit;
    }
}
