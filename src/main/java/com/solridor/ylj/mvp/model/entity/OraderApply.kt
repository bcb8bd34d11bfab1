/*
 * Holds one application record tied to an order id, pairing applicant fields with seller
 * processing fields in an immutable data class.
 */
package com.solridor.ylj.mvp.model.entity

/**
 * Only refundBak, refundCause and sellerBak accept null and default to it, so every other field
 * must be passed to the constructor.
 */
data class OraderApply(
        val applyId:Int,
        val applyTime:Long,
        val applyType:Int,
        val apply_time_local:String,
        val orderId:Int,
        val refundBak:String?=null,
        val refundCause:String?=null,
        val sellerBak:String?=null,
        val sellerProcess:Int,
        val sellerRefundBck:String,
        val sellerTime:Long,
        val processStatus:Int,
        val processResult:String
)
