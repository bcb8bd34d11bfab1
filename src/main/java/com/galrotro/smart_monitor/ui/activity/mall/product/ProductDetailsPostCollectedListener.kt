/*
 * Handles the reply to a favorite-toggle request from ProductDetailsActivity, doing all its work
 * on the UI thread. Success hides the progress dialog, shows a toast, flips isFavorite and
 * refreshes the icon through setIsColl. Failure only hides the progress dialog.
 */
package com.galrotro.smart_monitor.ui.activity.mall.product

import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.util.ToastUtil
import org.json.JSONObject

class ProductDetailsPostCollectedListener(private val activity: ProductDetailsActivity) : RequestListener {
    override fun onComplete(result: JSONObject) {
        activity.runOnUiThread {
            activity.dismissProgressDialog()
            // The message is picked from the value before the change, so it must run before the
            // flip below.
            ToastUtil.showShort(activity.getString(if (activity.isFavorite) R.string.collection_cancelled else R.string.successful_collection))
            activity.isFavorite = !activity.isFavorite
            activity.setIsColl()
        }
    }

    override fun onFailure(result: String?) {
        activity.runOnUiThread { activity.dismissProgressDialog() }
    }

}
