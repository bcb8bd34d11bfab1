/*
 * Asks the adapter for one view per item, adds them as children in order and places them left to
 * right, starting a new row when the next one would pass the right padding. A parallel list of
 * booleans holds each tag's checked state by child index, and toggle keeps it and the views'
 * selected state in step before reporting. The adapter's data-change callback rebuilds every tag
 * view and resets checked states to the adapter's initial choices, so selections made by taps do
 * not survive a data change.
 */
package com.galrotro.smart_monitor.ui.widget.flow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags from an adapter laid out in rows that wrap. In single (1) or multiple (2) checked mode a tap selects or
 * unselects a tag (its view's selected state) and the listener gets the selected positions, in order; mode 0
 * selects nothing. An adapter that is an {@link OnInitSelectedPosition} chooses the tags selected at first.
 */
public class FlowTagLayout extends ViewGroup {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    /**
     * One entry per child, in the same order; reload fills both together, which lets toggle use a
     * position as a child index.
     */
    private final List<Boolean> checked = new ArrayList<>();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reload();
        }
    };
    private ListAdapter adapter;
    private int mode = FLOW_TAG_CHECKED_NONE;
    private OnTagSelectListener selectListener;

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int mode) {
        this.mode = mode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.selectListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the old adapter stops its data changes from rebuilding this layout
        // after it has been replaced.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        reload();
    }

    private void reload() {
        removeAllViews();
        checked.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(i, null, this);
            // In mode 0 no tag starts selected, even if the adapter marks some.
            boolean selected = mode != FLOW_TAG_CHECKED_NONE && adapter instanceof OnInitSelectedPosition
                    && ((OnInitSelectedPosition) adapter).isSelectedPosition(i);
            checked.add(selected);
            tag.setSelected(selected);
            tag.setOnClickListener(v -> toggle(position));
            addView(tag);
        }
    }

    /**
     * In single mode every tag is cleared first, so tapping the one selected tag leaves none
     * selected: with tag 2 selected, tapping 2 gives now = false and the listener gets an empty
     * list, while tapping 4 gives [4].
     */
    private void toggle(int position) {
        if (mode == FLOW_TAG_CHECKED_NONE) return;
        boolean now = !checked.get(position);
        if (mode == FLOW_TAG_CHECKED_SINGLE) {
            for (int i = 0; i < checked.size(); i++) {
                checked.set(i, false);
                getChildAt(i).setSelected(false);
            }
        }
        checked.set(position, now);
        getChildAt(position).setSelected(now);
        if (selectListener != null) {
            List<Integer> selected = new ArrayList<>();
            for (int i = 0; i < checked.size(); i++) {
                if (checked.get(i)) selected.add(i);
            }
            selectListener.onItemSelect(this, position, selected);
        }
    }

    /**
     * These overrides make every child carry MarginLayoutParams, which measureChildWithMargins and
     * the casts in onMeasure and onLayout rely on; a child added with other params is converted
     * through generateLayoutParams(p).
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int right = width - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row wraps only when it already holds a tag, so a tag wider than the row sits alone
            // on its own row. With right = 300 and three tags 120 wide, x goes 0, 120, 240; the
            // third gives 360 > 300 and starts the next row at x = 0.
            if (x + w > right && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            x += w;
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, h);
        }
        int height = y + rowHeight + getPaddingBottom();
        // An exact width is kept; otherwise the end of the widest row, which already includes the
        // left padding, plus the right padding.
        int measuredWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? width : widest + getPaddingRight();
        setMeasuredDimension(measuredWidth, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Repeats onMeasure's wrapping rule on the same widths; the two must agree, or tags are
        // placed outside the height that was measured.
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x + w > right && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(),
                    y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
