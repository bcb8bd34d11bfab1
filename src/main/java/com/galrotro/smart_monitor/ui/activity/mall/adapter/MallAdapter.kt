/*
 * Binds product cards from MallEntity. Each card shows the first image, name, price, sales count
 * and a status label picked from objectType. The isTag flag is shared by all rows and turns the
 * selection checkbox on or off for every card. setIsTag changes it and redraws the list, and each
 * card's checkbox image follows its own isSelect.
 */
package com.galrotro.smart_monitor.ui.activity.mall.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.manager.ImageManager
import com.galrotro.smart_monitor.ui.activity.mall.entity.MallEntity
import com.galrotro.smart_monitor.util.getString

class MallAdapter(mDatas: List<MallEntity>) : BaseQuickAdapter<MallEntity, BaseViewHolder>(R.layout.fragment_mall_item, mDatas) {

    /**
     * Selection mode flag, read by every convert call. It starts off, so checkboxes stay hidden
     * until setIsTag(true).
     */
    private var isTag = false

    override fun convert(helper: BaseViewHolder, item: MallEntity?) {
        if (item != null) {
            helper.itemView.findViewById<ImageView>(R.id.fragment_mall_item_play_select).visibility = if (isTag) View.VISIBLE else View.GONE
            helper.itemView.findViewById<ImageView>(R.id.fragment_mall_item_play_select).setImageResource(if (item.isSelect) R.drawable.cart_select else R.drawable.cart_not_select)
            // goodsIntro holds comma-separated image URLs and only the first is loaded, so
            // "a.jpg,b.jpg" loads a.jpg. split always returns at least one element, so the check
            // only skips a null goodsIntro.
            val images = item.goodsIntro?.split(",")
            if (images?.isNotEmpty() == true)
                ImageManager.getInstance()
                        .loadGlidePhoto(mContext, images[0], helper.itemView.findViewById<ImageView>(R.id.fragment_mall_item_iv), R.drawable.bg_grid)
            helper.itemView.findViewById<TextView>(R.id.fragment_mall_item_name).text = item.goodsName
            helper.itemView.findViewById<TextView>(R.id.fragment_mall_item_money).text = String.format(mContext.getString(R.string.price2), "${item.listPrice}")
            // A null salesNums is shown as 0.
            helper.itemView.findViewById<TextView>(R.id.fragment_mall_item_play_num).text = String.format(mContext.getString(R.string.play_number), item.salesNums ?: 0)
            // objectType 3, 4 and 5 each map to a status text. Any other value gives an empty
            // string, which hides the status label below.
            val s = when (item.objectType) {
                3 -> getString(R.string.has_been_removed)
                4 -> getString(R.string.banned)
                5 -> getString(R.string.invalid)
                else -> ""
            }
            helper.itemView.findViewById<TextView>(R.id.fragment_mall_item_status).visibility = if (s.length > 0) View.VISIBLE else View.GONE
            helper.itemView.findViewById<TextView>(R.id.fragment_mall_item_status).text = s;
        }
    }

    /**
     * notifyDataSetChanged rebinds the rows, so the checkbox visibility follows the new mode.
     */
    fun setIsTag(isTag: Boolean) {
        this.isTag = isTag
        notifyDataSetChanged()
    }
}
