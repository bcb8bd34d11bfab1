/*
 * Invocable action for the product page: it opens DialogUtils.showIsLoginDialog on the page's
 * context and, when the listener reports completion, calls showSelectFormat(1) on that page.
 */
package com.galrotro.smart_monitor.ui.activity.mall.product

import com.galrotro.smart_monitor.ui.dialog.DialogListener
import com.galrotro.smart_monitor.ui.dialog.DialogUtils

/**
 *所有的点击操作都需要登录
 */
class AddToCartAction(private val activity: ProductDetailsActivity) : () -> Unit {
    override fun invoke() {
        // Same login gate as BuyNowAction, differing only in the argument 1.
        DialogUtils.showIsLoginDialog(activity.mContext,object :DialogListener{
            override fun onComplete() {
                activity.showSelectFormat(1)
            }

            // An empty failure branch leaves the product page as it was, with no selection opened.
            override fun onFail() {
            }

        })
    }
}
