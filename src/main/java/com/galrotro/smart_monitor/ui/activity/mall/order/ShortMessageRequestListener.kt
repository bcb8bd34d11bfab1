/*
 * Posts the reminder-SMS request outcome to the activity's UI thread as a success or failure task.
 * Neither the JSON reply nor the error text is read.
 */
package com.galrotro.smart_monitor.ui.activity.mall.order

import com.galrotro.smart_monitor.http.RequestListener
import org.json.JSONObject

class ShortMessageRequestListener(val activity : OrderDetailsActivity) : RequestListener{
    override fun onComplete(result: JSONObject) {
        activity.runOnUiThread(ShortMessageCompleteTask(this))
    }

    override fun onFailure(result: String?) {
        activity.runOnUiThread(ShortMessageFailureTask(this))
    }
}
