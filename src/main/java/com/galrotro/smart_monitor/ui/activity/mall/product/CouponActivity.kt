/*
 * Shows a paged coupon list, and the "flag" extra changes the title, the request fields and what
 * tapping an item does. onResume calls autoRefresh, which reaches onRefresh and then
 * getCouponList(true); scrolling to the end reaches getCouponList(false). Each response's "rows"
 * array is parsed with Gson and either replaces or extends the adapter data, using mPageIndex as
 * the page counter. Item taps can delete a coupon after a confirmation dialog, claim it and
 * reload, post a SelectCouponEvent and close, or open a shop or SelectLimitedActivity through one
 * reused Bundle.
 */
package com.galrotro.smart_monitor.ui.activity.mall.product

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.TimeUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.manager.AccountManager
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.ui.activity.mall.adapter.CouponAdapter
import com.galrotro.smart_monitor.ui.activity.mall.entity.CouponEntity
import com.galrotro.smart_monitor.ui.activity.mall.event.SelectCouponEvent
import com.galrotro.smart_monitor.ui.activity.mall.shop.ShopActivity
import com.galrotro.smart_monitor.util.ToastUtil
import com.galrotro.smart_monitor.util.bindExtra
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hss01248.dialog.StyledDialog
import com.hss01248.dialog.interfaces.MyDialogListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import org.json.JSONArray
import org.json.JSONObject

class CouponActivity : BaseActivity() {
    /**
     * Drives the title, the list request and the click branches. A null value is handled like any
     * value other than 2 in the title and claim checks, and only 3 adds shopId and skus to the
     * list request.
     */
    internal val flag: Int? by bindExtra("flag")

    /**
     * Only sent in the list request when flag is 3.
     */
    private val shopId: Int? by bindExtra("shopId")

    /**
     * JSON array text, parsed with JSONArray in getCouponList. When it is non-empty, an available
     * coupon can be picked and returned instead of claimed.
     */
    internal val skus: String? by bindExtra("skus")

    /**
     * Next page to request: reset to 1 on refresh and raised after every successful response. A
     * refresh asks for page 1 and leaves 2, then a load more asks for 2 and leaves 3.
     */
    internal var mPageIndex = 1

    /**
     * Set in initAdapter, which must run before initEvent and before any network callback touches
     * it.
     */
    lateinit var mAdapter: CouponAdapter

    /**
     * One Bundle reused for every navigation. It is cleared before each use, so a shopId key never
     * rides along with a couponId launch or the other way round.
     */
    private var bundle: Bundle? = null

    override fun getLayoutId(): Int = R.layout.activity_coupon

    override fun initView() {
        // Flag 2 gets its own title string, and every other value, including null, gets the other.
        setTitleAndBack(getString(if (flag == null || flag != 2) R.string.collect_coupons else R.string.my_mall_yhj), true)
        initAdapter()
        // Order matters: initEvent attaches listeners to mAdapter, which initAdapter creates.
        initrRefresh()
        initEvent()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so claimed, deleted or used coupons are reloaded
        // from page 1.
        findViewById<SmartRefreshLayout>(R.id.activity_coupon_srl).autoRefresh()
    }

    private fun initAdapter() {
        findViewById<RecyclerView>(R.id.activity_coupon_rv).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.activity_coupon_rv).setHasFixedSize(true)
        mAdapter = CouponAdapter(ArrayList())
        // Binding the adapter to the RecyclerView lets setEmptyView with a layout id inflate
        // against it later, in getCouponList.
        mAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.activity_coupon_rv))
        findViewById<RecyclerView>(R.id.activity_coupon_rv).adapter = mAdapter
        mAdapter.flag = flag
        // Passes true to the adapter when no skus were supplied.
        mAdapter.skusTag = skus.isNullOrEmpty()
    }

    private fun initrRefresh() {
        findViewById<SmartRefreshLayout>(R.id.activity_coupon_srl).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getCouponList(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getCouponList(true)
            }
        })
    }

    private fun initEvent() {
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val entity = adapter.getItem(position) as CouponEntity
            when (view.id) {
                R.id.right -> {
                    StyledDialog.buildIosAlert(
                        "", getString(R.string.delete_coupon_tip),
                        object : MyDialogListener() {
                            override fun onFirst() {
                                //删除
                                delCoupon(entity!!.couponId, position)
                            }

                            //取消
                            override fun onSecond() {
                                StyledDialog.dismiss()
                            }
                        }
                    ).setBtnText(getString(R.string.yes), getString(R.string.no))
                        .setMsgColor(R.color.theme_color).setMsgSize(15).setBtnSize(13).setBtnColor(
                            R.color.color_412210, R.color.color_412210, 0
                        ).show()
                }
                R.id.constraintlayout -> {
                    // Tapping the card body navigates only when flag is 2.
                    if (flag == 2) {
                        goToShopProductList(entity)
                    }
                }
                R.id.activity_coupon_item_use_price -> {
                    gotoSelectLimitedActivity(entity!!.couponId)
                }
                //领取功能
                R.id.activity_coupon_item_get_it -> {
                    // Outside flag 2, an action needs surplusNums above 0. An isReceive of 2
                    // claims the coupon. Otherwise, with skus given and isAvailable 1, the coupon
                    // is returned to the caller. Any other combination does nothing.
                    if (flag == null || flag != 2) {
                        if (entity!!.surplusNums > 0) {
                            if (entity!!.isReceive == 2) {
                                //领取优惠券
                                setAccountCoupon(entity!!.couponId)
                            } else if (!skus.isNullOrEmpty() && entity!!.isAvailable == 1) {
                                //使用优惠券
                                val event = SelectCouponEvent()
                                event.couponId = entity!!.couponId
                                event.amount = entity!!.amount
                                // Hands couponId and amount over through eventBus and closes the
                                // screen.
                                eventBus.post(event)
                                finish()
                            }
                        }
                    } else {
                        //查看是否过期
                        if (TimeUtils.getTimeSpan(
                                entity.endTime,
                                TimeUtils.getNowMills(),
                                TimeConstants.DAY
                            ) >= 0
                        ) {
                            goToShopProductList(entity)
                        }
                    }


                }
            }
        }
    }


    internal fun setAccountCoupon(couponId: Int) {
        // Both callbacks dismiss this dialog, so it never stays on screen after the request ends.
        showProgressDialog()
        val json = JSONObject()
        json.put("accessToken", AccountManager.getInstance().token)
        json.put("userId", AccountManager.getInstance().userId)
        json.put("couponId", couponId)
        val params = JSONObject()
        // The body nests the fields under a key equal to the action name passed to postData_p,
        // like the other requests here.
        params.put("setAccountCoupon", json)
        CallHttpManager.initInstance(mContext)
            .postData_p(mContext, "setAccountCoupon", params.toString(), object : RequestListener {
                override fun onComplete(result: JSONObject) {
                    runOnUiThread {
                        dismissProgressDialog()
                        ToastUtil.showShort(getString(R.string.success_received))
                        // Reloads from page 1 so the claimed coupon shows its new state.
                        findViewById<SmartRefreshLayout>(R.id.activity_coupon_srl).autoRefresh()
                    }
                }

                override fun onFailure(result: String) {
                    // A failure only hides the dialog, with no message and no reload.
                    runOnUiThread { dismissProgressDialog() }
                }
            })
    }

    internal fun goToShopProductList(item: CouponEntity?) {
        if (item != null) {
            // couponType 1 opens ShopActivity with the coupon's shopId. Every other type opens
            // SelectLimitedActivity with the couponId.
            if (item.couponType == 1) {
                //店铺
                if (bundle == null) {
                    bundle = Bundle()
                }
                bundle!!.clear()
                bundle!!.putInt("shopId", item.shopId)
                ActivityUtils.startActivity(bundle!!, this, ShopActivity::class.java)
            } else {
                gotoSelectLimitedActivity(item.couponId)
            }
        }
    }

    internal fun gotoSelectLimitedActivity(couponId: Int) {
        if (bundle == null) {
            bundle = Bundle()
        }
        bundle!!.clear()
        bundle!!.putInt("couponId", couponId)
        ActivityUtils.startActivity(bundle!!, this, SelectLimitedActivity::class.java)
    }

    internal fun delCoupon(couponId: Int, position: Int) {
        showProgressDialog()
        val json = JSONObject()
        json.put("accessToken", AccountManager.getInstance().token)
        json.put("couponId", couponId)
        // This flag is always 2 for deletion, whatever the screen's own flag is.
        json.put("flag", 2)
        val params = JSONObject()
        params.put("delCoupon", json)
        CallHttpManager.initInstance(mContext)
            .postData_p(mContext, "delCoupon", params.toString(), object : RequestListener {
                override fun onComplete(result: JSONObject) {
                    runOnUiThread {
                        dismissProgressDialog()
                        ToastUtil.showShort(getString(R.string.del_success))
                        // Removes the row locally instead of reloading, so the list keeps its
                        // current pages.
                        mAdapter.remove(position)
                    }
                }

                override fun onFailure(result: String) {
                    runOnUiThread { dismissProgressDialog() }
                }
            })
    }

    /**
     * 获取列表
     */
    private fun getCouponList(pullToRefresh: Boolean) {
        // Only a refresh resets paging, and load more keeps the counter it has.
        if (pullToRefresh) {
            mPageIndex = 1
        }
        val json = JSONObject()
        json.put("accessToken", AccountManager.getInstance().token)
        if (flag != null && flag == 3) {
            json.put("shopId", shopId)
            if (!skus.isNullOrEmpty()) {
                // Text in skus that is not a valid JSON array makes the JSONArray constructor
                // throw here, before any request is sent.
                json.put("skus", JSONArray(skus!!))
            }
        }
        json.put("flag", flag)
        // userId is left out only when flag is 1.
        if (flag == null || flag != 1) {
            json.put("userId", AccountManager.getInstance().userId)
        }
        // The fixed page size of 10 matches the "fewer than 10" end-of-data check below.
        json.put("pageSize", 10)
        json.put("currentPage", mPageIndex)
        val params = JSONObject()
        params.put("getCouponList", json)
        CallHttpManager.initInstance(mContext).postData_p(
            mContext,
            "getCouponList", params.toString(), object : RequestListener {
                override fun onComplete(result: JSONObject) {
                    runOnUiThread {
                        // The refresh or load-more state ends before parsing, so the spinner stops
                        // even if the rows turn out empty.
                        if (findViewById<SmartRefreshLayout>(R.id.activity_coupon_srl) != null) {
                            if (pullToRefresh) {
                                finishRefresh(true)
                            } else {
                                finishLoadMore(true)
                            }
                        }
                        // getJSONArray throws when "rows" is missing, so a response without it
                        // skips the rest of this block.
                        val json = result.getJSONArray("rows").toString()
                        val type = object : TypeToken<ArrayList<CouponEntity>>() {

                        }.type
                        val list = Gson().fromJson<ArrayList<CouponEntity>>(json, type)
                        // Raised before the empty check, so an empty load more still moves the
                        // counter forward.
                        mPageIndex++
                        if (pullToRefresh) {
                            // An empty refresh clears old rows, shows the empty layout and returns
                            // before the no-more-data step.
                            if (list == null || list.isEmpty()) {
                                mAdapter.data.clear()
                                mAdapter.notifyDataSetChanged()
                                mAdapter.setEmptyView(R.layout.empty_view)
                                return@runOnUiThread
                            }
                        }
                        if (list != null) {
                            if (pullToRefresh) {
                                mAdapter.replaceData(list)
                            } else {
                                mAdapter.addData(list)
                            }
                            // A short page ends paging. With 23 coupons, pages 1 and 2 bring 10
                            // each and page 3 brings 3, so loading stops. With exactly 20, page 3
                            // comes back empty, 0 is less than 10, and loading also stops.
                            if (list.size < 10) {
                                finishLoadMoreWithNoMoreData()
                            }
                        }
                    }
                }

                override fun onFailure(result: String) {
                    runOnUiThread {
                        if (findViewById<SmartRefreshLayout>(R.id.activity_coupon_srl) != null) {
                            if (pullToRefresh) {
                                // A failure ends the same indicator, leaves the list and
                                // mPageIndex unchanged, and lets the user retry.
                                finishRefresh(true)
                            } else {
                                finishLoadMore(true)
                            }
                        }
                    }
                }
            })
    }

    internal fun finishRefresh(b: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.activity_coupon_srl).finishRefresh(b)
    }

    internal fun finishLoadMore(b: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.activity_coupon_srl).finishLoadMore(b)
    }

    /**
     * Puts the footer into its no-more-data state after a short page.
     */
    internal fun finishLoadMoreWithNoMoreData() {
        findViewById<SmartRefreshLayout>(R.id.activity_coupon_srl).finishLoadMoreWithNoMoreData()
    }
}
