/*
 * Value holder for one advertisement record whose fields are all nullable and all carry defaults,
 * so any subset can be given.
 */
package com.galrotro.smart_monitor.ui.activity.mall.entity

/**
 * Omitted fields read as empty strings or zeros, while a field given an explicit null stays null.
 */
data class ShopAdvertiseMent(
    val adusername: String? = "",
    val advertisState: Int? = 0,
    val advertisementId: Int? = 0,
    val content: String? = "",
    val createTime: Long? = 0L,
    val endTime: Long? = 0L,
    val eventKey: Int? = 0,
    val eventValue: String? = "",
    val img: String? = "",
    val invitationId: Int? = 0,
    val isDelete: Int? = 0,
    val jumptype: String? = "",
    val name: String? = "",
    val price: Int? = 0,
    val publishMan: Int? = 0,
    val startTime: Long? = 0L,
    val state: Int? = 0,
    val totalPrice: Int? = 0,
    val type: Int? = 0
)
