/*
 * An edit text that shows a clear icon at its end while it holds text and empties itself when that
 * icon is tapped. A text watcher calls setEditTextDrawable after each change, so the icon follows
 * the content. onTouchEvent checks whether a finger lifts over the icon.
 */
package com.galrotro.smart_monitor.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text input with a clear button at its end, shown while it holds text; a tap on the button empties it.
 */
public class ClearEditText extends AppCompatEditText {

    private final Drawable clear;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
        // The icon is 20 dp square.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        clear.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setEditTextDrawable();
            }
        });
        // Covers text given in the layout, which is set in the super constructor before the
        // watcher exists.
        setEditTextDrawable();
    }

    /** Shows the clear button when there is text, hides it when there is none. */
    public void setEditTextDrawable() {
        Drawable[] d = getCompoundDrawables();
        // Keeps any start, top and bottom drawables and only swaps the end one.
        setCompoundDrawables(d[0], d[1], length() > 0 ? clear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon area runs from where the right compound padding starts to the inner edge of the
        // plain right padding, so only a lift over the icon counts.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight() && event.getX() <= getWidth() - getPaddingRight()) {
            // Clearing fires the watcher, which hides the icon. Returning true keeps the lift from
            // reaching the normal text handling.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
