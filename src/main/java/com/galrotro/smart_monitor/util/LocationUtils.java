/*
 * Opens the system location settings screen from any code, using the application context instead
 * of an activity.
 */
package com.galrotro.smart_monitor.util;

import android.content.Intent;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;

/** Location settings. */
public class LocationUtils {

    private LocationUtils() {
    }

    /** Opens the system's location (GPS) settings. */
    public static void openGpsSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Required because the activity is started from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
