/*
 * Binds one order card per entity: the shop name, a nested list of the order's items, a status
 * label, and up to four action buttons. Each button's label comes from the numeric status or from
 * the item list. A button whose label stays empty is hidden and gets no child-click id, so the
 * host's item-child-click listener only receives clicks from buttons that are shown. Taps on item
 * rows are forwarded to this adapter's item-click listener, while child clicks inside a row open
 * OrderLogisticsActivity directly.
 */
package com.galrotro.smart_monitor.ui.activity.mall.adapter

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.ui.activity.mall.entity.Item
import com.galrotro.smart_monitor.ui.activity.mall.entity.OrderStatusFragmentEntity
import com.galrotro.smart_monitor.ui.activity.mall.order.OrderLogisticsActivity
import com.galrotro.smart_monitor.util.getString

class OrderStatusAdapter(mDatas: List<OrderStatusFragmentEntity>) : BaseQuickAdapter<OrderStatusFragmentEntity, BaseViewHolder>(R.layout.fragment_order_status_item, mDatas) {

    /**
     * One Bundle is reused for every logistics launch. It is created on first use and cleared
     * before each fill, so extras from an earlier tap never carry over.
     */
    private var bundle: Bundle? = null//订单物流

    override fun convert(helper: BaseViewHolder, item: OrderStatusFragmentEntity?) {
        if (item != null) {
            helper.itemView.findViewById<TextView>(R.id.fragment_order_status_item_1_name)!!.text = item.shopName
            initOrderShopAdapter(helper, item.itemList)
            // All labels start empty, so a status code missing from the when below, or a branch
            // that leaves a label unset, yields a hidden button.
            var statusName = ""
            var butL = ""
            var butR = ""
            var butBotton = ""
            var but3 = ""
            // Example: status 20 fills butL, butR and butBotton, so three buttons show. Status 50
            // sets only the status text, so every button stays hidden unless the logistics check
            // below sets but3.
            when (item.status) {
                10 -> {
                    statusName = getString(R.string.order_pending_payment)
                    butL = getString(R.string.order_cancel_2)
                    butR = getString(R.string.order_pending_payment2)
                }
                20 -> {
                    statusName = getString(R.string.order_pending_ship)
                    butL = getString(R.string.sms_reminds_the_seller_to_ship)
                    butR = getString(R.string.crawl_to_remind_sellers_to_ship)
                    butBotton = getString(R.string.order_request_refund)
                }
                30 -> {
                    statusName = getString(R.string.order_pending_receipt)
                    butL = getString(R.string.order_request_refund) //退款
                    butR = getString(R.string.confirm_receipt)     //确认收货
                }
                40 -> {
                    // isComment == 1 switches both the status text and the right button between
                    // the view_reviews and to_evaluate variants, while the left button is set
                    // either way.
                    if (item.isComment == 1) {
                        statusName = getString(R.string.order_pending_evaluate_ok)
                        butR = getString(R.string.view_reviews)
                    } else {
                        statusName = getString(R.string.order_pending_evaluate)
                        butR = getString(R.string.to_evaluate)
                    }
                    butL = getString(R.string.order_request_refund) //退款
                }
                50 -> statusName = getString(R.string.order_pending_payment_end)
                60 -> statusName = getString(R.string.order_request_refunding)
                70 -> statusName = getString(R.string.order_request_refund_ok)
                80 -> statusName = getString(R.string.order_request_refund_no)
                90 -> statusName = getString(R.string.order_pending_ruling_end)
                // Shares its status text with 90, but unlike 90 it shows the right button when
                // isComment is 1.
                100 -> {
                    statusName = getString(R.string.order_pending_ruling_end)
                    if (item.isComment == 1) butR = getString(R.string.view_reviews)
                }
                110 -> statusName = getString(R.string.order_cancel)
            }

            // The logistics button needs two conditions over the whole list: some item with
            // isdelicer == 1, and no item with isTagEnd. E.g. items (isdelicer 1, isTagEnd false)
            // and (0, false) show it. If either item had isTagEnd true, it stays hidden, and a
            // null list also hides it.
            item.itemList?.let { lis ->
                if (lis.any { s -> s.isdelicer == 1 }) {//表示存在1条物流以上
                    if (!lis.any { s -> s.isTagEnd }) {//表示没有确认收货并且挂起的物流,显示查看物流
                        but3 = getString(R.string.view_logistics)
                    }
                }
            }

            helper.itemView.findViewById<TextView>(R.id.fragment_order_status_item_1_status_tv)!!.text = statusName
            helper.itemView.findViewById<TextView>(R.id.fragment_order_status_item_1_butL)!!.apply {
                text = butL
                visibility = if (butL.isEmpty()) View.GONE else View.VISIBLE
            }
            helper.itemView.findViewById<TextView>(R.id.fragment_order_status_item_1_butR)!!.apply {
                text = butR
                visibility = if (butR.isEmpty()) View.GONE else View.VISIBLE
            }
            helper.itemView.findViewById<TextView>(R.id.fragment_order_status_item_1_butBotton)!!.apply {
                text = butBotton
                visibility = if (butBotton.isEmpty()) View.GONE else View.VISIBLE
            }
            helper.itemView.findViewById<TextView>(R.id.fragment_order_status_item_1_but3)!!.apply {
                text = but3
                visibility = if (but3.isEmpty()) View.GONE else View.VISIBLE
            }

            // Click ids are added only for buttons with a label, so the host tells buttons apart
            // by view id.
            if (butL.isNotEmpty()) {
                helper.addOnClickListener(R.id.fragment_order_status_item_1_butL)
            }
            if (butR.isNotEmpty()) {
                helper.addOnClickListener(R.id.fragment_order_status_item_1_butR)
            }
            if (butBotton.isNotEmpty()) {//退款
                helper.addOnClickListener(R.id.fragment_order_status_item_1_butBotton)
            }
            if (but3.isNotEmpty()) {//查看物流
                helper.addOnClickListener(R.id.fragment_order_status_item_1_but3)
            }

        }
    }

    /**
     * Reuses an OrderShopAdapter found in the RecyclerView's tag and swaps its data. Otherwise it
     * attaches a vertical LinearLayoutManager and a new adapter.
     */
    private fun initOrderShopAdapter(helper: BaseViewHolder, mDatas: List<Item>?) {
        val mRvShop = helper.itemView.findViewById<RecyclerView>(R.id.fragment_order_status_item_1_status_rv)!!
        val tag = mRvShop.tag
        val mAdapter: OrderShopAdapter
        if (tag == null) {
            mRvShop.layoutManager = LinearLayoutManager(mContext)
            mAdapter = OrderShopAdapter(mDatas)
            mRvShop.adapter = mAdapter
        } else {
            mAdapter = tag as OrderShopAdapter
            mAdapter.replaceData(mDatas)
        }
        // A tap anywhere on an item row is reported as a tap on the whole card, using the outer
        // holder's current adapter position rather than the inner row index.
        mAdapter.setOnItemClickListener { _, _, _ -> onItemClickListener!!.onItemClick(this@OrderStatusAdapter, helper.itemView, helper.adapterPosition) }

        // Opens logistics for the single clicked item by passing its orderItemId. The cast of
        // mContext to Activity means this adapter must be built with an Activity context.
        mAdapter.setOnItemChildClickListener { baseQuickAdapter, _, pos ->
            val item = baseQuickAdapter.getItem(pos) as Item
            if (null == bundle) bundle = Bundle()
            bundle?.clear()
            bundle?.putInt("orderItemId", item.orderItemId)
            ActivityUtils.startActivity(bundle!!, mContext as Activity, OrderLogisticsActivity::class.java)
        }

    }


}
