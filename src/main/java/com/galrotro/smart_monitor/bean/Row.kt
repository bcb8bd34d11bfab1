/*
 * Groups a product's equipment entries into one list row whose type picks its view layout through
 * MultiItemEntity.
 */
package com.galrotro.smart_monitor.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class Row(
    var equipmentlist : MutableList<Equipmentlist>?,
    var productName : String?,
    var identificaton : Int?,
    var type : Int = 0
) : MultiItemEntity {

    companion object {
        const val item_1 = 1
        const val item_2 = 2
        const val item_3 = 3
    }

    /**
     * Returns type as is; its default of 0 matches none of item_1 to item_3.
     */
    override fun getItemType(): Int {
        return type
    }
}
