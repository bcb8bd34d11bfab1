package com.galrotro.smart_monitor.entity;

/**
 * A kind of scene the device list can be filtered by: its shown name and its code.
 */
public class SensorTypeEntity {
    private String name;
    private String code;

    public SensorTypeEntity(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
