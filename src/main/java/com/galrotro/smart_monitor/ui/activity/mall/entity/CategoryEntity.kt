/*
 * Mutable record with no data-class equality; its lateinit fields throw if read before being
 * assigned, so callers must set them first.
 */
package com.galrotro.smart_monitor.ui.activity.mall.entity

class CategoryEntity {
    var isSelect = false

    var catagoryId:Int = 0

    lateinit var catagoryName:String

    lateinit var children:List<CategoryChildren>

    lateinit var image: String

    var isParent:Int = 0

    lateinit var isPut:Any

    var level:Int = 0

    var parentId:Int = 0

    lateinit var sortMark: Any

}
