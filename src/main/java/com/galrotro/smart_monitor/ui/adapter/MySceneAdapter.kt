/*
 * Binds one saved-scene row with the scene name and its device count. It allows the left swipe
 * menu on every row except adapter position 0, and it registers the row body and its right-hand
 * view for clicks handled by the owning screen.
 */
package com.galrotro.smart_monitor.ui.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.bean.SelectSceneEntity
import com.galrotro.smart_monitor.util.getString
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout

class MySceneAdapter(mDatas: MutableList<SelectSceneEntity>?) :
    BaseQuickAdapter<SelectSceneEntity, BaseViewHolder>(R.layout.my_scene_item, mDatas) {
    override fun convert(helper: BaseViewHolder, item: SelectSceneEntity?) {
        item?.let {
            helper.itemView.findViewById<TextView>(R.id.select_scene_name).text = it.sceneName
            // The count is filled into the have_device_number format resource through
            // String.format.
            helper.itemView.findViewById<TextView>(R.id.device_number).text =
                String.format(getString(R.string.have_device_number), it.count)
            // adapterPosition is read at bind time; position 0 gets false, so the first row's menu
            // cannot be swiped open.
            helper.itemView.findViewById<EasySwipeMenuLayout>(R.id.easySwipeMenuLayout).setCanLeftSwipe(helper.adapterPosition!=0)
            helper.addOnClickListener(R.id.constraintlayout, R.id.right)
        }

    }
}
