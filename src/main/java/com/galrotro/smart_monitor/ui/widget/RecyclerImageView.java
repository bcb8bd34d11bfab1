package com.galrotro.smart_monitor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galrotro.smart_monitor.ui.activity.home.zoom_image.GrowthPhotoView;

/**
 * A page of the chat picture preview: the zoomable photo view.
 */
public class RecyclerImageView extends GrowthPhotoView {

    public RecyclerImageView(Context context) {
        super(context);
    }

    public RecyclerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
