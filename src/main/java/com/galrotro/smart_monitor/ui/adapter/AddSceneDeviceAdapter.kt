/*
 * Binds each device row of the scene-adding list with its name, its scene label in 【】 brackets,
 * and a selected or unselected icon chosen by the item's select flag.
 */
package com.galrotro.smart_monitor.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.bean.AddSceneEquipmentlist
import com.galrotro.smart_monitor.util.getString

/**
 * Entries may be null, and a null entry skips binding entirely.
 */
class AddSceneDeviceAdapter(mDatas: MutableList<AddSceneEquipmentlist>?) :
    BaseQuickAdapter<AddSceneEquipmentlist?, BaseViewHolder>(
        R.layout.add_scene_new_item_rc_item,
        mDatas
    ) {
    override fun convert(helper: BaseViewHolder, item: AddSceneEquipmentlist?) {
        if (item != null) {
            // When identificaton is 1, the default-scene string replaces sceneName inside the
            // brackets; any other value shows sceneName itself.
            helper.setText(R.id.textView72, item.equipmentName)
                .setText(
                    R.id.textView73,
                    "【${if (item.identificaton == 1) getString(R.string.input_device_default_scene) else item.sceneName}】"
                )
                .setImageResource(
                    R.id.imageView41,
                    if (item.select) R.drawable.selected_2 else R.drawable.no_selected_2
                )
        }
    }
}
