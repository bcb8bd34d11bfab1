package com.galrotro.smart_monitor.event;

/**
 * 设备配网结果: whether the device joined the network; type "1" is a camera, "2" a control panel.
 */
public class WiFiSettingsEvent {

    private boolean success;
    private String type;

    public WiFiSettingsEvent(boolean success, String type) {
        this.success = success;
        this.type = type;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getType() {
        return type;
    }
}
