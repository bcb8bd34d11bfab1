/*
 * Wraps equipment type and row lists with rsp_code, every field nullable.
 */
package com.galrotro.smart_monitor.bean

data class AddSceneNewItemEntity(
    var equipmentType: List<AddSceneEquipmentType>?,
    var rows: List<AddSceneRow>?,
    var rsp_code: Int?
)
