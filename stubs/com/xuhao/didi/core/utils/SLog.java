// Stand-in for OkSocket (com.xuhao.didi, not served): its log, written only while debugging is on.
package com.xuhao.didi.core.utils;

import android.util.Log;

public class SLog {
    private static volatile boolean debug;

    public static void setIsDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void i(String msg) {
        if (debug) {
            Log.i("OkSocket", msg);
        }
    }
}
