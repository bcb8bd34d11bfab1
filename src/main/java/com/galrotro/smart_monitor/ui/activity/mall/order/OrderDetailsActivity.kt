/*
 * Shows the details of one shop order, loaded by the order id passed in the intent. It turns the
 * order's numeric status into a header, a prompt, up to three bottom buttons, and the refund and
 * seller appeal image sections. Every onResume starts a pull-to-refresh whose listener calls
 * getOrderNinfo. setDatas then fills the screen from an OrderDetailsEntity, in an order the later
 * steps rely on. Fields carry state between steps: status and bean drive butclick, layout4_tag and
 * layout5_tag are set before setRequestRefund reads them, and futureTime is written by
 * getRemainTime and polled by the countdown timer. A bottom-button click goes through butclick,
 * which opens another screen, shows a confirm dialog whose pending choice is kept in myTag, or
 * sends a chat reminder.
 */
package com.galrotro.smart_monitor.ui.activity.mall.order

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.manager.AccountManager
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.ui.activity.chat.sendMessage.SendMessageUtils
import com.galrotro.smart_monitor.ui.activity.mall.adapter.GridImageVideoAdapter
import com.galrotro.smart_monitor.ui.activity.mall.adapter.OrderShopAdapter
import com.galrotro.smart_monitor.ui.activity.mall.entity.Item
import com.galrotro.smart_monitor.ui.activity.mall.product.ProductDetailsActivity
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.RequestRefundActivity
import com.galrotro.smart_monitor.ui.widget.GridDividerItemDecoration
import com.galrotro.smart_monitor.ui.widget.keyword.PayPopupWindow
import com.galrotro.smart_monitor.util.RxTimerUtil
import com.galrotro.smart_monitor.util.TextUtils
import com.galrotro.smart_monitor.util.ToastUtil
import com.galrotro.smart_monitor.util.add
import com.galrotro.smart_monitor.util.clickDelay
import com.galrotro.smart_monitor.util.groupBillingDataByExcpBatchCode
import com.galrotro.smart_monitor.util.subtract
import com.hss01248.dialog.StyledDialog
import com.solridor.ylj.mvp.model.entity.OrderDetailsEntity
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_order_details.*
import org.json.JSONObject

/**
 *  订单详情
 */
class OrderDetailsActivity : BaseActivity() {
    /**
     * Read from the "orderId" intent extra and 0 when that extra is absent. It is sent in every
     * request this screen builds and in most bundles it passes on.
     */
    private var orderId: Int = 0
    /**
     * Copied from the loaded entity in setStatusAndAddress. Before the first load it is 0, so no
     * status branch in butclick matches.
     */
    private var status: Int = 0
    internal lateinit var payPopupWindow: PayPopupWindow
    /**
     * Grid adapter for the buyer's refund images, shown in the constraintLayout4 section.
     */
    lateinit var mGridImageVideoAdapter1: GridImageVideoAdapter
    /**
     * Grid adapter for the seller's appeal images, shown in the constraintLayout5 section.
     */
    lateinit var mGridImageVideoAdapter2: GridImageVideoAdapter
    lateinit var orderDetailsShopAdapter: OrderShopAdapter// 商品
    /**
     * Entity last passed to setDatas, null until the first load. Click paths that read it go
     * through let, so they do nothing while it is null.
     */
    private var bean: OrderDetailsEntity? = null
    /**
     * One Bundle is created lazily and reused by every navigation. It is cleared before each use
     * so keys from an earlier screen, such as goodsId, are not carried into the next.
     */
    private var bundle: Bundle? = null
    /**
     * Set by setOrderAllMoney from the goods total, the express fee and the coupon amount. Its
     * string form is passed as "orderReal" when the right button opens payment.
     */
    private var all = 0f//价格
    /**
     * Set for the refund statuses in setStatusAndAddress and read by setRequestRefund to show the
     * buyer refund section.
     */
    private var layout4_tag = false//退款
    /**
     * Same as layout4_tag, but for the seller appeal section. Only the statuses that also set
     * layout4_tag set this one.
     */
    private var layout5_tag = false//退款
    /**
     * Deadline in epoch millis, last written by getRemainTime. The checks right after each
     * getRemainTime call and the timer loop compare it with the current time.
     */
    private var futureTime = 0L
    override fun getLayoutId() = R.layout.activity_order_details

    override fun initView() {
        setTitleAndBack(getString(R.string.order_details), true)
        orderId = intent.getIntExtra("orderId", 0)
        // initAdapter must run before initEvent, because initEvent attaches listeners to the
        // lateinit adapters created there.
        initAdapter()
        initEvent()
    }


    private fun initAdapter() {
        activity_order_details_shop_rv.layoutManager = LinearLayoutManager(mContext)//商品
        orderDetailsShopAdapter = OrderShopAdapter(ArrayList())
        activity_order_details_shop_rv.adapter = orderDetailsShopAdapter
        //退款图
        activity_order_details_cl4_rv.layoutManager = GridLayoutManager(this, 3)
        activity_order_details_cl4_rv.addItemDecoration(
            GridDividerItemDecoration(this, SizeUtils.dp2px(12f), SizeUtils.dp2px(13f), true)
        )
        mGridImageVideoAdapter1 = GridImageVideoAdapter(ArrayList())
        activity_order_details_cl4_rv.adapter = mGridImageVideoAdapter1
        //商家申诉
        activity_order_details_cl5_rv.layoutManager = GridLayoutManager(this, 3)
        activity_order_details_cl5_rv.addItemDecoration(
            GridDividerItemDecoration(this, SizeUtils.dp2px(12f), SizeUtils.dp2px(13f), true)
        )
        mGridImageVideoAdapter2 = GridImageVideoAdapter(ArrayList())
        activity_order_details_cl5_rv.adapter = mGridImageVideoAdapter2
    }

    override  fun onResume() {
        super.onResume()
        // Reloads on every resume, so the status shown is fetched again after returning from
        // payment, refund, evaluation or logistics screens.
        refresh()
    }

    private fun refresh() {
        // Starts the refresh animation and fires the listener registered in initEvent, which
        // requests the order again.
        mSmartRefreshLayout.autoRefresh()
    }

    private fun initEvent() {
        // Loading more is turned off because the screen shows a single order, not a paged list.
        mSmartRefreshLayout.setEnableLoadMore(false)
        //下拉刷新
        mSmartRefreshLayout.setOnRefreshListener {
            getOrderNinfo()
        }
        //商品
        orderDetailsShopAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as Item
            if (bundle == null) {
                bundle = Bundle()
            }
            bundle?.clear()
            bundle?.putInt("goodsId", item.goodsId)
            ActivityUtils.startActivity(bundle!!, mContext as Activity, ProductDetailsActivity::class.java)
        }
        // A tap on a child view inside an item row opens logistics for that row's orderItemId.
        orderDetailsShopAdapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as Item
            if (bundle == null) {
                bundle = Bundle()
            }
            bundle?.clear()
            bundle?.putInt("orderItemId", item.orderItemId)
            ActivityUtils.startActivity(bundle!!, this@OrderDetailsActivity, OrderLogisticsActivity::class.java)
        }
        mGridImageVideoAdapter1.setOnItemClickListener(
                IgnoreItemClickListener
        )
        mGridImageVideoAdapter2.setOnItemClickListener(
            IgnoreItemClickListener
        )
        // The three bottom buttons map to tags 1 (left), 2 (right) and 3 (third), which butclick
        // reads together with status.
        fragment_order_status_item_1_butL.clickDelay {
            butclick(1)
        }
        fragment_order_status_item_1_butR.clickDelay {
            butclick(2)
        }
        fragment_order_status_item_1_but3.clickDelay {
            butclick(3)
        }
    }

    /**
     * 底部按钮三个
     */
    private fun butclick(tag: Int) {
        // The action depends on both the current status and the button tag. A tag with no branch
        // under the current status does nothing in this when. Tag 3 is also checked for logistics
        // after the when, whatever the status.
        when (status) {
            10 -> {
                when (tag) {
                    1 -> {
                        // Records 8 in myTag before the dialog opens. 8 is also the status value
                        // for which updateShopOrder adds the iscancel field.
                        shortMessageDialog(
                            8,
                            getString(R.string.confirm_cancellation_order)
                        )
                    }//未支付
                    2 -> {
                        if (bundle == null) {
                            bundle = Bundle()
                        }
                        bundle?.clear()
                        bundle?.putInt("orderId", orderId)
                        // The Float total is sent as its string form, for example 12.5f becomes
                        // "12.5".
                        bundle?.putString("orderReal", all.toString())
                        ActivityUtils.startActivity(bundle!!, this, OrderGoToPlayActivity::class.java)
                    }//去支付
                }
            }
            20 -> {
                when (tag) {
                    1 -> {
                        // Records 0 in myTag for the seller SMS reminder confirmation.
                        shortMessageDialog(0, getString(R.string.short_message_dialog_tip))
                    }//短信提醒卖家发货
                    2 -> {
                        sendShopMessage()
                    }
                    3 -> {
                        // Under this status, the third button shows either the refund label or the
                        // view-logistics label, because setStatusAndAddress overwrites it for an
                        // unfinished pickup order. Only the refund label leads to a refund here,
                        // while the logistics check below runs in either case.
                        if (fragment_order_status_item_1_but3.text.toString() == getString(R.string.order_request_refund)) {
                            requestRefund()
                        }
                    }
                }
            }//待发货
            30 -> {
                when (tag) {
                    1 -> {
                        requestRefund()
                    }//申请退款
                    2 -> {
                        // Records 2 in myTag for the confirm-receipt dialog.
                        shortMessageDialog(2, getString(R.string.is_confirm_receipt))//确定收货？
                    }
                }
            }//待收货
            40 -> {
                when (tag) {
                    1 -> {
                        requestRefund()
                    }//申请退款
                    2 -> {
                        bean?.let {
                            // An already commented order opens the evaluation view. Otherwise the
                            // evaluation form opens with the item list, passed as a Serializable
                            // under "ItemList".
                            if (it.isComment == 1) {
                                if (bundle == null) {
                                    bundle = Bundle()
                                }
                                bundle?.clear()
                                bundle?.putInt("orderId", it.orderId)
                                ActivityUtils.startActivity(
                                    bundle!!,
                                    this,
                                    EvaluationDetailsActivity::class.java
                                )
                            } else {
                                if (bundle == null) {
                                    bundle = Bundle()
                                }
                                bundle?.clear()
                                bundle?.putInt("orderId", orderId)
                                bundle?.putSerializable("ItemList", it.itemList as Serializable)
                                ActivityUtils.startActivity(
                                    bundle!!,
                                    this,
                                    GoodsEvaluationActivity::class.java
                                )
                            }
                        }
                    }//评价
                }
            }
            100 -> {
                when (tag) {
                    2 -> {//查看评价
                        bean?.let {
                            // setStatusAndAddress gives the right button a label under this status
                            // only when isComment is 1, so otherwise the button is hidden and this
                            // branch is not reached.
                            if (bean?.isComment == 1) {
                                if (bundle == null) {
                                    bundle = Bundle()
                                }
                                bundle?.clear()
                                bean?.let {
                                    bundle?.putInt("orderId", it.orderId)
                                }
                                ActivityUtils.startActivity(
                                    bundle!!,
                                    this,
                                    EvaluationDetailsActivity::class.java
                                )
                            }
                        }
                    }
                }
            }
        }
        //查看物流
        if (tag == 3) {
            // Repeats the rule that made the third button read "view logistics": at least one item
            // has isdelicer 1 and no item is isTagEnd. For example, items with isdelicer 1/0 and
            // isTagEnd false/false open logistics for the first item's orderItemId. If any item
            // has isTagEnd true, nothing opens.
            bean?.let { bean ->
                bean.itemList?.let {
                    if (it.any { it.isdelicer == 1 }) {//代取货
                        // finish ends up true if any single item is isTagEnd, which is the same as
                        // checking any on isTagEnd.
                        var finish = false
                        it.forEach {
                            if (it.isTagEnd) {//完成
                                finish = true
                            }
                        }
                        if (!finish) {
                            if (bundle == null) {
                                bundle = Bundle()
                            }
                            bundle?.clear()
                            bundle?.putInt("orderItemId", it[0].orderItemId)
                            ActivityUtils.startActivity(
                                bundle!!,
                                this,
                                OrderLogisticsActivity::class.java
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Records which confirmation is pending. The calls in this class set it to 0, 2 or 8, and
     * internal visibility lets other code in the module read it.
     */
    internal var myTag = -1//0短信提醒卖家发货 2确定收货 8取消订单
    private fun shortMessageDialog(tag: Int, mstr: String) {
        myTag = tag
        // iOS-style alert with an empty title. The first button is the OK text and the second is
        // the cancel text.
        StyledDialog.buildIosAlert(
            "", mstr, ShortMessageDialogListener(
                this
            )
        ).setBtnText(getString(R.string.select_ok), getString(R.string.select_no))
            .setMsgColor(R.color.color_5C5C5C)
            .setMsgSize(15)
            .setTitleSize(17)
            .setBtnSize(13)
            .setBtnColor(
                R.color.color_412210,
                R.color.color_412210,
                0
            )
            .show()
    }

    /***
     * 短信提醒卖家发货
     */
    internal fun shortMessage(pwd: String) {
        // The payment password comes in as pwd. The request body is built like the others: an
        // inner object wrapped under a key equal to the action name that is passed to postData_p.
        showProgressDialog()
        val `object` = JSONObject()
        `object`.put("accessToken", AccountManager.getInstance().token)
        `object`.put("userId", AccountManager.getInstance().userId)
        // With org.json, putting a null value removes the key. So merchanId is left out of the
        // request when bean is not loaded yet.
        `object`.put("merchanId", bean?.merchantId)
        `object`.put("payPwd", pwd)
        `object`.put("orderId", orderId)
        val request = JSONObject()
        request.put("ShortMessage", `object`)
        val JsonStr = request.toString()
        CallHttpManager.initInstance(mContext)
            .postData_p(mContext, "ShortMessage", JsonStr, ShortMessageRequestListener(this))
    }

    /**
     * 发送消息给商家
     */
    private fun sendShopMessage() {
        // Does nothing before the order is loaded or when SendMessageUtils.getInstance() returns
        // null.
        bean?.let { bean ->
            val instance = SendMessageUtils.getInstance()
            if (instance != null) {
                // Sends a private conversation message to the order's merchanKey, carrying the
                // order number, the order id as text and the reminder string.
                instance.sendOrderMessage(
                    bean.merchanKey,
                    Conversation.ConversationType.PRIVATE,
                    bean.orderNumber,
                    bean.orderId.toString(),
                    getString(R.string.buyers_remind_sellers_to_ship2),
                    object : IRongCallback.ISendMessageCallback {
                        override fun onAttached(p0: Message?) {
                        }

                        // A toast is the only feedback, for success here and for failure in
                        // onError.
                        override fun onSuccess(p0: Message?) {
                            ToastUtil.showShort(getString(R.string.send_reminder_message_success))
                        }

                        override fun onError(p0: Message?, p1: RongIMClient.ErrorCode?) {
                            ToastUtil.showShort(getString(R.string.send_reminder_message_failed))
                        }
                    })
            }

        }
    }

    /**
     * 申请退款
     */
    private fun requestRefund() {
        // Opens the refund request screen with only this order's id in the shared bundle.
        if (bundle == null) {
            bundle = Bundle()
        }
        bundle?.clear()
        bundle?.putInt("orderId", orderId)
        ActivityUtils.startActivity(bundle!!, this, RequestRefundActivity::class.java)
    }

    /**
     * Status last sent by updateShopOrder. Internal visibility lets code outside the class in this
     * module read it.
     */
    internal var statsus = 0//当前点击状态
    /***
     * 更新订单状态//取消订单
     */
    internal fun updateShopOrder(statsus: Int) {
        // Stored before the request goes out, so it holds the requested status while the call is
        // in flight.
        this.statsus = statsus
        showProgressDialog()
        val `object` = JSONObject()
        `object`.put("accessToken", AccountManager.getInstance().token)
        `object`.put("userId", AccountManager.getInstance().userId)
        `object`.put("orderId", orderId)
        `object`.put("status", statsus)
        if (statsus == 8) {
            // This matches the status 110 display below, where iscancel 1 shows the merchant label
            // and any other value shows the buyer label.
            `object`.put("iscancel", 0)//(1商家,0用户)
        }
        val request = JSONObject()
        request.put("updateShopOrder", `object`)
        val JsonStr = request.toString()
        CallHttpManager.initInstance(mContext)
            .postData_p(mContext, "updateShopOrder", JsonStr, UpdateShopOrderRequestListener(this))
    }

    /**
     * Sends only the token and orderId. Unlike the other requests here it shows no progress
     * dialog; the refresh layout header is the visible indicator.
     */
    private fun getOrderNinfo() {
        val `object` = JSONObject()
        `object`.put("accessToken", AccountManager.getInstance().token)
        `object`.put("orderId", orderId)
        val request = JSONObject()
        request.put("getOrderNinfo", `object`)
        val joStr = request.toString()
        CallHttpManager.initInstance(mContext)
            .postData_p(mContext, "getOrderNinfo", joStr, OrderNinfoRequestListener(this))
    }

    /**
     * 获取拆分总金货币+现金
     */
    internal fun changeDatas(it: OrderDetailsEntity) {
        // Skips a null or empty itemList before handing it to groupBillingDataByExcpBatchCode.
        if (!it.itemList.isNullOrEmpty()) {
            groupBillingDataByExcpBatchCode(it.itemList)
        }
    }

    /**
     * The order of calls matters. setStatusAndAddress sets status, the two layout tags and
     * futureTime before setRequestRefund reads the tags, and setOrderAllMoney sets all before the
     * pay button can use it.
     */
    internal fun setDatas(bean: OrderDetailsEntity) {
        this.bean = bean
        setStatusAndAddress(bean)
        setOrderInfo(bean)
        setDefaultDatas(bean)
        setOrderAllMoney(bean)
        // The list is only replaced when it has items, so an empty or null itemList leaves the
        // rows from the previous load in place.
        if (!bean.itemList.isNullOrEmpty()) {
            orderDetailsShopAdapter.replaceData(bean.itemList)
        }
        setRequestRefund(bean)
    }

    private fun setRequestRefund(bean: OrderDetailsEntity) {
        // Visibility is reset on every call, so sections and grids hidden or shown for an earlier
        // status do not carry over after a refresh.
        constraintLayout4.visibility = View.GONE
        constraintLayout5.visibility = View.GONE
        activity_order_details_cl4_rv.visibility = View.VISIBLE
        activity_order_details_cl5_rv.visibility = View.VISIBLE
        if (layout4_tag) {
            constraintLayout4.visibility = View.VISIBLE
            activity_order_details_cl4_cont.text = bean.oraderApply?.refundCause
            // refundBak is a comma-separated string. For example, a value with one comma becomes
            // two grid cells, and an empty value hides the grid instead.
            if (TextUtils.isEmpty(bean.oraderApply?.refundBak)) {
                activity_order_details_cl4_rv.visibility = View.GONE
            } else {
                bean.oraderApply?.refundBak?.let {
                    mGridImageVideoAdapter1.replaceData(it.split(","))
                }
            }
        }
        LogUtils.dTag("layout5_tag", "layout5_tag $layout5_tag")
        if (layout5_tag) {
            constraintLayout5.visibility = View.VISIBLE
            activity_order_details_cl5_cont.text = bean.oraderApply?.processResult
            // sellerRefundBck is handled the same way, feeding the second grid.
            if (TextUtils.isEmpty(bean.oraderApply?.sellerRefundBck)) {
                activity_order_details_cl5_rv.visibility = View.GONE
            } else {
                bean.oraderApply?.sellerRefundBck?.let {
                    mGridImageVideoAdapter2.replaceData(it.split(","))
                }
            }
        }
    }

    private fun setOrderAllMoney(bean: OrderDetailsEntity) {
        activity_order_details_courier_fees_money.text =
            String.format(getString(R.string.price2), bean.expressFee)//快递费
        // Adds up each item's price as a Float. An empty or null list leaves the goods total at 0.
        var cash: Float = 0f
        if (!bean.itemList.isNullOrEmpty()) {
            bean.itemList.forEach {
                cash += it.price
            }
        }
        activity_order_details_total_price_of_goods_money.text =
            String.format(
                getString(R.string.price2),
                cash
            )
        activity_order_details_coupon_money.text =
            String.format(
                getString(R.string.price2),
                bean.couponAmount
            )//优惠券
        // cash and expressFee go through add, then couponAmount is taken off with subtract. The
        // result is kept in all for the payment bundle.
        all = subtract(add(cash, bean.expressFee), bean.couponAmount.toFloat())//计算并赋值到全局
        // For payType 30 the total shows an image followed by orderRealCurrency instead of all,
        // though all is still computed and still sent to payment.
        if (bean.payType == 30) {
            SpanUtils.with(activity_order_details_total_order_price_money)
                .appendImage(R.drawable.cwd_iv, SpanUtils.ALIGN_CENTER)
                .append(" ${bean.orderRealCurrency}")
                .create()
        } else {
            activity_order_details_total_order_price_money.text =
                String.format(
                    getString(R.string.price2),
                    all
                )//总价
        }
    }

    private fun setOrderInfo(bean: OrderDetailsEntity) {
        activity_order_details_order_notes_tv.text = bean.buyerBak//订单备注
        activity_order_details_order_number_tv.text = bean.orderNumber//订单编号
        // createTime is treated as epoch millis and formatted with TimeUtils' default pattern.
        activity_order_details_creation_time_tv.text =
            TimeUtils.millis2String(bean.createTime)//创建时间
    }

    /**
     * 状态，地址相关
     */
    private fun setStatusAndAddress(bean: OrderDetailsEntity) {
        // Stored first, because butclick uses status to decide what each button does.
        status = bean.status
        // Both tags are cleared so a status that no longer involves refunds hides those sections
        // on refresh.
        layout4_tag = false
        layout5_tag = false
        // Made visible again each time, because the commented-order branch of status 40 hides it.
        cl1.visibility = View.VISIBLE
        val mStatus = status
        var statusStr = ""//状态
        var info = ""//提示
        var button1 = ""//左按钮
        var button2 = ""//右按钮
        var button3 = ""//第三个按钮
        var image = 0//image
        bean?.let {
            var crawl1 = ""//第二行提示
            when (mStatus) {
                10 -> {
                    statusStr = getString(R.string.order_pending_payment)
                    // getRemainTime also sets futureTime as a side effect, and the check on the
                    // next line depends on that. For example, a createTime T with 1 day gives a
                    // futureTime of T + 86,400,000.
                    info = String.format(
                        getString(R.string.order_pending_payment_tiem),
                        getRemainTime(it.createTime, 1)
                    )
                    // The countdown starts only while the deadline is still ahead. Otherwise the
                    // static text from getRemainTime stays.
                    if (futureTime - System.currentTimeMillis() > 0) startRxTimer(R.string.order_pending_payment_tiem)
                    button1 = getString(R.string.order_cancel_2)
                    button2 = getString(R.string.order_pending_payment2)
                    image = R.drawable.pending_payment_iv
                    crawl1 = ""
                }
                20 -> {
                    statusStr = getString(R.string.order_pending_ship)
                    // The deadline is seven days after payTime.
                    info = String.format(
                        getString(R.string.order_pending_ship_time),
                        getRemainTime(it.payTime, 7)
                    )
                    if (futureTime - System.currentTimeMillis() > 0) startRxTimer(R.string.order_pending_ship_time)
                    button1 = getString(R.string.sms_reminds_the_seller_to_ship)
                    button2 = getString(R.string.crawl_to_remind_sellers_to_ship)
                    button3 = getString(R.string.order_request_refund)
                    image = R.drawable.pending_ship_iv
                    crawl1 = ""
                }
                30 -> {
                    statusStr = getString(R.string.order_pending_receipt)
                    // The deadline is fifteen days after logisticsTime.
                    info = String.format(
                        getString(R.string.order_pending_receipt_time),
                        getRemainTime(it.logisticsTime, 15)
                    )
                    if (futureTime - System.currentTimeMillis() > 0) startRxTimer(R.string.order_pending_receipt_time)
                    button1 = getString(R.string.order_request_refund)
                    button2 = getString(R.string.confirm_receipt)
                    image = R.drawable.pending_receipt_iv
                    crawl1 = ""
                }
                40 -> {
                    // Status 40 sets no statusStr or info, so the header text and prompt are
                    // blank. The second prompt line carries the message when the order is not yet
                    // commented.
                    if (it.isComment == 1) {
                        cl1.visibility = View.GONE
                        button2 = getString(R.string.look_evaluation)
                        image = R.drawable.pending_payment_iv
                    } else {
                        crawl1 = getString(R.string.order_pending_evaluate)
                        button2 = getString(R.string.to_evaluate)
                        image = R.drawable.pending_evaluate_iv
                    }
                    button1 = getString(R.string.order_request_refund)
                }
                50 -> {
                    statusStr = getString(R.string.order_pending_payment_end)
                    info = getString(R.string.order_pending_payment_end_info)
                    constraintLayout3.visibility = View.GONE
                    image = R.drawable.pending_payment_iv
                    crawl1 = ""
                }
                60 -> {
                    statusStr = getString(R.string.order_request_refunding)
                    // For a refund in progress, the countdown is fifteen days from the refund
                    // record's applyTime.
                    info = String.format(
                        getString(R.string.order_request_refunding_time),
                        it.oraderApply?.let { it1 ->
                            getRemainTime(
                                it1.applyTime,
                                15
                            )
                        }
                    )
                    if (futureTime - System.currentTimeMillis() > 0) startRxTimer(R.string.order_request_refunding_time)
                    // The statuses that set layout4_tag are 60 through 100; 80, 90 and 100 also
                    // set layout5_tag.
                    layout4_tag = true
                    image = R.drawable.request_refunding_iv
                    crawl1 = ""
                }
                70 -> {
                    crawl1 = getString(R.string.order_request_refund_ok)
                    layout4_tag = true
                    image = R.drawable.request_refunding_iv
                }
                80 -> {
                    statusStr = getString(R.string.order_request_refund_no)
                    info = getString(R.string.order_request_refund_no_time)
                    layout4_tag = true
                    layout5_tag = true
                    image = R.drawable.request_refund_no_iv
                    crawl1 = ""
                }
                90 -> {
                    statusStr = getString(R.string.order_pending_ruling_end)
                    info = it.oraderApply?.processResult ?: ""
                    layout4_tag = true
                    layout5_tag = true
                    image = R.drawable.request_refund_no_iv
                    crawl1 = ""
                }
                100 -> {
                    statusStr = getString(R.string.order_pending_ruling_end)
                    info = it.oraderApply?.processResult ?: ""
                    layout4_tag = true
                    layout5_tag = true
                    image = R.drawable.request_refund_no_iv
                    // Under status 100 the right button gets its view-evaluation label only for a
                    // commented order.
                    if (it.isComment == 1) {
                        button2 = getString(R.string.look_evaluation)
                        crawl1 = ""
                    }
                }
                110 -> {
                    // The cancel message names the merchant when iscancel is 1 and the buyer
                    // otherwise.
                    crawl1 = String.format(
                        getString(R.string.order_cancel_info),
                        if (it.iscancel == 1) getString(R.string.merchant) else getString(R.string.buyer)
                    )
                    image = R.drawable.request_refund_no_iv
                }
                else -> {
                    image = R.drawable.pending_payment_iv
                }
            }
            // Applies to every status. It can replace the refund label that status 20 gave the
            // third button, which is why butclick compares that button's text.
            it.itemList?.let { array ->
                if (array.any { it.isdelicer == 1 }) {//代取货
                    var finish = false
                    array.forEach {
                        if (it.isTagEnd) {//完成
                            finish = true
                        }
                    }
                    if (!finish) {
                        button3 = getString(R.string.view_logistics)
                    }
                }
            }

            activity_order_details_cl1_iv.setImageResource(image)
            activity_order_details_cl1_status.text = statusStr//状态
            activity_order_details_cl1_info.text = info//提示
            activity_order_details_cl1_info2.run {
                // The second prompt line is shown only when a status set one.
                if (crawl1.isNotEmpty()) {
                    visibility = View.VISIBLE
                    text = crawl1
                } else {
                    visibility = View.GONE
                }
            }
            // Each button is hidden when its label is empty, so a status with no label for a slot
            // shows no button there.
            fragment_order_status_item_1_butL.run {
                text = button1
                visibility = if (TextUtils.isEmpty(button1)) View.GONE else View.VISIBLE
            }//button1
            fragment_order_status_item_1_butR.run {
                text = button2
                visibility = if (TextUtils.isEmpty(button2)) View.GONE else View.VISIBLE
            }//button2
            fragment_order_status_item_1_but3.run {
                text = button3
                visibility = if (TextUtils.isEmpty(button3)) View.GONE else View.VISIBLE
            }//button3
            // The whole button bar is hidden when all three labels are empty, as happens for
            // status 50.
            constraintLayout3.visibility =
                if (TextUtils.isEmpty(button1) && TextUtils.isEmpty(button2) && TextUtils.isEmpty(button3)) View.GONE else View.VISIBLE
        }
        // The receiver's name, phone and address are shown for every status.
        activity_order_details_cl2_name.text = bean.receiveName//收货人
        activity_order_details_cl2_phone.text = bean.receiveMobile//收货人电话
        activity_order_details_cl2_info.text = bean.receiveAddress//收货地址
    }

    private fun startRxTimer(formatRes: Int) {
        // Called again on each refresh of a timed status, so cancel runs before a new one-second
        // interval is scheduled.
        RxTimerUtil.cancel()
        RxTimerUtil.interval(1000) {
            // Once the deadline passes, a refresh reloads the order's new status and the timer
            // stops. Until then, the prompt text is rewritten each second with the time left,
            // shown in up to three units.
            if (futureTime <= System.currentTimeMillis()) {
                mSmartRefreshLayout.autoRefresh()//刷新
                RxTimerUtil.cancel()
            } else activity_order_details_cl1_info?.text =
                String.format(
                    getString(formatRes),
                    TimeUtils.getFitTimeSpanByNow(futureTime, 3)
                )
        }
    }

    private fun getRemainTime(oldTime: Long, day: Int): String {
        val nowTime = System.currentTimeMillis()
        // When oldTime is 0, the window counts from now. The day product is computed as an Int
        // before it is added; 15 days is 1,296,000,000 ms, which is below the Int maximum of
        // 2,147,483,647.
        futureTime = (if (oldTime == 0L) nowTime else oldTime) + day * 24 * 60 * 60 * 1000
        // A deadline already passed gives "0". Otherwise the text is the span between the deadline
        // and now, in up to three units.
        if (futureTime - nowTime <= 0) return "0"
        return TimeUtils.getFitTimeSpan(futureTime, nowTime, 3)
    }

    private fun setDefaultDatas(bean: OrderDetailsEntity) {
        activity_order_details_shop_name.text = bean.shopName
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so its callbacks no longer update this screen's views or start
        // refreshes after it is destroyed.
        RxTimerUtil.cancel()
    }
}
