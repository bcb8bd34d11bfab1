package com.galrotro.smart_monitor.ui.activity.home.advertisemen;

import android.view.View;

/**
 * Where to show a popup next to the view that opened it.
 */
public class PopupWindowUtil {

    /**
     * The popup's top-left corner on the screen: at the anchor's left, below the anchor when the popup fits
     * between the anchor and the bottom of the screen, otherwise above it.
     */
    public static int[] calculatePopWindowPos(View anchorView, View contentView) {
        int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        int screenHeight = anchorView.getResources().getDisplayMetrics().heightPixels;
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupHeight = contentView.getMeasuredHeight();
        boolean below = anchorLoc[1] + anchorView.getHeight() + popupHeight <= screenHeight;
        int y = below ? anchorLoc[1] + anchorView.getHeight() : anchorLoc[1] - popupHeight;
        return new int[]{anchorLoc[0], y};
    }
}
