package com.galrotro.smart_monitor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text without the font's extra top and bottom padding, so large readings sit tight against their labels.
 */
public class MyNoPaddingTextView extends AppCompatTextView {

    public MyNoPaddingTextView(Context context) {
        this(context, null);
    }

    public MyNoPaddingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIncludeFontPadding(false);
    }
}
