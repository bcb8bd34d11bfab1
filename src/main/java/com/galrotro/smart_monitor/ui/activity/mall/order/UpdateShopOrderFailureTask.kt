/*
 * On a failed order update, this only closes the progress dialog and refreshes nothing.
 */
package com.galrotro.smart_monitor.ui.activity.mall.order

class UpdateShopOrderFailureTask(private val listener : UpdateShopOrderRequestListener) : Runnable {
    override fun run() {
        listener.activity.dismissProgressDialog()
    }
}
