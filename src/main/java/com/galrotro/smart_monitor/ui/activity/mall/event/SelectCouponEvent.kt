/*
 * Holds a coupon ID and its amount as text, defaulting to zero and empty.
 */
package com.galrotro.smart_monitor.ui.activity.mall.event

class SelectCouponEvent {

    var couponId: Int = 0

    var amount = ""
}
