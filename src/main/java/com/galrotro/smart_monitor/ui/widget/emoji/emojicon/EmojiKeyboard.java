package com.galrotro.smart_monitor.ui.widget.emoji.emojicon;

import android.text.Editable;
import android.widget.EditText;

/**
 * What the emoji panel's keys do to the input: insert an emoji at the cursor, or delete the character before it.
 */
public final class EmojiKeyboard {

    private EmojiKeyboard() {
    }

    /** Replaces the selection (or inserts at the cursor) with the emoji. */
    public static void input(EditText editText, String emoji) {
        if (editText == null || emoji == null) {
            return;
        }
        Editable text = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        text.replace(Math.min(start, end), Math.max(start, end), emoji);
    }

    /** Deletes the selection, or else the whole character (an emoji may be two chars) before the cursor. */
    public static void backspace(EditText editText) {
        Editable text = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        if (start != end) {
            text.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            text.delete(Character.offsetByCodePoints(text, start, -1), start);
        }
    }
}
