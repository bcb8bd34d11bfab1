/*
 * Keeps a list of photo paths, builds one cell per path plus an add cell while there are fewer
 * than nine, and lays the cells out in a square grid whose cell size comes from the width. Every
 * change to the list goes through rebuild, which recreates all cells so each click handler
 * captures its current index. A long press marks a cell as dragged; touch interception then routes
 * the gesture to onTouchEvent, which moves the cell with the finger and, on release, swaps paths
 * with the photo underneath, reports the swap and rebuilds. Both delegates, when set, are called
 * for each event.
 */
package com.galrotro.smart_monitor.ui.widget.photopicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The photos picked for a post or message, up to nine in a grid of three columns, ending with an add cell while
 * there is room. Each photo has a delete button; a long press picks a photo up and dropping it on another swaps
 * the two. The layout keeps its own copy of the paths; taps go to the delegate, which decides what to change.
 */
public class BGASortableNinePhotoLayout extends ViewGroup {

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models);
    }

    /** The delegate of a layout in a list row: each call also carries the row's position. */
    public interface Delegate2 {
        void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models, int position2);

        void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models, int position2);

        void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models, int position2);

        void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models, int position2);
    }

    private static final int MAX = 9;
    private static final int COLUMNS = 3;
    private final ArrayList<String> data = new ArrayList<>();
    private final int gap;
    private Delegate delegate;
    private Delegate2 delegate2;
    /**
     * Row position passed back unchanged as the last argument of every Delegate2 call.
     */
    private int position2;
    /**
     * Index of the cell being dragged, or -1 when none; it switches both touch interception and
     * the drawing order.
     */
    private int dragIndex = -1;
    private float downX, downY;

    public BGASortableNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
        // Without this flag the framework does not consult getChildDrawingOrder.
        setChildrenDrawingOrderEnabled(true);
        // Builds the add cell at once, so an empty layout still offers it.
        rebuild();
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setDelegate(Delegate2 delegate, int position2) {
        this.delegate2 = delegate;
        this.position2 = position2;
    }

    public void setData(ArrayList<String> photos) {
        data.clear();
        if (photos != null) data.addAll(photos);
        rebuild();
    }

    /**
     * Returns the list itself, the same one the delegates receive; the cells change only at the
     * next rebuild.
     */
    public ArrayList<String> getData() {
        return data;
    }

    public void addMoreData(List<String> photos) {
        if (photos != null) data.addAll(photos);
        rebuild();
    }

    public void removeItem(int position) {
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            rebuild();
        }
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            addView(photoCell(i));
        }
        if (data.size() < MAX) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setTextSize(32);
            add.setGravity(Gravity.CENTER);
            add.setTextColor(Color.GRAY);
            add.setBackgroundColor(0xFFEEEEEE);
            add.setOnClickListener(v -> {
                // The add cell reports data.size() as its position, the index a new photo would
                // take.
                if (delegate != null) delegate.onClickAddNinePhotoItem(this, v, data.size(), data);
                if (delegate2 != null) delegate2.onClickAddNinePhotoItem(this, v, data.size(), data, position2);
            });
            addView(add);
        }
    }

    private View photoCell(final int index) {
        FrameLayout cell = new FrameLayout(getContext());
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(0xFFDDDDDD);
        cell.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Glide.with(getContext()).load(data.get(index)).into(image);
        TextView delete = new TextView(getContext());
        delete.setText("\u00D7");
        delete.setTextColor(Color.WHITE);
        delete.setGravity(Gravity.CENTER);
        delete.setBackgroundColor(0x99000000);
        int size = gap * 5;
        // The delete button is a square five gaps wide in the top-right corner of the cell.
        cell.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        delete.setOnClickListener(v -> {
            // Nothing is removed here; the photo stays until a caller calls removeItem or setData.
            if (delegate != null) delegate.onClickDeleteNinePhotoItem(this, v, index, data.get(index), data);
            if (delegate2 != null) delegate2.onClickDeleteNinePhotoItem(this, v, index, data.get(index), data, position2);
        });
        cell.setOnClickListener(v -> {
            if (delegate != null) delegate.onClickNinePhotoItem(this, v, index, data.get(index), data);
            if (delegate2 != null) delegate2.onClickNinePhotoItem(this, v, index, data.get(index), data, position2);
        });
        cell.setOnLongClickListener(v -> {
            // Only marks the drag; the events that follow are taken by onInterceptTouchEvent.
            dragIndex = index;
            v.setAlpha(0.6f);
            invalidate();
            return true;
        });
        return cell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Three equal cells with two gaps between them: at 300 px wide, no padding and an 8 px
        // gap, cell = (300 - 16) / 3 = 94.
        int cell = (width - getPaddingLeft() - getPaddingRight() - gap * (COLUMNS - 1)) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(Math.max(cell, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        // Rows round up, so four children make two rows: height = 2 * 94 + 8 = 196 plus padding.
        int height = rows * cell + Math.max(rows - 1, 0) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = child.getMeasuredWidth();
            // Cells are square: the measured width is used for both sides.
            int left = getPaddingLeft() + (i % COLUMNS) * (size + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (size + gap);
            child.layout(left, top, left + size, top + size);
        }
    }

    /** The photo being dragged is drawn over the others. */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (dragIndex < 0) return i;
        // Moves the dragged child to the end and shifts the later ones back by one: with four
        // children and dragIndex 1 the drawing order is 0, 2, 3, 1.
        return i == childCount - 1 ? dragIndex : i >= dragIndex ? i + 1 : i;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Records the down point of every gesture, because the drag offset is measured from
            // it.
            downX = ev.getX();
            downY = ev.getY();
        }
        if (dragIndex >= 0 && (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            // An intercepted event goes to the child as a cancel rather than to this view's
            // onTouchEvent, so the release is handled here directly.
            onTouchEvent(ev);
            return true;
        }
        return dragIndex >= 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragIndex < 0) return super.onTouchEvent(ev);
        View cell = getChildAt(dragIndex);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Stops parents such as a scrolling list from taking the gesture while a photo is
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                cell.setTranslationX(ev.getX() - downX);
                cell.setTranslationY(ev.getY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int from = dragIndex;
                int to = target(ev.getX(), ev.getY());
                dragIndex = -1;
                cell.setTranslationX(0);
                cell.setTranslationY(0);
                cell.setAlpha(1f);
                // Only a release over a different photo swaps; a cancel, or a drop on the add cell
                // or outside the photos, leaves the order as it was.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && to >= 0 && to != from) {
                    Collections.swap(data, from, to);
                    if (delegate != null) delegate.onNinePhotoItemExchanged(this, from, to, data);
                    if (delegate2 != null) delegate2.onNinePhotoItemExchanged(this, from, to, data, position2);
                }
                // Recreating the cells is what makes their captured indices and loaded images
                // match the new order after a swap.
                rebuild();
                return true;
        }
        return true;
    }

    /** The photo under (x, y), or -1. */
    private int target(float x, float y) {
        int size = getChildCount() == 0 ? 0 : getChildAt(0).getWidth();
        if (size == 0) return -1;
        // Each step of size + gap covers a cell and the gap after it, so a point in a gap counts
        // for the next cell: with size 94 and gap 8, x = 150 gives column 1.
        int column = (int) ((x - getPaddingLeft()) / (size + gap));
        int row = (int) ((y - getPaddingTop()) / (size + gap));
        int index = row * COLUMNS + column;
        // Points left of or above the padding, past the third column, on the add cell or beyond
        // the last photo give -1.
        return x >= getPaddingLeft() && y >= getPaddingTop() && column < COLUMNS && index < data.size() ? index : -1;
    }
}
