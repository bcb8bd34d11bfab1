/*
 * Callback for a tap on one photo in a list. It receives the tapped view, all photo paths, the
 * views and the tapped index.
 */
package com.galrotro.smart_monitor.util;

import android.util.SparseArray;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 照片列表点击回调时，用户处理操作方法
 */
public interface PhotoClickListener {
    void photoClickListener(ImageView imageView, ArrayList<String> contents, SparseArray<ImageView> imageViews, int index);
}
