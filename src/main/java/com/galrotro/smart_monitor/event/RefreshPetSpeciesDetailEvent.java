/*
 * Holds a single boolean, set once by the constructor and exposed only through isRefresh, so it
 * cannot change afterwards.
 */
package com.galrotro.smart_monitor.event;

/**
 * Refresh Pet Species Detail page
 *
 */
public class RefreshPetSpeciesDetailEvent {

    private boolean isRefresh;

    public RefreshPetSpeciesDetailEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }
}
