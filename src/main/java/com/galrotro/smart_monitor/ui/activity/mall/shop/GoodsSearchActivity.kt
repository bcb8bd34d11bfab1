/*
 * Shows search results in three tabs that share one RecyclerView and one pull-to-refresh layout:
 * posts at index 0, goods at 1 and shops at 2. The selected index in selectTag decides which
 * request a refresh or load-more sends: getSearch for posts, or setLikeGoodsShop with type 1 for
 * goods and type 2 for shops. Each successful reply installs that tab's adapter and layout
 * manager, then replaces or appends rows. All tabs share mPageIndex. A reply that arrives after
 * the user has switched tabs is discarded, and a refresh for the current tab is sent in its place.
 * Filter and search events update the query fields and start a new refresh.
 */
package com.galrotro.smart_monitor.ui.activity.mall.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.UILuancher
import com.galrotro.smart_monitor.entity.PostInfo
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.ui.activity.mall.adapter.MallAdapter
import com.galrotro.smart_monitor.ui.activity.mall.adapter.SearchPostAdapter
import com.galrotro.smart_monitor.ui.activity.mall.adapter.SearchShopAdapter
import com.galrotro.smart_monitor.ui.activity.mall.entity.MallEntity
import com.galrotro.smart_monitor.ui.activity.mall.entity.SearchShopEntity
import com.galrotro.smart_monitor.ui.activity.mall.event.FilterShopGoodsEvent
import com.galrotro.smart_monitor.ui.activity.mall.event.SearchShopGoodsEvent
import com.galrotro.smart_monitor.ui.activity.mall.product.ProductDetailsActivity
import com.galrotro.smart_monitor.util.bindExtra
import com.galrotro.smart_monitor.util.GlideSimpleLoader
import com.galrotro.smart_monitor.util.PublicMethod
import com.galrotro.smart_monitor.util.clickDelay
import com.galrotro.smart_monitor.util.getColors
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_shop_search.*
import org.json.JSONObject

class GoodsSearchActivity : BaseActivity() {

    /**
     * Tab labels in index order; the order must match the selectTag branches used throughout (0
     * posts, 1 goods, 2 shops).
     */
    private val titles = arrayOf("帖子", "商品", "店铺")
    /**
     * Sent as "sort" in every goods and shop request; no code in this class reassigns it.
     */
    private var flag = 1
    /**
     * Query text: seeded from the shopName extra, replaced by SearchShopGoodsEvent, sent as
     * "content" for posts and as goodsName or shopName for goods and shops.
     */
    private var goodsName: String? = null
    private val mDatas = mutableListOf<MallEntity>()
    private val mDatas3 = mutableListOf<SearchShopEntity>()
    /**
     * Next page to request, shared by all three tabs. A refresh sets it to 1 and each successful
     * reply adds 1, so after a first page of 10 rows the next load-more asks for page 2. A failed
     * reply leaves it unchanged, so retrying asks for the same page.
     */
    var mPageIndex = 1
    /**
     * One Bundle is reused for every item-click launch and cleared before each use, so a goodsId
     * or nums from an earlier click cannot ride along with a later one.
     */
    private var bundle: Bundle? = null
    /**
     * Index of the selected tab; it defaults to 1 (goods) when no "select" extra is given.
     */
    private var selectTag = 1
    /**
     * Filter values set only by FilterShopGoodsEvent; setLikeGoodsShop adds each one to the
     * request only when it is non-null.
     */
    private var minPrice: String? = null
    private var maxPrice: String? = null
    private var goodsAddress: String? = null
    private val shopName: String by bindExtra( "shopName")
    private val select: Int? by bindExtra( "select")


    override fun getLayoutId(): Int {
        return R.layout.activity_shop_search
    }

    override fun initView() {
        // An empty extra leaves goodsName null, so the first request carries no query text.
        if (shopName.isNotEmpty()) {
            goodsName = shopName
        }
        selectTag = select ?: 1

        v_image_watcher.setErrorImageRes(R.drawable.bg_grid)   // 加载失败的图片
        // 使用Glide加载图片
        v_image_watcher.setLoader(GlideSimpleLoader())

        title_search_cl.visibility = View.VISIBLE
        // The tabs must exist before the listener is attached and before getTabAt below, or
        // select() would find no tab.
        setCustomIcon()
        setTablayoutListener()
        initAdapterEvent()
        // TabLayout selects the first tab added while the listener was not yet attached. Because
        // of that, only a non-zero selectTag fires onTabSelected here, and the explicit
        // autoRefresh below makes sure tab 0 also gets its first load.
        ac_shop_search_tabs.getTabAt(selectTag)?.select()
        ac_shop_search_smart_refresh.autoRefresh()

        toolbar_back.clickDelay { finish() }
        // This button is visible only while the goods tab is selected; see the tab listener.
        toolbar_end_rl.clickDelay { ActivityUtils.startActivity(FilterShopGoodsActivity::class.java) }
        title_search_cl.clickDelay { ActivityUtils.startActivity(SearchActivity::class.java) }
    }

    private lateinit var mAdapter1: SearchPostAdapter
    private val hotspotList: MutableList<PostInfo> = mutableListOf()
    private lateinit var mAdapter2: MallAdapter
    private lateinit var mAdapter3: SearchShopAdapter

    private fun initAdapterEvent() {
        ac_shop_search_smart_refresh.setRefreshFooter(ClassicsFooter(mContext))
        ac_shop_search_smart_refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Dispatch reads selectTag at the moment of the gesture, so the request targets
                // whichever tab is showing now.
                when (selectTag) {
                    0 -> getSearch(false)
                    1 -> setLikeGoodsShop(false, 1)
                    2 -> setLikeGoodsShop(false, 2)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                when (selectTag) {
                    0 -> getSearch(true)
                    1 -> setLikeGoodsShop(true, 1)
                    2 -> setLikeGoodsShop(true, 2)
                }
            }
        })
    }


    /**
     * 筛选
     */
    fun onEvent(event: FilterShopGoodsEvent?) {
        if (event != null) {
            // Returns when all three values are null or empty, so this event cannot clear filters
            // already set. Otherwise all three fields are overwritten together, including any that
            // are now null or empty, and the current tab reloads.
            if (event.minPrice.isNullOrEmpty() && event.maxPrice.isNullOrEmpty() && event.goodsAddress.isNullOrEmpty()) {
                return
            }
            this.minPrice = event.minPrice
            this.maxPrice = event.maxPrice
            this.goodsAddress = event.goodsAddress
            ac_shop_search_smart_refresh.autoRefresh()
        }
    }


    /**
     * 搜索
     */
    fun onEvent(event: SearchShopGoodsEvent?) {
        if (event != null) {
            // A null name is stored as is. Later requests then carry no query key, because
            // org.json's put with a null value removes the key.
            goodsName = event.goodsName
            ac_shop_search_smart_refresh.autoRefresh()
        }
    }

    /**
     * Called from the post reply handler, not at startup. It attaches a fresh SearchPostAdapter
     * over hotspotList in a vertical list and hands it the current query and the image viewer.
     */
    internal fun initAdapter1() {
        ac_shop_search_rv.layoutManager = LinearLayoutManager(mContext)
        mAdapter1 = SearchPostAdapter(hotspotList)
        mAdapter1.bindToRecyclerView(ac_shop_search_rv)
        ac_shop_search_rv.adapter = mAdapter1
        mAdapter1.setOnItemClickListener { _, _, position ->
            UILuancher.startThemePostActivity(mContext, hotspotList[position].invitationId)
        }
        // A long press always opens the report dialog, and returning true consumes the event so no
        // click follows.
        mAdapter1.setOnItemLongClickListener { _, _, _ ->
            PublicMethod.showReportDialog(mContext)
            true
        }

        mAdapter1.setGoodsName(goodsName)
        mAdapter1.setWatcher(v_image_watcher)
    }

    /**
     * Goods use a two-column grid backed by mDatas.
     */
    internal fun initAdapter2() {
        ac_shop_search_rv.layoutManager = GridLayoutManager(mContext, 2)
        mAdapter2 = MallAdapter(mDatas)
        mAdapter2.bindToRecyclerView(ac_shop_search_rv)
        ac_shop_search_rv.adapter = mAdapter2
        mAdapter2.setOnItemClickListener { adapter, _, position ->
            val entity = adapter.getItem(position) as MallEntity
            if (entity != null) {
                if (bundle == null) {
                    bundle = Bundle()
                }
                bundle?.clear()
                // The detail screen always gets goodsId; it gets nums only when the entity has a
                // value.
                bundle?.putInt("goodsId", entity.goodsId)
                val nums = entity.nums
                if (nums != null) {
                    bundle?.putInt("nums", nums)
                }
                ActivityUtils.startActivity(bundle!!, this@GoodsSearchActivity, ProductDetailsActivity::class.java)
            }
        }
    }

    /**
     * Shops use a vertical list backed by mDatas3. Only child-view clicks open a shop, since no
     * plain item-click listener is set.
     */
    internal fun initAdapter3() {
        ac_shop_search_rv.layoutManager = LinearLayoutManager(mContext)
        mAdapter3 = SearchShopAdapter(mDatas3)
        mAdapter3.bindToRecyclerView(ac_shop_search_rv)
        ac_shop_search_rv.adapter = mAdapter3
        mAdapter3.setOnItemChildClickListener { adapter, _, position ->
            val entity = adapter.getItem(position) as SearchShopEntity
            if (entity != null) {
                if (bundle == null) {
                    bundle = Bundle()
                }
                bundle?.clear()
                // The shop screen receives only the shopId.
                bundle?.putInt("shopId", entity.shopId)
                ActivityUtils.startActivity(bundle!!, this@GoodsSearchActivity, ShopActivity::class.java)
            }
        }
    }

    /**
     * 搜索帖子
     */
    private fun getSearch(pullToRefresh: Boolean) {
        // A refresh restarts at page 1; a load-more keeps the counter left by the last success.
        if (pullToRefresh) {
            mPageIndex = 1
        }

        val jsonObjectjs = JSONObject()
        jsonObjectjs.put("pageSize", 10)
        // From the second page on, the request also sends how many posts are already held in
        // hotspotList, for example 10 after one full page.
        if (mPageIndex > 1)
            jsonObjectjs.put("index", hotspotList.size)
        jsonObjectjs.put("currentPage", mPageIndex)
        jsonObjectjs.put("type", 2)
        jsonObjectjs.put("content", goodsName)

        // 把参数转成json字符串
        val jsonObject = JSONObject()
        // The parameters are wrapped under a key equal to the action name passed to postData_p.
        jsonObject.put("getSearch", jsonObjectjs)
        val params = jsonObject.toString()

        CallHttpManager.initInstance(mContext).postData_p(mContext, "getSearch", params, object : RequestListener {
            override fun onComplete(result: JSONObject) {
                // Both callbacks hop to the UI thread because they touch views and adapters.
                runOnUiThread {
                    // A posts reply that arrives after the user left tab 0 is dropped here;
                    // reloadIfTabChanged has already requested the current tab.
                    if (reloadIfTabChanged(0, pullToRefresh)) return@runOnUiThread
                    // The adapter is rebuilt on every refresh, and on load-more only when another
                    // tab's adapter is attached, so a refresh always picks up the current goodsName.
                    if (pullToRefresh || ac_shop_search_rv.adapter !is SearchPostAdapter) initAdapter1()
                    if (ac_shop_search_smart_refresh != null) {
                        if (pullToRefresh) {
                            ac_shop_search_smart_refresh.finishRefresh(true)
                        } else {
                            ac_shop_search_smart_refresh.finishLoadMore(true)
                        }
                    }
                    val rows = result.getJSONArray("rows")
                    val string = rows.toString()
                    val datas = Gson().fromJson<ArrayList<PostInfo>>(string, object : TypeToken<ArrayList<PostInfo>>() {}.type)
                    // The counter advances even when the returned page is empty.
                    mPageIndex += 1
                    // An empty first page clears the list, shows the empty view and skips the
                    // no-more-data check. An empty later page falls through: addData adds nothing
                    // and size 0 is below 10, so the footer is marked exhausted.
                    if (pullToRefresh && (datas == null || datas.isNullOrEmpty())) {// 空白页
                        mAdapter1.data.clear()
                        mAdapter1.setEmptyView(R.layout.empty_view)
                        return@runOnUiThread
                    }
                    if (null != datas) {
                        if (pullToRefresh) {
                            mAdapter1.replaceData(datas)
                        } else {
                            mAdapter1.addData(datas)
                        }
                        // A short page, for example 7 of 10, tells the footer that no more pages
                        // exist.
                        if (datas.size < 10) {
                            finishLoadMoreWithNoMoreData()
                        }
                    }
                }
            }

            // On failure the spinner is ended with success true and mPageIndex is not advanced.
            override fun onFailure(result: String?) {
                runOnUiThread {
                    if (reloadIfTabChanged(0, pullToRefresh)) return@runOnUiThread
                    if (ac_shop_search_smart_refresh != null) {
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
     * 搜索商品 / 店铺
     */
    private fun setLikeGoodsShop(pullToRefresh: Boolean, type: Int) {
        if (pullToRefresh) {
            mPageIndex = 1
        }

        val jsonObjectjs = JSONObject()
        jsonObjectjs.put("pageSize", 10)
        jsonObjectjs.put("currentPage", mPageIndex)
        // Filters are sent for both goods and shop searches, although the filter button only shows
        // on the goods tab.
        jsonObjectjs.put("sort", flag)
        jsonObjectjs.put("type", type)
        if (minPrice != null) {
            jsonObjectjs.put("minPrice", minPrice)
        }
        if (maxPrice != null) {
            jsonObjectjs.put("maxPrice", maxPrice)
        }
        if (goodsAddress != null) {
            jsonObjectjs.put("goodsAddress", goodsAddress)
        }

        // For goods, goodsName is written here and then rewritten below with the same value. For
        // shops, a non-null query is sent under both goodsName and shopName. With a null query,
        // neither key ends up in the body.
        if (goodsName != null) {
            jsonObjectjs.put("goodsName", goodsName)
        }
        if (type == 1) {
            jsonObjectjs.put("goodsName", goodsName)
        } else {
            jsonObjectjs.put("shopName", goodsName)
        }

        // 把参数转成json字符串
        val jsonObject = JSONObject()
        jsonObject.put("setLikeGoodsShop", jsonObjectjs)
        val params = jsonObject.toString()

        CallHttpManager.initInstance(mContext).postData_p(mContext, "setLikeGoodsShop", params, object : RequestListener {
            override fun onComplete(result: JSONObject) {
                runOnUiThread {
                    // type equals the tab index for goods and shops, so it serves directly as the
                    // tab compared with selectTag.
                    if (reloadIfTabChanged(type, pullToRefresh)) return@runOnUiThread
                    // Goods and shops each get their own adapter and entity type. Otherwise they
                    // follow the same replace, append, empty-view and short-page rules as posts.
                    if (type == 1) {
                        if (pullToRefresh || ac_shop_search_rv.adapter !is MallAdapter) initAdapter2()
                        if (ac_shop_search_smart_refresh != null) {
                            if (pullToRefresh) {
                                finishRefresh(true)
                            } else {
                                finishLoadMore(true)
                            }
                        }
                        val rows = result.getJSONArray("rows")
                        val string = rows.toString()
                        val datas = Gson().fromJson<ArrayList<MallEntity>>(string, object : TypeToken<ArrayList<MallEntity>>() {}.type)
                        mPageIndex += 1
                        if (pullToRefresh && (datas == null || datas.isNullOrEmpty())) {// 空白页
                            mAdapter2.data.clear()
                            mAdapter2.setEmptyView(R.layout.empty_view)
                            return@runOnUiThread
                        }
                        if (null != datas) {
                            if (pullToRefresh) {
                                mAdapter2.replaceData(datas)
                            } else {
                                mAdapter2.addData(datas)
                            }
                            if (datas.size < 10) {
                                finishLoadMoreWithNoMoreData()
                            }
                        }
                    } else {
                        // Any type other than 1 is treated as shops.
                        if (pullToRefresh || ac_shop_search_rv.adapter !is SearchShopAdapter) initAdapter3()
                        if (ac_shop_search_smart_refresh != null) {
                            if (pullToRefresh) {
                                finishRefresh(true)
                            } else {
                                finishLoadMore(true)
                            }
                        }
                        val rows = result.getJSONArray("rows")
                        val string = rows.toString()
                        val datas = Gson().fromJson<ArrayList<SearchShopEntity>>(string, object : TypeToken<ArrayList<SearchShopEntity>>() {}.type)
                        mPageIndex += 1
                        if (pullToRefresh && (datas == null || datas.isNullOrEmpty())) {// 空白页
                            mAdapter3.data.clear()
                            mAdapter3.setEmptyView(R.layout.empty_view)
                            return@runOnUiThread
                        }
                        if (null != datas) {
                            if (pullToRefresh) {
                                mAdapter3.replaceData(datas)
                            } else {
                                mAdapter3.addData(datas)
                            }
                            if (datas.size < 10) {
                                finishLoadMoreWithNoMoreData()
                            }
                        }
                    }
                }
            }

            // Failure ends the spinner with success true and leaves mPageIndex unchanged for a
            // retry.
            override fun onFailure(result: String?) {
                runOnUiThread {
                    if (reloadIfTabChanged(type, pullToRefresh)) return@runOnUiThread
                    if (ac_shop_search_smart_refresh != null) {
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

    internal fun finishRefresh(b: Boolean) {
        ac_shop_search_smart_refresh.finishRefresh(b)
    }

    internal fun finishLoadMore(b: Boolean) {
        ac_shop_search_smart_refresh.finishLoadMore(b)
    }

    /**
     * Stops further load-more calls until the next refresh resets the footer.
     */
    internal fun finishLoadMoreWithNoMoreData() {
        ac_shop_search_smart_refresh.finishLoadMoreWithNoMoreData()
    }

    /**
     * Returns false when the reply belongs to the selected tab. Otherwise it ends a pending
     * load-more, sends a refresh for the current tab and returns true so the caller discards the
     * reply. A refresh is not finished here, because the reply to the new request finishes it.
     * Example: a goods load-more is in flight and the user moves to shops; the type 1 reply meets
     * selectTag 2, the loader stops, and setLikeGoodsShop(true, 2) is sent.
     */
    private fun reloadIfTabChanged(tab: Int, pullToRefresh: Boolean): Boolean {
        if (selectTag == tab) return false
        if (!pullToRefresh && ac_shop_search_smart_refresh != null) finishLoadMore(true)
        when (selectTag) {
            0 -> getSearch(true)
            1 -> setLikeGoodsShop(true, 1)
            2 -> setLikeGoodsShop(true, 2)
        }
        return true
    }


    /**
     * Adds one empty tab per title in a first pass, then gives each tab its custom view in a
     * second pass.
     */
    private fun setCustomIcon() {
        repeat(titles.size) {
            ac_shop_search_tabs.addTab(ac_shop_search_tabs.newTab())
        }
        repeat(titles.size) {
            ac_shop_search_tabs.getTabAt(it)?.customView = makeTabView(it)
        }
    }

    /**
     * Inflated without a parent. The listener below recolors the TextView with id textview to mark
     * selection.
     */
    private fun makeTabView(position: Int): View {
        val v = LayoutInflater.from(this@GoodsSearchActivity).inflate(R.layout.tab_text_icon, null)
        v.findViewById<TextView>(R.id.textview).text = titles[position]
        return v
    }


    // tabLayout监听
    private fun setTablayoutListener() {
        ac_shop_search_tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.run {
                    // selectTag is updated before autoRefresh, so the refresh callback dispatches
                    // to the newly chosen tab.
                    selectTag = position
                    val textview = customView?.findViewById<TextView>(R.id.textview)
                    textview?.setTextColor(getColors( R.color.theme_color))
                    ac_shop_search_smart_refresh.autoRefresh()
                    toolbar_end_rl.visibility = if (selectTag == 1) View.VISIBLE else View.GONE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // An unselected tab's label reverts to the neutral color; reselecting keeps the
                // theme color.
                tab?.customView?.findViewById<TextView>(R.id.textview)?.setTextColor(getColors( R.color.color_242424))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.textview)?.setTextColor(getColors( R.color.theme_color))
            }
        })
    }
}
