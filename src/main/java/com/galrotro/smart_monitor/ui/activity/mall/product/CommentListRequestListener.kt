/*
 * Handles the product comment list response for the details screen. On either outcome it stops the
 * pull-to-refresh spinner if that layout is found. On success it also parses the JSON with Gson
 * into EvaluationEntity and passes it to the activity only when rsp_code equals 1.
 */
package com.galrotro.smart_monitor.ui.activity.mall.product

import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.ui.activity.mall.entity.EvaluationEntity
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.json.JSONObject

/**
 * 获得商铺商品评论列表返回
 */
class CommentListRequestListener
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
            val entity = Gson().fromJson(result.toString(), EvaluationEntity::class.java)
            // Any other rsp_code drops the parsed entity without notice.
            if (entity.rsp_code == 1) {
                activity.setheader2Datas(entity)
            }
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
