/*
 * A ScrollView that declines to intercept a touch landing on its registered ListView while that
 * list is shown and can scroll in either direction; otherwise ScrollView's normal interception
 * decides.
 */
package com.galrotro.smart_monitor.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * A scroll view holding a list: touches that start on the list (while it can scroll) are left to the list.
 */
public class ListScrollView extends ScrollView {

    private ListView listView;
    /**
     * Reused for each hit test, so no object is allocated during touch handling.
     */
    private final Rect rect = new Rect();

    public ListScrollView(Context context) {
        super(context);
    }

    public ListScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both sides are in screen coordinates: raw touch position against the list's global
        // visible rectangle. Returning false lets the event go on to the list.
        if (listView != null && listView.isShown()
                && (listView.canScrollVertically(1) || listView.canScrollVertically(-1))
                && listView.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
