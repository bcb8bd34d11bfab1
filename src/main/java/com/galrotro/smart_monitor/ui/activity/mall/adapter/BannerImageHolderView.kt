/*
 * Holder for one banner page: initView looks up the ImageView once, and each updateUI logs the URL
 * and loads it through ImageManager with bg_grid as placeholder.
 */
package com.galrotro.smart_monitor.ui.activity.mall.adapter

import android.view.View
import android.widget.ImageView

import com.bigkoo.convenientbanner.holder.Holder
import com.blankj.utilcode.util.LogUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.manager.ImageManager

class BannerImageHolderView(itemView: View?) : Holder<String>(itemView) {

    private var banner_image: ImageView? = null

    override fun initView(itemView: View?) {
        banner_image = itemView?.findViewById(R.id.banner_image)
    }

    /**
     * Called for each page shown; a null URL or view is passed to ImageManager as it is.
     */
    override fun updateUI(data: String?) {
        LogUtils.e("updateUI", "data==$data")
        ImageManager.getInstance().loadGlidePhoto(banner_image?.context, data, banner_image, R.drawable.bg_grid)
    }
}
