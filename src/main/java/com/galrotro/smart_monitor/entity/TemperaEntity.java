/*
 * Caches one linkage configuration: a category and name plus open and close thresholds for
 * temperature and humidity. Every value is kept as a String with no parsing or range checks, so
 * callers convert them and decide which pair applies to the category.
 */
package com.galrotro.smart_monitor.entity;

/**
 * 扩展联动配置缓存实体
 */

public class TemperaEntity {
    /**
     * 分类模式   1是温度 2是湿度 3是行程
     */
    private String category;

    /**
     * 名称
     */
    private String name;

    /**
     * 开启温度
     */
    private String openTemperature;

    /**
     * 关闭温度
     */
    private String closeTemperature;

    /**
     * 开启湿度
     */
    private String openHumidness;

    /**
     * 关闭湿度
     */
    private String closeHumidness;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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

    public String getCloseTemperature() {
        return closeTemperature;
    }

    public void setCloseTemperature(String closeTemperature) {
        this.closeTemperature = closeTemperature;
    }

    public String getOpenHumidness() {
        return openHumidness;
    }

    public void setOpenHumidness(String openHumidness) {
        this.openHumidness = openHumidness;
    }

    public String getCloseHumidness() {
        return closeHumidness;
    }

    public void setCloseHumidness(String closeHumidness) {
        this.closeHumidness = closeHumidness;
    }
}
