/*
 * Holds a mutable equipment list, so entries can change in place, plus identificaton, product name
 * and integer type.
 */
package com.galrotro.smart_monitor.bean

data class AddSceneRow(
    var equipmentlist: MutableList<AddSceneEquipmentlist>?,
    var identificaton: Int?,
    var productName: String?,
    var type: Int?
)
