package com.galrotro.smart_monitor.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saving and scaling bitmaps. */
public class BitmapUtil {

    private BitmapUtil() {
    }

    /** Adds the bitmap to the phone's gallery under the title; whether it was saved. */
    public static boolean saveMyBitmap(Activity activity, Bitmap bitmap, String title) {
        if (bitmap == null) {
            return false;
        }
        try {
            return MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, title, title) != null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Writes the bitmap to the file as a JPEG. */
    public static void saveBmpToSd(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The bitmap scaled down (keeping its shape) to fit in maxWidth x maxHeight; a smaller one as it is. */
    public static Bitmap getBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = Math.min(1f, Math.min(maxWidth / (float) w, maxHeight / (float) h));
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }
}
