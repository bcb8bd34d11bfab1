/*
 * On a failed reminder-SMS request, this only closes the progress dialog, without a message.
 */
package com.galrotro.smart_monitor.ui.activity.mall.order

class ShortMessageFailureTask(private val listener : ShortMessageRequestListener) : Runnable {
    override fun run() {
        listener.activity.dismissProgressDialog()
    }
}
