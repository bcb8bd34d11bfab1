/*
 * Opens the coupon screen when its dialog button is confirmed, reusing the activity's bundle: it
 * is created if missing, cleared, given merchantId and shopId when they are set, and always given
 * flag 3.
 */
package com.galrotro.smart_monitor.ui.activity.mall.product

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import com.galrotro.smart_monitor.ui.dialog.DialogListener

/**
 * @param activity      传入产品详情页面
 * @desc dialog按钮点击后跳转优惠券页面
 */
class CouponDialogListener
internal constructor(private val activity: ProductDetailsActivity) : DialogListener {

    override fun onComplete() {
        if (activity.bundle == null) {
            activity.bundle = Bundle()
        }
        // Clearing drops extras from earlier uses of the same bundle, so an id that is now null is
        // not carried over.
        activity.bundle?.clear()
        if (activity.merchantId != null) {
            activity.bundle?.putInt("merchantId", activity.merchantId!!)
        }
        if (activity.shopId != null) {
            activity.bundle?.putInt("shopId", activity.shopId!!)
        }
        activity.bundle?.putInt("flag", 3)
        ActivityUtils.startActivity(activity.bundle!!, activity, CouponActivity::class.java)
    }

    override fun onFail() {}
}
