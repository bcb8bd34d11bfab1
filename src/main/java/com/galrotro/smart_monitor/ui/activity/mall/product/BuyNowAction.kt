/*
 * Function object for the product page: invoking it runs the login dialog with a fresh listener,
 * whose onComplete calls showSelectFormat(2) on the same activity.
 */
package com.galrotro.smart_monitor.ui.activity.mall.product

import com.galrotro.smart_monitor.ui.dialog.DialogListener
import com.galrotro.smart_monitor.ui.dialog.DialogUtils

class BuyNowAction(private val activity: ProductDetailsActivity) : () -> Unit {
    override fun invoke() {
        // Like AddToCartAction but passes 2; a failed login check does nothing.
        DialogUtils.showIsLoginDialog(activity.mContext,object :DialogListener{
            override fun onComplete() {
                activity.showSelectFormat(2)
            }

            override fun onFail() {
            }

        })
    }
}
