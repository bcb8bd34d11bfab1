package com.galrotro.smart_monitor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picker wheel for names (provinces, cities): smaller text, and its change listener is told of this wheel.
 */
public class WheelView2 extends WheelView {

    public interface OnWheelChangedListener {
        void onChanged(WheelView2 wheelView, int oldValue, int newValue);
    }

    public WheelView2(Context context) {
        this(context, null);
    }

    public WheelView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(15);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        super.addChangingListener((wheel, oldValue, newValue) -> listener.onChanged(this, oldValue, newValue));
    }
}
