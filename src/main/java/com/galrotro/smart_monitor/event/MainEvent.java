/*
 * Carries no data; an instance signals by its type alone.
 */
package com.galrotro.smart_monitor.event;

/**
 * goto ServiceFragment
 *
 */
public class MainEvent {

    public MainEvent() {
    }
}
