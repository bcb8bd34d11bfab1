package com.galrotro.smart_monitor.ui.activity.mall.entity

//优惠券
data class CouponEntity(
        val amount: String,
        val couponId: Int,
        val couponType: Int,//00 无门槛  01满减  02满赠
        val endTime: Long,
        val goodsId: String,
        val isdelete: Int,
        val limit: String,
        val name: String,
        val nums: Int,
        val shopId: Int,
        val startTime: Long,
        val surplusNums: Int,
        //是否已领取 0 未领取 1已领取
        val isReceive: Int,
        //是否可用 1可用
        val isAvailable: Int,
        //是否已使用
        val isUse: Int
)
