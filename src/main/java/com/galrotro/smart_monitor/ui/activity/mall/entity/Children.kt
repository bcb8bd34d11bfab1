/*
 * Middle tier of the code/name tree, holding its ChildrenX leaf entries.
 */
package com.galrotro.smart_monitor.ui.activity.mall.entity

import java.util.ArrayList

data class Children(
        val children: ArrayList<ChildrenX>,
        val code: String,
        val name: String
)
