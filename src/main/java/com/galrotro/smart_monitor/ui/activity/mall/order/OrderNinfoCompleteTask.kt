/*
 * Runs on the UI thread after the order-details request succeeds. It stops the pull-to-refresh
 * animation, parses the JSON reply into an OrderDetailsEntity and hands that entity to the
 * activity.
 */
package com.galrotro.smart_monitor.ui.activity.mall.order

import com.galrotro.smart_monitor.R
import com.google.gson.Gson
import com.solridor.ylj.mvp.model.entity.OrderDetailsEntity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.json.JSONObject

class OrderNinfoCompleteTask(private val listener : OrderNinfoRequestListener, private val result : JSONObject) : Runnable {
    override fun run() {
        // findViewById can return null, so the layout is checked before finishRefresh is called.
        if (listener.activity.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout) != null) {
            listener.activity.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)!!.finishRefresh()
        }
        val data = Gson().fromJson(result.toString(), OrderDetailsEntity::class.java)
        // changeDatas runs before setDatas, and neither runs if parsing yields null.
        if(data != null){
            listener.activity.changeDatas(data)
            listener.activity.setDatas(data)
        }
    }
}
