/*
 * Shows one page-by-page list of the user's orders, filtered by the status_tag argument when it is
 * above 0, and turns each row's buttons into order actions. A pull-to-refresh or load-more on the
 * refresh layout calls getOrderList, which posts a request, parses its "rows" and replaces or
 * appends the adapter data. Button taps are routed first by the order's status and then by button
 * id, to cancel, pay, refund, remind, confirm, evaluate or track logistics; most of these open
 * another activity through the shared bundle field. setListener must run initRecyclerView before
 * initEvent, because mAdapter is only created there. Status changes post
 * RefreshOrderStatusFragmentEvent, and onEvent reloads the list through lazyLoad.
 */
package com.galrotro.smart_monitor.ui.activity.mall.order.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.manager.AccountManager
import com.galrotro.smart_monitor.ui.activity.chat.sendMessage.SendMessageUtils
import com.galrotro.smart_monitor.ui.activity.fragment.LazyBaseFragment
import com.galrotro.smart_monitor.ui.activity.mall.adapter.OrderStatusAdapter
import com.galrotro.smart_monitor.ui.activity.mall.entity.OrderStatusFragmentEntity
import com.galrotro.smart_monitor.ui.activity.mall.event.RefreshOrderStatusEvent
import com.galrotro.smart_monitor.ui.activity.mall.event.RefreshOrderStatusFragmentEvent
import com.galrotro.smart_monitor.ui.activity.mall.order.EvaluationDetailsActivity
import com.galrotro.smart_monitor.ui.activity.mall.order.GoodsEvaluationActivity
import com.galrotro.smart_monitor.ui.activity.mall.order.OrderDetailsActivity
import com.galrotro.smart_monitor.ui.activity.mall.order.OrderGoToPlayActivity
import com.galrotro.smart_monitor.ui.activity.mall.order.OrderLogisticsActivity
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.RequestRefundActivity
import com.galrotro.smart_monitor.ui.widget.keyword.PayPopupWindow
import com.galrotro.smart_monitor.util.RecycleViewDivider
import com.galrotro.smart_monitor.util.ToastUtil
import com.galrotro.smart_monitor.util.bindArgument
import com.galrotro.smart_monitor.util.getColors
import com.galrotro.smart_monitor.util.groupBillingDataByExcpBatchCode
import com.hss01248.dialog.StyledDialog
import com.hss01248.dialog.interfaces.MyDialogListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import de.greenrobot.event.EventBus

import io.rong.imkit.RongIM
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

import java.io.Serializable

import org.json.JSONArray
import org.json.JSONObject

/**
 * @desc 订单状态Fragment 公用
 */
class OrderStatusFragment : LazyBaseFragment() {

    /**
     * Set by findViewById. Every view lookup in this class goes through it with safe calls, so
     * before it is set those lookups do nothing.
     */
    var rootView: View?=null
    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh and goes up by one after each
     * successful list response, even an empty one.
     */
    var mPageIndex = 1
    /**
     * Read from the "status_tag" argument that newInstance stores. Values above 0 are sent as the
     * status filter; 0 or below requests every status.
     */
    private val status_tag:Int by bindArgument("status_tag")
    /**
     * Created in initRecyclerView. Reading it before setListener has run throws, because it is
     * lateinit.
     */
    lateinit var mAdapter: OrderStatusAdapter
    /**
     * One Bundle is reused for every activity launch. Each launcher clears it before adding keys,
     * so keys from the previous screen do not carry over.
     */
    private var bundle: Bundle? = null
    /**
     * orderId and orderReal are copied from the tapped order before placeOrderInfo runs, so its
     * success callback can pass them to OrderGoToPlayActivity.
     */
    private var orderId: Int = 0
    private var orderReal: String = ""
    /**
     * Assigned only when the user confirms the short message dialog.
     */
    lateinit var payPopupWindow: PayPopupWindow

    override fun setContentView(): Int {
        return R.layout.fragment_order_status
    }

    companion object {
        /**
         * status_tag should be one of the status codes listed in getOrderList, or 0 or less for
         * the unfiltered list.
         */
        fun newInstance(status_tag: Int): OrderStatusFragment {
            val fragment = OrderStatusFragment()
            val bundle = Bundle()
            bundle.putInt("status_tag", status_tag)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * autoRefresh fires the layout's onRefresh listener, which calls getOrderList(true).
     * Visibility changes, onResume and the refresh event all come through here.
     */
    override fun lazyLoad() {
        rootView?.findViewById<SmartRefreshLayout>(R.id.fragment_order_status_srl)?.autoRefresh()
    }

    /**
     * Only the root is stored; child views are looked up by id each time they are used.
     */
    override fun findViewById(rootView: View) {
        this.rootView = rootView
    }

    /**
     * initRecyclerView must come first, since initEvent sets listeners on the mAdapter it creates.
     */
    override fun setListener() {
        initRecyclerView()
        initrRefresh()
        initEvent()
    }

    private fun initrRefresh() {
        rootView?.findViewById<SmartRefreshLayout>(R.id.fragment_order_status_srl)?.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            // Load more keeps the current mPageIndex, which the last successful response has
            // already moved to the next page.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getOrderList(false)
            }

            // A refresh reloads from page 1 and also posts RefreshOrderStatusEvent.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getOrderList(true)
                EventBus.getDefault().post(RefreshOrderStatusEvent())
            }
        })
    }

    private fun initEvent() {

        // Button taps inside a row go to onItemChildClick, while a tap on the rest of the row
        // opens the order details.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            val order=adapter.getItem(position) as OrderStatusFragmentEntity
            goToOrderDetailsActivity(order.orderId)
        }
    }

    private fun initRecyclerView() {
        rootView?.findViewById<RecyclerView>(R.id.fragment_order_status_rv)?.layoutManager= LinearLayoutManager(mContext)
        // Adds a 1-pixel vertical divider in the divider color between rows.
        rootView?.findViewById<RecyclerView>(R.id.fragment_order_status_rv)?.addItemDecoration(RecycleViewDivider(mContext,LinearLayoutManager.VERTICAL,1, 0, 0,getColors(R.color.color_divider)))
        // The adapter starts empty and is filled by getOrderList.
        mAdapter = OrderStatusAdapter(arrayListOf<OrderStatusFragmentEntity>())
        mAdapter.bindToRecyclerView(rootView?.findViewById<RecyclerView>(R.id.fragment_order_status_rv))
        rootView?.findViewById<RecyclerView>(R.id.fragment_order_status_rv)?.adapter=mAdapter
    }

    /**
     * The same button id does different things depending on status. For example, butL cancels at
     * 10, asks for fast shipping at 20, requests a refund at 30 and 40, and contacts the seller at
     * 100. The logistics check at the end runs after the status switch for every status.
     */
    private fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        var order_Fragment_bean=adapter.getItem(position) as OrderStatusFragmentEntity
        when(order_Fragment_bean.status){
            10->{
                when(view.id){
                    R.id.fragment_order_status_item_1_butL->{//取消订单
                        showDialog(order_Fragment_bean.orderId)
                    }
                    R.id.fragment_order_status_item_1_butR->{//立即付款
                        // stocks holds one inner array per item, [skuId, nums, 1]. Only the first
                        // item is sent; an item with skuId 55 and nums 2 gives [[55,2,1]].
                        var stocks: JSONArray = JSONArray()
                        var array: JSONArray = JSONArray()
                        // An order without items shows an error toast and sends nothing.
                        if (order_Fragment_bean.itemList.isNullOrEmpty()){
                            ToastUtil.showShort(getString(R.string.wait_order_erro))
                            return
                        }
                        if (order_Fragment_bean.itemList!=null && !order_Fragment_bean.itemList.isEmpty()){
                            array.put(order_Fragment_bean.itemList[0].goodsSkuId)
                            array.put(order_Fragment_bean.itemList[0].nums)
                            array.put(1)
                        }else{
                            array.put(order_Fragment_bean.itemList[0].goodsId)
                            array.put(order_Fragment_bean.itemList[0].nums)
                            array.put(2)
                        }
                        stocks.put(array)

                        orderId=order_Fragment_bean.orderId
                        orderReal=order_Fragment_bean.orderReal
                        placeOrderInfo(stocks)
                    }

                }
            }
            20->{
                when(view.id){
                    R.id.fragment_order_status_item_1_butBotton->{//申请退款
                        // At status 20 the refund action is on the bottom button rather than on
                        // butL.
                        requestRefund(order_Fragment_bean.orderId)
                    }
                    R.id.fragment_order_status_item_1_butL->{//急速发货
                        // This asks for confirmation first, then for the payment password, before
                        // shortMessage posts the request.
                        shortMessageDialog(order_Fragment_bean)
                    }
                    R.id.fragment_order_status_item_1_butR->{//提醒发货
                        // The reminder goes over IM to merchanKey with the order number and id.
                        // Contacting the seller at status 100 uses merchantId instead.
                        val mInstance = SendMessageUtils.getInstance()
                        mInstance?.sendOrderMessage(
                                order_Fragment_bean.merchanKey,
                                Conversation.ConversationType.PRIVATE,
                                order_Fragment_bean.orderNumber,
                                order_Fragment_bean.orderId.toString(),
                                getString(R.string.buyers_remind_sellers_to_ship2),
                                object : IRongCallback.ISendMessageCallback {
                                    override fun onAttached(message: Message?) {

                                    }

                                    override fun onSuccess(message: Message?) {
                                        ToastUtil.showShort(getString(R.string.send_reminder_message_success))
                                    }

                                    override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {
                                        ToastUtil.showShort(getString(R.string.send_reminder_message_failed))
                                    }
                                })
                    }
                }
            }
            30->{
                when(view.id){
                    R.id.fragment_order_status_item_1_butL->{//申请退款
                        requestRefund(order_Fragment_bean.orderId)
                    }
                    R.id.fragment_order_status_item_1_butR->{//确认收货
                        showSureDialog(order_Fragment_bean.orderId)
                    }
                }
            }
            40->{
                when(view.id){
                    R.id.fragment_order_status_item_1_butL->{//申请退款
                        requestRefund(order_Fragment_bean.orderId)
                    }
                    R.id.fragment_order_status_item_1_butR->{//待评价/已评价
                        // isComment 1 opens the existing evaluation. Any other value opens the
                        // evaluation form, which also receives the item list as a Serializable
                        // under "ItemList".
                        if (order_Fragment_bean.isComment==1){
                            if(bundle==null){
                                bundle= Bundle()
                            }
                            bundle?.clear()
                            bundle?.putInt("orderId",order_Fragment_bean.orderId)
                            ActivityUtils.startActivity(bundle!!, mContext, EvaluationDetailsActivity::class.java)
                        }else{
                            if(bundle==null){
                                bundle= Bundle()
                            }
                            bundle?.clear()
                            bundle?.putInt("orderId",order_Fragment_bean.orderId)
                            bundle?.putSerializable("ItemList", order_Fragment_bean.itemList as Serializable)
                            ActivityUtils.startActivity(bundle!!, mContext, GoodsEvaluationActivity::class.java)

                        }
                    }
                }
            }
            60->{
                when(view.id){
                    R.id.fragment_order_status_item_1_butR->{//已经取消
                        // A cancelled order has only this one action, which opens its details.
                        goToOrderDetailsActivity(order_Fragment_bean.orderId)
                    }
                }
            }
            100->{
                when(view.id){
                    R.id.fragment_order_status_item_1_butL->{//联系卖家
                        // The conversation target id is merchantId as a string, and shopName is
                        // used as the conversation title.
                        RongIM.getInstance().startConversation(activity, Conversation.ConversationType.PRIVATE, order_Fragment_bean.merchantId.toString(),order_Fragment_bean.shopName)
                    }
                    R.id.fragment_order_status_item_1_butR->{//查看评价
                        // The adapter labels this button only for a commented order.
                        if(bundle==null){
                            bundle= Bundle()
                        }
                        bundle?.clear()
                        bundle?.putInt("orderId",order_Fragment_bean.orderId)
                        ActivityUtils.startActivity(bundle!!, mContext, EvaluationDetailsActivity::class.java)
                    }
                }
            }

        }

        // Logistics open only when at least one item has isdelicer 1 and no item has isTagEnd set.
        // The first item's orderItemId is passed whichever item matched.
        if (view.id==R.id.fragment_order_status_item_1_but3){
            if (order_Fragment_bean.itemList!=null && order_Fragment_bean.itemList.any { it.isdelicer==1 }//1：带物流
                    && !order_Fragment_bean.itemList.any { it.isTagEnd }//已达到最终状态就不能查询物流信息(已完成)
            ){
                if(bundle==null){
                    bundle= Bundle()
                }
                bundle?.clear()
                bundle?.putInt("orderItemId",order_Fragment_bean.itemList[0].orderItemId)
                ActivityUtils.startActivity(bundle!!, mContext, OrderLogisticsActivity::class.java)
            }
        }
    }

    /**
     * The request body is {"placeOrderInfo":{accessToken,userId,stocks}}. Only a successful reply
     * opens the payment screen; a failure does nothing here.
     */
    private fun placeOrderInfo(stocks: JSONArray) {
        if (stocks.toString().isEmpty()){
            ToastUtil.showShort(getString(R.string.wait_order_erro))
            return
        }
        var placeOrderInfo=JSONObject()
        val mAccountManager=AccountManager.getInstance()
        placeOrderInfo?.put("accessToken",mAccountManager.token)
        placeOrderInfo?.put("userId",mAccountManager.userId)
        placeOrderInfo?.put("stocks",stocks)
        var jsonObject= JSONObject()
        jsonObject.put("placeOrderInfo",placeOrderInfo)
        // Every request in this class wraps its fields under a key equal to the method name that
        // is passed to postData_p.
        CallHttpManager.initInstance(mContext)
                .postData_p(mContext, "placeOrderInfo", jsonObject.toString(), object : RequestListener {
                    override fun onComplete(result: JSONObject) {
                        if(bundle==null){
                            bundle= Bundle()
                        }
                        bundle?.clear()
                        // orderId and orderReal come from the fields set before this call, not
                        // from the response.
                        bundle?.putInt("orderId",orderId)
                        bundle?.putString("orderReal",orderReal)
                        bundle?.putString("stocks",stocks.toString())
                        ActivityUtils.startActivity(bundle!!, mContext, OrderGoToPlayActivity::class.java)
                    }

                    override fun onFailure(result: String?) {

                    }
                })
    }

    /**
     * The first button confirms receipt by sending status 2 through updateShopOrder; the second
     * button only closes the dialog.
     */
    private fun showSureDialog(orderId: Int) {
        StyledDialog.buildIosAlert("",getString(R.string.is_confirm_receipt),object : MyDialogListener() {
            override fun onFirst() {
                updateShopOrder(orderId,2)
            }
            override fun onSecond() {
                StyledDialog.dismiss()
            }
        }).setBtnText(getString(R.string.select_ok),getString(R.string.select_no))
                .setMsgColor(R.color.color_5C5C5C).setMsgSize(15)
                .setTitleSize(17).setBtnSize(13)
                .setBtnColor(R.color.color_412210,R.color.color_412210,0).show()
    }

    /**
     * On confirm, a PayPopupWindow is shown and the password the user enters is passed to
     * shortMessage. Cancelling only closes the dialog.
     */
    private fun shortMessageDialog(item:OrderStatusFragmentEntity) {
        StyledDialog.buildIosAlert("",getString(R.string.short_message_dialog_tip),object : MyDialogListener() {
            override fun onFirst() {
                payPopupWindow = PayPopupWindow.initPayPopopWindow(mContext, mContext, 0f, "123456")
                // The popup is anchored to the first butL view found in this fragment's view
                // hierarchy.
                payPopupWindow.show(this@OrderStatusFragment.view!!.findViewById<TextView>(R.id.fragment_order_status_item_1_butL))
                payPopupWindow.setPayListener(object : PayPopupWindow.PayListener {
                    override fun onComplete(pwd: String?) {
                        shortMessage(pwd!!,item)
                    }
                })
            }
            override fun onSecond() {
                StyledDialog.dismiss()
            }
        })
                .setBtnText(getString(R.string.select_ok),getString(R.string.select_no))
                .setMsgColor(R.color.color_5C5C5C).setMsgSize(15)
                .setTitleSize(17).setBtnSize(13)
                .setBtnColor(R.color.color_412210,R.color.color_412210,0).show()
    }

    /**
     * Sends merchanId, payPwd and orderId under "ShortMessage". The progress dialog is closed on
     * both success and failure, and only success shows a toast.
     */
    fun shortMessage(pwd:String,item:OrderStatusFragmentEntity?) {
        showProgressDialog()
        var shortMessage=JSONObject()
        val mAccountManager=AccountManager.getInstance()
        shortMessage?.put("accessToken",mAccountManager.token)
        shortMessage?.put("userId",mAccountManager.userId)
        shortMessage?.put("merchanId",item?.merchantId)
        shortMessage?.put("payPwd",pwd)
        shortMessage?.put("orderId",item!!.orderId)
        var jsonObject= JSONObject()
        jsonObject.put("ShortMessage",shortMessage)
        CallHttpManager.initInstance(mContext)
                .postData_p(mContext, "ShortMessage", jsonObject.toString(), object : RequestListener {
                    override fun onComplete(result: JSONObject) {
                        // The UI work is posted with runOnUiThread in both callbacks.
                        mContext.runOnUiThread {
                            dismissProgressDialog()
                            ToastUtil.showShort(getString(R.string.sms_sent_remind_seller_ship))
                        }
                    }

                    override fun onFailure(result: String?) {
                        mContext.runOnUiThread {
                            dismissProgressDialog()
                        }
                    }
                })
    }

    /**
     * Opens the refund request screen with only the orderId.
     */
    private fun requestRefund(orderId: Int) {
        if(bundle==null){
            bundle= Bundle()
        }
        bundle?.clear()
        bundle?.putInt("orderId",orderId)
        ActivityUtils.startActivity(bundle!!, mContext, RequestRefundActivity::class.java)
    }

    /**
     * Shared by row taps and the cancelled-order button.
     */
    private fun goToOrderDetailsActivity(orderId: Int) {
        if(bundle==null){
            bundle= Bundle()
        }
        bundle?.clear()
        bundle?.putInt("orderId",orderId)
        ActivityUtils.startActivity(bundle!!, mContext, OrderDetailsActivity::class.java)
    }

    /**
     * The first button cancels the order; the second button only closes the dialog.
     */
    private fun showDialog(orderId: Int) {
        StyledDialog.buildIosAlert("",getString(R.string.confirm_cancellation_order),object : MyDialogListener() {
            override fun onFirst() {
                // Cancelling sends status 8, and updateShopOrder adds iscancel 0 (the buyer) for it.
                updateShopOrder(orderId,8)
            }
            override fun onSecond() {
                StyledDialog.dismiss()
            }
        })
                .setBtnText(getString(R.string.select_ok),getString(R.string.select_no))
                .setMsgColor(R.color.color_5C5C5C).setMsgSize(15)
                .setTitleColor(R.color.color_E26523).setTitleSize(17).setBtnSize(13)
                .setBtnColor(R.color.color_412210,R.color.color_412210,0).show()
    }

    /**
     * Requests ten orders per page of type 2 for the current user. pullToRefresh decides whether
     * the page is reset, whether the result replaces or extends the list, and which indicator is
     * finished.
     */
    private fun getOrderList(pullToRefresh: Boolean) {
        if (pullToRefresh){
            mPageIndex=1
        }
        var getOrderList=JSONObject()
        val mAccountManager=AccountManager.getInstance()
        getOrderList?.put("accessToken",mAccountManager.token)
        getOrderList?.put("userId",mAccountManager.userId)
        getOrderList?.put("type",2)
        getOrderList?.put("pageSize",10)
        getOrderList?.put("currentPage",mPageIndex)
        if (status_tag>0){
            getOrderList?.put("status",status_tag)//10:待付款，20：待发货，30：待收货，40：待评价，60：已取消，100：已完成
        }

        var jsonObject= JSONObject()
        jsonObject.put("getOrderList",getOrderList)
        CallHttpManager.initInstance(mContext)
                .postData_p(mContext, "getOrderList", jsonObject.toString(), object : RequestListener {
                    override fun onComplete(result: JSONObject) {
                        mContext.runOnUiThread {
                            // The refresh or load-more indicator is finished before parsing, so it
                            // stops even when the page is empty.
                            if (rootView?.findViewById<SmartRefreshLayout>(R.id.fragment_order_status_srl)!=null){
                                if (pullToRefresh) finishRefresh(true) else finishLoadMore(true)
                            }
                            // The rows array is parsed with Gson into a typed list through a
                            // TypeToken. org.json's getJSONArray throws if "rows" is missing.
                            var arrayStr=result.getJSONArray("rows").toString()
                            val type = object : TypeToken<ArrayList<OrderStatusFragmentEntity>>(){}.type
                            var bean: ArrayList<OrderStatusFragmentEntity>? = Gson().fromJson(arrayStr, type)
                            LogUtils.e(TAG, "bean==$bean")
                            // For example, after a refresh that loads page 1 this becomes 2, so
                            // the next load more asks for page 2.
                            mPageIndex++
                            if (bean!=null){

                                // Each order's items are grouped before they reach the adapter.
                                changeDatas(bean)
                                // A refresh replaces the list and a load more appends to it.
                                if (pullToRefresh) mAdapter.replaceData(bean) else mAdapter.addData(bean)

                                // A page shorter than the pageSize of 10 sent above is taken as
                                // the last page. With 7 rows the footer switches to no-more-data.
                                // Keep this number equal to pageSize.
                                if (bean.size<10){
                                    finishLoadMoreWithNoMoreData()
                                }
                            }
                            // The empty view is set only after a refresh that returned no rows; an
                            // empty load-more page leaves the existing rows in place.
                            if (pullToRefresh){
                                if (bean==null||bean.isEmpty()){
                                    LogUtils.e(TAG, "bean==$bean")
                                    mAdapter.setEmptyView(R.layout.empty_view, rootView?.findViewById<RecyclerView>(R.id.fragment_order_status_rv))
                                }
                            }
                        }
                    }

                    // On failure only the indicator is stopped. The list and mPageIndex stay as
                    // they were, so a retry asks for the same page.
                    override fun onFailure(result: String?) {
                        mContext.runOnUiThread {
                            if (rootView?.findViewById<SmartRefreshLayout>(R.id.fragment_order_status_srl)!=null){
                                if (pullToRefresh) finishRefresh(true) else finishLoadMore(true)
                            }
                        }
                    }
                })
    }

    /**
     * statsus is 2 for confirm receipt or 8 for cancel, and it also chooses the success toast. Any
     * other value gets the generic modified message.
     */
    private fun updateShopOrder(orderId: Int,statsus:Int) {
        showProgressDialog()
        var updateShopOrder=JSONObject()
        val mAccountManager=AccountManager.getInstance()
        updateShopOrder?.put("accessToken",mAccountManager.token)
        updateShopOrder?.put("userId",mAccountManager.userId)
        updateShopOrder?.put("orderId",orderId)
        updateShopOrder?.put("status",statsus) //   2 订单完成， 8 订单取消
        if (statsus==8) updateShopOrder?.put("iscancel",0)
        var jsonObject= JSONObject()
        jsonObject.put("updateShopOrder",updateShopOrder)
        CallHttpManager.initInstance(mContext)
                .postData_p(mContext, "updateShopOrder", jsonObject.toString(), object : RequestListener {
                    override fun onComplete(result: JSONObject) {
                        mContext.runOnUiThread {
                            dismissProgressDialog()
                            ToastUtil.showShort(when(statsus){
                                2 -> getString(R.string.confirm_receipt)
                                8 -> getString(R.string.successful_cancel_order)
                                else -> getString(R.string.modify_success)
                            })
                            // onEvent in this class handles this event by calling lazyLoad, which
                            // reloads the list.
                            EventBus.getDefault().post(RefreshOrderStatusFragmentEvent())  //刷新同级fragment
                        }
                    }

                    override fun onFailure(result: String?) {
                        mContext.runOnUiThread {
                            dismissProgressDialog()
                        }
                    }
                })
    }

    /**
     * When the fragment becomes visible inside a pager it reloads, so switching tabs refreshes the
     * list.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) lazyLoad()
    }

    /**
     * The list is also refreshed whenever the fragment resumes, for example after returning from a
     * details or payment screen.
     */
    override fun onResume() {
        super.onResume()
        lazyLoad()
    }

    /**
     * Following the greenrobot EventBus convention, methods named onEvent receive posted events of
     * their parameter type, here on the posting thread.
     */
    fun onEvent(event: RefreshOrderStatusFragmentEvent) {
        LogUtils.e(TAG, "\u93ba\u30e5\u5f48\u9352\u677f\u57db\u93c2\ufffd")
        lazyLoad()
    }

    /**
     * Calls groupBillingDataByExcpBatchCode on each order's item list. getOrderList calls it on
     * every parsed page.
     */
    fun changeDatas(it: MutableList<OrderStatusFragmentEntity>) {
        for (entity in it){
            groupBillingDataByExcpBatchCode(entity.itemList)
        }
    }

    /**
     * These three helpers reach the refresh layout through rootView and do nothing while it is
     * null.
     */
    fun finishRefresh(b: Boolean) {
        rootView?.findViewById<SmartRefreshLayout>(R.id.fragment_order_status_srl)?.finishRefresh(b)
    }
    fun finishLoadMore(b: Boolean) {
        rootView?.findViewById<SmartRefreshLayout>(R.id.fragment_order_status_srl)?.finishLoadMore(b)
    }
    /**
     * Switches the footer to the no-more-data state. getOrderList calls it after a page with fewer
     * than ten rows.
     */
    fun finishLoadMoreWithNoMoreData() {
        rootView?.findViewById<SmartRefreshLayout>(R.id.fragment_order_status_srl)?.finishLoadMoreWithNoMoreData()
    }
}
