/*
 * Carries one error message string for a failed camera connection, fixed at construction.
 */
package com.galrotro.smart_monitor.event;

public class CameraConnectErrorEvent {

    private String errorMessage;

    public CameraConnectErrorEvent(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
