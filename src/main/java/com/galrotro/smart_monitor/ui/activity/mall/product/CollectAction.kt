/*
 * Click handler for collecting a product: it shows the login check dialog and calls the activity's
 * postCollected only when that dialog reports completion, while failure does nothing.
 */
package com.galrotro.smart_monitor.ui.activity.mall.product

import com.galrotro.smart_monitor.ui.dialog.DialogListener
import com.galrotro.smart_monitor.ui.dialog.DialogUtils

/**
 * 收藏点击事件
 */
class CollectAction(private val activity: ProductDetailsActivity) : () -> Unit {
    override fun invoke() {
        DialogUtils.showIsLoginDialog(activity.mContext, object : DialogListener {
            override fun onComplete() {
                activity.postCollected()
            }

            override fun onFail() {
            }

        })
    }
}
