package com.galrotro.smart_monitor.bean

/**
 * isSelect is a constructor property, so selecting changes equals and hashCode.
 */
data class Scene(
    var identification : Int?,   //是否有报警功能  1,有  2,没有
    var sceneId : String?,
    var sceneName : String?,
    var type : Int?,              //场景类型  0,家居  1,别墅  2,服务公寓  3,狗舍   4,工厂  5,实验室
    var userId : Int?,
    var isSelect : Boolean = false
)
