/*
 * Fills each cell of a category's child grid with the child's name and image, passing
 * R.drawable.bg_grid to ImageManager.loadGlidePhoto along with the image.
 */
package com.galrotro.smart_monitor.ui.activity.mall.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.manager.ImageManager
import com.galrotro.smart_monitor.ui.activity.mall.entity.CategoryChildren

class CategoryAdapterRIn(mDatas: List<CategoryChildren>) : BaseQuickAdapter<CategoryChildren, BaseViewHolder>(R.layout.activity_category_item_r_in, mDatas) {

    override fun convert(helper: BaseViewHolder, item: CategoryChildren?) {
        helper.itemView.findViewById<TextView>(R.id.activity_category_item_r_in_tv).text = item?.catagoryName


        if (item != null) {
            // Only non-null items load an image. A null item still has its text set to null above,
            // which clears text left in a recycled cell.
            ImageManager.getInstance().loadGlidePhoto(mContext, item.image, helper.itemView.findViewById<ImageView>(R.id.activity_category_item_r_in_iv), R.drawable.bg_grid)
        }
    }
}
