package com.galrotro.smart_monitor.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A struck-through price (the list price beside the real one).
 */
public class ElideTextView extends AppCompatTextView {

    public ElideTextView(Context context) {
        this(context, null);
    }

    public ElideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /** Colour of the price and of the line through it. */
    public void setColor(int color) {
        setTextColor(color);
    }
}
