/*
 * Runs a three-step flow through the host activity's results. A tap starts the camera or the local
 * album for result, and setActivityResult decodes the returned file into a reduced bitmap. With
 * crop on, that bitmap goes to ZoomActivity through MyApp, and the REQUEST_CROP result is saved as
 * a JPEG before the listener hears it. setActivity has to be called before any button is used,
 * because every launch and cache path goes through that activity.
 */
package com.galrotro.smart_monitor.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.my.ZoomActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Bottom sheet for one picture: take a photo or pick one from the phone, then, unless setCrop(false), crop it
 * square (ZoomActivity). The host activity passes its results on through setActivityResult; the listener
 * hears the picture's file and bitmap.
 */
public class PictureDialog extends Dialog {
    /**
     * setActivityResult tells the returning screens apart only by these codes, so the host must
     * forward its results unchanged.
     */
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_CROP = 3;
    /** ZoomActivity's result code for a cropped picture. */
    private static final int RESULT_CROPPED = 88;
    /**
     * A 4000 by 3000 photo decodes with a sample size of 4, giving 1000 by 750.
     */
    private static final int MAX_SIDE = 1200;
    private Activity activity;
    private ReturnBitmapPath listener;
    private boolean crop = true;
    private File photoFile;
    private File cropFile;

    public interface ReturnBitmapPath {
        void returnBitmapPath(String path, Bitmap bitmap);
    }

    public PictureDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_picture);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_take_photo).setOnClickListener(v -> {
            dismiss();
            // The file is chosen before the camera starts, because intentCamera builds its output
            // URI from photoFile.
            initImgPath();
            intentCamera();
        });
        findViewById(R.id.tv_album).setOnClickListener(v -> {
            dismiss();
            UILuancher.startLocalImageActivity(activity, REQUEST_ALBUM, new ArrayList<String>());
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListener(ReturnBitmapPath listener) {
        this.listener = listener;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    /** Chooses the file the next photo is written to. */
    public void initImgPath() {
        photoFile = new File(activity.getExternalCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
    }

    public void intentCamera() {
        // The authority must match a FileProvider declared for this package; the write grant lets
        // the camera app save into photoFile.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void setActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera writes to the file chosen before launch, so the photo is read from photoFile
        // and data is not needed.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && photoFile != null) {
            picked(photoFile.getPath());
        } else if (requestCode == REQUEST_ALBUM && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("select_result");
            if (paths != null && !paths.isEmpty()) {
                // Only the first selected path is used, even if the album returns several.
                picked(paths.get(0));
            }
        } else if (requestCode == REQUEST_CROP && resultCode == RESULT_CROPPED) {
            // The cropped bitmap is taken from MyApp rather than from the intent.
            Bitmap bitmap = MyApp.getInstance().getCropResultBitmap();
            cropFile = new File(activity.getExternalCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            // try-with-resources closes the stream. If writing fails, the stack trace is printed
            // and the listener is still called with cropFile's path.
            try (FileOutputStream out = new FileOutputStream(cropFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.returnBitmapPath(cropFile.getPath(), bitmap);
            }
        }
    }

    private void picked(String path) {
        Bitmap bitmap = decode(path);
        // A file that cannot be decoded ends the flow with no callback.
        if (bitmap == null) {
            return;
        }
        if (crop) {
            // The bitmap is handed to ZoomActivity through MyApp rather than as an intent extra.
            MyApp.getInstance().setCropDrawable(new BitmapDrawable(activity.getResources(), bitmap));
            activity.startActivityForResult(new Intent(activity, ZoomActivity.class), REQUEST_CROP);
        } else if (listener != null) {
            listener.returnBitmapPath(path, bitmap);
        }
    }

    /** The picture scaled down by powers of two until its longer side is at most MAX_SIDE. */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only outWidth and outHeight, without loading any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size until the longer side divided by it is at most MAX_SIDE: 4000
        // becomes 2000 at 2, then 1000 at 4.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Deletes the photo and cropped files this dialog wrote. */
    public void deletePicture() {
        if (photoFile != null) {
            // File.delete returns false on failure, and that result is ignored here.
            photoFile.delete();
        }
        if (cropFile != null) {
            cropFile.delete();
        }
    }
}
