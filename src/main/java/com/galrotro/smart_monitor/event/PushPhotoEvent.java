package com.galrotro.smart_monitor.event;

/**
 * Alarm setting, push photo event
 *
 */
public class PushPhotoEvent {

    /**
     * A marker event with no payload; subscribers act on its type alone.
     */
    public PushPhotoEvent(){
        
    }
}
