// Stand-in for zxing-lite 1.x (not served): dims the preview outside the central scan frame and draws the frame's
// corners and a moving scan line.
package com.king.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private int lineOffset;

    /**
     * Unlike the library's view, which reads its frame, corner and laser colours from attrs, this
     * stub ignores attrs and always draws in fixed colours.
     */
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The central square that the scanner reads when it does not scan the full screen. */
    Rect getFrame() {
        int size = Math.min(getWidth(), getHeight()) * 5 / 8;
        int left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        frame.set(left, top, left + size, top + size);
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect f = getFrame();
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, getWidth(), f.top, paint);
        canvas.drawRect(0, f.top, f.left, f.bottom, paint);
        canvas.drawRect(f.right, f.top, getWidth(), f.bottom, paint);
        canvas.drawRect(0, f.bottom, getWidth(), getHeight(), paint);
        paint.setColor(0xFF1FB3E2);
        int c = f.width() / 8, t = Math.max(4, f.width() / 60);
        canvas.drawRect(f.left, f.top, f.left + c, f.top + t, paint);
        canvas.drawRect(f.left, f.top, f.left + t, f.top + c, paint);
        canvas.drawRect(f.right - c, f.top, f.right, f.top + t, paint);
        canvas.drawRect(f.right - t, f.top, f.right, f.top + c, paint);
        canvas.drawRect(f.left, f.bottom - t, f.left + c, f.bottom, paint);
        canvas.drawRect(f.left, f.bottom - c, f.left + t, f.bottom, paint);
        canvas.drawRect(f.right - c, f.bottom - t, f.right, f.bottom, paint);
        canvas.drawRect(f.right - t, f.bottom - c, f.right, f.bottom, paint);
        lineOffset = f.height() > 0 ? (lineOffset + 6) % f.height() : 0;
        canvas.drawRect(f.left + t, f.top + lineOffset, f.right - t, f.top + lineOffset + 2, paint);
        postInvalidateDelayed(20, f.left, f.top, f.right, f.bottom);
    }
}
