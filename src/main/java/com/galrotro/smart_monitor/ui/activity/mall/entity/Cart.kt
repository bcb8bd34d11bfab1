/*
 * Holds one cart line item as a serializable data class. Only constructor values count in equals,
 * hashCode and copy, so two items that differ only in the selection flag or quantity declared in
 * the body compare equal.
 */
package com.galrotro.smart_monitor.ui.activity.mall.entity

import java.io.Serializable

data class Cart(
    val attrList: List<Any>,
    val cartId: Int,
    val codeName: String,
    val goodsId: Int,
    val goodsIntro: String,
    val goodsName: String,
    val listPrice: String,
    val shopId: Int,
    val shopName: String,  //店铺名称
    val status: Int,
    val stockId: Int?,
    val sumPrice: String,
    val type: Int,
    val userId: Int
) : Serializable {
    var isChildSelect = false
    /**
     * Starts at zero on every new instance, copies included, so callers must set the quantity
     * again after copy.
     */
    var num: Int = 0

    // Also prints the mutable selection state and quantity, which the generated toString leaves out
    override fun toString(): String {
        return "Cart(attrList=$attrList, cartId=$cartId, codeName='$codeName', goodsId=$goodsId, " +
                "goodsIntro='$goodsIntro', goodsName='$goodsName', listPrice='$listPrice', num=$num, " +
                "shopId=$shopId, shopName='$shopName', status=$status, stockId=$stockId, " +
                "sumPrice='$sumPrice', type=$type, userId=$userId, isChildSelect=$isChildSelect)"
    }
}
