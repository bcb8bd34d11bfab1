/*
 * Touch handling and drawing share the recording flag: a down posts a delayed long-press runnable
 * that sets recording and calls onLongClick, and an up before it runs cancels it and counts as a
 * click. While recording, the caller feeds setProgress, which fills the ring and fires onOver once
 * progress reaches max. Lifting stores the current progress as a split and brings back the resting
 * look.
 */
package com.galrotro.smart_monitor.ui.widget.video_record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The shutter button of the recorder: a tap takes a photo; a long press (if allowed) records while held, the
 * button swelling and its ring filling with the time recorded out of the maximum. Each lift marks a split on the
 * ring. When the ring is full the listener hears onOver.
 */
public class RecordedButton extends View {

    public interface OnGestureListener {
        void onLongClick();

        void onClick();

        void onLift();

        void onOver();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private final List<Float> splits = new ArrayList<>();
    private final Runnable longPress = this::startRecording;
    private OnGestureListener listener;
    private boolean responseLongTouch = true;
    private boolean recording;
    private boolean over;
    /**
     * Starts at 1 and setMax clamps to at least 1, so the divisions by max in onDraw never divide
     * by zero.
     */
    private float max = 1;
    private float progress;

    public RecordedButton(Context context) {
        this(context, null);
    }

    public RecordedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    public void setResponseLongTouch(Boolean responseLongTouch) {
        // A null argument counts as true, keeping long presses enabled.
        this.responseLongTouch = responseLongTouch == null || responseLongTouch;
    }

    public void setMax(int max) {
        this.max = Math.max(max, 1);
    }

    /** Time recorded, in the same unit as the maximum. */
    public void setProgress(long progress) {
        // Progress is clamped for drawing, but the onOver test uses the unclamped argument, e.g.
        // max 10000 and progress 10200 draw a full ring and fire onOver; the over flag, reset in
        // startRecording, limits it to once per recording.
        this.progress = Math.min(progress, max);
        invalidate();
        if (recording && progress >= max && !over) {
            over = true;
            if (listener != null) listener.onOver();
        }
    }

    /** Removes every split mark. */
    public void cleanSplit() {
        splits.clear();
        invalidate();
    }

    /** Removes the last split mark. */
    public void deleteSplit() {
        if (!splits.isEmpty()) splits.remove(splits.size() - 1);
        invalidate();
    }

    /** Back to the resting look, recording over. */
    public void closeButton() {
        recording = false;
        invalidate();
    }

    private void startRecording() {
        recording = true;
        over = false;
        invalidate();
        if (listener != null) listener.onLongClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // With responseLongTouch false nothing is posted, so every up is a click.
                // Returning true claims the gesture so the later up or cancel reaches this view.
                if (responseLongTouch) postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_UP:
                // Removing the runnable keeps a short tap from starting a recording after the
                // finger is already up.
                removeCallbacks(longPress);
                if (recording) {
                    // The split is the progress at which this hold ended, in max units, drawn
                    // later as a tick on the ring.
                    splits.add(progress);
                    closeButton();
                    if (listener != null) listener.onLift();
                } else if (listener != null) {
                    listener.onClick();
                }
                return true;
            // Cancel ends a recording like a lift but adds no split, and never reports a click.
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (recording) {
                    closeButton();
                    if (listener != null) listener.onLift();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // full is the largest radius that fits; the grey disc grows from 0.8 to 1.0 of it while
        // recording and the white core shrinks from 0.6 to 0.45. A 200x160 view gives full 80,
        // outer 64 at rest, stroke 9.6.
        float full = Math.min(cx, cy);
        float outer = recording ? full : full * 0.8f;
        float stroke = full * 0.12f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x88DDDDDD);
        canvas.drawCircle(cx, cy, outer, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, cy, recording ? full * 0.45f : full * 0.6f, paint);
        // Insetting by half the stroke keeps the whole stroke inside the outer circle.
        ring.set(cx - outer + stroke / 2, cy - outer + stroke / 2, cx + outer - stroke / 2, cy + outer - stroke / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFF2BB6A8);
        // The sweep starts at 12 o'clock (-90 degrees) and runs clockwise; progress at half of max
        // gives 180 degrees.
        canvas.drawArc(ring, -90, 360 * progress / max, false, paint);
        paint.setColor(0xFFFFFFFF);
        for (float split : splits) {
            // Each split is a 2-degree white tick at its angle, e.g. split 2500 of max 10000
            // starts at 0 degrees, the 3 o'clock point.
            canvas.drawArc(ring, -90 + 360 * split / max, 2, false, paint);
        }
    }
}
