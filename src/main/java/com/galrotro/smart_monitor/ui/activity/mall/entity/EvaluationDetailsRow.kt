/*
 * Holds one product review as Gson reads it: the buyer's comment, scores and images, plus an
 * optional follow-up comment and shop reply, each with its own timestamp.
 */
package com.galrotro.smart_monitor.ui.activity.mall.entity

import com.google.gson.annotations.SerializedName

/**
 * Only the four fields with SerializedName use capitalized JSON keys; every other field is matched
 * by its own Kotlin name.
 */
data class EvaluationDetailsRow(
    @SerializedName("ItemAttrStr") val itemAttrStr: String,
    @SerializedName("ItemName") val itemName: String,
    val commentContent: String,
    val createTime: Long,
    val isAppendComment: Int, //追评标识
    @SerializedName("AppendComment") val appendComment: String,
    val appendTime: Long,
    val isReply: Int, //回复标识
    val replyContent: String,
    val replyTime: Long,
    val logisticsScore: Double,
    val nums: Int,
    val orderCommentId: Int,
    val orderId: Int,
    val orderItemId: Int,
    val price: Float,
    val productScore: Float,
    val serviceScore: Double,
    val shopId: Int,
    val skuId: Int,
    val commentImg: String,
    val goodsIntro: String,
    val userId: Int
)
