package com.galrotro.smart_monitor.entity;

/**
 * An exchange rate row (parsed by fastjson); name holds the rate.
 */
public class RateInfo {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
