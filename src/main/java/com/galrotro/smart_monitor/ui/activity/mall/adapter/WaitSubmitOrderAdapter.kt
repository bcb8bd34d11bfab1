/*
 * Binds each shop group of an order awaiting submission. It shows the shop name, delivery fee,
 * goods subtotal and coupon, then works out the shop total from those same values. It nests a
 * WaitSubmitOrderChildAdapter for the group's cart lines. It also copies the typed buyer note back
 * into the matching entry of mDatas, so notes land on the same objects passed to the constructor.
 */
package com.galrotro.smart_monitor.ui.activity.mall.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.ui.activity.mall.entity.WaitSubmitOrderEntity
import com.galrotro.smart_monitor.util.add
import com.galrotro.smart_monitor.util.getColors
import com.galrotro.smart_monitor.util.getString
import com.galrotro.smart_monitor.util.subtract
import kotlinx.android.synthetic.main.ac_wait_submit_order_item.view.*

class WaitSubmitOrderAdapter(val mDatas: MutableList<WaitSubmitOrderEntity>?) : BaseQuickAdapter<WaitSubmitOrderEntity, BaseViewHolder>(R.layout.ac_wait_submit_order_item, mDatas) {
    override fun convert(helper: BaseViewHolder, item: WaitSubmitOrderEntity?) {
        item?.let {
            // Holders are kept out of recycling because a new TextWatcher is added on every bind;
            // a reused view would otherwise carry watchers from earlier rows and write notes into
            // the wrong entry.
            helper.setIsRecyclable(false)
            helper.itemView.ac_wait_submit_order_item_shop_name.text = it.shopName
            // Stays 0 when the fee is missing or zero, so only a real fee enters the total;
            // expressFee "8" sets it to 8 and shows the price text, while "0" shows the shipping
            // text instead.
            var courierFeesValue = 0f
            val courierFees = if(it.expressFee.isNullOrEmpty()){
                getString(R.string.shipping)
            }else{
                if(it.expressFee.toFloat() == 0F) getString(R.string.shipping)
                else {
                    courierFeesValue = it.expressFee.toFloat()
                    String.format(getString(R.string.price2), it.expressFee)
                }
            }
            helper.itemView.ac_wait_submit_order_item_courier_fees.text =  courierFees
            // A missing or zero price both become 0f, so the subtotal always has a number.
            val totalPriceGoods = if(it.price.isNullOrEmpty() || it.price.toFloat() == 0f) {
                0f
            } else{
                it.price.toFloat()
            }
            helper.itemView.ac_wait_submit_order_item_total_price_goods.text = String.format(getString(R.string.price2), totalPriceGoods.toString())

            // The amount feeds three parallel choices: the label text, the discount used in the
            // total, and the text color. Missing or zero means the no-coupon text, grey color and
            // nothing subtracted.
            var couponPrice = if(it.amount.isNullOrEmpty()) {
                getString(R.string.not_coupon)
            }  else {
                if(it.amount.toFloat() == 0F) {
                    getString(R.string.not_coupon)
                }else{
                    String.format(getString(R.string.price2), it.amount)
                }
            }
            val amount = if(it.amount.isNullOrEmpty()) {
                0f
            } else if(it.amount.toFloat() == 0F) {
                0f
            }  else {
                it.amount.toFloat()
            }
            var couponPriceColor = if(it.amount.isNullOrEmpty()) {
                R.color.color_868686
            }  else {
                if(it.amount.toFloat()==0F) {
                    R.color.color_868686
                }else{
                    R.color.theme_color
                }
            }
            helper.itemView.ac_wait_submit_order_item_coupon_price.text = couponPrice
            helper.itemView.ac_wait_submit_order_item_coupon_price.setTextColor(getColors(couponPriceColor))
            // Taps on the coupon row and on imageView28 are delivered to whatever child click
            // listener is set on the adapter, with this row's position.
            helper.addOnClickListener(R.id.ac_wait_submit_order_item_coupon_parent)
                    .addOnClickListener(R.id.imageView28)


            // The label and the notes input only appear when isFreight is 1.
            helper.itemView.textView57.visibility = if(it.isFreight==1) View.VISIBLE else View.GONE
            helper.itemView.ac_wait_submit_order_item_notes.visibility = if(it.isFreight==1) View.VISIBLE else View.GONE
            // The shop total is the subtotal plus the charged fee, minus the coupon, using the add
            // and subtract helpers; with price 100, fee 10 and coupon 5, the calls are add(100,
            // 10) followed by subtract of 5.
            val totalDecimal = add(totalPriceGoods, courierFeesValue)
            val total = subtract(totalDecimal, amount)
            helper.itemView.ac_wait_submit_order_item_total_shop.text = String.format(getString(R.string.price2), total.toString())

            //rv
            helper.itemView.ac_wait_submit_order_item_goods_rv.layoutManager = LinearLayoutManager(mContext)
            // A fresh child adapter is built on every bind from this group's cartList.
            val adapter = WaitSubmitOrderChildAdapter(it.cartList)
            helper.itemView.ac_wait_submit_order_item_goods_rv.adapter = adapter

            //note
            helper.itemView.ac_wait_submit_order_item_order_notes.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {

                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    mDatas?.let {
                        // The adapter position minus one is used as the list index, so the mapping
                        // assumes one row sits before the first group: adapter position 1 writes
                        // to mDatas[0]. The text is trimmed before it is stored, and nothing is
                        // stored when mDatas is null.
                        val bean = mDatas[helper.adapterPosition-1]
                        bean.buyerBak = p0.toString().trim()
                    }
                }
            })
        }
    }
}
