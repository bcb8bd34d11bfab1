/*
 * Mutable, Serializable holder for a rule's category and name, plus open and close thresholds for
 * temperature and humidity. All values are kept as Strings, so callers must parse them before
 * comparing.
 */
package com.galrotro.smart_monitor.event;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID and only the implicit no-argument constructor, every field
 * starts null, and the computed serial ID changes whenever fields are added or renamed.
 */
public class TemperatureRule implements Serializable{
    private String category;
    /**
     * Threshold values are free-form Strings with no range, order or numeric check here.
     */
    private String closeTemperature;
    private String name;
    private String openTemperature;
    private String closeHumidness;
    private String openHumidness;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCloseTemperature() {
        return closeTemperature;
    }

    public void setCloseTemperature(String closeTemperature) {
        this.closeTemperature = closeTemperature;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpenTemperature() {
        return openTemperature;
    }

    public void setOpenTemperature(String openTemperature) {
        this.openTemperature = openTemperature;
    }

    public String getCloseHumidness() {
        return closeHumidness;
    }

    public void setCloseHumidness(String closeHumidness) {
        this.closeHumidness = closeHumidness;
    }

    public String getOpenHumidness() {
        return openHumidness;
    }

    public void setOpenHumidness(String openHumidness) {
        this.openHumidness = openHumidness;
    }
}
