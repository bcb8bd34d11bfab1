/*
 * Immutable attribute value record; the mutable isSelectTag starts at 2 and is left out of equals
 * and copy.
 */
package com.galrotro.smart_monitor.ui.activity.mall.entity

data class CatagoryAttrValue(
    val catagoryAttrId: Int,
    val catagoryAttrValueId: String,
    val catagoryAttrValueName: String,
    val createTime: Long,
    val sortMark: Int,
    val status: Int
) {
    var isSelectTag: Int = 2

}
