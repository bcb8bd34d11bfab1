/*
 * Shows each SelectSceneEntity as a sensor type row, reusing the scene item layout, with a marker
 * visible only for the selected entry.
 */
package com.galrotro.smart_monitor.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.bean.SelectSceneEntity

class SetSensorTypeAdapter(mDatas: MutableList<SelectSceneEntity>) :

    BaseQuickAdapter<SelectSceneEntity, BaseViewHolder>(R.layout.select_scene_item, mDatas) {
    override fun convert(helper: BaseViewHolder, item: SelectSceneEntity?) {
        item?.let {


            // The marker is VISIBLE when select is true and GONE otherwise, taking no space.
            helper.setGone(R.id.select_scene_select, it.select).setText(R.id.select_scene_name,
                it.sceneName)
        }
    }

}
