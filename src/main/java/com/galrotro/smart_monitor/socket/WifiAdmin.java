/*
 * Looks up the system Wi-Fi service once and hands that same manager to every caller.
 */
package com.galrotro.smart_monitor.socket;

import android.content.Context;
import android.net.wifi.WifiManager;

/** Access to the phone's Wi-Fi. */
public class WifiAdmin {

    private final WifiManager mWifiManager;

    public WifiAdmin(Context context) {
        // Goes through the application context, so the manager is not tied to the activity that
        // passed the context in.
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public WifiManager getWifiManager() {
        return mWifiManager;
    }
}
