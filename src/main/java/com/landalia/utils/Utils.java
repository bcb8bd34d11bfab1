/*
 * Static helpers used by the camera screens, with no shared state and nothing to set up before
 * use.
 */
package com.landalia.utils;

import android.content.Context;
import android.net.wifi.ScanResult;

import java.io.File;

/**
 * Small helpers of the camera screens.
 */
public class Utils {
    public static int dip2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, which becomes 5, where plain truncation would give 4.
        return (int) (dp * density + 0.5f);
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    public static boolean hasDigit(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /** A network is open when it names no WEP, PSK or EAP security. */
    public static boolean isWifiOpen(ScanResult result) {
        // A scan result with null capabilities is treated as open, because it names no security at
        // all.
        String caps = result.capabilities == null ? "" : result.capabilities;
        return !(caps.contains("WEP") || caps.contains("PSK") || caps.contains("EAP"));
    }
}
