package com.galrotro.smart_monitor.event;

/**
 * 地区选择完毕: the name shown for the chosen area and the code sent to the server.
 */
public class AreaChooseEvent {

    private String areaName;
    private String areaCode;

    public AreaChooseEvent(String areaName, String areaCode) {
        this.areaName = areaName;
        this.areaCode = areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }
}
