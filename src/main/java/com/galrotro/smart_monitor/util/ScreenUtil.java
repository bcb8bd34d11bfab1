/*
 * Gives the screen height in pixels, delegating to ScreenUtils.getScreenHeight.
 */
package com.galrotro.smart_monitor.util;

import android.content.Context;

/** The screen's height in pixels. */
public class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenHeightPx(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }
}
