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
    /** A favourite product (MyMallCollectionEntity): its image goes where goodsIntro's first image is shown. */
    constructor(goodsId: Int, goodsImg: String?, goodsName: String?, sellingPrice: Float?, nums: Int?, objectType: Int?) :
            this(goodsId, goodsImg, goodsName, null, sellingPrice, nums, null, objectType)

    /**
     * Kept out of equals and hashCode, and copy() resets it to false.
     */
    var isSelect: Boolean = false
}
