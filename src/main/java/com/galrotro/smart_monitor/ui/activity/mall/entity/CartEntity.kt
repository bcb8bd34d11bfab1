package com.galrotro.smart_monitor.ui.activity.mall.entity

import java.io.Serializable

data class CartEntity(
    val shopId: Int,
    val shopName: String  //店铺名称
) : Serializable {
    var isAllSelect = false
    /**
     * Outside the constructor, so equals and copy ignore it; a copy starts with an empty list.
     */
    var cartList: List<Cart> = mutableListOf()

    // Also prints the cart list and selection state, which the generated toString leaves out
    override fun toString(): String {
        return "CartEntity(cartList=$cartList, shopId=$shopId, shopName='$shopName', isAllSelect=$isAllSelect)"
    }
}
