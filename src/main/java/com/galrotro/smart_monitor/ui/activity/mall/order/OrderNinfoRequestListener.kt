/*
 * Receives the order-details request outcome from the HTTP layer and posts the matching success or
 * failure task to the activity's UI thread.
 */
package com.galrotro.smart_monitor.ui.activity.mall.order

import com.galrotro.smart_monitor.http.RequestListener
import org.json.JSONObject

class OrderNinfoRequestListener(val activity : OrderDetailsActivity) : RequestListener{
    override fun onComplete(result: JSONObject) {
        activity.runOnUiThread(OrderNinfoCompleteTask(this, result))
    }

    /**
     * The failure text is not used.
     */
    override fun onFailure(result: String?) {
        activity.runOnUiThread(OrderNinfoFailureTask(this))
    }
}
