// Stand-in for DialogUtil (com.hss01248.dialog, not served): builds the alert, input and custom-view dialogs.
// Dialogs without a view of their own show on the top activity (utilcodex's ActivityUtils).
package com.hss01248.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.hss01248.dialog.interfaces.MyDialogListener;

public class StyledDialog {
    private static Dialog last;

    /** A title, a message and up to two buttons (default "OK" and "Cancel"). */
    public static ConfigBean buildIosAlert(CharSequence title, CharSequence msg, MyDialogListener listener) {
        return new ConfigBean(ActivityUtils.getTopActivity(), title, msg, null, listener, "OK", "Cancel");
    }

    /** A title and one input (two when hint2 is not null); the first button asks listener.onInputValid. */
    public static ConfigBean buildNormalInput(CharSequence title, CharSequence hint1, CharSequence hint2,
                                              CharSequence firstTxt, CharSequence secondTxt,
                                              MyDialogListener listener) {
        ConfigBean bean = new ConfigBean(ActivityUtils.getTopActivity(), title, null, null, listener, firstTxt,
                secondTxt);
        bean.setHints(hint1, hint2);
        return bean;
    }

    /** The view itself as the dialog's content, placed at gravity. */
    public static ConfigBean buildCustom(View customView, int gravity) {
        ConfigBean bean = new ConfigBean(customView.getContext(), null, null, customView, null);
        bean.setGravity(gravity);
        return bean;
    }

    /** Dismisses the given dialogs, or with none given the last one shown. */
    public static void dismiss(DialogInterface... dialogs) {
        if (dialogs.length == 0 && last != null) {
            last.dismiss();
        }
        for (DialogInterface dialog : dialogs) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    static void shown(Dialog dialog) {
        last = dialog;
    }
}
