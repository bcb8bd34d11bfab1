/*
 * Builds one ImageView per picture address (up to MAX) in set, loads each through Glide, and lays
 * them out in rows of COLUMNS square cells. The thumbs SparseArray and the urls list are the same
 * objects handed to the click callback, and each set call clears and refills them, so a holder of
 * them sees the latest pictures. onMeasure sizes every cell from the width; onLayout places each
 * cell by its index.
 */
package com.galrotro.smart_monitor.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post or message as thumbnails: one picture is shown large, more go in a grid of three
 * columns (at most nine). Tapping a thumbnail hands it, all the thumbnails and the full-size addresses to the
 * callback, which opens the picture viewer.
 */
public class MessagePicturesLayout extends ViewGroup {

    public interface Callback {
        void onThumbPictureClick(ImageView i, SparseArray<ImageView> imageGroupList, List<Uri> urlList);
    }

    private static final int MAX = 9;
    private static final int COLUMNS = 3;
    /**
     * Keyed by index 0..count-1, matching the positions in urls.
     */
    private final SparseArray<ImageView> thumbs = new SparseArray<>();
    private final List<Uri> urls = new ArrayList<>();
    private final int gap;
    private Callback callback;

    public MessagePicturesLayout(Context context) {
        this(context, null);
    }

    public MessagePicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    /** The thumbnails' addresses and the full-size pictures' addresses, in the same order. */
    public void set(List<String> thumbList, List<String> dataList) {
        removeAllViews();
        thumbs.clear();
        urls.clear();
        // Addresses past the ninth are dropped.
        int count = Math.min(thumbList.size(), MAX);
        for (int i = 0; i < count; i++) {
            final ImageView thumb = new ImageView(getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumb.setBackgroundColor(0xFFEEEEEE);
            Glide.with(getContext()).load(thumbList.get(i)).into(thumb);
            thumb.setOnClickListener(v -> {
                // The callback is read at click time, so setCallback may be called before or after
                // set.
                if (callback != null) callback.onThumbPictureClick(thumb, thumbs, urls);
            });
            thumbs.put(i, thumb);
            // Falls back to the thumbnail address when dataList is shorter, keeping urls as long
            // as thumbs.
            urls.add(Uri.parse(i < dataList.size() ? dataList.get(i) : thumbList.get(i)));
            addView(thumb);
        }
        requestLayout();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        int n = getChildCount();
        // One picture takes two thirds of the inner width; otherwise three cells and two gaps fill
        // it, e.g. inner 300 px and gap 12 give (300 - 24) / 3 = 92.
        int cell = n == 1 ? inner * 2 / 3 : (inner - gap * (COLUMNS - 1)) / COLUMNS;
        // Clamped to 0 when the padding is wider than the view.
        int spec = MeasureSpec.makeMeasureSpec(Math.max(cell, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < n; i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Ceiling division: 4 pictures give 2 rows.
        int rows = (n + COLUMNS - 1) / COLUMNS;
        // Four cells of 92 with gap 12 give 2 * 92 + 12 = 196 plus padding.
        int height = n == 0 ? 0 : rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Cells are square, so the measured width serves as both width and height; column is i
            // % 3 and row i / 3.
            int size = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % COLUMNS) * (size + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (size + gap);
            child.layout(left, top, left + size, top + size);
        }
    }
}
