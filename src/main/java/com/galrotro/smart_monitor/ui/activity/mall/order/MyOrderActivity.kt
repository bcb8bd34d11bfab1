/*
 * Shows the signed-in user's mall orders in eight swipeable tabs and puts count badges on the tab
 * titles. Each tab is an OrderStatusFragment built with a status code. initView builds the tabs,
 * reads the theme color and then requests the per-status counts. The response is parsed on the UI
 * thread into an OrderStatusCountEntity, and setTitleNumber shows or hides a badge for each
 * counted tab. The two onEvent handlers run the same count request again, so the badges follow
 * order changes.
 */
package com.galrotro.smart_monitor.ui.activity.mall.order

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.LogUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.manager.AccountManager
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.ui.activity.mall.entity.OrderStatusCountEntity
import com.galrotro.smart_monitor.ui.activity.mall.event.RefreshOrderStatusEvent
import com.galrotro.smart_monitor.ui.activity.mall.event.RefreshOrderStatusFragmentEvent
import com.galrotro.smart_monitor.ui.activity.mall.order.fragment.OrderStatusFragment
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.widget.MsgView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.json.JSONObject

/**
 * 我的订单
 **/
class MyOrderActivity : BaseActivity() {


    /**
     * Holds the eight tab fragments in tab order; a position here is the tab index that
     * setTitleNumber passes to showMsg and hideMsg.
     */
    private lateinit var mFragments: java.util.ArrayList<Fragment>
        /**
         * Badge background color; it stays 0 until initView reads the theme color, which happens
         * before the count request is sent.
         */
        private var color = 0

    /**
     * Reused by every badge block in setTitleNumber, so it only ever holds the badge view that was
     * styled last.
     */
    private lateinit var msgView: MsgView

    /**
     * Looked up with findViewById on every access, so it only works after the layout from
     * getLayoutId is in place.
     */
    private val order_stl: SlidingTabLayout
        get() = findViewById(R.id.order_stl)

    private val order_vp: ViewPager
        get() = findViewById(R.id.order_vp)

    override fun getLayoutId(): Int {
        return R.layout.activity_my_order
    }

    override fun initView() {
        setTitleAndBack(getString(R.string.my_mall_order),true)
        // The tabs must exist before getOrderStatusCount runs, because the badge calls address
        // tabs by index.
        initTabLayout()
        color = resources.getColor(R.color.theme_color)

        getOrderStatusCount()
    }


    /**
     * mFragments and mTitles must keep the same length and order, since setViewPager pairs
     * fragment i with title i. The last tab gets code 50 under order_end, even though it comes
     * after the tab with code 80.
     */
    private fun initTabLayout() {

        //将fragment添加到集合中
        mFragments = java.util.ArrayList<Fragment>()

        //传入0,查询所有订单
        mFragments.add(OrderStatusFragment.newInstance(0))
        //传入10,查询待付款订单
        mFragments.add(OrderStatusFragment.newInstance(10))
        //传入20,查询待发货订单
        mFragments.add(OrderStatusFragment.newInstance(20))
        //传入30,查询待收货订单
        mFragments.add(OrderStatusFragment.newInstance(30))
        //传入40,查询待评价订单
        mFragments.add(OrderStatusFragment.newInstance(40))
        //传入60,查询申请退款订单
        mFragments.add(OrderStatusFragment.newInstance(60))
        //传入80,查询待裁决订单
        mFragments.add(OrderStatusFragment.newInstance(80))
        //交易完成
        mFragments.add(OrderStatusFragment.newInstance(50))

        //设置标题
        val mTitles = arrayOf(getString(R.string.order_all),
            getString(R.string.order_pending_payment),
            getString(R.string.order_pending_ship),
            getString(R.string.order_pending_receipt),
            getString(R.string.order_pending_evaluate),
            getString(R.string.order_request_refund),
            getString(R.string.order_pending_ruling), getString(R.string.order_end))



        //绑定
        order_stl.setViewPager(order_vp, mTitles, this, mFragments)

    }

    /**
     * 刷新数据的方法
     */
    fun onEvent(event: RefreshOrderStatusFragmentEvent) {

        // Same count refresh as the other onEvent handler, reached through a different event type.
        LogUtils.e(TAG,"接受到刷新")
        getOrderStatusCount()
    }


    /**
     * 刷新数据的方法
     */
    fun onEvent(event: RefreshOrderStatusEvent) {
        LogUtils.e(TAG,"接受到刷新")
        getOrderStatusCount()
    }

    /**
     * 获取订单不同类型的数量
     */
    private fun getOrderStatusCount() {
        // Request body shape: {"getOrderStatusCount": {"accessToken": ..., "userId": ..., "type":
        // 2}}, with the token and id read from AccountManager at call time.
        val obj = JSONObject()
        obj.put("accessToken", AccountManager.getInstance().token)
        obj.put("userId", AccountManager.getInstance().userId)
        obj.put("type", 2)

        val jobj = JSONObject()
        jobj.put("getOrderStatusCount", obj)


        // The operation name "getOrderStatusCount" is sent alongside the JSON body; the listener
        // below receives either a failure string or the parsed response.
        CallHttpManager
            .initInstance(mContext)
            .postData_p(mContext, "getOrderStatusCount", jobj.toString(),
                object : RequestListener {
                    // On failure nothing changes, so badges from an earlier successful call stay
                    // on screen.
                    override fun onFailure(result: String) {
                        runOnUiThread {

                        }

                    }

                    override fun onComplete(result: JSONObject) {
                        // Parsing and setTitleNumber run on the UI thread because setTitleNumber
                        // changes tab views.
                        runOnUiThread {
                            val type = object : TypeToken<OrderStatusCountEntity>() {}.type
                            val entity = Gson().fromJson<OrderStatusCountEntity>(result.toString(), type)
                            setTitleNumber(entity)
                        }
                    }
                })
    }

    /**
     * 设置右上角角标数量
     */
    fun setTitleNumber(bean: OrderStatusCountEntity) {

        /**
         * 待付款数量
         */
        val payment = bean.payment
        // A positive count shows a badge on tab 1 with fixed margins and caps the text, so 150
        // shows "99+" and 42 shows "42". A count of 0 or less hides the badge, which clears one
        // left by an earlier refresh.
        if (payment > 0) {

            order_stl!!.showMsg(1, payment)
            order_stl!!.setMsgMargin(1, 2f, 5f)
            msgView = order_stl!!.getMsgView(1)
            msgView!!.setText(if (payment > 99) "99+" else payment.toString() + "")

            msgView!!.setBackgroundColor(color)

        } else {
            order_stl!!.hideMsg(1)
        }


        /**
         * 待发货数量
         */
        val dispatching = bean.dispatching
        // Same show-or-hide pattern for tab 2, driven by dispatching.
        if (dispatching > 0) {

            order_stl!!.showMsg(2, dispatching!!)
            order_stl!!.setMsgMargin(2, 2f, 5f)
            msgView = order_stl!!.getMsgView(2)
            msgView!!.setText(if (dispatching > 99) "99+" else bean.dispatching!!.toString() + "")

            msgView!!.setBackgroundColor(color)

        } else {
            order_stl!!.hideMsg(2)
        }


        /**
         * 待收货数量
         */
        val recegoods = bean.recegoods
        // Same pattern for tab 3, driven by recegoods.
        if (recegoods > 0) {
            order_stl!!.showMsg(3, recegoods!!)
            order_stl!!.setMsgMargin(3, 2f, 5f)
            msgView = order_stl!!.getMsgView(3)
            msgView!!.setText(if (recegoods!! > 99) "99+" else bean.recegoods!!.toString() + "")

            msgView!!.setBackgroundColor(color)

        } else {
            order_stl!!.hideMsg(3)
        }


        /**
         * 待评价
         */
        val tradesuccess = bean.tradesuccess
        // tradesuccess drives tab 4, the tab titled order_pending_evaluate.
        if (tradesuccess > 0) {

            order_stl!!.showMsg(4, tradesuccess!!)
            order_stl!!.setMsgMargin(4, 2f, 5f)
            msgView = order_stl!!.getMsgView(4)
            msgView!!.setText(if (tradesuccess!! > 99) "99+" else bean.tradesuccess!!.toString() + "")

            msgView!!.setBackgroundColor(color)

        } else {
            order_stl!!.hideMsg(4)
        }


        /**
         * 申请退款数量
         */
        val refundmoney = bean.refundmoney
        // Same pattern for tab 5, driven by refundmoney.
        if (refundmoney > 0) {

            order_stl!!.showMsg(5, refundmoney!!)
            order_stl!!.setMsgMargin(5, 2f, 5f)
            msgView = order_stl!!.getMsgView(5)
            msgView!!.setText(if (refundmoney!! > 99) "99+" else bean.refundmoney!!.toString() + "")

            msgView!!.setBackgroundColor(color)

        } else {
            order_stl!!.hideMsg(5)
        }


        /**
         * 待裁决数量
         */
        val torefuse = bean.torefuse
        // Same pattern for tab 6, driven by torefuse.
        if (torefuse > 0) {

            order_stl!!.showMsg(6, torefuse!!)
            order_stl!!.setMsgMargin(6, 2f, 5f)
            msgView = order_stl!!.getMsgView(6)
            msgView!!.setText(if (torefuse!! > 99) "99+" else bean.torefuse!!.toString() + "")

            msgView!!.setBackgroundColor(color)

        } else {
            order_stl!!.hideMsg(6)
        }

        // tradeclose drives tab 7, the last tab, titled order_end and built with code 50. Tab 0
        // (all orders) never gets a badge.
        val tradeclose = bean.tradeclose
        if (tradeclose > 0) {

            order_stl!!.showMsg(7, tradeclose!!)
            order_stl!!.setMsgMargin(7, 2f, 5f)
            msgView = order_stl!!.getMsgView(7)
            msgView!!.setText(if (tradeclose!! > 99) "99+" else bean.tradeclose!!.toString() + "")

            msgView!!.setBackgroundColor(color)

        } else {
            order_stl!!.hideMsg(7)
        }


    }


}
