/*
 * Loads a scaled-down bitmap from a file path in the background and then sets it on an image view.
 * doInBackground first reads only the picture's size, picks a power-of-two sample size, and then
 * decodes for real. onPostExecute sets the result on the view, which is held weakly.
 */
package com.galrotro.smart_monitor.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Decodes a picture file off the main thread, scaled down to about the given size, and shows it in the image
 * view (if that is still around).
 */
public class BitmapWorkerTask extends AsyncTask<String, Void, Bitmap> {

    /**
     * Held weakly so a pending task does not keep a closed screen's view in memory.
     */
    private final WeakReference<ImageView> view;
    private final int width;
    private final int height;

    public BitmapWorkerTask(ImageView imageView, int width, int height) {
        this.view = new WeakReference<>(imageView);
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap doInBackground(String... paths) {
        if (paths.length == 0 || paths[0] == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(paths[0], options);
        int sample = 1;
        // Doubles the sample while both halved sides still reach the target. Example: 4000x3000
        // with a 1000x750 target goes 1, 2, 4 and stops, decoding to 1000x750.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(paths[0], options);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView imageView = view.get();
        // Nothing is set when the view is gone or decoding returned no bitmap.
        if (imageView != null && bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
