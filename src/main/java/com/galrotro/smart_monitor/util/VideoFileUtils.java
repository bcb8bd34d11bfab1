/*
 * Builds a preview image for a video. getMergeVideoImageUrl runs the steps in order: it decodes a
 * raw resource, takes a frame from the video, draws the resource centred on the frame, and writes
 * the result under the video_img folder of PPCW_VIDEO_PREVIEW_CROP. mergeBitmap recycles both
 * bitmaps it is given, so only its returned bitmap stays usable. bitmap2File returns the file
 * path, or an empty string when writing fails.
 */
package com.galrotro.smart_monitor.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class VideoFileUtils {

    /**
     * 获取视频的缩略图（通过MediaMetadataRetriever取一帧）
     *
     * @param videoPath 视频的路径
     * @return 视频缩略图
     */
    public static Bitmap getVideoThumb(String videoPath) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            // getFrameAtTime with no argument lets the retriever pick a representative frame, and
            // it returns null if no frame can be got.
            media.setDataSource(videoPath);
            return media.getFrameAtTime();
        } finally {
            try {
                // Released in finally so the retriever is freed whether the frame call returns or
                // throws; release errors are only printed.
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bitmap 转存为图片文件
     * 使用Bitmap的compress方法将bitmap对象以指定的压缩方式压缩为图片
     *
     * @param bitmap   Bitmap
     * @param fileName String
     * @return String path，失败时返回空字符串
     */
    public static String bitmap2File(Context context, Bitmap bitmap, String fileName) {
        String path = Constants.PPCW_VIDEO_PREVIEW_CROP + "/video_img";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The name ends in .png while the data written below is JPEG at quality 90.
        File catchPicFile = new File(file, fileName + ".png");
        try {
            FileOutputStream fos = new FileOutputStream(catchPicFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);

                //make sure buffer to output stream
                fos.flush();
            } finally {
                // Closing in finally frees the file handle even when compress or flush throws.
                fos.close();
            }

            //make system scan the bitmap to update gallery volume
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The scan broadcast asks the media scanner to index the new file so it shows up in
            // the gallery.
            intent.setData(Uri.fromFile(catchPicFile));
            context.sendBroadcast(intent);
            return catchPicFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Callers tell failure apart from success by the empty string.
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 缩放Bitmap
     *
     * @param origin       bitmap
     * @param imageWidth   bitmap 长
     * @param imageHeight  bitmap 高
     * @return bitmap  缩放后的位图
     */
    private static Bitmap scaleBitmap(Bitmap origin, int imageWidth, int imageHeight) {
        int height = origin.getHeight();
        int width = origin.getWidth();

        float scaleWidth = 1.0f;
        float scaleHeight = 1.0f;
        if (width != imageWidth) {
            // Each axis scales to target over current; 1920 by 1080 to 960 by 540 gives 0.5 on
            // both, and an equal size keeps 1.0.
            scaleWidth = imageWidth * (1.0f) / width;
        }

        if (height != imageHeight) {
            scaleHeight = imageHeight * (1.0f) / height;
        }


        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // With both factors at 1.0 and the full region, createBitmap can return the source bitmap
        // itself rather than a copy.
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
    }

    /**
     * Bitmap 合并
     * 将scanImage居中绘制在bitmap上
     *
     * @param bitmap    视频帧
     * @param scanImage 叠加的图片
     * @return 合并后的位图
     */
    public static Bitmap mergeBitmap(Bitmap bitmap, Bitmap scanImage) {
        // Passing the bitmap's own size keeps both factors at 1.0, so fixedSizeBitmap may be the
        // caller's bitmap.
        Bitmap fixedSizeBitmap = scaleBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight());

        // RGB_565 has no alpha channel; the overlay's transparency is applied while drawing, but
        // the result is opaque.
        Bitmap newBitmap = Bitmap.createBitmap(fixedSizeBitmap.getWidth()
                , fixedSizeBitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(fixedSizeBitmap, 0, 0, null);
        if (scanImage != null) {
            // Centres the overlay: a 640 by 360 frame with a 100 by 100 overlay draws at (270,
            // 130); a larger overlay gets negative offsets and is clipped.
            canvas.drawBitmap(scanImage, (fixedSizeBitmap.getWidth() - scanImage.getWidth()) / 2.0f
                    , (fixedSizeBitmap.getHeight() - scanImage.getHeight()) / 2.0f, null);
        }

        // Recycling here can free the caller's frame as well, given the createBitmap behaviour
        // above.
        if (!fixedSizeBitmap.isRecycled()) {
            fixedSizeBitmap.recycle();
        }

        if (scanImage != null && !scanImage.isRecycled()) {
            // The overlay passed in is freed too, so callers must not draw it again.
            scanImage.recycle();
        }

        return newBitmap;
    }

    /**
     * 获取视频合并图片
     *
     * @param context   上下文
     * @param videoPath 视频文件地址
     * @param fileName  图片的文件名
     * @return 本地合并好的图片文件
     */
    public static String getMergeVideoImageUrl(Context context, String videoPath, String fileName, int resId) {
        // Both bitmaps are consumed by mergeBitmap, and only the written file's path leaves this
        // method.
        Bitmap scanImage = getDrawableToBitmap(context, resId);
        Bitmap fixedSizeBitmap = getVideoThumb(videoPath);
        Bitmap mergeBitmap = mergeBitmap(fixedSizeBitmap, scanImage);
        return bitmap2File(context, mergeBitmap, fileName);
    }

    public static Bitmap getDrawableToBitmap(Context context, int resId) {
        InputStream is = context.getResources().openRawResource(resId);
        try {
            // decodeStream returns null for data it cannot decode, and the stream is closed in
            // finally either way.
            return BitmapFactory.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
