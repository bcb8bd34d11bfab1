/*
 * Binds each coupon to one row of the coupon item layout. It fills in the amount with an enlarged
 * currency sign, the name, the usage threshold, the validity dates and the remaining count, then
 * picks a status label from the adapter-wide mode and the coupon's own fields. The two public
 * properties are read on every bind, so changing them only affects rows bound afterwards. The
 * chosen status also sets one color shared by several views and decides which child clicks are
 * registered for the host to handle.
 */
package com.galrotro.smart_monitor.ui.activity.mall.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.ui.activity.mall.entity.CouponEntity
import com.galrotro.smart_monitor.util.getColors
import com.galrotro.smart_monitor.util.getString
import kotlinx.android.synthetic.main.activity_coupon_item.view.*
import java.text.SimpleDateFormat
import java.util.Locale

class CouponAdapter(mDatas: MutableList<CouponEntity>) : BaseQuickAdapter<CouponEntity, BaseViewHolder>(R.layout.activity_coupon_item, mDatas) {

    /**
     * Read only outside mode 2, for coupons already received: when true, those rows show the
     * received label in grey instead of their use state.
     */
    var skusTag : Boolean = false
    /**
     * Display mode: 2 gives the deleted/usable/expired states, enables left swipe and makes the
     * right view clickable. Any other value, or null (treated as 3), gives the receive/use states.
     */
    var flag : Int? = 3


    /**
     * A null item binds nothing, so the recycled row keeps whatever was bound to it before.
     */
    override fun convert(helper: BaseViewHolder, item: CouponEntity?) {
        item?.apply {

            val spanString = SpannableString("¥${amount}")
            // The span covers only index 0, the currency sign, at 20 dip; the amount digits keep
            // the layout's text size.
            spanString.setSpan(AbsoluteSizeSpan(20, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            helper.itemView.activity_coupon_item_offer_money.text = spanString

            helper.itemView.activity_coupon_item_title.text = name


            // Type 1 shows the spending threshold formatted with limit. Any other type shows the
            // goods-limited text in theme color and registers an extra child click.
            if (couponType == 1) {

                helper.itemView.activity_coupon_item_use_price.setTextColor(getColors(R.color.color_242424))
                helper.itemView.activity_coupon_item_use_price.text = String.format(getString(R.string.use_price), limit)
            } else {

                helper.itemView.activity_coupon_item_use_price.setTextColor(getColors(R.color.theme_color))
                helper.itemView.activity_coupon_item_use_price.text = getString(R.string.limited_use_of_goods)

                helper.addOnClickListener(2131296575)
            }

            // Start and end millis are both formatted to day precision with the same fixed
            // pattern.
            helper.itemView.activity_coupon_item_validity_period.text = String.format(getString(R.string.validity_period2),
                TimeUtils.millis2String(startTime, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)),
                TimeUtils.millis2String(endTime, SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)))
            helper.itemView.activity_coupon_item_number.text = String.format(getString(R.string.coupon_remaining), surplusNums)

            // whether the remaining-count label is shown
            var flag2 = true

            // Copied into a local so a null can fall back to 3 before the when matches on it.
            var flag = this@CouponAdapter.flag
            if (flag == null) {
                flag = 3
            }
            var color = R.color.theme_color

            when (flag) {

                // flag 2: deleted / usable / expired states, swipe menu enabled
                2 -> {
                    if (isdelete == 1) {

                        helper.itemView.activity_coupon_item_get_it.text = getString(R.string.expired2)
                        flag2 = false
                        color = R.color.color_ADADAD
                    } else if (TimeUtils.getTimeSpan(endTime, TimeUtils.getNowMills(), 1000 * 60 * 60 * 24) >= 0) {

                        // getTimeSpan divides (endTime - now) by one day as a whole number, so any
                        // result of 0 or more takes this branch. For example, an end 36 hours
                        // ahead gives 1, and one 12 hours ahead gives 0.
                        helper.itemView.activity_coupon_item_get_it.text = getString(R.string.go_to_use)

                        helper.addOnClickListener(2131296571, R.id.constraintlayout)

                        flag2 = false
                    } else {
                        helper.itemView.activity_coupon_item_get_it.text = getString(R.string.expired)
                        flag2 = false
                        color = R.color.color_ADADAD
                    }
                }

                else -> {
                    // Not yet received: the row either shows sold out in grey when surplusNums is
                    // 0 or less, or offers claiming with clicks registered. The count stays
                    // visible in both cases.
                    if (isReceive != 1) {

                        if (surplusNums <= 0) {
                            helper.itemView.activity_coupon_item_get_it.text = getString(R.string.have_finished)

                            flag2 = true
                            color = R.color.color_ADADAD

                        } else {
                            helper.itemView.activity_coupon_item_get_it.text = getString(R.string.get_it_right_now)

                            helper.addOnClickListener(2131296571, R.id.constraintlayout)
                            flag2 = true
                        }

                    } else if (skusTag) {
                        helper.itemView.activity_coupon_item_get_it.text = getString(R.string.coupon_received)

                        flag2 = false
                        color = R.color.color_ADADAD
                    } else {

                        // Received: a used coupon is greyed. Otherwise isAvailable == 1 keeps the
                        // theme color and registers a click, and any other value shows the
                        // conditions-not-met label in grey.
                        if (isUse == 1) {

                            helper.itemView.activity_coupon_item_get_it.text = getString(R.string.is_use)

                            color = R.color.color_ADADAD
                        } else {

                            if (isAvailable != 1) {
                                color = R.color.color_ADADAD
                            }

                            helper.itemView.activity_coupon_item_get_it.text = getString(if (isAvailable == 1) R.string.be_usable else R.string.Unsatisfied_conditions_cannot_be_used)

                            if (isAvailable == 1) {
                                helper.addOnClickListener(2131296571)
                            }

                        }

                        // The remaining count is hidden for every received coupon.
                        flag2 = false
                    }
                }
            }

            helper.itemView.activity_coupon_item_number.visibility = if (flag2) View.VISIBLE else View.GONE

            // Applied on every bind because rows are recycled; a greyed status greys the label,
            // amount, count and side view together.
            helper.itemView.activity_coupon_item_get_it.setTextColor(getColors(color))
            helper.itemView.activity_coupon_item_offer_money.setTextColor(getColors(color))
            helper.itemView.activity_coupon_item_number.setTextColor(getColors(color))
            helper.itemView.view12.setBackgroundColor(getColors(color))

            // Reads the property rather than the local, so a null mode never counts as 2 here
            // either.
            if (this@CouponAdapter.flag == 2) {
                helper.addOnClickListener(R.id.right)
            }
            // Set on each bind so a recycled row does not keep swipe from the other mode.
            helper.itemView.easySwipeMenuLayout.setCanLeftSwipe(this@CouponAdapter.flag == 2)



        }
    }



}
