/*
 * Handles the product details response for the details screen. On either outcome it stops the
 * pull-to-refresh spinner when that layout is found. On success it also parses the whole JSON with
 * Gson into AddCommodityEntity and passes it straight to setDatas.
 */
package com.galrotro.smart_monitor.ui.activity.mall.product

import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.ui.activity.mall.entity.AddCommodityEntity
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.json.JSONObject

/**
 * 商品详情返回监听
 */
class GoodsRequestListener
/**
 * @param activity      传入产品详情页面
 */
internal constructor(private val activity: ProductDetailsActivity) : RequestListener {

    override fun onComplete(result: JSONObject) {
        activity.runOnUiThread {
            // findViewById returns null when the layout is not in the current content view, so the
            // check keeps finishRefresh from being called on null.
            if (activity.findViewById<SmartRefreshLayout>(R.id.activity_product_details_srl) != null) {
                activity.findViewById<SmartRefreshLayout>(R.id.activity_product_details_srl).finishRefresh()
            }
            val entity = Gson().fromJson(result.toString(), AddCommodityEntity::class.java)
            activity.setDatas(entity)
        }
    }

    override fun onFailure(result: String) {
        activity.runOnUiThread {
            if (activity.findViewById<SmartRefreshLayout>(R.id.activity_product_details_srl) != null) {
                activity.findViewById<SmartRefreshLayout>(R.id.activity_product_details_srl).finishRefresh()
            }
        }
    }
}
