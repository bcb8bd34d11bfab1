package com.galrotro.smart_monitor.bean

/**
 * Ids and opening count default to 0; select is only a local flag.
 */
data class AddSceneEquipmentlist(
    //equipmentId,
    var equipmentId: Int? = 0,
    //模式名称
    var equipmentName: String?,
    //sceneName
    var sceneName: String?,
    //sceneId
    var sceneId: Int? = 0,
    // 开口数量
    var identificaton: Int? = 0,//开口数量
    var select: Boolean = false//是否选中自定义字段

)
