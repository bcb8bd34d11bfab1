/*
 * Shows a paged list of shop or mediation messages with pull-to-refresh and load-more, and opens
 * an order's details when a message that links to one is tapped. initView builds the list and
 * wires the listeners, then starts an automatic refresh. The refresh layout's callbacks call
 * getShopMessageList, which posts one page request and hands the response back on the UI thread.
 * mPageIndex is shared by both paths: a refresh resets it to 1, and each successful response moves
 * it forward by one.
 */
package com.galrotro.smart_monitor.ui.activity.mall.shop

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.manager.AccountManager
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.ui.activity.mall.adapter.MallMessageAdapter
import com.galrotro.smart_monitor.ui.activity.mall.entity.MallMessageEntity
import com.galrotro.smart_monitor.ui.activity.mall.order.OrderDetailsActivity
import com.galrotro.smart_monitor.util.RecycleViewDivider
import com.galrotro.smart_monitor.util.bindExtra
import com.galrotro.smart_monitor.util.clickDelay
import com.galrotro.smart_monitor.util.getColors
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.activity_mall_message.*

import org.json.JSONObject

/**
 * @className：MallMessageActivity
 * @packageName：com.galrotro.smart_monitor.ui.activity.mall.shop
 * @description：订单消息
 */
class MallMessageActivity : BaseActivity() {

    /**
     * Page number sent as currentPage. It is only increased in onComplete, so after a failure the
     * next load-more asks for the same page again.
     */
    private var mPageIndex: Int = 1
    private lateinit var mAdapter: MallMessageAdapter
    private var bundle: Bundle? = null

    /**
     * @param[tag] 区分消息列表的入口，2-调解通知
     */
    private val tag: Int? by bindExtra("tag")

    override fun getLayoutId(): Int = R.layout.activity_mall_message

    override fun initView() {
        // The title is the mediation title only when the tag extra is exactly 2. A missing tag or
        // any other value gives the shop message title.
        setTitleAndRightImage(
            this.mContext.getString(
                if (tag != null && tag == 2) R.string.mediation_message
                else R.string.mall_message
            ), R.drawable.btn_delete_click, true
        )

        initAdapter()
        initEvent()

        // The list is filled by this call, which ends in onRefresh and a first request for page 1.
        ac_order_message_srl.autoRefresh()
    }

    /**
     * 初始化 Adapter
     */
    private fun initAdapter() {
        ac_order_message_rv.layoutManager = LinearLayoutManager(mContext)
        ac_order_message_rv.addItemDecoration(
            RecycleViewDivider(
                this,
                LinearLayoutManager.VERTICAL,
                1,
                0,
                0,
                getColors(R.color.color_divider)
            )
        )
        mAdapter = MallMessageAdapter(mutableListOf())
        mAdapter.bindToRecyclerView(ac_order_message_rv)
        ac_order_message_rv.adapter = mAdapter
    }

    /**
     * 初始化事件
     */
    private fun initEvent() {
        ac_order_message_srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getShopMessageList(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getShopMessageList(true)
            }
        })
        //右侧删除按钮，点击暂无操作
        clickDelay(findViewById<TextView>(R.id.btn_right_text)) {
        }

        // Only messages with jumpType 1 respond to a tap. They open the order details screen with
        // the message's objectId passed as orderId.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as MallMessageEntity
            if (item.jumpType == 1) {
                if (bundle == null) {
                    bundle = Bundle()
                }
                // The same Bundle is reused for every tap, so it is cleared first to drop the
                // previous orderId.
                bundle?.clear()
                bundle?.putInt("orderId", item.objectId)
                ActivityUtils.startActivity(
                    bundle!!,
                    this,
                    OrderDetailsActivity::class.java
                )
            }
        }
    }


    /**
     * 获取商城订单消息列表
     */
    private fun getShopMessageList(pullToRefresh: Boolean) {
        // A refresh starts over from page 1. A load-more keeps the current page number.
        if (pullToRefresh) {
            mPageIndex = 1
        }
        val params = JSONObject()
        params.put("accessToken", AccountManager.getInstance().token)
        params.put("userId", AccountManager.getInstance().userId)
        // The page size of 10 here must match the size < 10 check below, which decides when there
        // are no more pages.
        params.put("pageSize", 10)
        params.put("currentPage", mPageIndex)
        params.put("type", 2)
        // messageType is left out only when tag is 1. Otherwise the tag value is sent, for example
        // 2 for mediation messages.
        if (tag == null || tag != 1) {
            params.put("messageType", tag)
        }
        val postData = JSONObject()
        // The parameters are nested under the same key that is passed below as the request name.
        postData.put("getShopMessageList", params)
        val postDataStr = postData.toString()
        CallHttpManager.initInstance(mContext).postData_p(
            mContext,
            "getShopMessageList",
            postDataStr,
            object : RequestListener {
                override fun onComplete(result: JSONObject) {
                    // The listener may be called off the main thread, so list and view updates are
                    // moved onto the UI thread.
                    runOnUiThread {
                        // The spinner is only stopped if the refresh layout view can still be
                        // found.
                        if (ac_order_message_srl != null) {
                            if (pullToRefresh) {
                                finishRefresh(true)
                            } else {
                                finishLoadMore(true)
                            }

                        }
                        val dictStr = result.getJSONArray("rows").toString()
                        val type = object : TypeToken<ArrayList<MallMessageEntity>>() {

                        }.type
                        val list = Gson().fromJson<ArrayList<MallMessageEntity>>(dictStr, type)
                        // The page number is moved forward before the rows are checked. For
                        // example, a first refresh loads page 1 and leaves the index at 2 for the
                        // next load-more.
                        mPageIndex++
                        if (list != null) {
                            if (pullToRefresh) {
                                if (list.isNullOrEmpty()) {
                                    mAdapter.setEmptyView(R.layout.empty_view)
                                }
                                // On refresh, the new page replaces all rows. On load-more, the
                                // rows are appended.
                                mAdapter.replaceData(list)
                            } else {
                                mAdapter.addData(list)
                            }
                            // A short page, for example 7 rows, is taken as the last one, and
                            // further load-more is turned off.
                            if (list.size < 10) {
                                this@MallMessageActivity.finishLoadMoreWithNoMoreData()
                            }
                        }
                        if (pullToRefresh) {
                            if (list.isNullOrEmpty()) {
                                mAdapter.setEmptyView(R.layout.empty_view)
                            }
                        }
                    }
                }

                override fun onFailure(result: String?) {
                    runOnUiThread {
                        if (ac_order_message_srl != null) {
                            if (pullToRefresh) {
                                // The spinner is stopped with a failed state. mPageIndex is left
                                // unchanged.
                                finishRefresh(false)
                            } else {
                                finishLoadMore(false)
                            }

                        }
                    }
                }
            })
    }

    internal fun finishRefresh(success: Boolean) {
        ac_order_message_srl.finishRefresh(success)
    }

    internal fun finishLoadMore(success: Boolean) {
        ac_order_message_srl.finishLoadMore(success)
    }

    internal fun finishLoadMoreWithNoMoreData() {
        ac_order_message_srl.finishLoadMoreWithNoMoreData()
    }
}
