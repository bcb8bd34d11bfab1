/*
 * Posts the order-update request outcome to the activity's UI thread as
 * UpdateShopOrderCompleteTask or UpdateShopOrderFailureTask. The payload itself is ignored.
 */
package com.galrotro.smart_monitor.ui.activity.mall.order

import com.galrotro.smart_monitor.http.RequestListener
import org.json.JSONObject

class UpdateShopOrderRequestListener(val activity : OrderDetailsActivity) : RequestListener {
    override fun onComplete(result: JSONObject) {
        activity.runOnUiThread(UpdateShopOrderCompleteTask(this))
    }

    override fun onFailure(result: String?) {
        activity.runOnUiThread(UpdateShopOrderFailureTask(this))
    }
}
