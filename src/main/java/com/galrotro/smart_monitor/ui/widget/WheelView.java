package com.galrotro.smart_monitor.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.galrotro.smart_monitor.ui.widget.wheel.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the items of its adapter roll past a centre row, and the item on that row is the
 * current one. Dragging or flinging rolls it and it settles on a whole item; a cyclic wheel wraps around.
 * Listeners hear each change of the current item, and when a roll starts and ends. The current item is drawn
 * last, so it is the last one asked of the adapter in each drawing.
 */
public class WheelView extends View {

    public interface WheelAdapter {
        int getItemsCount();

        String getItem(int index);

        int getMaximumLength();
    }

    public interface OnWheelChangedListener {
        void onChanged(WheelView wheelView, int oldValue, int newValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private WheelAdapter adapter;
    private boolean cyclic;
    /** The item on the centre row, with the fraction of the roll under way. */
    private float position;
    private int current;
    private float itemHeight;
    private float lastY;
    private boolean rolling;
    private VelocityTracker velocity;
    private ValueAnimator animator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(18);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Text size in sp; the rows are twice as high. */
    protected void setTextSize(float sp) {
        paint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
        itemHeight = paint.getTextSize() * 2;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        int count = count();
        if (count > 0 && current >= count) {
            setCurrentItem(count - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setViewAdapter(WheelAdapter adapter) {
        setAdapter(adapter);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int index) {
        stopAnimation();
        position = index;
        settle();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** Rolls the wheel by {@code items} rows (negative: back) over {@code time} ms. */
    public void scroll(int items, int time) {
        stopAnimation();
        startRolling();
        rollTo(position + items, time);
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** The adapter index of wheel row k, or -1 when a non-cyclic wheel has no item there. */
    private int index(int k) {
        int count = count();
        if (count == 0) return -1;
        if (cyclic) return ((k % count) + count) % count;
        return k >= 0 && k < count ? k : -1;
    }

    /** Keeps the position in range and tells the listeners when the current item changes. */
    private void update() {
        int count = count();
        if (!cyclic && count > 0) {
            position = Math.max(0, Math.min(count - 1, position));
        }
        int now = Math.max(index(Math.round(position)), 0);
        if (now != current) {
            int old = current;
            current = now;
            for (OnWheelChangedListener l : new ArrayList<>(changingListeners)) {
                l.onChanged(this, old, now);
            }
        }
        invalidate();
    }

    /** Ends a roll on a whole item. */
    private void settle() {
        position = Math.round(position);
        update();
        position = current;
        if (rolling) {
            rolling = false;
            for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
                l.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    private void startRolling() {
        if (!rolling) {
            rolling = true;
            for (OnWheelScrollListener l : new ArrayList<>(scrollingListeners)) {
                l.onScrollingStarted(this);
            }
        }
    }

    private void rollTo(float target, long time) {
        animator = ValueAnimator.ofFloat(position, target);
        animator.setDuration(Math.max(time, 1));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            position = (float) a.getAnimatedValue();
            update();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) settle();
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The adapter is asked for items only while drawing (see the class comment).
        int w = (int) paint.measureText("0000") + getPaddingLeft() + getPaddingRight() + (int) itemHeight;
        int h = (int) (itemHeight * 5) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        if (count() == 0) return;
        int middle = Math.round(position);
        int rows = (int) (centerY / itemHeight) + 1;
        paint.setColor(0xFF999999);
        for (int k = middle - rows; k <= middle + rows; k++) {
            int index = index(k);
            if (k == middle || index < 0) continue;
            canvas.drawText(String.valueOf(adapter.getItem(index)), x, centerY + (k - position) * itemHeight + baseline, paint);
        }
        int index = index(middle);
        if (index >= 0) {
            paint.setColor(0xFF333333);
            canvas.drawText(String.valueOf(adapter.getItem(index)), x, centerY + (middle - position) * itemHeight + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) return false;
        if (velocity == null) velocity = VelocityTracker.obtain();
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                startRolling();
                position -= (event.getY() - lastY) / itemHeight;
                lastY = event.getY();
                update();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000);
                float fling = -velocity.getYVelocity() / itemHeight * 0.3f;
                velocity.recycle();
                velocity = null;
                if (!rolling && Math.abs(fling) < 1) {
                    // a tap: roll to the tapped row
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    if (rows == 0) return true;
                    startRolling();
                    rollTo(Math.round(position) + rows, 200);
                    return true;
                }
                startRolling();
                rollTo(Math.round(position + fling), 300 + (long) Math.min(Math.abs(fling) * 40, 900));
                return true;
        }
        return super.onTouchEvent(event);
    }
}
