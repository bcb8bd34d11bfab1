package com.galrotro.smart_monitor.ui.widget.scroll.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers for screens whose content (a header image, a toolbar) runs up under the status bar.
 */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** Makes the status bar translucent so that the content starts at the top of the screen. Needs no decor view yet. */
    public static void setImgTransparent(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /** A fully transparent status bar drawn over the content. */
    public static void immersive(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Immersive status bar of the given colour, with the toolbar moved down below it. */
    public static void immersiveStatusBar(Activity activity, View toolbar, int color) {
        immersive(activity);
        activity.getWindow().setStatusBarColor(color);
        setPaddingSmart(activity, toolbar);
    }

    /** Moves the view's content below the status bar: its top padding (and a fixed height) grow by the bar's height. */
    public static void setPaddingSmart(Context context, View view) {
        if (view == null) {
            return;
        }
        int bar = getStatusBarHeight(context);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += bar;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + bar, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
