/*
 * Holds the details of one order, read from JSON through Gson, which maps each field to the JSON
 * key of the same name unless a SerializedName annotation sets another key.
 */
package com.solridor.ylj.mvp.model.entity

import com.google.gson.annotations.SerializedName
import com.galrotro.smart_monitor.ui.activity.mall.entity.Item

/**
 * The JSON key "ItemList" fills itemList with typed Item entries, while items stays an untyped
 * List<Any>. oraderApply is the only nullable property.
 */
data class OrderDetailsEntity(
    val buyerBak: String,
    @SerializedName("ItemList") val itemList: List<Item>,
    val couponAmount: Double,
    val couponId: Int,
    val createTime: Long,
    val expressFee: Float,
    val isComment: Int,
    val isreceiving: Int,
    val items: List<Any>,
    val logisticsTime: Long,
    val merchanKey: String,
    val merchantId: Int,
    val nickName: String,
    val oraderApply: OraderApply?,
    val orderId: Int,
    val orderNumber: String,
    val orderRealCurrency: String,
    val orderTotalCurrency: Double,
    val payStatus: Int,
    val payTime: Long,
    val payType: Int,
    val receiveAddress: String,
    val receiveMobile: String,
    val receiveName: String,
    val receiveTime: Long,
    val refundStatus: Int,
    val rsp_code: Int,
    val shopId: Int,
    val shopName: String,
    val status: Int,
    val userId: Int,
    val iscancel: Int,
    val userReceiveId: Int)
