/*
 * Wraps a list of rows with a response code and a total count.
 */
package com.galrotro.smart_monitor.ui.activity.mall.entity

data class EvaluationEntity(
    val rows: List<Row>,
    val rsp_code: Int,
    val total: Int
)
