package com.galrotro.smart_monitor.ui.widget.wheel;

import android.content.Context;

import com.galrotro.smart_monitor.ui.widget.WheelView;

/**
 * The numbers min..max (a year, month, day, hour or minute) for a wheel, two digits at least.
 */
public class DateNumericAdapter implements WheelView.WheelAdapter {

    private final int min;
    private final int max;

    public DateNumericAdapter(Context context, int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public int getItemsCount() {
        return max - min + 1;
    }

    @Override
    public String getItem(int index) {
        return String.format("%02d", min + index);
    }

    @Override
    public int getMaximumLength() {
        return String.valueOf(max).length();
    }
}
