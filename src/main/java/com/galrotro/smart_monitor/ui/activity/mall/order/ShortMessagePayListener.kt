/*
 * Passes the password entered in the PayPopupWindow to shortMessage on the dialog listener's
 * activity.
 */
package com.galrotro.smart_monitor.ui.activity.mall.order

import com.galrotro.smart_monitor.ui.widget.keyword.PayPopupWindow

class ShortMessagePayListener(private val listener : ShortMessageDialogListener) : PayPopupWindow.PayListener {
    override fun onComplete(pwd: String) {
        listener.activity.shortMessage(pwd)
    }
}
