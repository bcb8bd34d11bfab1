/*
 * Draws five star shapes in grey and fills each in amber up to level, clipping a partial star to
 * its fraction; the width between paddings is split into steps of one star plus a quarter-star
 * gap. Taps are handled only after setmClickable(true), and then lifting the finger sets a
 * whole-star level and reports it.
 */
package com.galrotro.smart_monitor.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars showing a level of 0 to 5 (fractions fill part of a star). When made clickable, a tap sets the
 * level to the star tapped and tells the listener.
 */
public class RatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(int ratingCount);
    }

    private static final int STARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float level;
    /**
     * Separate from View's own clickable state; only this flag switches tap handling on.
     */
    private boolean clickable;
    private OnRatingChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(double level) {
        // Clamped to 0..5, so 7 shows five full stars and -1 none.
        this.level = (float) Math.max(0, Math.min(STARS, level));
        invalidate();
    }

    public void setmClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = (int) (16 * getResources().getDisplayMetrics().density);
        // Preferred width is five 16dp stars plus four quarter-star gaps: at density 2, 5 * 32 + 4
        // * 8 = 192 px plus padding.
        int w = resolveSize(STARS * star + (STARS - 1) * star / 4 + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(star + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    /** Width of one star plus the gap after it. */
    private float step() {
        // Divides by 4.8 because the last star has no gap after it: 192 px gives a step of 40, a
        // star of 32 and a gap of 8.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (STARS - 0.2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stars are 80% of a step but no taller than the inner height.
        float size = Math.min(step() * 0.8f, getHeight() - getPaddingTop() - getPaddingBottom());
        float r = size / 2, cy = getPaddingTop() + r;
        star.reset();
        // Ten points alternate between the outer radius and 0.4 of it, starting straight up, to
        // trace a five-pointed star built at x 0..size and moved into each slot by translating the
        // canvas.
        for (int i = 0; i < 10; i++) {
            double a = Math.PI / 5 * i - Math.PI / 2;
            float rr = i % 2 == 0 ? r : r * 0.4f;
            float x = (float) (r + rr * Math.cos(a)), y = (float) (cy + rr * Math.sin(a));
            if (i == 0) star.moveTo(x, y); else star.lineTo(x, y);
        }
        star.close();
        for (int i = 0; i < STARS; i++) {
            float left = getPaddingLeft() + i * step();
            canvas.save();
            canvas.translate(left, 0);
            paint.setColor(0xFFDDDDDD);
            canvas.drawPath(star, paint);
            // Filled fraction of star i: level 3.5 fills stars 0 to 2 fully, star 3 half and star
            // 4 not at all.
            float fill = Math.max(0, Math.min(1, level - i));
            if (fill > 0) {
                // The clip limits the amber copy to the left part of the star; restore undoes both
                // clip and translation before the next star.
                canvas.clipRect(0, 0, size * fill, getHeight());
                paint.setColor(0xFFFFB400);
                canvas.drawPath(star, paint);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!clickable) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Steps past the left padding plus one, kept in 1..5: x 90 with padding 0 and step 40
            // gives 3.
            int count = Math.max(1, Math.min(STARS, (int) ((event.getX() - getPaddingLeft()) / step()) + 1));
            setStar(count);
            if (listener != null) {
                listener.onRatingChange(count);
            }
        }
        // Returning true on ACTION_DOWN as well is what lets the view receive the later ACTION_UP.
        return true;
    }
}
