/*
 * Binds each string path to a grid cell by loading it as an image with the bg_grid placeholder,
 * and shows a video marker only when the path ends in ".mp4".
 */
package com.galrotro.smart_monitor.ui.activity.mall.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.manager.ImageManager

class GridImageVideoAdapter(mDatas: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.grid_image_video_item, mDatas) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        item?.let {
            // The suffix check is case-sensitive, so a path ending in ".MP4" gets no marker.
            helper.itemView.findViewById<ImageView>(R.id.add_photo_video_item_video).visibility = if (it.endsWith(".mp4")) View.VISIBLE else View.GONE
            ImageManager.getInstance().loadGlidePhoto(mContext, it, helper.itemView.findViewById<ImageView>(R.id.add_photo_video_item_iv), R.drawable.bg_grid)
        }
    }
}
