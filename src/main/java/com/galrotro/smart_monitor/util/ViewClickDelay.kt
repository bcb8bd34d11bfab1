/*
 * Global state for click throttling: a 500 ms minimum gap, the last click time and a hash.
 */
package com.galrotro.smart_monitor.util

object ViewClickDelay {
    //两次点击之间的间隔时间
    var SPACE_TIME: Long = 500
    var lastClickTime: Long = 0
    var hash: Int = 0
}
