// Stand-in for MPAndroidChart 3.1 (not served): what the line chart reads from a set of points.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public interface ILineDataSet {
    List<Entry> getEntries();

    int getColor();

    float getLineWidth();

    int getHighLightColor();

    boolean isHighlightEnabled();

    boolean isDrawValuesEnabled();

    boolean isDrawCirclesEnabled();

    boolean isDrawFilledEnabled();

    void setDrawValues(boolean enabled);
}
