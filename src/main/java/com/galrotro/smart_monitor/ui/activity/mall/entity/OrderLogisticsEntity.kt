package com.galrotro.smart_monitor.ui.activity.mall.entity

/**
 * Every property is non-null, so each value must be present when this is built.
 */
data class OrderLogisticsEntity(
        val LogisticsList: List<OrderLogistics>,
        val logisticsName: String,
        val logisticsNo: String,
        val receiveAddress: String,
        val receiveMobile: String,
        val receiveName: String,
        val rsp_code: Int
)
