/*
 * Shows a drawable through three matrices. base places it by the chosen scale type, zoom holds the
 * pinch, pan and double-tap changes, and shown is their product, clamped by apply and set as the
 * image matrix. fit rebuilds base and clears zoom whenever the drawable, the frame or the scale
 * type changes. Until enable is called, the view acts as a plain image view.
 */
package com.galrotro.smart_monitor.ui.activity.home.zoom_image;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A photo that, once {@link #enable()}d, zooms with two fingers (1x to 4x) or a double tap, and pans while
 * zoomed. Its scale type (fit centre unless set) is where a zoom starts from; taps and long presses still reach
 * its click listeners, and a pager around it gets the drag when the photo is at its edge.
 */
public class GrowthPhotoView extends AppCompatImageView {

    /**
     * This is the upper bound on the zoom matrix's scale. The lower bound is 1, which is the base
     * fit.
     */
    private static final float MAX_ZOOM = 4f;
    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    private final Matrix shown = new Matrix();
    private final RectF rect = new RectF();
    private ScaleType baseType = ScaleType.FIT_CENTER;
    private boolean enabled;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public GrowthPhotoView(Context context) {
        this(context, null);
    }

    public GrowthPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns zooming on. */
    public void enable() {
        if (enabled) return;
        enabled = true;
        ScaleType type = getScaleType();
        // A MATRIX type gives no base placement, so it falls back to fit centre. The view's own
        // type becomes MATRIX so that setImageMatrix takes effect.
        baseType = type == ScaleType.MATRIX ? ScaleType.FIT_CENTER : type;
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float now = scale();
                // Clamps each step so the total stays between 1x and 4x. For example, at 3x a
                // factor of 1.5 becomes 4/3, ending at exactly 4x.
                float f = Math.max(1f / now, Math.min(MAX_ZOOM / now, d.getScaleFactor()));
                zoom.postScale(f, f, d.getFocusX(), d.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The distances are the last position minus the current one, so negating them
                // moves the photo with the finger.
                zoom.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 margin absorbs float drift, so a photo back at 1x counts as unzoomed. A
                // double tap there zooms to 2x around the tap, and a double tap at any higher zoom
                // resets it.
                if (scale() > 1.01f) {
                    zoom.reset();
                } else {
                    zoom.postScale(2f, 2f, e.getX(), e.getY());
                }
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
        fit();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // While zoom is enabled the real type must stay MATRIX, so a new type only changes the
        // base fit.
        if (enabled && scaleType != ScaleType.MATRIX) {
            baseType = scaleType;
            fit();
        } else {
            super.setScaleType(scaleType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Runs on every layout, so the base fit follows the view's size. Any zoom is reset on each
        // call.
        boolean changed = super.setFrame(l, t, r, b);
        fit();
        return changed;
    }

    private float scale() {
        float[] v = new float[9];
        zoom.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    /** The drawable placed by the base scale type, unzoomed. */
    private void fit() {
        Drawable d = getDrawable();
        // Nothing is placed before enable, before layout (width 0), or for a drawable without an
        // intrinsic size.
        if (!enabled || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) return;
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
        // CENTER_CROP covers the padded area, CENTER keeps the drawable's own size, and every
        // other type fits inside. For example, a 2000x1000 photo in a 1000x1000 area scales by 0.5
        // to fit, or by 1.0 to crop.
        float s = baseType == ScaleType.CENTER_CROP ? Math.max(vw / dw, vh / dh)
                : baseType == ScaleType.CENTER ? 1f : Math.min(vw / dw, vh / dh);
        base.setScale(s, s);
        // Centres the scaled drawable within the padding.
        base.postTranslate(getPaddingLeft() + (vw - dw * s) / 2, getPaddingTop() + (vh - dh * s) / 2);
        zoom.reset();
        apply();
    }

    /** Shows base + zoom, pulled back so that no gap opens at an edge the photo covers. */
    private void apply() {
        Drawable d = getDrawable();
        if (d == null) return;
        shown.set(base);
        shown.postConcat(zoom);
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        shown.mapRect(rect);
        // A photo no wider than the view is centred. A wider one is shifted so that neither edge
        // leaves a gap. For example, with a view 1000 wide and the photo 2000 wide with its left
        // edge at 100, dx is -100.
        float dx = rect.width() <= getWidth() ? (getWidth() - rect.width()) / 2 - rect.left
                : rect.left > 0 ? -rect.left : rect.right < getWidth() ? getWidth() - rect.right : 0;
        float dy = rect.height() <= getHeight() ? (getHeight() - rect.height()) / 2 - rect.top
                : rect.top > 0 ? -rect.top : rect.bottom < getHeight() ? getHeight() - rect.bottom : 0;
        // The same correction goes into zoom as well, so the next gesture starts from the clamped
        // position rather than from the overshoot.
        zoom.postTranslate(dx, dy);
        shown.postTranslate(dx, dy);
        setImageMatrix(shown);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) return super.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // keep the drag from a pager while the photo is zoomed and not against an edge
        rect.set(0, 0, getDrawable() == null ? 0 : getDrawable().getIntrinsicWidth(),
                getDrawable() == null ? 0 : getDrawable().getIntrinsicHeight());
        shown.mapRect(rect);
        // Being within one pixel of either side counts as an edge, which lets the pager take the
        // swipe there. A gesture with two or more fingers always keeps the touch.
        boolean atEdge = rect.left >= -1 || rect.right <= getWidth() + 1;
        getParent().requestDisallowInterceptTouchEvent(event.getPointerCount() > 1 || (scale() > 1.01f && !atEdge));
        return true;
    }
}
