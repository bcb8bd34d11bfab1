/*
 * Carries a List of CurrHumidnessInfo; the constructor keeps the list reference rather than a
 * copy, so later changes by the sender show through getList.
 */
package com.galrotro.smart_monitor.event;

import com.galrotro.smart_monitor.entity.CurrHumidnessInfo;

import java.util.List;

/**
 * 查询温度
 */

public class QueryTemEvent {

    private List<CurrHumidnessInfo> list;

    public QueryTemEvent(List<CurrHumidnessInfo> list) {
        this.list=list;
    }

    public List<CurrHumidnessInfo> getList() {
        return list;
    }
}
