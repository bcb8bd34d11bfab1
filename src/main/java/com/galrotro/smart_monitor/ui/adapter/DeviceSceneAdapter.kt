/*
 * Binds each Scene to a row that shows its name. When isSelect is true, the name is theme_color
 * and the marker view fragment_device_new_item1_tv is visible. Otherwise the name is color_242424
 * and the marker is hidden. A null item leaves the recycled row's views unchanged.
 */
package com.galrotro.smart_monitor.ui.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.bean.Scene
import com.galrotro.smart_monitor.util.getColors

class DeviceSceneAdapter(mDatas: MutableList<Scene>?) :
    BaseQuickAdapter<Scene, BaseViewHolder>(
        R.layout.fragment_device_new_item1, mDatas
    ) {
    override fun convert(helper: BaseViewHolder, item: Scene?) {
        if (item != null) {
            helper.itemView.findViewById<TextView>(R.id.fragment_device_new_item1_scenes_name).text =
                item.sceneName

            helper.itemView.findViewById<TextView>(R.id.fragment_device_new_item1_scenes_name)
                .setTextColor(
                    getColors(
                        if (item.isSelect)
                            R.color.theme_color
                        else R.color.color_242424
                    )
                )

            helper.itemView.findViewById<View>(R.id.fragment_device_new_item1_tv).visibility =
                if (item.isSelect)
                    // INVISIBLE, unlike GONE, keeps the marker's space, so the row's layout does
                    // not shift when selection changes.
                    View.VISIBLE
                else View.INVISIBLE
        }
    }
}
