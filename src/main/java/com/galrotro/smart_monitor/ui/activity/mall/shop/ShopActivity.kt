/*
 * Shows one shop's storefront: a header with the shop name, an averaged star rating and a favorite
 * toggle, chat and coupon entries, and a two-column paged grid of goods sorted by sales or price.
 * initView wires the listeners and starts two requests: getShopInfo fills the header fields, then
 * setDatas and setIsColl draw them. getShopCartGoods is driven by the refresh layout, the sort
 * tabs and onEvent, and they share mPageIndex, flag and the filter fields. A collapsing app bar
 * listener moves and recolors the title and switches the top-right button between sharing a
 * generated token and opening the filter screen. Network callbacks switch to the UI thread before
 * touching views or fields.
 */
package com.galrotro.smart_monitor.ui.activity.mall.shop

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.manager.AccountManager
import com.galrotro.smart_monitor.manager.ImageManager
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.ui.activity.mall.adapter.MallAdapter
import com.galrotro.smart_monitor.ui.activity.mall.entity.MallEntity
import com.galrotro.smart_monitor.ui.activity.mall.event.FilterShopGoodsEvent
import com.galrotro.smart_monitor.ui.activity.mall.product.CouponActivity
import com.galrotro.smart_monitor.ui.activity.mall.product.ProductDetailsActivity
import com.galrotro.smart_monitor.ui.activity.msg.chat.ChatActivity
import com.galrotro.smart_monitor.ui.dialog.DialogListener
import com.galrotro.smart_monitor.ui.dialog.DialogUtils
import com.galrotro.smart_monitor.util.ClipboardUtils
import com.galrotro.smart_monitor.util.PublicMethod
import com.galrotro.smart_monitor.util.TextUtils
import com.galrotro.smart_monitor.util.ToastUtil
import com.galrotro.smart_monitor.util.add
import com.galrotro.smart_monitor.util.bindExtra
import com.galrotro.smart_monitor.util.clickDelay
import com.galrotro.smart_monitor.util.div
import com.galrotro.smart_monitor.util.getColors
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hss01248.dialog.StyledDialog
import com.hss01248.dialog.interfaces.MyDialogListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import io.rong.imlib.model.UserInfo

import kotlinx.android.synthetic.main.activity_shop.*

import org.json.JSONObject

/**
 * 商店首页
 */
class ShopActivity : BaseActivity() {

    /**
     * Read from the "shopId" extra; sent as the shop key in every request this screen makes.
     */
    private val shopId by bindExtra<Int>("shopId")

    /**
     * Optional category from the extra; added to the goods query only when it is non-null.
     */
    private val catagoryId by bindExtra<Int?>("catagoryId")

    /**
     * Zero means the title has not been measured yet; the offset listener fills both values once,
     * on its first call.
     */
    private var mSelfHeight: Float = 0.toFloat()//title自身高度
    private var mTitleScale: Float = 0.toFloat()//title每次平移的刻度值

    var shopName: String = ""
    var shopImage: String? = null
    var merchantId: String? = null
    /**
     * Average of the three shop scores from getShopInfo; setDatas replaces null or zero with 5.
     */
    var allScore: Float? = 0f

    /**
     * One Bundle reused by every navigation handler; each handler clears it first so keys from an
     * earlier screen, such as goodsId, do not reach the next one.
     */
    var bundle: Bundle? = null


    /**
     * Tab index 0 is sales and index 1 is price; the tab listener keys its sort logic on index 1.
     */
    private val titles = arrayOf("销量", "价格")

    override fun getLayoutId(): Int {
        return R.layout.activity_shop
    }


    /**
     * Order matters: tabs are added in setCustomIcon before setTablayoutListener registers, so the
     * automatic selection of the first added tab fires no request. initAdapter must run before
     * autoRefresh because it sets mAdapter and the refresh listener that getShopCartGoods relies
     * on.
     */
    override fun initView() {

        initChangedListener()
        setCustomIcon()
        setTablayoutListener()
        initAdapter()
        shop_smart_refresh.autoRefresh()

        getShopInfo()
        clickDelay(toolbar_back) { finish() }
        clickDelay(toolbar_end_rl) {
            // isShare is switched by the app bar listener; once the header is mostly collapsed,
            // this button opens the filter screen instead.
            if (isShare) {
                generateToken()
            } else {
                ActivityUtils.startActivity(FilterShopGoodsActivity::class.java)
            }
        }
        clickDelay(ac_shop_msg_cL1) {
            DialogUtils.showIsLoginDialog(mContext, object : DialogListener {
                override fun onComplete() {
                    if (bundle == null) {
                        bundle = Bundle()
                    }
                    bundle!!.clear()
                    //模拟 UserInfo
                    val user = UserInfo(merchantId ?: "", shopName, if (TextUtils.isEmpty(shopImage)) null else Uri.parse(ImageManager.getInstance().postUrl + shopImage))
                    bundle!!.putInt("chat_flag", 0)
                    bundle!!.putParcelable("chat_info", user)
                    ActivityUtils.startActivity(bundle!!, this@ShopActivity, ChatActivity::class.java)
                }

                override fun onFail() {

                }
            })
        }
        clickDelay(ac_shop_msg_cL2) {
            DialogUtils.showIsLoginDialog(mContext, object : DialogListener {
                override fun onComplete() {
                    // postCollected reads isFavorite to decide between adding and removing the
                    // favorite.
                    postCollected()
                }

                override fun onFail() {

                }
            })
        }
        clickDelay(ac_shop_msg_cL3) {
            DialogUtils.showIsLoginDialog(mContext, object : DialogListener {
                override fun onComplete() {
                    if (bundle == null) {
                        bundle = Bundle()
                    }
                    bundle!!.clear()
                    bundle!!.putInt("flag", 3)
                    // Both keys receive the shop id; nothing is put when shopId is null.
                    shopId?.let {
                        bundle!!.putInt("shopId", it)
                        bundle!!.putInt("merchantId", it)
                    }
                    ActivityUtils.startActivity(bundle!!, this@ShopActivity, CouponActivity::class.java)
                }


                override fun onFail() {

                }
            })
        }


    }


    var isShare: Boolean = true
    /**
     * Requests a share token for this shop with flag 2. The body wraps the params under a key
     * equal to the endpoint name, as every request here does. The returned "generate" text goes to
     * the copy dialog, and the progress dialog is dismissed on both success and failure.
     */
    private fun generateToken() {

        showProgressDialog()
        val params = JSONObject()
        params.put("accessToken", AccountManager.getInstance().token)
        params.put("shopId", shopId)
        params.put("flag", 2)

        val msg = JSONObject()
        msg.put("generateToken", params)

        CallHttpManager.initInstance(mContext).postData_p(mContext, "generateToken", msg.toString(),
                object : RequestListener {
                    override fun onComplete(result: JSONObject) {
                        runOnUiThread {
                            dismissProgressDialog()
                            val generate = result.optString("generate")

                            showCopyDialog(generate)
                        }
                    }

                    override fun onFailure(result: String) {
                        runOnUiThread {
                            dismissProgressDialog()
                        }
                    }
                })
    }

    /**
     * iOS-style alert with an empty title and the token as the message. The first button copies
     * and shows a toast but does not close the dialog; the second closes it. setCancelable(false,
     * false) stops back press and outside taps from dismissing it.
     */
    internal fun showCopyDialog(generate: String) {
        StyledDialog.buildIosAlert("", generate, object : MyDialogListener() {
            override fun onFirst() {
                ClipboardUtils.copyText(generate)

                ToastUtil.showShort(R.string.copy_success)
            }

            override fun onSecond() {
                StyledDialog.dismiss()
            }
        }).setBtnText(getString(R.string.copy)).setBtnColor(R.color.color_242424, R.color.color_242424, 0).setCancelable(false, false).show()
    }

    /**
     * Fetched once when the screen starts; a failure is ignored, so the header keeps its defaults:
     * an empty name, a rating of 5 from setDatas, and not favorited.
     */
    private fun getShopInfo() {
        val params = JSONObject()
        params.put("accessToken", AccountManager.getInstance().token)
        params.put("shopId", shopId)
        params.put("userId", AccountManager.getInstance().userId)
        val msg = JSONObject()
        msg.put("getShopInfo", params)
        CallHttpManager.initInstance(mContext).postData_p(mContext, "getShopInfo", msg.toString(),
                object : RequestListener {
                    override fun onComplete(result: JSONObject) {
                        runOnUiThread {
                            // 1 means favorited; optInt returns 0 when the key is missing, which
                            // gives false.
                            isFavorite = result.optInt("isFavorite") == 1
                            shopName = result.optString("shopName")
                            shopImage = result.optString("shopImage")

                            merchantId = result.optString("merchantId")//融云id
                            // Averages the product, service and logistics scores. For example, 4.0
                            // + 5.0 + 4.5 = 13.5, divided by 3 through div(3f, 1), gives 4.5.
                            allScore = result.optDouble("productSocre").toFloat().add(result.optDouble("serviceSocre").toFloat()).add(result.optDouble("logisticsScore").toFloat()).div(3f, 1)

                            // setDatas must run after the fields above are assigned, since it
                            // reads shopName and allScore.
                            setDatas()
                            setIsColl()
                        }
                    }

                    override fun onFailure(result: String) {

                    }
                })
    }

    /**
     * Set from getShopInfo and flipped after each successful favorite request; it selects both the
     * endpoint and the icon.
     */
    internal var isFavorite = false

    internal fun postCollected() {
        showProgressDialog()
        // The endpoint follows the current state: favorited calls the close endpoint, otherwise
        // the add one. The shop is sent as objectId with favoriteType 1.
        val url = if (isFavorite) "setShopFavoriteClose" else "setShopFavorite"
        val params = JSONObject()
        params.put("accessToken", AccountManager.getInstance().token)
        params.put("objectId", shopId)
        params.put("userId", AccountManager.getInstance().userId)
        params.put("favoriteType", 1)

        val msg = JSONObject()
        msg.put(url, params)
        CallHttpManager.initInstance(mContext).postData_p(mContext, url, msg.toString(),
                object : RequestListener {
                    override fun onComplete(result: JSONObject) {
                        runOnUiThread {
                            dismissProgressDialog()
                            // The toast is chosen before isFavorite is flipped, so it describes
                            // the action that just finished: a shop that was favorited reports
                            // "cancelled".
                            ToastUtil.showShort(getString(if (isFavorite) R.string.collection_cancelled else R.string.successful_collection))
                            isFavorite = !isFavorite
                            setIsColl()
                        }
                    }

                    override fun onFailure(result: String) {
                        runOnUiThread {
                            dismissProgressDialog()
                        }
                    }
                })
    }

    /**
     * Draws the favorite icon and label from isFavorite; called after loading and after each
     * toggle.
     */
    internal fun setIsColl() {

        //收藏图标
        ac_shop_msg_cL2_iv.setImageResource(if (isFavorite) R.drawable.shop_sc2 else R.drawable.shop_sc)
        ac_shop_msg_cL2_tv.text = getString(if (isFavorite) R.string.success_collection else R.string.collection)
    }

    /**
     * Ignores null events and events whose three filter values are all empty, so earlier filters
     * stay in place. Otherwise it overwrites all three, which means a null field clears that
     * filter, and autoRefresh reloads from page 1.
     */
    fun onEvent(event: FilterShopGoodsEvent?) {

        if (event == null) {
            return
        }
        if (event.minPrice.isNullOrEmpty() && event.maxPrice.isNullOrEmpty() && event.goodsAddress.isNullOrEmpty()) {
            return
        }
        minPrice = event.minPrice
        maxPrice = event.maxPrice
        goodsAddress = event.goodsAddress
        //刷新
        shop_smart_refresh.autoRefresh()
    }


    lateinit var mAdapter: MallAdapter

    /**
     * Next page to request: reset to 1 on refresh and incremented after every successful response,
     * including empty ones.
     */
    private var mPageIndex = 1


    //筛选数据 //价格和地址
    private var minPrice: String? = null
    private var maxPrice: String? = null
    private var goodsAddress: String? = null
    private var goodsName: String? = null


    private fun initAdapter() {
        //刷新
        shop_smart_refresh.setRefreshFooter(ClassicsFooter(mContext))
        // Pull-down reloads the first page; pulling up appends the next page.
        shop_smart_refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getShopCartGoods(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getShopCartGoods(true)
            }
        })
        shop_rv.layoutManager = GridLayoutManager(mContext, 2)
        mAdapter = MallAdapter(mDatas)
        mAdapter.bindToRecyclerView(shop_rv)
        shop_rv.adapter = mAdapter
        // Opens product details with the item's goodsId, plus nums only when the item has one.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            val mall = adapter.getItem(position) as MallEntity
            if (bundle == null) {
                bundle = Bundle()
            }
            bundle!!.clear()
            bundle!!.putInt("goodsId", mall.goodsId)
            mall.nums?.let { bundle!!.putInt("nums", it) }
            ActivityUtils.startActivity(bundle!!, this@ShopActivity, ProductDetailsActivity::class.java)
        }
    }


    /**
     * Sent as "sort". Selecting the price tab sets 3, and reselecting it toggles between 2 and 3.
     */
    private var flag = 1//1是销量, 2和3是价格排序

    /**
     * A refresh asks for 4 items on page 1. Load-more asks for 10 and also sends index, the number
     * of items already shown. For example, after a refresh returning 4 items, mPageIndex is 2, so
     * the next call sends currentPage 2, pageSize 10 and index 4.
     */
    private fun getShopCartGoods(pullToRefresh: Boolean) {
        if (pullToRefresh) {
            mPageIndex = 1
        }

        val params = JSONObject()
        params.put("pageSize", if (pullToRefresh) 4 else 10)
        if (mPageIndex > 1) {
            params.put("index", mAdapter.data.size)
        }
        params.put("currentPage", mPageIndex)
        params.put("sort", flag)

        catagoryId?.let {
            params.put("catagoryId", it)
        }
        minPrice?.let {
            params.put("minPrice", it)
        }
        maxPrice?.let {
            params.put("maxPrice", it)
        }
        goodsAddress?.let {
            params.put("goodsAddress", it)
        }
        goodsName?.let {
            params.put("goodsName", it)
        }
        shopId?.let {
            params.put("shopId", it)
        }

        val msg = JSONObject()
        msg.put("getShopCartGoods", params)
        CallHttpManager.initInstance(mContext).postData_p(mContext, "getShopCartGoods", msg.toString(),
                object : RequestListener {
                    override fun onComplete(result: JSONObject) {
                        runOnUiThread {
                            // Safe-call because the callback can arrive after the views are gone;
                            // the spinner that is stopped matches the kind of request.
                            shop_smart_refresh?.run {
                                if (pullToRefresh) {
                                    finishRefresh(true)
                                } else {
                                    finishLoadMore(true)
                                }
                            }
                            val json = result.getJSONArray("rows").toString()
                            // Parses the "rows" array into MallEntity objects with Gson.
                            val mallEntities = Gson().fromJson<List<MallEntity>>(json, object : TypeToken<ArrayList<MallEntity?>?>() {}.type)
                            mPageIndex++
                            if (pullToRefresh && (mallEntities == null || mallEntities.isEmpty())) {
                                mAdapter.data.clear()
                                mAdapter.notifyDataSetChanged()
                                mAdapter.setEmptyView(R.layout.empty_view)
                                return@runOnUiThread
                            }
                            if (mallEntities != null) {
                                if (pullToRefresh) {
                                    mAdapter.replaceData(mallEntities)
                                } else {
                                    mAdapter.addData(mallEntities)
                                }
                                // A short page is treated as the last one. For example, a
                                // load-more returning 7 of 10 items switches the footer to "no
                                // more data".
                                if (mallEntities.size < if (pullToRefresh) 4 else 10) {
                                    finishLoadMoreWithNoMoreData()
                                }
                            }
                        }
                    }

                    // Failure still ends the spinner with success true; mPageIndex is not
                    // advanced, so the same page is requested next time.
                    override fun onFailure(result: String) {
                        runOnUiThread {
                            shop_smart_refresh?.run {
                                if (pullToRefresh) {
                                    finishRefresh(true)
                                } else {
                                    finishLoadMore(true)
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Backing list handed to MallAdapter. Property initializers run at construction, so it exists
     * before initAdapter uses it.
     */
    private val mDatas = ArrayList<MallEntity>()


    internal fun finishRefresh(s: Boolean) {
        shop_smart_refresh.finishRefresh(s)
    }

    internal fun finishLoadMore(s: Boolean) {
        shop_smart_refresh.finishLoadMore(s)
    }

    internal fun finishLoadMoreWithNoMoreData() {
        shop_smart_refresh.finishLoadMoreWithNoMoreData()
    }

    /**
     * Shows the name and rating; a missing or zero score is shown as a full 5 stars.
     */
    internal fun setDatas() {
        shop_title.text = shopName
        allScore = if (allScore == null || allScore == 0f) 5f else allScore

        activity_product_details_item_header2_shop_srb.setRating(allScore ?: 0f)

    }

    /**
     * Ties the title to the app bar offset: the title slides by a fixed ratio of the offset, goes
     * from dark to light gray as the bar collapses, and past 90% collapse the end button turns
     * into the filter button.
     */
    private fun initChangedListener() {

        // Toolbar height of 50dp, used as the collapsed height the header shrinks to.
        val mStateBarHeight = SizeUtils.dp2px(50f)//标题栏高度

        app_bar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalHeight = app_bar.height//appBarLayout高度

            LogUtils.e(TAG, "verticalOffset==$verticalOffset")
            if (mSelfHeight == 0f) {
                mSelfHeight = shop_title.height.toFloat()
                // Vertical distance the title moves from its resting top to the centre of the
                // toolbar band below the status bar.
                val mBottomY = shop_title.top + (mSelfHeight - mStateBarHeight - PublicMethod.getStatusBarHeight(mContext)) / 2
                // Maps the scroll range to that distance. The offset is negative while collapsing,
                // so the product moves the title up.
                mTitleScale = mBottomY / (totalHeight - mStateBarHeight)//计算title每次平移的刻度(最低处和最高处的距离/appBarLayout位移总高度)
            }
            val mTitleTranslationY = mTitleScale * (verticalOffset)
            shop_title.translationY = mTitleTranslationY

            // Collapse fraction: 0 when fully expanded and 1 at toolbar height. For example, a
            // 400px collapsing area, a 150px toolbar and an offset of -225 give 0.9, which
            // switches to filter mode.
            val iHeight = -verticalOffset / (main_collapsing.height - mStateBarHeight).toFloat()
            LogUtils.e(TAG, "f==$iHeight")
            if (iHeight >= 0.9f) {
                isShare = false
                toolbar_end_rl_iv.setImageResource(R.drawable.shop_filter)
            } else {
                isShare = true
                toolbar_end_rl_iv.setImageResource(R.drawable.share_iv)
            }
            // Gray level runs from 36 when expanded to 225 when collapsed; at fraction 0.5, 189 ×
            // 0.5 gives 94, and adding 36 gives 130.
            val fl = (189 * iHeight).toInt() + 36
            LogUtils.e(TAG, "fl==$fl")
            shop_title.setTextColor(Color.rgb(fl, fl, fl))
        })
    }


    /**
     * Adds one tab per title, then attaches a custom view to each tab, in two separate passes.
     */
    private fun setCustomIcon() {

        for (i in titles.indices) {
            shop_tabs.addTab(shop_tabs.newTab())
        }
        for (i in titles.indices) {
            val tab = shop_tabs.getTabAt(i)
            tab?.customView = makeTabView(i)
        }

    }


    /**
     * Inflates the tab layout with its title. Only the price tab at index 1 shows the sort icon,
     * starting in its neutral image.
     */
    private fun makeTabView(position: Int): View {
        val view = LayoutInflater.from(this).inflate(R.layout.tab_text_icon, null)
        val textView = view.findViewById<View>(R.id.textview) as TextView
        textView.text = titles[position]


        if (position == 1) {
            view.findViewById<ImageView>(R.id.imageview).visibility = View.VISIBLE
            view.findViewById<ImageView>(R.id.imageview).setImageResource(R.drawable.shop_sel1)
        }
        return view
    }


    /**
     * TabLayout reports the old tab as unselected before the new one is selected. Moving from
     * price to sales therefore resets flag to 1 before the reload request is sent.
     */
    private fun setTablayoutListener() {


        shop_tabs?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                LogUtils.e(TAG, "onTabSelected")
                //改变TextView图片
                if (tab != null) {
                    tab.customView?.findViewById<TextView>(R.id.textview)?.setTextColor(getColors(R.color.theme_color))
                    if (tab.position == 1) {
                        tab.customView?.findViewById<ImageView>(R.id.imageview)?.setImageResource(R.drawable.shop_sel2)

                        flag = 3
                    }
                    // Every selection reloads from page 1 with the current flag.
                    getShopCartGoods(true)

                }

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                LogUtils.e(TAG, "onTabReselected")
                if (tab != null) {
                    tab.customView?.findViewById<TextView>(R.id.textview)?.setTextColor(getColors(R.color.theme_color))

                    if (tab.position == 1) {
                        // The icon follows the flag it is about to switch to: shop_sel2 when flag
                        // becomes 3 and shop_sel3 when it becomes 2.
                        tab.customView?.findViewById<ImageView>(R.id.imageview)?.setImageResource(if (flag == 2) R.drawable.shop_sel2 else R.drawable.shop_sel3)

                        flag = if (flag == 2) 3 else 2
                    }
                    getShopCartGoods(true)

                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                LogUtils.e(TAG, "onTabUnselected")
                if (tab != null) {
                    tab.customView?.findViewById<TextView>(R.id.textview)?.setTextColor(getColors(R.color.color_242424))

                    if (tab.position == 1) {
                        tab.customView?.findViewById<ImageView>(R.id.imageview)?.setImageResource(R.drawable.shop_sel1)

                        // Leaving the price tab restores sales sorting and the neutral price icon.
                        flag = 1
                    }
                }


            }

        })
    }


}
