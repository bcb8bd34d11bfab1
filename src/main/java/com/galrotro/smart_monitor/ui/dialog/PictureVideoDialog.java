/*
 * Both buttons dismiss the sheet and start another screen for result from the host activity. The
 * fields are read at tap time, so the constructors and setters affect any tap made after them. The
 * camera opens VideoRecordActivity with the duration and long-press flag as extras, and the album
 * opens PictureSelector. The host's onActivityResult has to handle both recordRequestCode and
 * PictureConfig.CHOOSE_REQUEST.
 */
package com.galrotro.smart_monitor.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.new_homes.activity.videos.VideoRecordActivity;
import com.galrotro.smart_monitor.util.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Bottom sheet for adding pictures and videos to a post or message: the camera (a tap takes a photo; with
 * video allowed, holding records up to maxVideoMillis) answers the host's recordRequestCode, the gallery
 * (up to maxSelectNum pictures and videoNum videos) answers PictureConfig.CHOOSE_REQUEST.
 */
public class PictureVideoDialog extends Dialog {
    private final Activity activity;
    private int maxSelectNum = 9;
    private int videoNum = 3;
    private int recordRequestCode = 5000;
    /**
     * The default is one minute, in milliseconds.
     */
    private int maxVideoMillis = 60 * 1000;
    private boolean withVideo = true;

    public PictureVideoDialog(Context context) {
        super(context);
        // context must be an Activity; any other Context throws ClassCastException here.
        this.activity = (Activity) context;
        setContentView(R.layout.dialog_picture);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_take_photo).setOnClickListener(v -> {
            dismiss();
            Intent intent = new Intent(activity, VideoRecordActivity.class);
            intent.putExtra("mMaxDuration", maxVideoMillis);
            intent.putExtra("isResponseLongTouch", withVideo);
            activity.startActivityForResult(intent, recordRequestCode);
        });
        findViewById(R.id.tv_album).setOnClickListener(v -> {
            dismiss();
            // PictureMimeType.ofAll shows pictures and videos together, each type limited by its
            // own maximum.
            PictureSelector.create(activity)
                    .openGallery(PictureMimeType.ofAll())
                    .loadImageEngine(GlideEngine.Companion.createGlideEngine())
                    .maxSelectNum(maxSelectNum)
                    .maxVideoSelectNum(videoNum)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public PictureVideoDialog(Context context, int maxSelectNum, int recordRequestCode, int maxVideoMillis) {
        this(context);
        // Chaining to the base constructor wires the buttons first, and then the defaults are
        // overridden; videoNum stays at 3 here.
        this.maxSelectNum = maxSelectNum;
        this.recordRequestCode = recordRequestCode;
        this.maxVideoMillis = maxVideoMillis;
    }

    /** As above; withVideo false keeps the camera to photos (the gallery still offers videos). */
    public PictureVideoDialog(Context context, int maxSelectNum, int recordRequestCode, int maxVideoMillis, boolean withVideo) {
        this(context, maxSelectNum, recordRequestCode, maxVideoMillis);
        this.withVideo = withVideo;
    }

    public PictureVideoDialog(Context context, boolean withVideo, int photoNum, int videoNum) {
        this(context);
        this.withVideo = withVideo;
        // photoNum goes into maxSelectNum, while recordRequestCode and maxVideoMillis keep their
        // defaults of 5000 and 60000.
        this.maxSelectNum = photoNum;
        this.videoNum = videoNum;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public void setNumberPhoto(int photoNum) {
        // setNumberPhoto and setMaxSelectNum write the same field, so the later call wins.
        this.maxSelectNum = photoNum;
    }

    public void setNumberVideo(int videoNum) {
        this.videoNum = videoNum;
    }
}
