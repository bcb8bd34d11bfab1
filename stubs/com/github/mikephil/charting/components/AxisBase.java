// Stand-in for MPAndroidChart 3.1 (not served): an axis with its range, labels and grid lines.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase extends ComponentBase {
    private float granularity, minimum = Float.NaN, maximum = Float.NaN;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean drawGridLines = true;
    private ValueFormatter formatter = new ValueFormatter();

    /** The smallest step between two labels. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    /** About count labels, at round steps (force: exactly count, evenly spread). */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void setAxisMinimum(float min) {
        minimum = min;
    }

    public void setAxisMaximum(float max) {
        maximum = max;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public ValueFormatter getValueFormatter() {
        return formatter;
    }

    /** The set minimum, or dataMin when none was set. */
    public float min(float dataMin) {
        return Float.isNaN(minimum) ? dataMin : minimum;
    }

    public float max(float dataMax) {
        return Float.isNaN(maximum) ? dataMax : maximum;
    }

    /** The label values between min and max: multiples of a round step of at least the granularity (forced: evenly). */
    public float[] labels(float min, float max) {
        if (forceLabels && labelCount > 1) {
            float[] values = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                values[i] = min + i * (max - min) / (labelCount - 1);
            }
            return values;
        }
        float raw = (max - min) / Math.max(1, labelCount);
        if (raw <= 0) {
            return new float[]{min};
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = magnitude;
        for (double m : new double[]{1, 2, 5, 10}) {
            step = m * magnitude;
            if (step >= raw) {
                break;
            }
        }
        step = Math.max(step, granularity);
        double first = Math.ceil(min / step) * step;
        int n = (int) Math.floor((max - first) / step) + 1;
        float[] values = new float[Math.max(0, n)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (first + i * step);
        }
        return values;
    }
}
