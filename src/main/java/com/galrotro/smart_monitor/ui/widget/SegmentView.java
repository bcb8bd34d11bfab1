/*
 * Builds a horizontal row of equal-width text segments and keeps the index of the checked one,
 * drawing it filled in the accent colour and the others as accent text on white. Titles reach
 * setText from the constructor (android:entries) or from callers. Each segment's click handler
 * checks its own position first and then calls the listener with the segment view and that
 * position.
 */
package com.galrotro.smart_monitor.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A row of segments (tabs), one checked at a time. The titles come from {@link #setText} or from the layout's
 * {@code android:entries}; a tap checks the segment and tells the listener.
 */
public class SegmentView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(ItemView view, int position);
    }

    /** One segment. */
    public static class ItemView extends AppCompatTextView {
        public ItemView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
        }
    }

    private static final int ON = 0xFF2BB6A8;
    private OnItemClickListener listener;
    /**
     * Index of the checked segment; it is kept across setText, so a rebuilt row keeps the same
     * position checked when that position still exists.
     */
    private int checked;

    public SegmentView(Context context) {
        this(context, null);
    }

    public SegmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Reads only android:entries; a layout without it leaves the row empty until setText is
        // called.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            String[] titles = new String[entries.length];
            for (int i = 0; i < entries.length; i++) {
                titles[i] = entries[i].toString();
            }
            setText(titles);
        }
    }

    /** One segment per title, replacing the current ones. */
    public void setText(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            final ItemView item = new ItemView(getContext());
            item.setText(titles[i]);
            item.setOnClickListener(v -> {
                setCheckedItem(position);
                if (listener != null) {
                    listener.onItemClick(item, position);
                }
            });
            // Width 0 with weight 1 gives every segment an equal share of the row.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Re-applies the remembered index to the new children; with fewer titles than that index,
        // no segment is drawn as checked.
        setCheckedItem(checked);
    }

    public void setCheckedItem(int position) {
        checked = position;
        for (int i = 0; i < getChildCount(); i++) {
            // The cast holds as long as setText is the only thing that adds children.
            ItemView item = (ItemView) getChildAt(i);
            item.setBackgroundColor(i == position ? ON : Color.WHITE);
            item.setTextColor(i == position ? Color.WHITE : ON);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
