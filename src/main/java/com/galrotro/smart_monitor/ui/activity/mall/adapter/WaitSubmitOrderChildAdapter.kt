/*
 * Shows one cart line inside a shop group: the goods name, first picture, price, codeName and
 * quantity, bound by BaseQuickAdapter from the list passed in.
 */
package com.galrotro.smart_monitor.ui.activity.mall.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.manager.ImageManager
import com.galrotro.smart_monitor.ui.activity.mall.entity.WaitSubmitOrderCart
import com.galrotro.smart_monitor.util.getString
import kotlinx.android.synthetic.main.ac_wait_submit_order_child_item.view.*

class WaitSubmitOrderChildAdapter(mDatas: List<WaitSubmitOrderCart>) : BaseQuickAdapter<WaitSubmitOrderCart, BaseViewHolder>(R.layout.ac_wait_submit_order_child_item, mDatas) {

    override fun convert(helper: BaseViewHolder, item: WaitSubmitOrderCart?) {
        item?.let {
            helper.itemView.ac_wait_submit_order_child_item_name.text = it.goodsName
            //图片
            val goodsIntro = it.goodsIntro?.split(",")
            if (!goodsIntro.isNullOrEmpty()) {
                ImageManager.getInstance().loadGlidePhoto(mContext, goodsIntro[0], helper.itemView.ac_wait_submit_order_child_item_iv, R.drawable.bg_grid)
            }
            // A null or empty price shows as 0 in the price format.
            helper.itemView.ac_wait_submit_order_child_item_price.text = String.format(getString(R.string.price2), if (it.price.isNullOrEmpty()) "0" else it.price)
            helper.itemView.ac_wait_submit_order_child_item_fromt.text = it.codeName
            // The quantity gets an x prefix, so num 3 shows as x3.
            helper.itemView.ac_wait_submit_order_child_item_num.text = "x${it.num}"
        }
    }
}
