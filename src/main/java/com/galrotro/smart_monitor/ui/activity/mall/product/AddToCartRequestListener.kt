/*
 * Handles the add-to-cart response for the product details screen: success closes the progress
 * dialog and shows a short toast, while failure only closes the dialog, with no message.
 */
package com.galrotro.smart_monitor.ui.activity.mall.product

import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.util.ToastUtil
import org.json.JSONObject

/**
 * 商城添加到购物车返回值监听
 */
class AddToCartRequestListener
/**
 * @param activity      传入产品详情页面
 */
internal constructor(private val activity: ProductDetailsActivity) : RequestListener {

    override fun onComplete(result: JSONObject) {
        activity.runOnUiThread {
            activity.dismissProgressDialog()
            ToastUtil.showShort(activity.getString(R.string.add_to_cart_success))
        }
    }

    override fun onFailure(result: String) {
        activity.runOnUiThread { activity.dismissProgressDialog() }
    }
}
