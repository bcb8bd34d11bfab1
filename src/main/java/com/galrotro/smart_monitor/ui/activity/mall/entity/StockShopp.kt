/*
 * Immutable holder tying a goods id and stock id to a code, price and count.
 */
package com.galrotro.smart_monitor.ui.activity.mall.entity

data class StockShopp(
    val code: String,
    val codeName: String,
    val goodsId: Int,
    val price: Float,
    val stock: Int,
    val stockId: Int
)
