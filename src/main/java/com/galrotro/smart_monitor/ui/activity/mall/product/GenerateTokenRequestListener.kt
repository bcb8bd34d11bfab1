/*
 * Handles the generate-token response: on success it closes the progress dialog and passes the
 * response's generate field to the activity's copy dialog, and on failure it only closes the
 * progress dialog.
 */
package com.galrotro.smart_monitor.ui.activity.mall.product

import com.galrotro.smart_monitor.http.RequestListener
import org.json.JSONObject

/**
 * 生成token请求返回值监听
 */
class GenerateTokenRequestListener
/**
 * @param activity      传入产品详情页面
 */
internal constructor(private val activity: ProductDetailsActivity) : RequestListener {

    override fun onComplete(result: JSONObject) {
        activity.runOnUiThread {
            activity.dismissProgressDialog()
            activity.showCopyDialog(result.optString("generate"))
        }
    }

    override fun onFailure(result: String) {
        activity.runOnUiThread { activity.dismissProgressDialog() }
    }
}
