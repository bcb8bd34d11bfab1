/*
 * Immutable record whose children, isPut and sortMark are typed Any, so their shape is not checked
 * here.
 */
package com.galrotro.smart_monitor.ui.activity.mall.entity

data class CategoryChildren(
    val catagoryId: Int,
    val catagoryName: String,
    val children: List<Any>,
    val image: String,
    val isParent: Int,
    val isPut: Any,
    val level: Int,
    val parentId: Int,
    val sortMark: Any
)
