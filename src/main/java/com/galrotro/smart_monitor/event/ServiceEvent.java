/*
 * Carries no data; receivers act on the instance's type alone.
 */
package com.galrotro.smart_monitor.event;

/**
 * 日常管家
 */
public class ServiceEvent {

    public ServiceEvent() {

    }

}
