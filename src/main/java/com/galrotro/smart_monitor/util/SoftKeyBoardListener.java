package com.galrotro.smart_monitor.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard comes up or goes down in an activity, by how much the visible
 * height of its window changes.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private final View rootView;
    private int visibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int height = r.height();
            if (visibleHeight == 0) {
                visibleHeight = height;
                return;
            }
            if (visibleHeight == height || listener == null) {
                return;
            }
            // a change of less than 200 px is a bar, not the keyboard
            if (visibleHeight - height > 200) {
                listener.keyBoardShow(visibleHeight - height);
                visibleHeight = height;
            } else if (height - visibleHeight > 200) {
                listener.keyBoardHide(height - visibleHeight);
                visibleHeight = height;
            }
        });
    }

    /** Listens on the activity of the context (an activity, or a dialog's context wrapping one). */
    public static void setListener(Context context, OnSoftKeyBoardChangeListener listener) {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            new SoftKeyBoardListener((Activity) c).listener = listener;
        }
    }
}
