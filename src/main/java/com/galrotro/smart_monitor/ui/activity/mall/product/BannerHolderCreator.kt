/*
 * Tells the banner widget which layout to inflate for each page and wraps every inflated page view
 * in a BannerImageHolderView.
 */
package com.galrotro.smart_monitor.ui.activity.mall.product

import android.view.View
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.ui.activity.mall.adapter.BannerImageHolderView

class BannerHolderCreator : CBViewHolderCreator {
    override fun createHolder(itemView: View): Holder<*> {
        return BannerImageHolderView(itemView)
    }

    override fun getLayoutId(): Int {
        return R.layout.ac_add_com_banner_item
    }

}
