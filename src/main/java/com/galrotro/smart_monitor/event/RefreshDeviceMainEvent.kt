/*
 * Empty marker type with no fields, so only its class carries any meaning.
 */
package com.galrotro.smart_monitor.event

class RefreshDeviceMainEvent {

    constructor()

}
