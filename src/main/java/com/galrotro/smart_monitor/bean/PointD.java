/*
 * Holds a mutable x/y pair of doubles with an optional ChartDataEntity attached. Both coordinates
 * start at 0, and entity stays null unless the three-argument constructor or a direct field
 * assignment sets it.
 */
package com.galrotro.smart_monitor.bean;

import com.galrotro.smart_monitor.entity.ChartDataEntity;

public class PointD {
    public double x = 0;
    public double y = 0;

    public ChartDataEntity entity;

    @Override
    public String toString() {
        return "PointD{" +
                "x=" + x +
                ", y=" + y +
                ", entity=" + entity +
                '}';
    }

    public PointD() {
    }

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public PointD(double x, double y, ChartDataEntity entity) {
        this.x = x;
        this.y = y;
        this.entity = entity;
    }
}
