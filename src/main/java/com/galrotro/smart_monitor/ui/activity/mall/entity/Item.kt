/*
 * Describes one ordered product line with shop and shipping details, Serializable so instances can
 * go through Java serialization.
 */
package com.galrotro.smart_monitor.ui.activity.mall.entity

import java.io.Serializable

class Item : Serializable {
    var goodsSkuId = 0
    var isdelicer = 0
    /**
     * A new item starts selected until something clears the flag.
     */
    var isSelect = true
    var itemAttrStr: String? = null
    var itemName: String? = null
    var nums = 0
    var orderId = 0
    var orderItemId = 0
    var goodsId = 0
    var price = 0f
    var shopId = 0
    var shopName: String? = null
    var goodsIntro: String? = null
    var logisticsName: String? = null
    /**
     * Unlike the other string fields, which start null, logisticsNo is non-null and starts empty.
     */
    var logisticsNo: String = ""
    var isTagEnd = false
    /**
     * goodsId is left out, so items differing only there print identically.
     */
    override fun toString(): String {
        return "Item(goodsSkuId=$goodsSkuId, isdelicer=$isdelicer, isSelect=$isSelect, itemAttrStr=$itemAttrStr, itemName=$itemName, nums=$nums, " +
                "orderId=$orderId, orderItemId=$orderItemId, price=$price, shopId=$shopId, shopName=$shopName, goodsIntro=$goodsIntro, " +
                "logisticsName=$logisticsName, logisticsNo='$logisticsNo', isTagEnd=$isTagEnd)"
    }
}
