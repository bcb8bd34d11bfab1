// Stand-in for DialogUtil (com.hss01248.dialog, not served): what a StyledDialog tells of its buttons and inputs.
package com.hss01248.dialog.interfaces;

import android.widget.EditText;

public abstract class MyDialogListener {
    /** The first button (the first of setBtnText). */
    public abstract void onFirst();

    /** The second button. */
    public abstract void onSecond();

    /** Called with the typed texts when the first button of an input dialog is pressed; false keeps it open. */
    public boolean onInputValid(CharSequence input1, CharSequence input2, EditText editText1, EditText editText2) {
        return true;
    }
}
