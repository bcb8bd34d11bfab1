/*
 * Leaf tier of the code/name tree; pickers display it by name, not code.
 */
package com.galrotro.smart_monitor.ui.activity.mall.entity

import com.contrarywind.interfaces.IPickerViewData

data class ChildrenX(
        val code: String,
        val name: String
) : IPickerViewData {
    override fun getPickerViewText(): String {
        return name
    }
}
