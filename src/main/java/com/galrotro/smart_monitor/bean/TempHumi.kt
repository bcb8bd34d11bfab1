/*
 * Holds one temperature and humidity reading, with its category and type, all as nullable strings.
 */
package com.galrotro.smart_monitor.bean

data class TempHumi(
        var category:String?,
        var humidness:String?,
        var temperature:String?,
        var type:String?
)
