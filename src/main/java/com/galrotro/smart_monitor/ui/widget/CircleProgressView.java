/*
 * Draws a progress ring with its percentage in the middle. setCurrent clamps the value and asks
 * for a redraw. onDraw centres a square ring in the view, draws a faint full track, then the
 * bright arc for the current share, then the text.
 */
package com.galrotro.smart_monitor.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the percentage done, the percentage written inside.
 */
public class CircleProgressView extends View {

    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private long current;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke width is given in dp and text size in sp, turned into pixels by the screen's
        // density.
        float d = getResources().getDisplayMetrics().density;
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(4 * d);
        ring.setStrokeCap(Paint.Cap.ROUND);
        text.setColor(0xFFFFFFFF);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Percentage done, 0..100. */
    public void setCurrent(long percent) {
        // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
        current = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = ring.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // Inset by half the stroke so the ring is not cut at the edges. Example: a 200x100 view
        // with an 8 px stroke gets the square (4, 4, 96, 96), then moves right by 50 to centre it.
        oval.set(half, half, size - half, size - half);
        oval.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        ring.setColor(0x55FFFFFF);
        canvas.drawArc(oval, 0, 360, false, ring);
        ring.setColor(0xFFFFFFFF);
        // Starts at -90 degrees, the top, and sweeps clockwise; 25 percent sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * current / 100, false, ring);
        // Subtracting half of ascent plus descent puts the text's middle, not its baseline, at the
        // centre.
        canvas.drawText(current + "%", getWidth() / 2f, getHeight() / 2f - (text.ascent() + text.descent()) / 2, text);
    }
}
