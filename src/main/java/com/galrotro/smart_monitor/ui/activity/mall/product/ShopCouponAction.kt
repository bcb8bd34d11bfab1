/*
 * A callable that shows the login-check dialog from DialogUtils, with a CouponDialogListener bound
 * to the product details activity.
 */
package com.galrotro.smart_monitor.ui.activity.mall.product

import com.galrotro.smart_monitor.ui.dialog.DialogUtils

class ShopCouponAction(private val activity: ProductDetailsActivity) : () -> Unit {
    override fun invoke() {
        DialogUtils.showIsLoginDialog(activity.mContext, CouponDialogListener(activity))
    }

}
