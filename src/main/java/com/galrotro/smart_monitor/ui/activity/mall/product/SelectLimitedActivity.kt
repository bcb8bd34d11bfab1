/*
 * Lists, page by page, the goods a coupon can be used on, and opens product details when an item
 * is tapped. initView builds the adapter first, then the refresh and load-more listener, then the
 * click handler, and only then starts an automatic refresh, so the first request finds everything
 * ready. Both pull-to-refresh and load-more go through getCouponShopList. It posts the coupon id
 * and current page, then replaces or extends the adapter's list. mPageIndex is the state the two
 * paths share.
 */
package com.galrotro.smart_monitor.ui.activity.mall.product

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.manager.AccountManager
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.ui.activity.mall.adapter.SelectLimitedAdapter
import com.galrotro.smart_monitor.ui.activity.mall.entity.CommodityStatusFragmentEntity
import com.galrotro.smart_monitor.util.bindExtra
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_select_limited.*
import org.json.JSONObject

/**
 * description：选择限用商品Activity
 */

class SelectLimitedActivity : BaseActivity() {

    /**
     * Read from the launching intent's extras and may be null. It is sent both in each request and
     * to the adapter.
     */
    private val couponId: Int? by bindExtra("couponId")
    /**
     * The next page to request, counted from 1. It is reset to 1 on refresh and moved forward
     * after each successful reply.
     */
    private var mPageIndex = 1
    /**
     * A single Bundle is reused for every tap and cleared first, so no extra from an earlier tap
     * carries over.
     */
    private var bundle: Bundle? = null
    lateinit var mAdapter: SelectLimitedAdapter

    override fun initView() {
        setTitleAndBack(getString(R.string.limited_use_of_goods), true)
        initAdapter()
        initrRefresh()
        initEvent()
        // This must come last: the refresh it starts calls getCouponShopList, which needs mAdapter
        // and the listener already set.
        activity_select_limited_srl.autoRefresh()
    }


    private fun initEvent() {
        mAdapter.setOnItemClickListener { adapter, _, i ->
            val entity = adapter.getItem(i) as CommodityStatusFragmentEntity
            if (bundle == null) {
                bundle = Bundle()
            }
            bundle!!.clear()
            bundle!!.putInt("goodsId", entity.goodsId)
            ActivityUtils.startActivity(bundle!!, this@SelectLimitedActivity, ProductDetailsActivity::class.java)
        }
    }

    private fun initAdapter() {
        activity_select_limited_rv.layoutManager = LinearLayoutManager(mContext)
        activity_select_limited_rv.setHasFixedSize(true)
        val list = ArrayList<CommodityStatusFragmentEntity>()
        mAdapter = SelectLimitedAdapter(list)
        mAdapter.bindToRecyclerView(activity_select_limited_rv)
        activity_select_limited_rv.adapter = mAdapter
        mAdapter.setCouponId(couponId)
    }


    private fun initrRefresh() {
        activity_select_limited_srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getCouponShopList(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getCouponShopList(true)
            }
        })
    }

    /**
     * Requests one page. pullToRefresh decides whether the page restarts at 1 and replaces the
     * list or is appended, and which indicator gets finished.
     */
    private fun getCouponShopList(pullToRefresh: Boolean) {
        if (pullToRefresh)
            mPageIndex = 1
        val innerObject = JSONObject()  // "inner 嵌套"

        innerObject.put("accessToken", AccountManager.getInstance().token)
        innerObject.put("couponId", couponId)
        // The page size of 10 pairs with the "fewer than 10 rows" check below that marks the end
        // of the data.
        innerObject.put("pageSize", 10)
        innerObject.put("currentPage", mPageIndex)

        val outerObject = JSONObject()  // "outer 外层"
        // The parameters are nested under a key equal to the action name passed to postData_p.
        outerObject.put("getCouponShopList", innerObject)
        val getCouponShopList = outerObject.toString()
        CallHttpManager.initInstance(mContext).postData_p(mContext, "getCouponShopList", getCouponShopList, object : RequestListener {
            override fun onComplete(result: JSONObject) {
                runOnUiThread {

                    // The check guards against the layout no longer being available when the reply
                    // arrives.
                    if (activity_select_limited_srl != null) {
                        if (pullToRefresh)
                            activity_select_limited_srl.finishRefresh(true)
                        else
                            activity_select_limited_srl.finishLoadMore(true)
                    }

                    val jsonArray = result.getJSONArray("rows").toString()
                    val type = object : TypeToken<ArrayList<CommodityStatusFragmentEntity>>() {

                    }.type
                    val list = Gson().fromJson<ArrayList<CommodityStatusFragmentEntity>>(jsonArray, type)

                    // This runs on every success, even for an empty page. For example, a refresh
                    // asks for page 1 and sets the index to 2, so the next load-more asks for page
                    // 2.
                    mPageIndex++
                    if (pullToRefresh && (list==null||list.isEmpty())){
                        mAdapter.data.clear()
                        mAdapter.notifyDataSetChanged()
                        mAdapter.setEmptyView(R.layout.empty_view)
                        return@runOnUiThread
                    }
                    if (list != null) {
                        if (pullToRefresh)
                            mAdapter.replaceData(list)
                        else
                            mAdapter.addData(list)
                        // A short page is taken as the last one. For example, 7 rows stop further
                        // load-more, while exactly 10 rows allow another request, which may come
                        // back empty.
                        if (list.size < 10)
                            activity_select_limited_srl.finishLoadMoreWithNoMoreData()
                    }
                }
            }

            // A failure only stops the indicator. mPageIndex is left unchanged, so the same page
            // is requested again next time.
            override fun onFailure(result: String?) {
                runOnUiThread {
                    if (activity_select_limited_srl != null) {
                        if (pullToRefresh)
                            activity_select_limited_srl.finishRefresh(true)
                        else
                            activity_select_limited_srl.finishLoadMore(true)
                    }
                }
            }
        })
    }


    override fun getLayoutId(): Int = R.layout.activity_select_limited
}
