package com.galrotro.smart_monitor.ui.widget.wheel;

import com.galrotro.smart_monitor.ui.widget.WheelView;

/**
 * Told when a wheel starts rolling and when it has settled on an item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
