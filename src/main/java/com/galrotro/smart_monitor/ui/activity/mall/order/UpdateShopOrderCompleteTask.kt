/*
 * Runs on the UI thread after an order update succeeds. It closes the progress dialog and shows a
 * toast chosen by the activity's statsus. It then reloads the details through autoRefresh and
 * posts an EventBus event so the order-status lists refresh as well.
 */
package com.galrotro.smart_monitor.ui.activity.mall.order

import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.ui.activity.mall.event.RefreshOrderStatusFragmentEvent
import com.galrotro.smart_monitor.util.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import de.greenrobot.event.EventBus

class UpdateShopOrderCompleteTask(private val listener : UpdateShopOrderRequestListener) : Runnable {
    override fun run() {
        listener.activity.dismissProgressDialog()

        // 2: receipt confirmed, 8: order cancelled
        ToastUtil.showShort(
            when(listener.activity.statsus){
                // Any statsus other than 2 or 8 gets the generic modify_success text.
                2 -> listener.activity.getString(R.string.confirm_receipt)
                8 -> listener.activity.getString(R.string.successful_cancel_order)
                else -> listener.activity.getString(R.string.modify_success)
            }
        )


        // Starts a refresh so that the details screen reloads after the change.
        listener.activity.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)!!.autoRefresh()

        EventBus.getDefault().post(RefreshOrderStatusFragmentEvent())

    }
}
