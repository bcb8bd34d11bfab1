/*
 * Records the latest device orientation angle reported by OrientationEventListener and notifies an
 * optional listener. The listener gets no arguments and reads the value back through
 * getOrientation().
 */
package com.galrotro.smart_monitor.util;

import android.content.Context;
import android.view.OrientationEventListener;

public class OrientationDetector extends OrientationEventListener {
    private OrientationChangedListener listener;
    int orientation;

    public void setOrientationChangedListener(OrientationChangedListener listener) {
        this.listener = listener;
    }

    public OrientationDetector(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int i) {
        // Stored before notifying, so the listener reads the new value. This also holds the
        // unknown-orientation value the platform reports.
        orientation = i;
        if (listener != null) {
            listener.onOrientationChanged();
        }
    }

    public int getOrientation() {
        return orientation;
    }

    public interface OrientationChangedListener {
        public void onOrientationChanged();
    }
}
