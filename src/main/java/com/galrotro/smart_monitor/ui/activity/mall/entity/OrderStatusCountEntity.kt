/*
 * Holds per-status order counts from one response, with its rsp_code.
 */
package com.galrotro.smart_monitor.ui.activity.mall.entity

/**
 * Declared as a plain class, so it has no generated equals or copy.
 */
class OrderStatusCountEntity(
        val rsp_code: Int,
        val payment: Int,
        val dispatching: Int,
        val recegoods:Int,
        val tradesuccess: Int,
        val refundmoney: Int,//待退款
        val torefuse: Int,//退款中
        val tradeclose: Int
)
