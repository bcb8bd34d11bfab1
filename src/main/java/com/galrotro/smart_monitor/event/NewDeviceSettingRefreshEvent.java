package com.galrotro.smart_monitor.event;

/**
 * New Device Setting Refresh Event
 *
 */
public class NewDeviceSettingRefreshEvent {

    /**
     * A marker event with no payload; its type alone triggers the refresh.
     */
    public NewDeviceSettingRefreshEvent(){

    }
}
