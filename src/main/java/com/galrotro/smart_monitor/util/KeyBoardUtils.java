package com.galrotro.smart_monitor.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {

    public static void openKeybord(EditText editText, Context context){
        InputMethodManager imm =
                (InputMethodManager)context.getSystemService( Context.INPUT_METHOD_SERVICE);

        // showSoftInput needs editText to be able to hold focus. The toggle call that follows is a
        // second request to show the keyboard, made only when the first one is not accepted.
        if (!imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED)) {

            imm.toggleSoftInput( InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
    public static void closeKeybord(EditText editText, Context context){
        InputMethodManager imm=(InputMethodManager)context.getSystemService(context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard however it was shown.
        imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
    }
    public static void closeKeybord(Context context){
        InputMethodManager imm=(InputMethodManager)context.getSystemService(context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The context is cast to Activity, so any other kind of context throws
            // ClassCastException.
            imm.hideSoftInputFromWindow(((Activity)context).getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
