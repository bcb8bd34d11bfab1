package com.galrotro.smart_monitor.bean

/***
     * 主页选择场景
     */
data class SelectSceneEntity (
    var count : Int? = 0,      // 当前场景下的设备数
    var equipmentId : Int?,
    var pwd : String?,
    var sceneId : Int?,        // 场景Id
    var sceneName : String?,   // 场景名
    var userId : Int?,
    var select : Boolean = false   // 选择场景
)
