/*
 * Computes per-cell offsets so that every column of a GridLayoutManager grid stays the same width
 * while neighbouring cells are horizontal apart and rows are vertical apart. Any other layout
 * manager is treated as one column.
 */
package com.galrotro.smart_monitor.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid (horizontal and vertical), and around it when {@code includeEdge}.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontal;
    private final int vertical;
    private final boolean includeEdge;

    public GridDividerItemDecoration(Context context, int horizontal, int vertical, boolean includeEdge) {
        this.horizontal = horizontal;
        this.vertical = vertical;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int span = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        // Views being removed have no adapter position (-1) and get no offset.
        if (position < 0) return;
        int column = position % span;
        if (includeEdge) {
            // With edges, the left share shrinks and the right share grows by column: span 3 and
            // horizontal 30 give column 0 30/10, column 1 20/20 and column 2 10/30, so each outer
            // edge and each inner gap is 30.
            outRect.left = horizontal - column * horizontal / span;
            outRect.right = (column + 1) * horizontal / span;
            outRect.top = position < span ? vertical : 0;
            outRect.bottom = vertical;
        } else {
            // The same split without the outer margins: span 3 and horizontal 30 give 0/20, 10/10
            // and 20/0.
            outRect.left = column * horizontal / span;
            outRect.right = horizontal - (column + 1) * horizontal / span;
            outRect.top = position >= span ? vertical : 0;
        }
    }
}
