package com.galrotro.smart_monitor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picker wheel of a timer's hours and minutes: large digits.
 */
public class TimeSettingWheelView extends WheelView {

    public TimeSettingWheelView(Context context) {
        this(context, null);
    }

    public TimeSettingWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(24);
    }
}
