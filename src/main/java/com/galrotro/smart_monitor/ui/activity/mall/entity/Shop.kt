/*
 * Immutable value holder for one shop's contact details, address, description, image and three
 * float scores.
 */
package com.galrotro.smart_monitor.ui.activity.mall.entity

/**
 * Every field is non-null and has no default, so each value must be supplied when building one.
 */
data class Shop(
    val careteTime: Long,
    val contact: String,
    val contactTel: String,
    val mainProducts: String,
    val merchantId: Int,
    val shopAddress: String,
    val shopId: Int,
    val shopImage: String,
    val shopIntro: String,
    val productSocre: Float,
    val logisticsScore: Float,
    val serviceSocre: Float,
    val shopName: String
)
