/*
 * Holds a shop's search-result data and three scores; a second constructor fills it from a
 * favourite's fields with zero or empty defaults, and allScore is assigned later.
 */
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
    /** A favourite shop (MyMallCollectionEntity): its objectId, objectImg and objectName are the shop's. */
    constructor(objectId: Int, objectImg: String, objectName: String, logisticsScore: Float, productSocre: Float,
                serviceSocre: Float, objectType: Int) :
            this(0L, "", "", 0, logisticsScore, productSocre, serviceSocre, objectId, objectImg, objectName, objectType)

    /**
     * It sits outside the primary constructor, so equals, hashCode, copy and toString ignore it;
     * it stays 0 until assigned.
     */
    var allScore = 0f

}
