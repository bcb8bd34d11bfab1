// Stand-in for zxing-lite 1.x (not served): runs the camera preview on the activity's SurfaceView, decodes its
// frames with zxing core on a worker thread and hands the first code read to the callback (beep and vibration as
// set); an unhandled code is returned to the caller as SCAN_RESULT.
package com.king.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.king.zxing.camera.FrontLightMode;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public class CaptureHelper implements SurfaceHolder.Callback {
    private final Activity activity;
    private final SurfaceView surfaceView;
    private final ViewfinderView viewfinderView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnCaptureCallback callback;
    private boolean fullScreenScan, playBeep, vibrate, hasSurface, resumed;
    private FrontLightMode frontLightMode = FrontLightMode.OFF;
    private Collection<BarcodeFormat> decodeFormats = EnumSet.allOf(BarcodeFormat.class);
    private Camera camera;
    private HandlerThread decodeThread;
    private Handler decoder;

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
    }

    void setOnCaptureCallback(OnCaptureCallback callback) {
        this.callback = callback;
    }

    /** Read codes anywhere in the preview, not only in the viewfinder's frame. */
    public CaptureHelper fullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
        return this;
    }

    public CaptureHelper frontLightMode(FrontLightMode mode) {
        frontLightMode = mode;
        return this;
    }

    /** Light level under which AUTO would light the torch; no light sensor is read here. */
    public CaptureHelper tooDarkLux(float tooDarkLux) {
        return this;
    }

    /** Light level over which AUTO would put the torch out; no light sensor is read here. */
    public CaptureHelper brightEnoughLux(float brightEnoughLux) {
        return this;
    }

    public CaptureHelper decodeFormats(Collection<BarcodeFormat> formats) {
        decodeFormats = formats;
        return this;
    }

    public CaptureHelper playBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public CaptureHelper vibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public void onCreate() {
        surfaceView.getHolder().addCallback(this);
    }

    public void onResume() {
        resumed = true;
        if (hasSurface) {
            openCamera();
        }
    }

    public void onPause() {
        resumed = false;
        closeCamera();
    }

    public void onDestroy() {
        closeCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (resumed) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        closeCamera();
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            if (frontLightMode == FrontLightMode.ON) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes()
                    .contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            camera.startPreview();
        } catch (Exception e) {
            closeCamera();
            return;
        }
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decoder = new Handler(decodeThread.getLooper());
        requestFrame();
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
        }
    }

    private void requestFrame() {
        if (camera == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        Handler handler = decoder;
        camera.setOneShotPreviewCallback((data, cam) -> handler.post(() -> decode(data, size.width, size.height)));
    }

    /** Decodes one preview frame (landscape, YUV); reads the next frame when no code is found. */
    private void decode(byte[] data, int width, int height) {
        int left = 0, top = 0, w = width, h = height;
        if (!fullScreenScan && viewfinderView != null && viewfinderView.getWidth() > 0) {
            // the view is portrait, the frame landscape: map the viewfinder's frame across
            Rect f = viewfinderView.getFrame();
            left = f.top * width / viewfinderView.getHeight();
            top = f.left * height / viewfinderView.getWidth();
            w = Math.min(width - left, f.height() * width / viewfinderView.getHeight());
            h = Math.min(height - top, f.width() * height / viewfinderView.getWidth());
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        String text = null;
        try {
            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, left, top, w, h, false))), hints);
            text = result.getText();
        } catch (ReaderException | IllegalArgumentException e) {
            // no code in this frame
        }
        String found = text;
        main.post(() -> {
            if (found != null) {
                onResult(found);
            } else {
                requestFrame();
            }
        });
    }

    private void onResult(String text) {
        closeCamera();
        if (playBeep) {
            new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if (vibrate) {
            ((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        }
        if (callback == null || !callback.onResultCallback(text)) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
            activity.finish();
        }
    }
}
