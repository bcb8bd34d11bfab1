/*
 * Matches AddSceneEquipmentType's fields, but aperture is an Int? here, not a String?.
 */
package com.galrotro.smart_monitor.bean

data class EquipmentType(
    var aperture: Int?,
    var imgUrl: String?,
    var productName: String?,
    var type: String?
)
