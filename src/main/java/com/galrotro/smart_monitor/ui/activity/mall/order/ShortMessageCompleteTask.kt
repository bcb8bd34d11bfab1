/*
 * Runs on the UI thread after the reminder-SMS request succeeds. It closes the progress dialog and
 * shows the sms_sent_remind_seller_ship toast.
 */
package com.galrotro.smart_monitor.ui.activity.mall.order

import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.util.ToastUtil

class ShortMessageCompleteTask(private val listener : ShortMessageRequestListener) : Runnable {
    override fun run() {
        listener.activity.dismissProgressDialog()

        ToastUtil.showShort(listener.activity.getString(R.string.sms_sent_remind_seller_ship))
    }
}
