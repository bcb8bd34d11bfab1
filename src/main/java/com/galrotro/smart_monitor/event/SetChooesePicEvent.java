/*
 * Has no fields; an instance signals by its type only.
 */
package com.galrotro.smart_monitor.event;

public class SetChooesePicEvent {

    public SetChooesePicEvent() {

    }
}
