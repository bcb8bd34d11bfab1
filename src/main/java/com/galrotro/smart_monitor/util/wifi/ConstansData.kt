/*
 * Holds protocol marker strings; the heartbeat and its acknowledgement share one value.
 */
package com.galrotro.smart_monitor.util.wifi

object ConstansData {
    //协议相关
    val ack: String = "ack"
    val heartbeat: String = "op"
    val heartbeat_ack: String = "op"
}
