/*
 * Adds an upload overlay to the rounded image drawn by RoundAngleImageView: after the image, a
 * translucent black rectangle covers the part not yet done and the percentage is centred over the
 * view. Progress starts at 100 with the overlay hidden.
 */
package com.galrotro.smart_monitor.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A chat picture being sent: the part not yet uploaded is shaded and the percentage is written over it.
 */
public class ProgressRoundAngleImageView extends RoundAngleImageView {

    private final Paint shade = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress = 100;
    private boolean showProgress;

    public ProgressRoundAngleImageView(Context context) {
        this(context, null);
    }

    public ProgressRoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(0x88000000);
        text.setColor(0xFFFFFFFF);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** Upload progress 0..100; the shade shows until it reaches 100. */
    public void setProgress(int progress) {
        // Below 100 turns the overlay on; 100 or more turns it off.
        setProgress(progress, progress < 100);
    }

    public void setProgress(int progress, boolean showProgress) {
        // Clamped to 0..100, so 130 draws as 100%.
        this.progress = Math.max(0, Math.min(100, progress));
        this.showProgress = showProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showProgress) {
            // The shade shrinks from the bottom up: height 200 at 25% gives done 50, so the top
            // 150 px are shaded.
            float done = getHeight() * progress / 100f;
            canvas.drawRect(0, 0, getWidth(), getHeight() - done, shade);
            // Subtracting the average of ascent and descent centres the glyphs on the midpoint
            // instead of putting the baseline there.
            canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f - (text.ascent() + text.descent()) / 2, text);
        }
    }
}
