/*
 * Holds an order's shipment details parsed by Gson from JSON: carrier name and number, recipient,
 * and tracking entries under "LogisticsList".
 */
package com.galrotro.smart_monitor.ui.activity.mall.entity

import com.google.gson.annotations.SerializedName

data class OrderLogisticsEntity(
        @SerializedName("LogisticsList") val logisticsList: List<OrderLogistics>,
        val logisticsName: String,
        val logisticsNo: String,
        val receiveAddress: String,
        val receiveMobile: String,
        val receiveName: String,
        val rsp_code: Int
)
