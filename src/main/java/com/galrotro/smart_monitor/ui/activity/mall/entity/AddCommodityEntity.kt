/*
 * Holds one goods record parsed from JSON by Gson, carrying its category, pricing, stock, shop,
 * attribute and SKU lists, plus a mutable nums count that sits outside the constructor.
 */
package com.galrotro.smart_monitor.ui.activity.mall.entity

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "Attr" is capitalised, so it needs SerializedName; every other field binds under
 * its own Kotlin name.
 */
data class AddCommodityEntity(
    @SerializedName("Attr") val attr: List<Attr>,
    val catagoryId: Int,
    val catagoryName: String,
    val createTime: Long,
    val expressFee: Float,
    val goodsFntroImage: String,
    val goodsFntroText: String,
    val goodsId: Int,
    val goodsIntro: String,
    val goodsName: String,
    val goodsSkuList: List<Any>,
    val goodsSource: Int,
    val goodsAddress: String,
    val isFreight: Int,
    val priceRange: String,
    val listPrice: Float,
    val rsp_code: Int,
    val salesNums: Int,
    val shop: Shop,
    val shopId: Int,
    val stock: Int,
    val status: Int,
    val isFavorite: Int,
    val stockShoppList: List<StockShopp>,
    val merchanKey: String
) {
    // Kept out of equals/hashCode/copy/toString.
    var nums: Int = 0
}
