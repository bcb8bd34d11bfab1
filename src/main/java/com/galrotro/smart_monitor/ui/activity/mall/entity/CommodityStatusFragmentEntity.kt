package com.galrotro.smart_monitor.ui.activity.mall.entity

//创建fragment所需要的数据
data class CommodityStatusFragmentEntity(
        val goodsId: Int,
        val goodsIntro: String,
        val goodsName: String,
        val goodsSkuList: List<Any>,
        val listPrice: Float,
        val nums: Int,
        val salesNums: Int
)
