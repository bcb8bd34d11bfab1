/*
 * Once the login check dialog completes, gathers details of the activity's current product and
 * opens the chat screen with the merchant key, shop name, goods name, first image, price and goods
 * id. A failed login check does nothing.
 */
package com.galrotro.smart_monitor.ui.activity.mall.product

import com.galrotro.smart_monitor.UILuancher
import com.galrotro.smart_monitor.ui.dialog.DialogListener
import com.galrotro.smart_monitor.ui.dialog.DialogUtils

/**
 * 联系店家点击事件
 */
class ContactShopAction(private val activity: ProductDetailsActivity) : () -> Unit {
    override fun invoke() {
        DialogUtils.showIsLoginDialog(activity.mContext, object : DialogListener {
            override fun onComplete() {
                // image stays empty when goodsIntro is null or empty; otherwise the first
                // comma-separated entry is taken, for example "a.jpg,b.jpg" gives "a.jpg".
                var image = ""
                val tem = activity.bean?.goodsIntro
                if (tem != null && tem.isNotEmpty()) {
                    val arrayOfTem = tem.split(",")
                    if (arrayOfTem.isNotEmpty()) {
                        image = arrayOfTem[0]
                    }

                }
                // priceRange is used when set; otherwise listPrice is turned into text, which
                // yields "null" when bean or listPrice is null, and goodsId below behaves the same
                // way.
                val price: String = if (activity.bean?.priceRange != null) {
                    activity.bean?.priceRange ?: "null"
                } else {
                    activity.bean?.listPrice.toString()
                }
                val comId = activity.bean?.goodsId.toString()
                UILuancher.startChatActivity(
                    activity.mContext,
                    activity.bean?.merchanKey,
                    activity.bean?.shop?.shopName,
                    activity.bean?.goodsName,
                    image,
                    price,
                    comId
                )
            }

            override fun onFail() {}

        })

    }
}
