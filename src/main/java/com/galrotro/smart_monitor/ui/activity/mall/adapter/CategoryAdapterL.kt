/*
 * Binds category entries into a list, showing each name and marking the entry whose isSelect is
 * set with accent text on a grey background. Every other entry gets dark text on white.
 */
package com.galrotro.smart_monitor.ui.activity.mall.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.ui.activity.mall.entity.CategoryEntity

class CategoryAdapterL(mDatasL: MutableList<CategoryEntity>) : BaseQuickAdapter<CategoryEntity, BaseViewHolder>(R.layout.activity_category_item, mDatasL) {
    override fun convert(helper: BaseViewHolder, item: CategoryEntity?) {
        item?.run {
            helper.itemView.findViewById<TextView>(R.id.activity_category_item_tv).text = catagoryName
            // Both colours are set on every bind, so a recycled row never keeps an old highlight.
            // A change to isSelect shows only once the row is bound again.
            helper.itemView.findViewById<TextView>(R.id.activity_category_item_tv).setTextColor(if (isSelect) mContext.resources.getColor(R.color.colorAccent) else mContext.resources.getColor(R.color.color_242424))
            helper.itemView.setBackgroundColor(if (isSelect) mContext.resources.getColor(R.color.color_DBDBDB) else mContext.resources.getColor(R.color.white))
        }
    }
}
