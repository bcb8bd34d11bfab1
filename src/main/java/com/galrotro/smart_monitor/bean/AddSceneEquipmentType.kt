/*
 * Holds one equipment type's opening count, image address, name and type, all as nullable strings.
 */
package com.galrotro.smart_monitor.bean

data class AddSceneEquipmentType(
    //开口数
    var aperture: String?,
    //图片地址
    var imgUrl: String?,
    //设备名称
    var productName: String?,
    //设备类型
    var type: String?
)
