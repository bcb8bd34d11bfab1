/*
 * A worker thread opens the video with a MediaMetadataRetriever, steps through thumbnailsCount
 * evenly spaced times from startTime, grabs the nearest sync frame at each, scales it, writes it
 * to a new JPEG and posts the result to the handler, so thumbnails arrive one by one on the
 * handler's thread. stopExtract sets a volatile flag read before each frame and before each post,
 * so another thread can end the loop early. The retriever is released however run ends.
 */
package com.galrotro.smart_monitor.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

import com.galrotro.smart_monitor.bean.VideoEditInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes evenly spaced thumbnails from a video between two times (ms), scales each to the size
 * given, saves it as a JPEG in the output folder and sends it to the handler as a message of
 * what 0 carrying a VideoEditInfo (path and time).
 */
public class ExtractFrameWorkThread extends Thread {

    public static final int MSG_SAVE_SUCCESS = 0;

    private final int extractW;
    private final int extractH;
    private final Handler handler;
    private final String videoPath;
    private final String outPutDir;
    private final long startTime;
    private final long endTime;
    private final int thumbnailsCount;
    private volatile boolean stop;

    public ExtractFrameWorkThread(int extractW, int extractH, Handler handler, String videoPath, String outPutDir,
                                  long startTime, long endTime, int thumbnailsCount) {
        this.extractW = extractW;
        this.extractH = extractH;
        this.handler = handler;
        this.videoPath = videoPath;
        this.outPutDir = outPutDir;
        this.startTime = startTime;
        this.endTime = endTime;
        this.thumbnailsCount = thumbnailsCount;
    }

    @Override
    public void run() {
        // A zero or negative count returns before it is used as a divisor.
        if (thumbnailsCount <= 0) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // interval is whole ms: 0 to 10000 with 8 thumbnails gives 1250, sampling 0, 1250 up
            // to 8750; endTime itself is never sampled.
            long interval = (endTime - startTime) / thumbnailsCount;
            for (int i = 0; i < thumbnailsCount && !stop; i++) {
                long time = startTime + interval * i;
                // The retriever takes microseconds, hence the factor 1000. A null frame is
                // skipped, so fewer messages than thumbnailsCount may arrive.
                Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                if (frame == null) {
                    continue;
                }
                Bitmap thumb = Bitmap.createScaledBitmap(frame, extractW, extractH, false);
                // The current time plus the index gives each file of one run its own name.
                File file = new File(outPutDir, System.currentTimeMillis() + "_" + i + ".jpeg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
                // Checked again after the write, so after stop a file may still be saved but is
                // not posted.
                if (!stop) {
                    VideoEditInfo info = new VideoEditInfo();
                    info.path = file.getAbsolutePath();
                    info.time = time;
                    handler.sendMessage(Message.obtain(handler, MSG_SAVE_SUCCESS, info));
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // Any error from release is swallowed so the finally block does not throw.
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }

    public void stopExtract() {
        stop = true;
    }
}
