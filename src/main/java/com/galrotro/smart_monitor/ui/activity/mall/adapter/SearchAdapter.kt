/*
 * Renders search history entries. An entry whose name is null or empty becomes an image-only cell,
 * and any other entry becomes a text cell showing its name.
 */
package com.galrotro.smart_monitor.ui.activity.mall.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.ui.activity.mall.entity.HistoricalSearchEntity

class SearchAdapter(mDatas: List<HistoricalSearchEntity>) : BaseQuickAdapter<HistoricalSearchEntity, BaseViewHolder>(R.layout.dialog_com_format_child_item, mDatas) {

    override fun convert(helper: BaseViewHolder, item: HistoricalSearchEntity?) {
        if (item != null) {
            // Only this nameless branch registers a child click, so the host's child-click
            // listener fires only for image cells, never for named entries.
            if (item.getName().isNullOrEmpty()) {

                // INVISIBLE keeps the text's space in the layout, while the image in the named
                // branch uses GONE and gives its space up. Both views are set in each branch, so a
                // recycled row never keeps the wrong one visible.
                helper.itemView.findViewById<TextView>(R.id.activity_com_format_header_in_item_tv).visibility = View.INVISIBLE

                helper.itemView.findViewById<ImageView>(R.id.activity_com_format_header_in_item_iv).visibility = View.VISIBLE
                helper.addOnClickListener(R.id.activity_com_format_header_in_item_iv)

            } else {
                helper.itemView.findViewById<TextView>(R.id.activity_com_format_header_in_item_tv).visibility = View.VISIBLE

                helper.itemView.findViewById<ImageView>(R.id.activity_com_format_header_in_item_iv).visibility = View.GONE

                helper.itemView.findViewById<TextView>(R.id.activity_com_format_header_in_item_tv).text = item.getName()
            }

        }

    }

}
