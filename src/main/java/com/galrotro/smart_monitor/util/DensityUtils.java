/*
 * Converts dp to whole pixels by the display density.
 */
package com.galrotro.smart_monitor.util;

import android.content.Context;

/** dp to pixels. */
public class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds: 10 dp at density 2.75 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
