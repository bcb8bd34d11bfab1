package com.galrotro.smart_monitor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;

/**
 * Holds a screen's content (its children from the layout) and switches between showing the content and an
 * "empty" message in its place.
 */
public class MultipleStatusView extends FrameLayout {

    private TextView emptyView;

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = new TextView(getContext());
            emptyView.setGravity(Gravity.CENTER);
            emptyView.setText(R.string.status_view_empty);
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        show(emptyView);
    }

    public void showContent() {
        show(null);
    }

    /** Shows {@code status} alone, or with null the content children alone. */
    private void show(View status) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible = status == null ? child != emptyView : child == status;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
