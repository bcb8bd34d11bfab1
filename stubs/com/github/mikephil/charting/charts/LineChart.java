// Stand-in for MPAndroidChart 3.1 (not served): draws the sets of a LineData as lines between their axes, with grid
// lines and formatted labels; a touch highlights the nearest point and shows the marker there; animateX reveals the
// lines from left to right.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Draws every set of its data against one shared value range, and on any touch highlights the
 * entry nearest in x and shows the marker there. Unlike the MPAndroidChart LineChart, it draws no
 * legend or description, does no dragging or zooming, and adds no extra space around the data.
 */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG), text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private LineData data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private boolean drawBorders;
    private MarkerView marker;
    private Highlight highlight;
    private Entry highlighted;
    private float phaseX = 1f;
    // the plotted area and the value ranges, from the last draw
    private float left, top, right, bottom, xMin, xMax, yMin, yMax;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
        text.setTextSize(10 * dp);
        text.setColor(Color.BLACK);
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    /** Removes the data; the no-data text shows. */
    public void clear() {
        data = null;
        highlight = null;
        highlighted = null;
        invalidate();
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * The description is ignored here, unlike MPAndroidChart, which keeps it and draws its text on
     * the chart when it is enabled.
     */
    public void setDescription(Description description) {
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        highlighted = null;
        invalidate();
    }

    /** The data shown, null when cleared. */
    public LineData getData() {
        return data;
    }

    /** Draws the lines growing from left to right over durationMillis. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float px(float x) {
        return left + (x - xMin) / Math.max(1e-6f, xMax - xMin) * (right - left);
    }

    private float py(float y) {
        return bottom - (y - yMin) / Math.max(1e-6f, yMax - yMin) * (bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            text.setColor(noDataTextColor);
            text.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, text);
            return;
        }
        computeRanges();
        text.setColor(Color.BLACK);
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
        drawXAxis(canvas);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        canvas.save();
        canvas.clipRect(left, top, left + (right - left) * phaseX, bottom);
        for (ILineDataSet set : data.getDataSets()) {
            drawSet(canvas, set);
        }
        canvas.restore();
        drawHighlight(canvas);
    }

    private void computeRanges() {
        float dxMin = Float.MAX_VALUE, dxMax = -Float.MAX_VALUE, dyMin = Float.MAX_VALUE, dyMax = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                dxMin = Math.min(dxMin, e.getX());
                dxMax = Math.max(dxMax, e.getX());
                dyMin = Math.min(dyMin, e.getY());
                dyMax = Math.max(dyMax, e.getY());
            }
        }
        if (dxMin > dxMax) {
            dxMin = dyMin = 0;
            dxMax = dyMax = 1;
        }
        xMin = xAxis.min(dxMin);
        xMax = xAxis.max(dxMax);
        // Both y axes label one range, taken from the left axis unless only the right one is
        // enabled, so the other axis's minimum and maximum are ignored; MPAndroidChart gives each
        // axis its own range from the sets that depend on it.
        YAxis y = axisLeft.isEnabled() || !axisRight.isEnabled() ? axisLeft : axisRight;
        // The range ends exactly at the data or the set limits, without the space above and below
        // the data that MPAndroidChart's YAxis adds by default.
        yMin = y.min(dyMin);
        yMax = y.max(dyMax);
        float labelWidth = 0;
        for (float v : y.labels(yMin, yMax)) {
            labelWidth = Math.max(labelWidth, text.measureText(y.getValueFormatter().getFormattedValue(v)));
        }
        float pad = 8 * dp, line = text.getTextSize() + 4 * dp;
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        left = pad + (axisLeft.isEnabled() ? labelWidth + 4 * dp : 0);
        right = getWidth() - pad - (axisRight.isEnabled() ? labelWidth + 4 * dp : 0);
        top = pad + (xAxis.isEnabled() && !xBottom ? line : 0);
        bottom = getHeight() - pad - (xAxis.isEnabled() && xBottom ? line : 0);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean onLeft) {
        if (!axis.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        text.setTextAlign(onLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
        for (float v : axis.labels(yMin, yMax)) {
            float y = py(v);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(left, y, right, y, paint);
            }
            canvas.drawText(axis.getValueFormatter().getFormattedValue(v), onLeft ? left - 4 * dp : right + 4 * dp,
                    y + text.getTextSize() / 3, text);
        }
        paint.setColor(Color.GRAY);
        float x = onLeft ? left : right;
        canvas.drawLine(x, top, x, bottom, paint);
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean xBottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        paint.setStyle(Paint.Style.STROKE);
        text.setTextAlign(Paint.Align.CENTER);
        for (float v : xAxis.labels(xMin, xMax)) {
            float x = px(v);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, top, x, bottom, paint);
            }
            canvas.drawText(xAxis.getValueFormatter().getFormattedValue(v), x,
                    xBottom ? bottom + text.getTextSize() + 2 * dp : top - 4 * dp, text);
        }
        paint.setColor(Color.GRAY);
        float y = xBottom ? bottom : top;
        canvas.drawLine(left, y, right, y, paint);
    }

    private void drawSet(Canvas canvas, ILineDataSet set) {
        if (set.getEntries().isEmpty()) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < set.getEntries().size(); i++) {
            Entry e = set.getEntries().get(i);
            if (i == 0) {
                path.moveTo(px(e.getX()), py(e.getY()));
            } else {
                path.lineTo(px(e.getX()), py(e.getY()));
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(px(set.getEntries().get(set.getEntries().size() - 1).getX()), bottom);
            fill.lineTo(px(set.getEntries().get(0).getX()), bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getColor());
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth() * dp);
        canvas.drawPath(path, paint);
        paint.setStrokeWidth(1);
        for (Entry e : set.getEntries()) {
            if (set.isDrawCirclesEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(px(e.getX()), py(e.getY()), 4 * dp, paint);
            }
            if (set.isDrawValuesEnabled()) {
                text.setTextAlign(Paint.Align.CENTER);
                // Values are printed with String.valueOf rather than through a value formatter as
                // in MPAndroidChart.
                canvas.drawText(String.valueOf(e.getY()), px(e.getX()), py(e.getY()) - 6 * dp, text);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (highlighted == null) {
            return;
        }
        float x = px(highlighted.getX()), y = py(highlighted.getY());
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(data.getDataSets().get(highlight.getDataSetIndex()).getHighLightColor());
        canvas.drawLine(x, top, x, bottom, paint);
        canvas.drawLine(left, y, right, y, paint);
        if (marker != null) {
            marker.refreshContent(highlighted, highlight);
            float mx = Math.max(0, Math.min(getWidth() - marker.getWidth(), x - marker.getWidth() / 2f));
            float my = Math.max(0, y - marker.getHeight());
            canvas.save();
            canvas.translate(mx, my);
            marker.draw(canvas);
            canvas.restore();
        }
    }

    /** A touch highlights the point nearest to it on the sets that allow highlighting. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return false;
        }
        float best = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            ILineDataSet set = data.getDataSets().get(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (Entry e : set.getEntries()) {
                float d = Math.abs(px(e.getX()) - event.getX());
                if (d < best) {
                    best = d;
                    highlighted = e;
                    highlight = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        invalidate();
        return true;
    }
}
