/*
 * Shows one shop's goods in a two-column grid, loaded page by page with the getShopCartGoods
 * request and narrowed by category, price range and address. The pull-to-refresh layout drives
 * loading: a refresh resets to page one and replaces the list, and a load-more appends to it. Both
 * call getShopCartGoods, which builds the JSON body from the current filter fields and the sort
 * flag. Tab clicks change that flag and reload, and onEvent updates the price and address filters
 * and reloads. initAdapter must run before the first autoRefresh because every request reads
 * mAdapter.
 */
package com.galrotro.smart_monitor.ui.activity.mall.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.ui.activity.mall.adapter.MallAdapter
import com.galrotro.smart_monitor.ui.activity.mall.entity.MallEntity
import com.galrotro.smart_monitor.ui.activity.mall.event.FilterShopGoodsEvent
import com.galrotro.smart_monitor.ui.activity.mall.product.ProductDetailsActivity
import com.galrotro.smart_monitor.util.bindExtra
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

class ShopSearchActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_shop_search
    }

    private val shopId: Int? by bindExtra<ShopSearchActivity
            ,Int>("shopId")
    private val catagoryId: Int? by bindExtra<ShopSearchActivity
            ,Int>("catagoryId")
    private val shopName: String? by bindExtra<ShopSearchActivity
            ,String>("shopName")
    private val allScore: Float by bindExtra<ShopSearchActivity
            ,Float>("allScore")
    /**
     * Reused for every item click and cleared before each use, so extras from an earlier item
     * never carry into the next product screen.
     */
    private var bundle: Bundle? = null
    private val titles = arrayOf("销量", "价格")
    private var goodsName: String? = null
    private var maxPrice: String? = null
    private var minPrice: String? = null
    private var goodsAddress: String? = null
    /**
     * Value sent as "sort": 1 while the price tab is not selected, 3 when the price tab is first
     * selected, and then switched between 3 and 2 on each reselect.
     */
    private var flag = 1
    override fun initView() {

        (title_search_cl as View).visibility = View.VISIBLE
        setCustomIcon()
        setTablayoutListener()
        initAdapter()
        // Fires onRefresh, so the listener and mAdapter must already be set up by initAdapter
        // above.
        ac_shop_search_smart_refresh.autoRefresh()


        toolbar_back.clickDelay {
            finish()
        }
        toolbar_end_rl.clickDelay {
            ActivityUtils.startActivity(FilterShopGoodsActivity::class.java)
        }

        title_search_cl.clickDelay {
            ActivityUtils.startActivity(SearchActivity::class.java)
        }
    }
    lateinit var mAdapter: MallAdapter
    /**
     * Only the adapter's starting list; later loads change the adapter's data through replaceData
     * and addData.
     */
    private val mDatas: List<MallEntity> = ArrayList()

    /**
     * Takes filter values from an event and reloads from page one with them.
     */
    fun onEvent(event: FilterShopGoodsEvent?) {
        event?.let {
            // Filters apply only if at least one value is non-empty. Then all three are
            // overwritten, so an empty value clears an earlier one. An event with all three empty
            // keeps the old filters and does not reload.
            if (!it.minPrice.isNullOrEmpty() || !it.maxPrice.isNullOrEmpty() || !it.goodsAddress.isNullOrEmpty() ){
                minPrice = it.minPrice
                maxPrice = it.maxPrice
                goodsAddress = it.goodsAddress
                ac_shop_search_smart_refresh.autoRefresh()
            }
        }
    }

    private fun initAdapter() {
        ac_shop_search_smart_refresh.setRefreshFooter(ClassicsFooter(mContext))
        ac_shop_search_smart_refresh.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener
        {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getShopCartGoods(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getShopCartGoods(true)

            }
        })

        ac_shop_search_rv.run {

           // Two columns, so each page of 10 fills five rows.
           layoutManager=GridLayoutManager(mContext,2)

            mAdapter=MallAdapter(mDatas)
            mAdapter.bindToRecyclerView(ac_shop_search_rv)
            adapter=mAdapter

            mAdapter.setOnItemClickListener { adapter, view, i ->
                val item = adapter.getItem(i) as MallEntity
                item?.run {
                    // The bundle is created on first use and emptied, so only this item's goodsId
                    // and optional nums are passed on.
                    if (bundle == null) bundle = Bundle()
                    bundle?.clear()
                    bundle?.putInt("goodsId", goodsId)
                    // nums is added only when present, so the details screen may receive no nums
                    // extra.
                    nums?.let {
                        bundle?.putInt("nums",it)
                    }
                    ActivityUtils.startActivity(bundle!!,this@ShopSearchActivity,ProductDetailsActivity::class.java)
                }

            }
        }
    }

    var mPageIndex = 1

    /**
     * 获取门店内商品列表
     */
    private fun getShopCartGoods(pullToRefresh: Boolean) {
        // A refresh always restarts at page one; a load-more uses whatever page the last
        // successful response left.
        if (pullToRefresh) {
            mPageIndex = 1
        }
        val params = JSONObject()
        params.put("pageSize", 10)
        // From page two on, the request also sends how many items are already shown. For example,
        // after one full page a load-more sends currentPage 2 and index 10.
        if (mPageIndex > 1) {
            params.put("index", mAdapter.data.size)
        }
        params.put("currentPage", mPageIndex)
        params.put("sort", flag)
        catagoryId?.let{
            params.put("catagoryId", it)
        }
        minPrice?.let {
            params.put("minPrice", it)
        }
        maxPrice?.let {
            params.put("maxPrice", it)
        }
        // These filters are added only when they are not null, so an empty string is still sent.
        if (goodsAddress != null) {
            params.put("goodsAddress", goodsAddress)
        }
        if (goodsName != null) {
            params.put("goodsName", goodsName)
        }
        shopId?.let {
            params.put("shopId", it)
        }
        val jsonObject1 = JSONObject()
        jsonObject1.put("getShopCartGoods", params)

        val json = jsonObject1.toString()
        CallHttpManager.initInstance(mContext).postData_p(mContext, "getShopCartGoods", json, object : RequestListener {
            override fun onComplete(result: JSONObject) {
                runOnUiThread {
                    // The response can arrive after the views are gone, so the layout is checked
                    // before its indicator is stopped.
                    if (ac_shop_search_smart_refresh != null) {
                        if (pullToRefresh) {
                            ac_shop_search_smart_refresh.finishRefresh(true)
                        } else {
                            ac_shop_search_smart_refresh.finishLoadMore(true)
                        }
                    }
                    val data = result.getJSONArray("rows").toString()
                    val mType = object : TypeToken<ArrayList<MallEntity?>?>() {}.type
                    val beans = Gson().fromJson<List<MallEntity>>(data, mType)
                    // The page count goes up on every successful response, even an empty one.
                    mPageIndex++
                    if (pullToRefresh) {
                        // An empty first page clears any earlier results and shows the empty
                        // layout instead of the grid.
                        if (beans == null || beans.isEmpty()) {
                            mAdapter.data.clear()
                            mAdapter.notifyDataSetChanged()

                            mAdapter.setEmptyView(R.layout.empty_view)

                            return@runOnUiThread
                        }
                    }
                    if (beans != null) {
                        if (pullToRefresh) {
                            mAdapter.replaceData(beans)
                        } else {
                            mAdapter.addData(beans)
                        }

                        // Fewer items than pageSize 10 marks the last page. For example, 7 items
                        // turns off further load-more.
                        if (beans.size < 10) {
                            finishLoadMoreWithNoMoreData()
                        }
                    }
                }
            }
            // The indicator stops the same way as on success, but the list and mPageIndex stay as
            // they were, so the next load-more asks for the same page again.
            override fun onFailure(result: String?) {
                runOnUiThread {
                    ac_shop_search_smart_refresh?.let {
                        if (pullToRefresh) {
                            it.finishRefresh(true)
                        } else {
                            it.finishLoadMore(true)
                        }
                    }
                }
            }
        })
    }

    /**
     * Public wrappers that stop the refresh layout's indicators with the given success flag.
     */
    fun finishRefresh(b: Boolean) {
        ac_shop_search_smart_refresh.finishRefresh(b)
    }

    fun finishLoadMore(b: Boolean) {
        ac_shop_search_smart_refresh.finishLoadMore(b)
    }

    fun finishLoadMoreWithNoMoreData() {
        ac_shop_search_smart_refresh.finishLoadMoreWithNoMoreData()

    }




    /**
     * 设置 tabLayout 文字和图片
     */
    private fun setCustomIcon() {
        //先添加两个Tab
        for (i in titles.indices) {
            // One tab is added per title, and custom views are attached afterwards so getTabAt
            // finds every tab.
            ac_shop_search_tabs.addTab(ac_shop_search_tabs.newTab())
        }
        //再给Tab设置图片和文字 制定everyPosition到底是哪一位
        for (i in titles.indices) {
            ac_shop_search_tabs.getTabAt(i)?.customView = makeTabView(i)
        }
    }

    /**
     * 设置tab的样式
     */
    private fun makeTabView(position: Int): View? {
        val view: View = LayoutInflater.from(this).inflate(R.layout.tab_text_icon, null)
        val textView = view.findViewById<View>(R.id.textview) as TextView
        textView.text = titles[position]
        // Only the price tab shows an icon, which starts as shop_sel1 for the unselected state.
        if (position==1){
            view.findViewById<ImageView>(R.id.imageview).visibility=View.VISIBLE
            view.findViewById<ImageView>(R.id.imageview)?.setImageResource(R.drawable.shop_sel1)
        }

        return view
    }

    /**
     * TabLayout选中监听
     */
    private fun setTablayoutListener() {
        ac_shop_search_tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                //tab选中
                if (tab != null) {
                    tab.customView?.findViewById<TextView>(R.id.textview)?.setTextColor(getColors(R.color.theme_color))
                    if (tab.position == 1) {
                        tab.customView?.findViewById<ImageView>(R.id.imageview)
                                ?.setImageResource(R.drawable.shop_sel2)
                        // Selecting the price tab for the first time sets sort 3 and shows
                        // shop_sel2.
                        flag =3
                    }
                    // Any selection reloads from page one with the current sort.
                    getShopCartGoods(true)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                //tab再次选中
                if (tab != null) {
                    tab.customView?.findViewById<TextView>(R.id.textview)
                            ?.setTextColor(getColors(R.color.theme_color))
                    if (tab.position == 1) {
                        tab.customView?.findViewById<ImageView>(R.id.imageview)
                                ?.setImageResource(if (flag==3) R.drawable.shop_sel3 else R.drawable.shop_sel2)
                        // Each reselect switches between 3 and 2. For example, select, reselect,
                        // reselect gives 3, 2, 3.
                        flag = if (flag==2)3 else 2
                    }
                    getShopCartGoods(true)
                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                //tab未被选择
                if (tab != null) {
                    tab.customView?.findViewById<TextView>(R.id.textview)?.setTextColor(getColors(R.color.color_242424))
                    if (tab.position == 1) {
                        tab.customView?.findViewById<ImageView>(R.id.imageview)
                                ?.setImageResource(R.drawable.shop_sel1)
                        // Leaving the price tab resets the sort to 1 and the icon to shop_sel1, so
                        // the next selection of the price tab starts again at 3.
                        flag =1
                    }
                }
            }
        }
        )
    }
}
