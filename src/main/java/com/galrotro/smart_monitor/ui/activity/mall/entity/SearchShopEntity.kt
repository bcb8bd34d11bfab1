package com.galrotro.smart_monitor.ui.activity.mall.entity

data class SearchShopEntity(
        val careteTime: Long,
        val contact: String,
        val contactTel: String,
        val merchantId: Int,
        val logisticsScore: Float,
        val productSocre: Float,
        val serviceSocre: Float,
        val shopId: Int,
        val shopImage: String,
        val shopName: String,
        val objectType:Int
){
    /**
     * Kept out of the constructor, so equals, hashCode, copy and toString ignore it; starts at
     * zero.
     */
    var allScore = 0f

}
