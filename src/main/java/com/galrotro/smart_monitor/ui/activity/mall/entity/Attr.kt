/*
 * Describes one category attribute of a goods item, with its selectable values.
 */
package com.galrotro.smart_monitor.ui.activity.mall.entity

/**
 * Flags such as isMulti and isRequired are Int values, not Boolean.
 */
data class Attr(
    val catagoryAttrId: Int,
    val catagoryAttrName: String,
    val catagoryAttrValues: List<CatagoryAttrValue>,
    val catagoryId: Int,
    val createTime: Long,
    val goodsId: Int,
    val isBasic: Int,
    val isMulti: Int,
    val isRequired: Int,
    val isSale: Int,
    val status: Int
)
