/*
 * Binds CommodityStatusFragmentEntity items into rows listing goods a coupon can apply to. Each
 * row shows the first image from the comma-separated goodsIntro, the goods name and the list price
 * formatted with the price2 string. couponId is kept on the adapter through setCouponId.
 */
package com.galrotro.smart_monitor.ui.activity.mall.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.manager.ImageManager
import com.galrotro.smart_monitor.ui.activity.mall.entity.CommodityStatusFragmentEntity
import com.galrotro.smart_monitor.util.getString

/**
 * 优惠券可选商品适配器
 */
class SelectLimitedAdapter(mDatas: List<CommodityStatusFragmentEntity>) : BaseQuickAdapter<CommodityStatusFragmentEntity,BaseViewHolder>(R.layout.activity_select_limited_item,mDatas) {

    /**
     * Stays null until setCouponId is called.
     */
    private var couponId: Int? = null

    override fun convert(helper: BaseViewHolder, item: CommodityStatusFragmentEntity?) {
        item?.run {
            //商品图片
            val picture = goodsIntro?.split(",")
            if (picture != null && picture.isNotEmpty())
                // Only the first URL is shown.
                ImageManager.getInstance().loadGlidePhoto(mContext,picture[0],helper.itemView.findViewById(R.id.dialog_shops_ship_item_sel_iv) as ImageView)
            //商品标题
            helper.setText(R.id.dialog_shops_ship_item_sel_title,goodsName)
            //商品价格
            helper.setText(R.id.fr_com_status_item_money,String.format(getString(R.string.price2),listPrice))
        }

    }

    fun setCouponId(couponId: Int?) {
        this.couponId = couponId
    }

}
