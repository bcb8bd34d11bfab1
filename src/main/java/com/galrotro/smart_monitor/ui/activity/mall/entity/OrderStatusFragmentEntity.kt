/*
 * Describes one order in a status list: shop, buyer, ids, status, comment flag and Gson-mapped
 * "ItemList" items.
 */
package com.galrotro.smart_monitor.ui.activity.mall.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of this object also serializes the lists, so their elements must be
 * serializable too or writing fails at run time.
 */
data class OrderStatusFragmentEntity(
        @SerializedName("ItemList") val itemList: List<Item>,
        val items: List<Any>,
        val nickName: String,
        val shopName: String,
        val orderId: Int,
        val orderItemId: Int,
        val status: Int,
        val isComment:Int,
        val orderReal: String,
        val userId: Int,
        val merchanKey: String,
        val orderNumber: String,
        val merchantId: String
):Serializable
