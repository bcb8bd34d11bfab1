/*
 * Shows a shop home screen: a two-column grid of hot goods, with a header that holds an ad banner
 * carousel and a four-column category grid. initView builds the pieces in a fixed order, then
 * starts a refresh, which sends three separate POST requests through CallHttpManager: banner ads,
 * popular categories and the first page of goods. Load-more fetches only further pages of goods.
 * Each callback moves to the UI thread before it changes the banner list, the category adapter,
 * the goods adapter or mPageIndex. Every click handler reuses one Bundle field to pass ids to the
 * activity it opens.
 */
package com.galrotro.smart_monitor.ui.activity.mall

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.bigkoo.convenientbanner.holder.Holder
import com.bigkoo.convenientbanner.listener.OnItemClickListener
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.manager.ImageManager
import com.galrotro.smart_monitor.ui.activity.fragment.BaseTabFragment
import com.galrotro.smart_monitor.ui.activity.mall.adapter.MallAdapter
import com.galrotro.smart_monitor.ui.activity.mall.adapter.MallCategoryAdapter
import com.galrotro.smart_monitor.ui.activity.mall.commodity.CategoryActivity
import com.galrotro.smart_monitor.ui.activity.mall.entity.MallCategoryEntity
import com.galrotro.smart_monitor.ui.activity.mall.entity.MallEntity
import com.galrotro.smart_monitor.ui.activity.mall.entity.ShopAdvertiseMent
import com.galrotro.smart_monitor.ui.activity.mall.product.MyCartActivity
import com.galrotro.smart_monitor.ui.activity.mall.product.ProductDetailsActivity
import com.galrotro.smart_monitor.ui.activity.mall.shop.SearchActivity
import com.galrotro.smart_monitor.ui.activity.mall.shop.ShopActivity
import com.galrotro.smart_monitor.ui.activity.mall.shop.ShopSearchActivity
import com.galrotro.smart_monitor.ui.dialog.DialogListener
import com.galrotro.smart_monitor.ui.dialog.DialogUtils
import com.galrotro.smart_monitor.util.clickDelay
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import java.util.ArrayList
import org.json.JSONObject

class MallFragment : BaseTabFragment() {

    /**
     * The three lateinit fields are set in initAdapter and addHeaderView, so any use of them
     * before initView has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: MallAdapter
    private lateinit var headerView: View
    private lateinit var mMallCategoryAdapter: MallCategoryAdapter
    /**
     * Given to MallAdapter as its first data; later changes go through the adapter's replaceData
     * and addData.
     */
    private val mDatas = mutableListOf<MallEntity>()
    private val mCategoryDatas = mutableListOf<MallCategoryEntity>()
    /**
     * Next page of goods to request: reset to 1 on refresh and raised by one after every
     * successful goods response, even one with no rows.
     */
    private var mPageIndex = 1
    /**
     * The banner is given this list object in initBanner, so new ads are put in with clear and
     * addAll on the same object rather than by assigning a new list, and the banner is then told
     * to redraw.
     */
    private var mBannerDatas = mutableListOf<ShopAdvertiseMent>()

    /**
     * One Bundle shared by all click handlers; it is created on first use and cleared before each
     * navigation, so keys from an earlier click, such as nums, are not carried into the next
     * activity.
     */
    private var bundle: Bundle? = null

    /**
     * The order matters: addHeaderView needs mAdapter from initAdapter, and initEvent needs
     * mMallCategoryAdapter from addHeaderView.
     */
    override fun initView(savedInstanceState: Bundle?) {
        setContentView(R.layout.fragment_mall)

        setSousuoTag(true)
        showHomeTabTitle()

        ImmersionBar.with(this).statusBarView(mContentView.findViewById(R.id.bar_view)).keyboardEnable(true)
            .init()

        initAdapter()

        addHeaderView()

        initEvent()

        // autoRefresh calls the onRefresh listener set in initEvent, so the first load goes
        // through the same path as pull-to-refresh.
        mContentView.findViewById<SmartRefreshLayout>(R.id.fragment_mall_srl).autoRefresh()
    }

    private fun initAdapter() {
        mContentView.findViewById<RecyclerView>(R.id.fragment_mall_rv).layoutManager = GridLayoutManager(mContext, 2)

        mAdapter = MallAdapter(mDatas).apply { bindToRecyclerView(mContentView.findViewById(R.id.fragment_mall_rv)) }
        mContentView.findViewById<RecyclerView>(R.id.fragment_mall_rv).adapter = mAdapter
    }

    private fun addHeaderView() {
        // The header is inflated with no parent and added to the goods adapter, so it scrolls
        // together with the goods grid.
        headerView = View.inflate(mContext, R.layout.fragment_mall_item_header, null)
        mAdapter.addHeaderView(headerView)

        // Four columns: seven popular categories plus the trailing placeholder fill eight cells,
        // which is two full rows.
        headerView.findViewById<RecyclerView>(R.id.fragment_mall_item_header_rv).layoutManager =
            GridLayoutManager(mContext, 4)
        mMallCategoryAdapter =
            MallCategoryAdapter(mCategoryDatas).apply { bindToRecyclerView(headerView.findViewById(R.id.fragment_mall_item_header_rv)) }
        headerView.findViewById<RecyclerView>(R.id.fragment_mall_item_header_rv).adapter = mMallCategoryAdapter

        initBanner()
    }

    private fun initBanner() {
        val banner = headerView.findViewById<ConvenientBanner<*>>(R.id.fragment_mall_item_header_banner)
        val creator = object : CBViewHolderCreator {
            override fun createHolder(itemView: View?): Holder<ShopAdvertiseMent?> {
                return MallImageHolderView(itemView)
            }

            override fun getLayoutId(): Int {
                return R.layout.ac_add_com_banner_item
            }
        }
        // The banner is star-projected, so setPages accepts only List<Nothing>; the cast lets the
        // same mBannerDatas object be passed.
        banner.setPages(creator, mBannerDatas as List<Nothing>)
            .setOnItemClickListener(object :
                OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // The position indexes mBannerDatas directly, so it matches whatever list was
                    // shown after the last notifyDataSetChanged.
                    val bean = mBannerDatas[position]
                    // Only ads of type 9 with a jumptype open anything: "5" opens product details
                    // with goodsId and "6" opens a shop with shopId; any other jumptype is
                    // ignored.
                    if (bean.type != null && bean.type == 9 && bean.jumptype != null) {
                        when (bean.jumptype) {
                            "5" -> {
                                if (bundle == null) {
                                    bundle = Bundle()
                                }
                                bundle?.clear()
                                // If invitationId is null, the activity still starts, but with an
                                // empty bundle.
                                bean.invitationId?.let { id ->
                                    bundle?.putInt("goodsId", id.toInt())
                                }
                                ActivityUtils.startActivity(
                                    bundle!!,
                                    ActivityUtils.getTopActivity(),
                                    ProductDetailsActivity::class.java
                                )
                            }
                            "6" -> {
                                if (bundle == null) {
                                    bundle = Bundle()
                                }
                                bundle?.clear()
                                bean.invitationId?.let { id ->
                                    bundle?.putInt("shopId", id.toInt())
                                }
                                ActivityUtils.startActivity(
                                    bundle!!,
                                    mContext as Activity,
                                    ShopActivity::class.java
                                )
                            }
                        }

                    }
                }

            })
            .setPageIndicator(
                intArrayOf(R.drawable.hollow_dots, R.drawable.solid_dots)
            )
    }

    private fun initEvent() {
        mContentView.findViewById<RelativeLayout>(R.id.sousuo).clickDelay {
            ActivityUtils.startActivity(SearchActivity::class.java)
        }

        mContentView.findViewById<SmartRefreshLayout>(R.id.fragment_mall_srl)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                // The three requests run separately; only the goods request ends the refresh
                // animation, so banner or category replies can arrive after it stops.
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    getShopAdvertiseMent()
                    getPopularCatagory()
                    getSearchHotGoods(true)
                }

                // Load-more fetches only goods; the banner and categories change only on refresh.
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    getSearchHotGoods(false)
                }
            })

        mMallCategoryAdapter.setOnItemClickListener { adapter, view, position ->
            if (position == mMallCategoryAdapter.data.size - 1) {
                ActivityUtils.startActivity(CategoryActivity::class.java)
            } else {
                (adapter.getItem(position) as MallCategoryEntity).catagoryId?.toInt()?.let {
                    if (bundle == null) {
                        bundle = Bundle()
                    }
                    bundle?.clear()
                    bundle?.putInt("catagoryId", it)
                    ActivityUtils.startActivity(
                        bundle!!,
                        mContext,
                        ShopSearchActivity::class.java
                    )
                }
            }
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            (adapter.getItem(position) as MallEntity)?.let {
                if (bundle == null) {
                    bundle = Bundle()
                }
                bundle?.clear()
                bundle?.putInt("goodsId", it.goodsId)
                it.nums?.let { nums ->
                    bundle?.putInt("nums", nums.toInt())
                }
                ActivityUtils.startActivity(
                    bundle!!,
                    mContext,
                    ProductDetailsActivity::class.java
                )
            }
        }

        mContentView.findViewById<ImageView>(R.id.fragment_mall_cart).clickDelay {
            // The cart opens only from the dialog helper's onComplete callback; onFail does
            // nothing.
            DialogUtils.showIsLoginDialog(mContext, object : DialogListener {
                override fun onComplete() {
                    ActivityUtils.startActivity(MyCartActivity::class.java)
                }

                override fun onFail() {

                }
            })
        }
    }

    private fun getShopAdvertiseMent() {
        // The request has no parameters, so the body sent is {"getShopAdvertiseMent":{}}; each
        // request wraps its parameters under its own method name.
        val param = JSONObject().apply {
        }
        val jsonObject = JSONObject().apply {
            put("getShopAdvertiseMent", param)
        }.toString()
        CallHttpManager.initInstance(mContext).postData_p(
            mContext,
            "getShopAdvertiseMent",
            jsonObject,
            object : RequestListener {
                override fun onComplete(result: JSONObject?) {
                    // Only rsp_code 1 changes the banner; any other code, or a failed request,
                    // leaves the current ads in place.
                    if (result?.optInt("rsp_code") == 1) {
                        activity!!.runOnUiThread {
                            val datas =
                                Gson().fromJson<ArrayList<ShopAdvertiseMent>>(
                                    result.getJSONArray("rows").toString(),
                                    object : TypeToken<ArrayList<ShopAdvertiseMent>>() {}.type
                                )
                            datas?.let {
                                mBannerDatas.clear()
                                mBannerDatas.addAll(it)
                                headerView.findViewById<ConvenientBanner<*>>(R.id.fragment_mall_item_header_banner)
                                    .notifyDataSetChanged()
                            }
                        }
                    }
                }

                override fun onFailure(result: String?) {

                }
            })
    }

    private fun getSearchHotGoods(isFresh: Boolean) {
        // A refresh starts again from page 1, while load-more keeps the page reached so far.
        if (isFresh) {
            mPageIndex = 1
        }
        val param = JSONObject().apply {
            // A refresh asks for 4 goods and load-more for 10. After a refresh of 4 items,
            // mPageIndex is 2, so the next load-more sends currentPage 2, pageSize 10 and index 4.
            put("pageSize", if (isFresh) 4 else 10)
            if (mPageIndex > 1) {
                // index is the number of goods already shown, and it is sent only from page 2
                // onward.
                put("index", mAdapter.data.size)
            }
            put("currentPage", mPageIndex)
            put("flag", 1)
        }

        val jsonObject = JSONObject().apply {
            put("getSearchHotGoods", param)
        }.toString()
        CallHttpManager.initInstance(mContext).postData_p(
            mContext,
            "getSearchHotGoods",
            jsonObject,
            object : RequestListener {
                override fun onComplete(result: JSONObject) {
                    activity!!.runOnUiThread {
                        // The null-check on the layout only gates the call; the animation is ended
                        // through this fragment's finishRefresh or finishLoadMore, which look the
                        // layout up again.
                        mContentView.findViewById<SmartRefreshLayout>(R.id.fragment_mall_srl)?.let {
                            if (isFresh) {
                                finishRefresh(true)
                            } else {
                                finishLoadMore(true)
                            }
                        }

                        // optJSONArray gives null when there is no "rows" array, and Gson turns a
                        // null string into a null list, so the block below is skipped.
                        val datas =
                            Gson().fromJson<ArrayList<MallEntity>>(
                                result.optJSONArray("rows")?.toString(),
                                object : TypeToken<ArrayList<MallEntity>>() {}.type
                            )
                        // The page count is raised before the rows are checked, so an empty or
                        // missing page still moves it forward.
                        mPageIndex++
                        datas?.let {
                            if (isFresh) {
                                mAdapter.replaceData(it)
                            } else {
                                mAdapter.addData(it)
                            }

                            // A short page ends paging: a refresh with 3 items (under 4) turns off
                            // load-more at once, while a load-more with a full 10 keeps it on.
                            if (it.size < (if (isFresh) 4 else 10)) {
                                finishLoadMoreWithNoMoreData()
                            }
                        }
                        // The empty view is set only on refresh, when the first page has no goods;
                        // an empty load-more page leaves the list as it is.
                        if (isFresh) {
                            if (datas == null || datas.isEmpty()) {
                                mAdapter.setEmptyView(R.layout.empty_view)
                            }
                        }
                    }
                }

                // A failure only stops the animation, still marked as successful; the data and
                // mPageIndex stay unchanged, so the next load-more asks for the same page again.
                override fun onFailure(result: String?) {
                    activity!!.runOnUiThread {
                        mContentView.findViewById<SmartRefreshLayout>(R.id.fragment_mall_srl)?.let {
                            if (isFresh) {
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
     * 商城热门分类
     */
    private fun getPopularCatagory() {
        val param = JSONObject().apply {
            // Asks for the first 7 popular categories; with the placeholder added below, that
            // fills the eight cells of the four-column grid.
            put("pageSize", 7)
            put("currentPage", 1)
        }

        val jsonObject = JSONObject().apply {
            put("getPopularCatagory", param)
        }.toString()
        CallHttpManager.initInstance(mContext).postData_p(
            mContext,
            "getPopularCatagory",
            jsonObject,
            object : RequestListener {
                override fun onComplete(result: JSONObject) {
                    activity!!.runOnUiThread {
                        val datas =
                            Gson().fromJson<ArrayList<MallCategoryEntity>>(
                                result.optJSONArray("rows")?.toString(),
                                object : TypeToken<ArrayList<MallCategoryEntity>>() {}.type
                            )
                        datas?.let {
                            // Trailing placeholder entry acts as the "all categories" item
                            it.add(MallCategoryEntity(null, null, null, null))
                            // replaceData puts in the whole new list, placeholder included, so
                            // refreshing again never stacks up extra placeholders.
                            mMallCategoryAdapter.replaceData(it)
                        }
                    }
                }

                override fun onFailure(result: String?) {

                }
            })
    }

    /**
     * The three finish helpers look up the refresh layout by id on each call and pass the result
     * to SmartRefreshLayout.
     */
    fun finishRefresh(success: Boolean) {
        mContentView.findViewById<SmartRefreshLayout>(R.id.fragment_mall_srl).finishRefresh(success)
    }

    fun finishLoadMore(success: Boolean) {
        mContentView.findViewById<SmartRefreshLayout>(R.id.fragment_mall_srl).finishLoadMore(success)
    }

    fun finishLoadMoreWithNoMoreData() {
        mContentView.findViewById<SmartRefreshLayout>(R.id.fragment_mall_srl).finishLoadMoreWithNoMoreData()
    }

    /**
     * Page holder for the banner: initView finds the ImageView, and updateUI loads the ad's img
     * into it through ImageManager, with bg_grid as the placeholder image.
     */
    class MallImageHolderView(itemView: View?) : Holder<ShopAdvertiseMent?>(itemView) {
        private var banner_image: ImageView? = null
        override fun updateUI(data: ShopAdvertiseMent?) {
            LogUtils.e("updateUI", "data==$data")
            // When the ad or its img is null, no image is loaded and the view keeps whatever it
            // showed before.
            data?.img?.let {
                ImageManager.getInstance().loadGlidePhoto(banner_image?.context, it, banner_image, R.drawable.bg_grid)
            }
        }

        override fun initView(itemView: View?) {
            banner_image = itemView?.findViewById(R.id.banner_image)
        }
    }
}
