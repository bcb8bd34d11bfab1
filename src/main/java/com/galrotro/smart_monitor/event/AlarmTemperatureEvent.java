/*
 * Carries one TempUpperAndlLowerInfo, set once in the constructor; receivers get the same instance
 * the sender passed, not a copy.
 */
package com.galrotro.smart_monitor.event;

import com.galrotro.smart_monitor.entity.TempUpperAndlLowerInfo;

/**
 * 修改上下限
 */
public class AlarmTemperatureEvent {

    private TempUpperAndlLowerInfo tempUpperAndlLowerInfo;

    public AlarmTemperatureEvent(TempUpperAndlLowerInfo tempUpperAndlLowerInfo) {
        this.tempUpperAndlLowerInfo = tempUpperAndlLowerInfo;
    }

    public TempUpperAndlLowerInfo getTempUpperAndlLowerInfo() {
        return tempUpperAndlLowerInfo;
    }

}
