/*
 * The frame is recomputed from the view size on every draw, centred and capped at the view's size.
 * The picture's placement lives in the image rectangle: onDraw sets it once after each
 * setDrawable, and the touch code then moves and scales it. One-finger moves shift the rectangle,
 * and pinches scale it about the focus point. getCropImage maps the frame back through that
 * rectangle into picture pixels.
 */
package com.galrotro.smart_monitor.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Crops a picture: a fixed frame sits in the middle, the picture under it is dragged and pinched into place,
 * and {@link #getCropImage()} returns the part of the picture inside the frame (in the picture's own pixels).
 * A frame that is not wholly on the picture gives an IllegalArgumentException.
 */
public class CropImageView extends View {

    private final Paint shade = new Paint();
    private final Paint border = new Paint();
    /**
     * Crop frame in view pixels, recomputed on each draw.
     */
    private final RectF frame = new RectF();
    /** Where the picture is drawn, in view pixels. */
    private final RectF image = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private Drawable drawable;
    /**
     * Frame size in pixels, converted from dp in setDrawable.
     */
    private float frameWidth;
    private float frameHeight;
    /**
     * Last pointer position, so each move shifts the picture by the change since the previous
     * event.
     */
    private float lastX, lastY;
    /**
     * False until onDraw has fitted the picture to the frame; setDrawable clears it so a new
     * picture is fitted again.
     */
    private boolean placed;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(0x99000000);
        border.setColor(0xFFFFFFFF);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float f = d.getScaleFactor();
                // Scales each edge's distance from the focus point by f, so the point under the
                // fingers stays put. With focus 100, left 60 and f 2, left moves to 20.
                image.set(d.getFocusX() + (image.left - d.getFocusX()) * f, d.getFocusY() + (image.top - d.getFocusY()) * f,
                        d.getFocusX() + (image.right - d.getFocusX()) * f, d.getFocusY() + (image.bottom - d.getFocusY()) * f);
                invalidate();
                return true;
            }
        });
    }

    /** The picture to crop and the frame's size in dp. */
    public void setDrawable(Drawable drawable, int frameWidth, int frameHeight) {
        this.drawable = drawable;
        float density = getResources().getDisplayMetrics().density;
        this.frameWidth = frameWidth * density;
        this.frameHeight = frameHeight * density;
        placed = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float fw = Math.min(frameWidth, getWidth()), fh = Math.min(frameHeight, getHeight());
        frame.set((getWidth() - fw) / 2, (getHeight() - fh) / 2, (getWidth() + fw) / 2, (getHeight() + fh) / 2);
        // Only the frame position is updated without a picture of known width.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) return;
        if (!placed) {
            // the picture starts just covering the frame, centred on it
            float s = Math.max(frame.width() / drawable.getIntrinsicWidth(), frame.height() / drawable.getIntrinsicHeight());
            float w = drawable.getIntrinsicWidth() * s, h = drawable.getIntrinsicHeight() * s;
            image.set(frame.centerX() - w / 2, frame.centerY() - h / 2, frame.centerX() + w / 2, frame.centerY() + h / 2);
            placed = true;
        }
        // Bounds are truncated to whole pixels.
        drawable.setBounds((int) image.left, (int) image.top, (int) image.right, (int) image.bottom);
        drawable.draw(canvas);
        // Four bands darken everything outside the frame without covering it.
        canvas.drawRect(0, 0, getWidth(), frame.top, shade);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shade);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shade);
        canvas.drawRect(frame, border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger and no pinch running, so a pinch does not also shift
                // the picture.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    image.offset(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, tracking moves to the other finger (index 1 if the first
                // lifted, else index 0), so the next move does not jump.
                int up = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(up);
                lastY = event.getY(up);
                break;
        }
        // Always consumes the event, so the later move and lift events keep arriving.
        return true;
    }

    /** The picture inside the frame. */
    public Bitmap getCropImage() {
        Bitmap source;
        if (drawable instanceof BitmapDrawable) {
            source = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // A non-bitmap drawable is drawn into a bitmap of its own size. A copy from its
            // constant state is used where there is one, so the shown drawable's bounds stay as
            // set.
            source = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Drawable d = drawable.getConstantState() != null ? drawable.getConstantState().newDrawable() : drawable;
            d.setBounds(0, 0, source.getWidth(), source.getHeight());
            d.draw(new Canvas(source));
        }
        // View pixels per picture pixel. One scale serves both axes because moves and pinches keep
        // the picture's aspect ratio.
        float s = image.width() / source.getWidth();
        // Example: an image 800 wide over a 400 px picture gives s = 2. A frame 100 view pixels
        // right of the image's left edge starts at x = 50, and a 200 px wide frame covers 100
        // picture pixels.
        int x = Math.round((frame.left - image.left) / s), y = Math.round((frame.top - image.top) / s);
        int w = (int) (frame.width() / s), h = (int) (frame.height() / s);
        return Bitmap.createBitmap(source, x, y, w, h);
    }
}
