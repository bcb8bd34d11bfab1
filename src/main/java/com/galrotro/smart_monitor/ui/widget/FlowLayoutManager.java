/*
 * Places a RecyclerView's items in rows that wrap when the next item would pass the right padding,
 * and scrolls the whole laid-out block vertically. onLayoutChildren lays out every item at once,
 * records the total content height and clamps the shared scroll offset to it. scrollVerticallyBy
 * then moves the children within the same bounds, so the two methods must agree on offset and
 * contentHeight.
 */
package com.galrotro.smart_monitor.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out like words in a paragraph: left to right, starting a new row when the next one does not fit.
 * The list grows to its content (wrap_content) and scrolls vertically when it is given less height.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Distance scrolled down from the top of the content, kept between 0 and contentHeight minus
     * the view's height.
     */
    private int offset;
    private int contentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft(), right = getWidth() - getPaddingRight();
        int x = left, y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // Wraps only when the row already holds an item (x > left), so an item wider than the
            // row gets a row of its own instead of leaving an empty row above it.
            if (x + w > right && x > left) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            // Items are placed shifted by the current offset, so a relayout keeps the scroll
            // position.
            layoutDecoratedWithMargins(child, x, y - offset, x + w, y + h - offset);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        contentHeight = y + rowHeight + getPaddingBottom();
        int laidOutOffset = offset;
        // Re-clamps after the content may have shrunk: offset 500, content 800 and height 600 give
        // 200, and the children laid out at 500 are shifted down by 300.
        offset = Math.max(0, Math.min(offset, contentHeight - getHeight()));
        offsetChildrenVertical(laidOutOffset - offset);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Limits dy so offset stays in range: with offset 100, content 1000 and height 600, dy 400
        // gives 300 and dy -150 gives -100; the consumed amount is returned.
        int by = Math.max(-offset, Math.min(dy, contentHeight - getHeight() - offset));
        if (by == 0) return 0;
        offset += by;
        offsetChildrenVertical(-by);
        return by;
    }
}
