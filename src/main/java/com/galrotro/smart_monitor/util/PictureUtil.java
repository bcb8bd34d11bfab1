/*
 * Decodes picture files at a reduced sample size to save memory, and deletes files by path.
 */
package com.galrotro.smart_monitor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** Pictures for upload: loading them small and deleting temporary copies. */
public class PictureUtil {

    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;

    private PictureUtil() {
    }

    /** The picture at the path, sampled down to about 480 x 800. */
    public static Bitmap getSmallBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode fills options with the picture's dimensions only, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // Doubles the sample while a further halving keeps both sides at or above the limits. For
        // example, 3000 x 4000 goes to 2, then 4 (750 x 1000), then stops because 3000 / 8 = 375
        // is below 480.
        while (options.outWidth / (sample * 2) >= MAX_WIDTH && options.outHeight / (sample * 2) >= MAX_HEIGHT) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static void deleteTempFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }
}
