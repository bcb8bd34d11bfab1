/*
 * Checks whether a named process is among those the ActivityManager reports running.
 */
package com.galrotro.smart_monitor.im;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/** Facts about the app's process. */
public class SystemUtils {

    private SystemUtils() {
    }

    /** Whether a process of that package name is running. */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or a null list is treated as not running.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only an exact name match counts, so a side process named like pkg:push does not.
            if (packageName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
