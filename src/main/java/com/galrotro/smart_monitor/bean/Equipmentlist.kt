package com.galrotro.smart_monitor.bean

/**
 * Because select is a constructor property, toggling it changes equals and hashCode results;
 * online defaults to 2, offline.
 */
data class Equipmentlist(
    var equipmentId : String?,
    var equipmentName : String?,
    var sceneName : String?,
    var sceneId : Int? = 0 , //场景ID
    var isPolice : Int? = 0, // 是否开启报警 0 未开启
    var online : Int? =2,  //  在线状态  2,离线  1,在线  0,未绑定
    var sensorType: Int? = 0, //  有无传感器  0,无  1,有
    var tempHumi : List<TempHumi>?,   //  温湿度
    var SSID : String?,
    var select : Boolean = false,
    /* 下面是登录摄像头账号密码*/
    var password : String?,  // 摄像头密码
    var userPassword : String?,
    var pwd: String?,
    var hashID: String?,
    var cameraType : Int?    // 0 大华摄像头   其它值 摩根摄像头
)
