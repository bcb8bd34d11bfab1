/*
 * Immutable record of one message: sender's head image and nickname, title, content, price,
 * creation time, and favourite and object ids.
 */
package com.galrotro.smart_monitor.ui.activity.mall.entity

data class MallMessageEntity(
    val createTime: Long,
    val favoriteId: Int,
    val favoriteType: Int,
    val objectId: Int,
    val headImage: String,
    val nickName: String,
    val messageTitle: String,
    val jumpType: Int,
    val price: Double,
    val sourceType: Int,
    val messageContent: String,
    val userId: Int
)
