/*
 * Carries no data; the type of the instance is the whole message.
 */
package com.galrotro.smart_monitor.event;

/**
 * Unbinding ControlPanel
 *
 */
public class UnBindControlPanelEvent {

    public UnBindControlPanelEvent(){

    }
}
