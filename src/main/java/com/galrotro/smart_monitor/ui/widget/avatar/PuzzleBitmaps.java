/*
 * Draws up to nine bitmaps as a tiled avatar inside a width-by-width square at the top-left of a
 * canvas, or into a new ARGB bitmap. The short overloads clamp the count to PuzzleLayout.max() and
 * take the tile scale from PuzzleLayout.size, and every overload ends in the six-argument Puzzle.
 * That method stretches each bitmap to a square tile and rounds its corners with
 * GetRoundedCornerBitmap. It then draws the tile at the top-left corner that PuzzleLayout.offset
 * gives for its index and the total.
 */
package com.galrotro.smart_monitor.ui.widget.avatar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.List;

public class PuzzleBitmaps {
	public static final void Puzzle(Canvas canvas, int width, List<Bitmap> bitmaps){
		if(bitmaps == null)return;
		// Counts above nine are clamped, and the scale is 0.44 for up to four tiles and 0.28 for
		// more.
		int puzzle_total = Math.min(bitmaps.size(), PuzzleLayout.max());
		Puzzle(canvas, width, bitmaps, puzzle_total, PuzzleLayout.size(puzzle_total));
	}
	public static final void Puzzle(Canvas canvas, int width, List<Bitmap> bitmaps, int puzzle_total, float scale){
		Puzzle(canvas, width, bitmaps, puzzle_total, scale, 0.15f);
	}
	
	public static final void Puzzle(Canvas canvas, int width, List<Bitmap> bitmaps, float mSpacing){
		if(bitmaps == null)return;
		int puzzle_total = Math.min(bitmaps.size(), PuzzleLayout.max());
		Puzzle(canvas, width, bitmaps, puzzle_total, PuzzleLayout.size(puzzle_total), mSpacing);
	}
	public static final void Puzzle(Canvas canvas, int width, List<Bitmap> bitmaps, int puzzle_total, float scale, float MSPACINGRATIO){
		if(bitmaps == null)return;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		
		canvas.save();
		// The bound also covers a puzzle_total larger than the list, while offsets are still
		// computed for puzzle_total.
		for(int i=0;i<Math.min(puzzle_total, bitmaps.size());i++){
			Bitmap tmpbmp = bitmaps.get(i);
			Matrix originMatrix = new Matrix();
			// Scales x and y separately, so a non-square bitmap is stretched before the shared
			// scale shrinks it: with width 100, a 200x100 bitmap gets 0.5 by 1.0, becoming a
			// 100x100 square, then 44x44 at scale 0.44.
			originMatrix.postScale((float)width / tmpbmp.getWidth(), (float)width / tmpbmp.getHeight());
			// Saving per tile keeps each translate from adding onto the previous tile's position.
			canvas.save();
			originMatrix.postConcat(matrix);
			float[] pos = PuzzleLayout.offset(puzzle_total, i, width, scale);
			canvas.translate(pos[0], pos[1]);
			Bitmap bmp = GetRoundedCornerBitmap(Bitmap.createBitmap(tmpbmp, 0, 0, tmpbmp.getWidth(), tmpbmp.getHeight(), originMatrix, true));
			canvas.drawBitmap(bmp, 0, 0, paint);
			canvas.restore();
		}
		
		canvas.restore();
	}
	public static final Bitmap createBitmap(int outWidth, int outHeight, List<Bitmap> bitmaps){
		// bitmaps must not be null here, because size() is called without a check.
		int puzzle_total = Math.min(bitmaps.size(), PuzzleLayout.max());
		return createBitmap(outWidth, outHeight, bitmaps, puzzle_total, PuzzleLayout.size(puzzle_total));
	}
	public static final Bitmap createBitmap(int outWidth, int outHeight, List<Bitmap> bitmaps, int puzzle_total, float scale){
		return createBitmap(outWidth, outHeight, bitmaps, puzzle_total, scale, 0.15f);
	}
	public static final Bitmap createBitmap(int outWidth, int outHeight, List<Bitmap> bitmaps, int puzzle_total, float scale, float MSPACINGRATIO){
		Bitmap outbmp = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(outbmp);
		// The shorter side becomes the square's side, so for a non-square output the space past it
		// to the right or bottom stays transparent.
		Puzzle(canvas, Math.min(outWidth, outHeight), bitmaps, puzzle_total, scale, MSPACINGRATIO);
		
		return outbmp;
	}

    public static Bitmap GetRoundedCornerBitmap(Bitmap bitmap) {
    	try{
	        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
	                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
	        Canvas canvas = new Canvas(output);
	 
	        final Paint paint = new Paint();
	        final Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	        final Rect dest = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
	 
	        final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
	        final float roundPx = 8;
	 
	        paint.setAntiAlias(true);
	        canvas.drawARGB(0, 0, 0, 0);
	        paint.setColor(Color.WHITE);
	        // A white rounded rectangle with an 8-pixel radius is the mask, and SRC_IN then keeps
	        // bitmap pixels only where the mask is opaque, leaving the corners transparent.
	        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
	 
	        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	        canvas.drawBitmap(bitmap, src, dest, paint);
	        return output;
    	}catch(Exception e){}
    	// If any step throws, the unrounded input is returned and drawn instead.
    	return bitmap;
    }
}
