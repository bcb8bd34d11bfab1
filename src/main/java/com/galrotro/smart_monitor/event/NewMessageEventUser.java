/*
 * Pairs an Extras object with a String parameter, both stored as given by the constructor;
 * getParams returns the single param field, and neither field has a setter.
 */
package com.galrotro.smart_monitor.event;

import com.galrotro.smart_monitor.entity.Extras;

/**
 * New Message Event
 */
public class NewMessageEventUser {
    Extras extras;
    String param;

    public NewMessageEventUser(Extras extras, String param) {
        this.extras = extras;
        this.param = param;
    }

    public Extras getExtras() {
        return extras;
    }

    public String getParams() {
        return param;
    }
}
