/*
 * Opens the cart screen when its dialog button is confirmed, and does nothing on failure.
 */
package com.galrotro.smart_monitor.ui.activity.mall.product

import com.blankj.utilcode.util.ActivityUtils
import com.galrotro.smart_monitor.ui.dialog.DialogListener

/**
 * @desc 添加到购物车dialog按钮点击
 */
class GoToCartDialogListener
internal constructor() : DialogListener {

    override fun onComplete() {
        ActivityUtils.startActivity(MyCartActivity::class.java)
    }

    override fun onFail() {}
}
