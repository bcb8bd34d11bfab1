/*
 * Holds one cart item of an order still awaiting submission, keeping money amounts as strings and
 * counts and IDs as integers.
 */
package com.galrotro.smart_monitor.ui.activity.mall.entity

/**
 * Only the unit price may be null; data-class equality compares every field.
 */
data class WaitSubmitOrderCart(
    val attrList: List<Any>,
    val codeName: String,
    val expressFee: String,   // 运费
    val goodsId: Int,         // 商品id
    val goodsIntro: String,   // 商品规格提示
    val goodsName: String,    // 商品名称
    val isFreight: Int,       // 是否计运费
    val isStock: Int,
    val num: Int,             // 商品数目
    val price: String?,        // 商品单价
    val shopId: Int,          // 商家id
    val shopName: String,     // 商家名称
    val status: Int,
    val stock: Int,
    val stockId: Int,         // 商品的规格ID
    val sumPrice: String      // 商品总价
    )
