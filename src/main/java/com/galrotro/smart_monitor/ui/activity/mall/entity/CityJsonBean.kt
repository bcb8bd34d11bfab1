/*
 * Top tier of the code/name tree: entries hold Children, which hold ChildrenX; pickers label it by
 * name.
 */
package com.galrotro.smart_monitor.ui.activity.mall.entity

import com.contrarywind.interfaces.IPickerViewData

import java.util.ArrayList

data class CityJsonBean(
        val children: ArrayList<Children>,
        val code: String,
        val name: String
) : IPickerViewData {
    override fun getPickerViewText(): String {
        return this.name
    }
}
