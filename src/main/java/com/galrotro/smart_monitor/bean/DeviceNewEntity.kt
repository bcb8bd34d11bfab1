/*
 * Bundles equipment types, rows, scene list and rsp_code, every field nullable.
 */
package com.galrotro.smart_monitor.bean

data class DeviceNewEntity(
    var equipmentType: List<EquipmentType>?,
    var rows: List<Row>?,
    var rsp_code: Int?,
    var sceneList: List<Scene>?,
)
