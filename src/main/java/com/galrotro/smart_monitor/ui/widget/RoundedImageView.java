package com.galrotro.smart_monitor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A picture with well-rounded corners (post heads, a species picture).
 */
public class RoundedImageView extends RoundAngleImageView {

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 10 * getResources().getDisplayMetrics().density;
    }
}
