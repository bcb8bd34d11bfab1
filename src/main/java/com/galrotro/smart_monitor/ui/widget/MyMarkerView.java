/*
 * A chart marker that inflates R.layout.view_marker and, each time a point is highlighted, writes
 * the entry's y value to one decimal place into its text view.
 */
package com.galrotro.smart_monitor.ui.widget;

import android.content.Context;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.Locale;

/**
 * The label a reading chart shows over the touched point: the reading's value.
 */
public class MyMarkerView extends MarkerView {

    private final TextView value;

    public MyMarkerView(Context context) {
        super(context, R.layout.view_marker);
        value = findViewById(R.id.tv_marker_value);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Locale.US keeps a dot as the decimal separator whatever the device language, so 3.14159
        // shows as 3.1. The text is set before super, which measures and lays out the marker for
        // the new text.
        value.setText(String.format(Locale.US, "%.1f", e.getY()));
        super.refreshContent(e, highlight);
    }
}
