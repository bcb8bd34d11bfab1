package com.galrotro.smart_monitor.ui.activity.mall.entity

/**
 * Body vars stay out of equals, hashCode and toString, and copy() resets them to defaults.
 */
data class WaitSubmitOrderEntity(
    val cartList: List<WaitSubmitOrderCart>,
    val isFreight: Int,       // 是否计运费
    val shopId: Int,          // 商家id
    val expressFee: String?,   // 商品总运费
    val price: String?,        // 商品总额
    val shopName: String?      // 商家名称
) {
    // buyerBak 备注，默认为空
    var buyerBak: String = ""

    // 优惠券 默认为2
    var isCoupon: Int = 2

    // couponId 优惠券id  默认为0
    var couponId: Int = 0

    // 金额，默认为0
    var amount: String = "0"
}
