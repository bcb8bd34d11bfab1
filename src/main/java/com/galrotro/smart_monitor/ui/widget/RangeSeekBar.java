/*
 * Maps values between absoluteMin and absoluteMax linearly onto the bar between the two pad
 * insets, shades the parts outside the selected pair, and moves whichever handle is nearer a
 * touch. selectedMin and selectedMax are shared by the setters, drawing and touch handling; the
 * setters keep min no greater than max, while dragging also keeps them minCutTime apart.
 */
package com.galrotro.smart_monitor.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks a range (of a video, in ms) between two handles laid over the video's thumbnail strip: the part outside
 * the range is shaded, and the handles keep at least the minimum cut time apart. The listener hears the press
 * and release of a handle, and its moves when notifyWhileDragging is set. The range spans the bar less 35dp at
 * each end, where the handles sit.
 */
public class RangeSeekBar extends View {

    public enum Thumb {MIN, MAX}

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, Thumb pressedThumb);
    }

    private final long absoluteMin;
    private final long absoluteMax;
    private final float pad;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long selectedMin;
    private long selectedMax;
    private long minCutTime;
    private boolean notifyWhileDragging;
    private Thumb pressed;
    private OnRangeSeekBarChangeListener listener;

    public RangeSeekBar(Context context, long absoluteMin, long absoluteMax) {
        super(context);
        this.absoluteMin = absoluteMin;
        // Forces a span of at least 1, so toX and toValue never divide by zero.
        this.absoluteMax = Math.max(absoluteMax, absoluteMin + 1);
        this.selectedMin = absoluteMin;
        this.selectedMax = this.absoluteMax;
        // Inset at each end; also the reach for grabbing a handle and the base of the default
        // size.
        pad = 35 * getResources().getDisplayMetrics().density;
    }

    public void setSelectedMinValue(long value) {
        // Clamped to absoluteMin..selectedMax; minCutTime is applied only while dragging.
        selectedMin = Math.max(absoluteMin, Math.min(value, selectedMax));
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        selectedMax = Math.min(absoluteMax, Math.max(value, selectedMin));
        invalidate();
    }

    public long getSelectedMinValue() {
        return selectedMin;
    }

    public long getSelectedMaxValue() {
        return selectedMax;
    }

    public void setMin_cut_time(long minCutTime) {
        // Never more than the whole range of values.
        this.minCutTime = Math.min(minCutTime, absoluteMax - absoluteMin);
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private float toX(long value) {
        // Width 700, pad 70 and range 0..10000 map value 2500 to 70 + 2500 * 560 / 10000 = 210.
        return pad + (value - absoluteMin) * (getWidth() - 2 * pad) / (absoluteMax - absoluteMin);
    }

    private long toValue(float x) {
        // Touches inside the insets clamp to the ends; x 210 in the same example gives 0.25, value
        // 2500.
        float f = Math.max(0, Math.min(1, (x - pad) / (getWidth() - 2 * pad)));
        return absoluteMin + (long) (f * (absoluteMax - absoluteMin));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the parent gives no size, defaults are 6 and 1.6 times the inset: at density 2, 420
        // by 112 px.
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? (int) (pad * 6) : MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? (int) (pad * 1.6f) : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = toX(selectedMin), right = toX(selectedMax), h = getHeight();
        // Handle bars are a third of the inset wide and frame lines a twelfth thick; the handles
        // are drawn outside the range, left of the min and right of the max.
        float handle = pad / 3, line = pad / 12;
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, left, h, paint);
        canvas.drawRect(right, 0, getWidth(), h, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(left, 0, right, line, paint);
        canvas.drawRect(left, h - line, right, h, paint);
        canvas.drawRect(left - handle, 0, left, h, paint);
        canvas.drawRect(right, 0, right + handle, h, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dMin = Math.abs(x - toX(selectedMin)), dMax = Math.abs(x - toX(selectedMax));
                // A touch farther than the inset from both handles is refused, so a parent can
                // handle it.
                if (Math.min(dMin, dMax) > pad) return false;
                // Ties go to the min handle, e.g. when both handles sit at the same x.
                pressed = dMin <= dMax ? Thumb.MIN : Thumb.MAX;
                // Keeps the parent from intercepting the rest of this gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                notifyListener(MotionEvent.ACTION_DOWN);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressed == null) return false;
                long value = toValue(x);
                if (pressed == Thumb.MIN) {
                    // Min stops minCutTime before the max: max 8000 and cut 3000 leave a min
                    // dragged to 6000 at 5000.
                    selectedMin = Math.max(absoluteMin, Math.min(value, selectedMax - minCutTime));
                } else {
                    // Max likewise stops minCutTime after the min.
                    selectedMax = Math.min(absoluteMax, Math.max(value, selectedMin + minCutTime));
                }
                invalidate();
                if (notifyWhileDragging) notifyListener(MotionEvent.ACTION_MOVE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressed == null) return false;
                // Cancel is reported as ACTION_UP; pressed is cleared only after notifying, so the
                // listener still learns which handle was released.
                notifyListener(MotionEvent.ACTION_UP);
                pressed = null;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void notifyListener(int action) {
        if (listener != null) {
            // isMin and pressedThumb both describe the handle held at the time of the call.
            listener.onRangeSeekBarValuesChanged(this, selectedMin, selectedMax, action, pressed == Thumb.MIN, pressed);
        }
    }
}
