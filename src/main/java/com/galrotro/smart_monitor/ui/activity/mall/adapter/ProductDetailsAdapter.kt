/*
 * Shows each product detail image URL as one row. Loading is handed to ImageManager together with
 * the row's ImageView, its SubsamplingScaleImageView, the flag false and the bg_grid drawable.
 */
package com.galrotro.smart_monitor.ui.activity.mall.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.manager.ImageManager
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/**
 * 商品详情图片
 */
class ProductDetailsAdapter(mDatas: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.activity_product_details_item, mDatas) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        // A null URL binds nothing.
        if (item != null) {
            helper.itemView.apply {
                ImageManager.getInstance().loadGlidePhotoLong(mContext, item, findViewById<ImageView>(R.id.activity_product_details_item_iv), findViewById<SubsamplingScaleImageView>(R.id.longImg), false, R.drawable.bg_grid)
            }
            // Clicks on activity_product_details_img reach the adapter's item-child-click
            // listener.
            helper.addOnClickListener(R.id.activity_product_details_img)
        }

    }
}
