/*
 * One logistics entry: number, type, status and content, with createtime held as Long and time as
 * String.
 */
package com.galrotro.smart_monitor.ui.activity.mall.entity

data class OrderLogistics(
    val content: String,
    val createtime: Long,
    val logisticsId: Int,
    val logisticsNo: String,
    val logisticsType: String,
    val status: Int,
    val time: String
)
