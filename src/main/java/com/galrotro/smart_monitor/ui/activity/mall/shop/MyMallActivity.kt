/*
 * Lets the user open three mall screens: orders, favourites and coupons. Each tap is passed
 * through clickDelay.
 */
package com.galrotro.smart_monitor.ui.activity.mall.shop

import android.os.Bundle

import com.blankj.utilcode.util.ActivityUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.ui.activity.mall.order.MyOrderActivity
import com.galrotro.smart_monitor.ui.activity.mall.product.CouponActivity
import com.galrotro.smart_monitor.util.clickDelay

import kotlinx.android.synthetic.main.activity_my_mall.*

class MyMallActivity : BaseActivity() {
    // A single Bundle is reused across coupon taps. It is cleared before each use so that only the
    // current extras are sent.
    private var bundle: Bundle? = null
    override fun getLayoutId(): Int = R.layout.activity_my_mall

    override fun initView() {
        setTitleAndBack(getString(R.string.my_mall), true)
        //订单
        clickDelay(llyt_my_mall_order) {
            ActivityUtils.startActivity(MyOrderActivity::class.java)
        }
        //收藏
        clickDelay(llyt_my_mall_sc) {
            ActivityUtils.startActivity(MyMallCollectionActivity::class.java)
        }
        //优惠券
        clickDelay(llyt_my_mall_yhj) {
            if (bundle == null) {
                bundle = Bundle()
            }
            bundle?.clear()
            // Opens the coupon screen with flag 2.
            bundle?.putInt("flag", 2)
            ActivityUtils.startActivity(
                bundle!!,
                this,
                CouponActivity::class.java
            )
        }
    }

}
