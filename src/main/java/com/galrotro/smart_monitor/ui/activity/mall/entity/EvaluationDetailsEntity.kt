package com.galrotro.smart_monitor.ui.activity.mall.entity

//评价详情-评价信息
data class EvaluationDetailsEntity(
        val logisticsScore: Float,
        val rows: List<EvaluationDetailsRow>,
        val rsp_code: Int,
        val serviceScore: Float
)
