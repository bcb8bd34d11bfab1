package com.galrotro.smart_monitor.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Margins at both ends of the video's thumbnail strip, so that its first and last frames can sit under the
 * range bar's handles.
 */
public class EditSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int thumbnailsCount;

    public EditSpacingItemDecoration(int space, int thumbnailsCount) {
        this.space = space;
        this.thumbnailsCount = thumbnailsCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position == 0 ? space : 0;
        outRect.right = position == thumbnailsCount - 1 ? space : 0;
    }
}
