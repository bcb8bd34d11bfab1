/*
 * Shows up to nine bitmaps as a square tiled avatar with rounded-looking outer corners.
 * setImageBitmaps stores the list and requests a redraw, and onDraw hands it to
 * PuzzleBitmaps.Puzzle using the square side saved in onSizeChanged. onDraw then draws an overlay
 * whose four corner shapes are painted white. Until a list is set, only the overlay is drawn.
 */
package com.galrotro.smart_monitor.ui.widget.avatar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class PuzzleView extends View {
	protected int viewWidth;
	protected int viewHeight;
	protected ArrayList<Bitmap> bmps;
	/**
	 * Horizontal and vertical radius, in pixels, of the corner arcs.
	 */
	private int roundWidth = 10;
	private int roundHeight = 10;
	private Paint paint;
	private Paint paint2;

	public PuzzleView(Context context) {
		super(context);
		init();
	}

	public PuzzleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PuzzleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		// On a fully transparent overlay, SRC_OUT lets the white through at full strength, so each
		// corner shape comes out solid white.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

		paint2 = new Paint();
		// With no transfer mode, the overlay is composited normally over the tiles.
		paint2.setXfermode(null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// keep the view square
		int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
		setMeasuredDimension(size, size);
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		// The shorter side is kept as the puzzle side, matching the square measure.
		viewWidth = viewHeight = Math.min(w, h);
	}

	// 设置图片
	public void setImageBitmaps(ArrayList<Bitmap> mbitmaps) {
		if (mbitmaps == null)
			throw new IllegalArgumentException("bitmaps can not be Null");

		// Lists over nine are rejected rather than truncated, and the accepted list itself is
		// stored without copying.
		if (mbitmaps.size() > PuzzleLayout.max())
			throw new IllegalArgumentException("bitmaps size can not be greater than "
					+ PuzzleLayout.max());

		this.bmps = mbitmaps;
		invalidate();
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onDraw(Canvas canvas) {
		if (viewWidth > 0 && viewHeight > 0) {
			// A null bmps makes this return without drawing tiles.
			PuzzleBitmaps.Puzzle(canvas, viewWidth, bmps, 0.15f);

			// overlay that masks the four corners of the view
			Bitmap transparentBitmap = Bitmap.createBitmap(getWidth(),
					getHeight(), Bitmap.Config.ARGB_8888);
			Canvas ca = new Canvas(transparentBitmap);
			drawLiftUp(ca);
			drawRightUp(ca);
			drawLiftDown(ca);
			drawRightDown(ca);
			canvas.drawBitmap(transparentBitmap, 0, 0, paint2);
		}
	}

	/**
	 * Fills the area between the top-left corner and a quarter arc of a 2w by 2h oval, so the
	 * corner looks rounded; the other three methods mirror this for their own corners.
	 */
	private void drawLiftUp(Canvas canvas) {
		int x = 0;
		int y = 0;
		int w = roundWidth;
		int h = roundHeight;
		Path path = new Path();
		path.moveTo(x, y + h);
		path.lineTo(x, y);
		path.lineTo(x + w, y);
		// Starts at the oval's top point (w,0), which the path has already reached, and sweeps 90
		// degrees counterclockwise to (0,h).
		path.arcTo(new RectF(x, y, x + 2 * w, y + 2 * h), -90, -90);
		path.close();
		canvas.drawPath(path, paint);
	}

	private void drawLiftDown(Canvas canvas) {
		int x = 0;
		int y = getHeight() - roundHeight;
		int w = roundWidth;
		int h = roundHeight;
		Path path = new Path();
		path.moveTo(x, y);
		path.lineTo(x, y + h);
		path.lineTo(x + w, y + h);
		// The oval spans from getHeight()-2h to getHeight(), and the arc runs from its bottom
		// point to its left point.
		path.arcTo(new RectF(x, y - h, x + 2 * w, getHeight()), 90, 90);
		path.close();
		canvas.drawPath(path, paint);
	}

	private void drawRightDown(Canvas canvas) {
		int x = getWidth() - roundWidth;
		int y = getHeight() - roundHeight;
		int w = roundWidth;
		int h = roundHeight;
		Path path = new Path();
		path.moveTo(x, y + h);
		path.lineTo(x + w, y + h);
		path.lineTo(x + w, y);
		path.arcTo(new RectF(x - w, y - h, x + w, y + h), 0, 90);
		path.close();
		canvas.drawPath(path, paint);
	}

	private void drawRightUp(Canvas canvas) {
		int x = getWidth() - roundWidth;
		int y = 0;
		int w = roundWidth;
		int h = roundHeight;
		Path path = new Path();
		path.moveTo(x + w, y + h);
		path.lineTo(x + w, y);
		path.lineTo(x, y);
		path.arcTo(new RectF(x - w, y, x + w, y + h * 2), -90, 90);
		path.close();
		canvas.drawPath(path, paint);
	}

}
