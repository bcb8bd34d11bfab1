package com.galrotro.smart_monitor.ui.widget.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A picture clipped to a chat bubble: a rounded box with a small arrow on the side nearer the edge of the row
 * (right for what was sent, left for what was received).
 */
public class BubbleImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final RectF box = new RectF();

    public BubbleImageView(Context context) {
        this(context, null);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        float arrow = 6 * d, radius = 6 * d, top = 12 * d;
        int w = getWidth(), h = getHeight();
        boolean right = getParent() instanceof View && getLeft() + w / 2 > ((View) getParent()).getWidth() / 2;
        clip.reset();
        if (right) {
            box.set(0, 0, w - arrow, h);
            clip.moveTo(w - arrow, top);
            clip.lineTo(w, top + arrow);
            clip.lineTo(w - arrow, top + 2 * arrow);
        } else {
            box.set(arrow, 0, w, h);
            clip.moveTo(arrow, top);
            clip.lineTo(0, top + arrow);
            clip.lineTo(arrow, top + 2 * arrow);
        }
        clip.close();
        clip.addRoundRect(box, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
