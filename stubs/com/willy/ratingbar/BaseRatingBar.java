// Stand-in for SimpleRatingBar (com.willy.ratingbar, not served): a row of five stars, filled up to the rating in
// steps of a half; a touch sets the rating, and every change reaches the listener.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BaseRatingBar extends View {
    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    private static final int NUM_STARS = 5;
    private static final float STEP = 0.5f;
    private final Drawable empty, filled;
    private float rating;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        empty = context.getResources().getDrawable(android.R.drawable.btn_star_big_off);
        filled = context.getResources().getDrawable(android.R.drawable.btn_star_big_on);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    private void setRating(float value, boolean fromUser) {
        rating = Math.max(0, Math.min(NUM_STARS, value));
        invalidate();
        if (listener != null) {
            listener.onRatingChange(this, rating, fromUser);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = empty.getIntrinsicHeight();
        setMeasuredDimension(resolveSize(star * NUM_STARS, widthMeasureSpec), resolveSize(star, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getHeight(), getWidth() / NUM_STARS);
        for (int i = 0; i < NUM_STARS; i++) {
            empty.setBounds(i * size, 0, (i + 1) * size, size);
            empty.draw(canvas);
            float part = Math.max(0, Math.min(1, rating - i));
            if (part > 0) {
                canvas.save();
                canvas.clipRect(i * size, 0, i * size + size * part, size);
                filled.setBounds(i * size, 0, (i + 1) * size, size);
                filled.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int size = Math.max(1, Math.min(getHeight(), getWidth() / NUM_STARS));
        float value = (float) Math.ceil(event.getX() / size / STEP) * STEP;
        if (value != rating) {
            setRating(value, true);
        }
        return true;
    }
}
