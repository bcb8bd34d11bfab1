package com.galrotro.smart_monitor.ui.activity.home;

import android.app.Activity;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Colours the status bar.
 */
public final class StatusBarCompat {

    private StatusBarCompat() {
    }

    /** Sets the status bar to the colour resource {@code colorRes}. */
    public static void compat(Activity activity, int colorRes) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
