/*
 * Models one order comment parsed by Gson: its text, images, author, three scores, and optional
 * append and reply parts.
 */
package com.galrotro.smart_monitor.ui.activity.mall.entity

import com.google.gson.annotations.SerializedName

/**
 * Gson matches fields by name; only appendComment is read from the capitalised JSON key
 * AppendComment.
 */
data class Row(

		val commentContent: String,
		val createTime: Long,
		val headImg: String,
		val isAppendComment: Int,
		@SerializedName("AppendComment") val appendComment: String,
		val appendTime: Long,
		val isReply: Int,
		val replyContent: String,
		val replyTime: Long,
		val logisticsScore: Double,
		val nickName: String,
		val orderCommentId: Int,
		val orderId: Int,
		val productScore: Int,
		val serviceScore: Double,
		val shopId: Int,
		val skuId: Int,
		val userId: Int,
		val commentImg: String)
