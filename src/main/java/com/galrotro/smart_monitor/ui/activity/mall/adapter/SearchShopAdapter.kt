/*
 * Binds SearchShopEntity results into swipeable rows showing the shop image, name, an average star
 * rating and an enter-store label. Taps on constraintlayout and right are registered as child
 * clicks, so the host handles them through the adapter's item-child-click listener. setIsSkid
 * decides whether rows bound afterwards can be swiped left. Rows already on screen keep their old
 * setting until they are bound again.
 */
package com.galrotro.smart_monitor.ui.activity.mall.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.manager.ImageManager
import com.galrotro.smart_monitor.ui.activity.mall.entity.SearchShopEntity
import com.galrotro.smart_monitor.util.add
import com.galrotro.smart_monitor.util.div
import com.galrotro.smart_monitor.util.getString
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout
import com.willy.ratingbar.ScaleRatingBar

/**
 * 搜索关键词查询店铺适配器
 */
class SearchShopAdapter(mDatas: List<SearchShopEntity>) : BaseQuickAdapter<SearchShopEntity,BaseViewHolder>(R.layout.fragment_search_shop_item,mDatas) {

    /**
     * Defaults to false, so swiping is off until setIsSkid(true) is called.
     */
    private var isSkid: Boolean = false

    override fun convert(helper: BaseViewHolder, item: SearchShopEntity?) {
        helper.run{
            // Swipe is set again on every bind because the layout may be recycled from a row bound
            // under the other setting.
            val easySwipeMenuLayout = helper.itemView.findViewById(R.id.easySwipeMenuLayout) as EasySwipeMenuLayout
            //是否可以滑动
            easySwipeMenuLayout.setCanLeftSwipe(isSkid)
            item?.run {
                ImageManager.getInstance().loadGlidePhoto(mContext,shopImage,helper.itemView.findViewById(R.id.fragment_search_shop_item_iv) as ImageView,R.drawable.bg_grid,true)
                val tvShopName = helper.itemView.findViewById(R.id.fragment_search_shop_item_name) as TextView
                tvShopName.text = shopName
                // 三项评分的平均值，保留一位小数
                val starNum = productSocre.add(logisticsScore).add(serviceSocre).div(3.0f,1)
                // The computed average is written back onto the entity as allScore, so later
                // readers of the item see the same value.
                allScore = starNum
                val ratingBar = helper.itemView.findViewById(R.id.fragment_search_shop_item_srb) as ScaleRatingBar
                ratingBar?.rating = starNum
                //为父布局添加监听器
                helper.addOnClickListener(R.id.constraintlayout)
                helper.addOnClickListener(R.id.right)
                //进店按钮
                val goIntoTheScreen = helper.itemView.findViewById(R.id.fragment_search_shop_item_go) as TextView
                // Only objectType 1 shows the into_the_store text; any other value shows
                // illegal_freeze.
                goIntoTheScreen.text = if(objectType == 1) getString(R.string.into_the_store) else getString(R.string.illegal_freeze)
            }
        }
    }

    /**
     * Takes effect only for rows bound after the call, so the list must be refreshed for visible
     * rows to change.
     */
    fun setIsSkid(skid: Boolean) {
        isSkid = skid
    }

}
