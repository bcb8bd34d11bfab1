/*
 * Lets the user choose between favourite stores and favourite goods. Both entries open
 * MyShopCollectionActivity and differ only in the favoriteType extra they pass.
 */
package com.galrotro.smart_monitor.ui.activity.mall.shop

import android.os.Bundle

import com.blankj.utilcode.util.ActivityUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.util.clickDelay

import kotlinx.android.synthetic.main.activity_my_shop_collection.*

class MyMallCollectionActivity : BaseActivity() {

    // This Bundle is shared by both click handlers. Each handler clears it, so a favoriteType from
    // an earlier tap is never carried over.
    private var bundle: Bundle? = null

    override fun getLayoutId(): Int = R.layout.activity_my_shop_collection

    override fun initView() {
        setTitleAndBack(getString(R.string.my_mall_sc), true)

        //收藏店铺
        clickDelay(llyt_favorite_store) {
            if (bundle == null) {
                bundle = Bundle()
            }
            bundle?.clear()
            // favoriteType 1 is sent from the favourite-store entry.
            bundle?.putInt("favoriteType", 1)
            ActivityUtils.startActivity(
                bundle!!,
                this,
                MyShopCollectionActivity::class.java
            )
        }
        //收藏商品
        clickDelay(llyt_favorite_goods) {
            if (bundle == null) {
                bundle = Bundle()
            }
            bundle?.clear()
            // favoriteType 2 is sent from the favourite-goods entry, which opens the same screen
            // as the store entry.
            bundle?.putInt("favoriteType", 2)
            ActivityUtils.startActivity(
                bundle!!,
                this,
                MyShopCollectionActivity::class.java
            )
        }
    }

}
