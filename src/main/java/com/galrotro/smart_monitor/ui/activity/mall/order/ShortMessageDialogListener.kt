/*
 * Handles the two StyledDialog buttons. With a nonzero myTag, the first button updates the order.
 * With a zero myTag, it opens a password popup and passes the result on to send the SMS. The
 * second button closes the dialog.
 */
package com.galrotro.smart_monitor.ui.activity.mall.order

import android.widget.TextView
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.ui.widget.keyword.PayPopupWindow
import com.hss01248.dialog.StyledDialog
import com.hss01248.dialog.interfaces.MyDialogListener

class ShortMessageDialogListener(val activity : OrderDetailsActivity) : MyDialogListener() {

    override fun onFirst() {
        if (activity.myTag != 0) {
            activity.updateShopOrder(activity.myTag)
        } else {
            activity.payPopupWindow = PayPopupWindow.initPayPopopWindow(activity.mContext, activity, 0.0f, "123456")

            activity.payPopupWindow.show(activity.findViewById<TextView>(R.id.fragment_order_status_item_1_butL))

            // The entered password reaches activity.shortMessage through this listener.
            activity.payPopupWindow.setPayListener(ShortMessagePayListener(this))

        }

    }

    override fun onSecond() {
        StyledDialog.dismiss()
    }


}
