package com.galrotro.smart_monitor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button whose own background shows its state: dimmed while pressed or disabled, whatever background it has.
 */
public class SAutoBgButton extends AppCompatButton {

    public SAutoBgButton(Context context) {
        super(context);
    }

    public SAutoBgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? 0.6f : isEnabled() ? 1f : 0.4f);
    }
}
