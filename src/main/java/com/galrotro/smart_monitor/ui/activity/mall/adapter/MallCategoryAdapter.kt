/*
 * Binds category cells in a header grid. Every position except the last loads its category image
 * and catagoryName. The last position always shows the local "all" icon and text instead of its
 * item's data.
 */
package com.galrotro.smart_monitor.ui.activity.mall.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.manager.ImageManager
import com.galrotro.smart_monitor.ui.activity.mall.entity.MallCategoryEntity
import com.galrotro.smart_monitor.ui.widget.CircleImageView

class MallCategoryAdapter(mDatas: List<MallCategoryEntity>) : BaseQuickAdapter<MallCategoryEntity, BaseViewHolder>(R.layout.fragment_mall_item_header_rv_item, mDatas) {
    /**
     * The last position is chosen by comparing adapterPosition with itemCount, so whichever entry
     * sits at the end of the list is never drawn. The real categories must all come before it.
     */
    override fun convert(helper: BaseViewHolder, item: MallCategoryEntity?) {
        // The last cell is the fixed "all categories" entry
        if (helper.adapterPosition == itemCount - 1) {
            helper.itemView.findViewById<CircleImageView>(R.id.fragment_mall_item_header_rv_item_iv).setImageResource(R.drawable.mall_category_all)
            helper.itemView.findViewById<TextView>(R.id.fragment_mall_item_header_rv_item_tv).text = mContext.getString(R.string.all_text)
        } else if (item != null) {
            // Image loading uses bg_grid as the placeholder. A null item at any other position
            // leaves the cell as it was.
            ImageManager.getInstance().loadGlidePhoto(mContext, item.image, helper.itemView?.findViewById<CircleImageView>(R.id.fragment_mall_item_header_rv_item_iv), R.drawable.bg_grid)
            helper.itemView?.findViewById<TextView>(R.id.fragment_mall_item_header_rv_item_tv)?.text = item.catagoryName
        }
    }
}
