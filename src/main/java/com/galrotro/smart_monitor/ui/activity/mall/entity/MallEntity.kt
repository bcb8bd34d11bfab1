package com.galrotro.smart_monitor.ui.activity.mall.entity

data class MallEntity(
    val goodsId: Int,
    val goodsIntro: String?,
    val goodsName: String?,
    val goodsSkuList: List<Any>?,
    val listPrice: Float?,
    val nums: Int?,
    val salesNums: Int?,
    val objectType: Int?
) {
    /**
     * Kept out of equals and hashCode, and copy() resets it to false.
     */
    var isSelect: Boolean = false
}
