/*
 * Runs on the UI thread when the order-details request fails. It only ends the refresh animation
 * so the spinner does not keep running, and it shows no error.
 */
package com.galrotro.smart_monitor.ui.activity.mall.order

import com.galrotro.smart_monitor.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class OrderNinfoFailureTask(private val listener : OrderNinfoRequestListener) : Runnable {
    override fun run() {
        if (listener.activity.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout) != null) {
            listener.activity.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)!!.finishRefresh()
        }
    }
}
