/*
 * Immutable record of one favourite: ids, the object's name, image, type and price, plus
 * logistics, product and service scores.
 */
package com.galrotro.smart_monitor.ui.activity.mall.entity

data class MyMallCollectionEntity(
    val createTime: Long,
    val favoriteId: Int,
    val favoriteType: Int,
    val objectId: Int,
    val objectImg: String,
    val objectName: String,
    val objectType: Int,
    val price: Float,
    val userId: Int,
    val logisticsScore: Float,
    val productSocre: Float,
    val serviceSocre: Float
)
