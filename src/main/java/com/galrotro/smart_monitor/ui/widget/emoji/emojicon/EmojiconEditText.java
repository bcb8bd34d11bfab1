package com.galrotro.smart_monitor.ui.widget.emoji.emojicon;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text input that takes emoji from the {@link EmojiconSelector} (through {@link EmojiKeyboard}) as well as the keyboard.
 */
public class EmojiconEditText extends AppCompatEditText {

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
