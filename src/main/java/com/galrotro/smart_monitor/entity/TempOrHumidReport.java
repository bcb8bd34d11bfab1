package com.galrotro.smart_monitor.entity;

import java.util.List;

/**
 * A thermometer's or hygrometer's readings for the chart (parsed by fastjson).
 */
public class TempOrHumidReport {
    private List<TempOrHumidInfo> rows;

    public List<TempOrHumidInfo> getRows() {
        return rows;
    }

    public void setRows(List<TempOrHumidInfo> rows) {
        this.rows = rows;
    }
}
