/*
 * Holds the cart's select-all state, selected total price and an OK flag.
 */
package com.galrotro.smart_monitor.ui.activity.mall.event

class MyCartEvent {
    /**是否选择*/
    var isAllSelect: Boolean = false
    /**选则的价格*/
    var selectPrice: Float = 0.toFloat()
    var isOK: Boolean = false
}
