/*
 * Holds a category's id, name, image and child list, all nullable.
 */
package com.galrotro.smart_monitor.ui.activity.mall.entity

data class MallCategoryEntity(
    val catagoryId: Int?,
    val catagoryName: String?,
    val children: List<Any>?,
    val image: String?
)
