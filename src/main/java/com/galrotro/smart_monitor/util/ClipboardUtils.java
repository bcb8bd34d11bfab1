/*
 * Reads and writes the system clipboard through the application context held by the utilcode
 * Utils, so callers pass no Context; the manager is looked up on every call.
 */
package com.galrotro.smart_monitor.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** The system clipboard's plain text. */
public class ClipboardUtils {

    private ClipboardUtils() {
    }

    private static ClipboardManager manager() {
        return (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static void copyText(CharSequence text) {
        manager().setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** The clipboard's text, or null when it holds none. */
    public static CharSequence getText() {
        ClipData clip = manager().getPrimaryClip();
        // Only the first item is read; coerceToText turns a non-text item such as a URI into text.
        if (clip != null && clip.getItemCount() > 0) {
            return clip.getItemAt(0).coerceToText(Utils.getApp());
        }
        return null;
    }
}
