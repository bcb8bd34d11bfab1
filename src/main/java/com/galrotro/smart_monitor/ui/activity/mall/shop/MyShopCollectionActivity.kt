/*
 * Shows the user's favorites page by page: stores in a linear list when favoriteType is 1, and
 * goods in a two-column grid otherwise. initView sets the title, registers listeners and starts an
 * automatic refresh. The refresh and load-more callbacks both call getShopFavoriteList, which
 * posts a JSON request and, on the UI thread, converts the returned rows into SearchShopEntity or
 * MallEntity items. A refresh rebuilds the adapter, and a load-more appends to the existing one.
 * Removing favorites goes through postCollected, which then refreshes the list again.
 */
package com.galrotro.smart_monitor.ui.activity.mall.shop

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.manager.AccountManager
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.ui.activity.mall.adapter.MallAdapter
import com.galrotro.smart_monitor.ui.activity.mall.adapter.SearchShopAdapter
import com.galrotro.smart_monitor.ui.activity.mall.entity.MallEntity
import com.galrotro.smart_monitor.ui.activity.mall.entity.MyMallCollectionEntity
import com.galrotro.smart_monitor.ui.activity.mall.entity.SearchShopEntity
import com.galrotro.smart_monitor.ui.activity.mall.product.ProductDetailsActivity
import com.galrotro.smart_monitor.util.RecycleViewDivider
import com.galrotro.smart_monitor.util.ToastUtil
import com.galrotro.smart_monitor.util.bindExtra
import com.galrotro.smart_monitor.util.clickDelay
import com.galrotro.smart_monitor.util.getColors
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_my_mall_coll.*
import org.json.JSONArray
import org.json.JSONObject

//我的收藏
class MyShopCollectionActivity : BaseActivity() {
    //收藏类型 1:店铺  2:商品
    val favoriteType by bindExtra<Int>("favoriteType")
    /**
     * Created in initAdapter on each refresh; load-more checks isInitialized so a first page that
     * arrives through load-more still gets an adapter.
     */
    private lateinit var mAdapter: SearchShopAdapter
    /**
     * Per-page buffer, cleared before each page's rows are converted; its size afterwards is the
     * number of rows on that page.
     */
    val mDatas1: MutableList<SearchShopEntity> = ArrayList()
    /**
     * Stays null until the first goods response arrives, so the edit, select-all and delete
     * handlers do nothing before then.
     */
    var mAdapter2: MallAdapter? = null
    val mDatas2: MutableList<MallEntity> = ArrayList()
    /**
     * Next page to request. A refresh resets it to 1 and each successful response adds 1, so a
     * refresh asks for page 1 and leaves it at 2, and the next load-more asks for page 2.
     */
    var mPageIndex = 1
    /**
     * Reused for every navigation and cleared first, so a shopId, goodsId or nums from an earlier
     * tap is not carried over.
     */
    private var bundle: Bundle? = null
    private lateinit var recycleViewDivider: RecycleViewDivider
    /**
     * True when every goods item is selected; postCollected then leaves out the ids list entirely.
     */
    var isAllSelect = false
    override fun getLayoutId(): Int {
        return R.layout.activity_my_mall_coll
    }

    override fun initView() {
        // Built once so that initAdapter can remove and re-add this same instance on every
        // refresh.
        recycleViewDivider = RecycleViewDivider(
            mContext,
            LinearLayoutManager.VERTICAL,
            1,
            0,
            0,
            getColors(R.color.base_color)
        )
        // Only the goods screen gets the right-hand management text, which initEvent turns into
        // the edit-mode toggle.
        if (favoriteType == 1) {
            setTitleAndBack(getString(R.string.favorite_store), true)
        } else {
            setTitleAndRightText(getString(R.string.favorite_goods), getString(R.string.management), true)
        }
        // Listeners are registered before autoRefresh, so the refresh it starts reaches
        // getShopFavoriteList.
        initEvent()
        ac_my_mall_coll_srl.autoRefresh()

    }

    //初始化列表
    fun initAdapter() {
        // Runs on every refresh and swaps in a new empty adapter, dropping the previously loaded
        // pages.
        ac_my_mall_coll_rv.layoutManager = LinearLayoutManager(mContext)
        // Removing before adding keeps repeated calls from stacking several copies of the divider.
        ac_my_mall_coll_rv.removeItemDecoration(recycleViewDivider)
        ac_my_mall_coll_rv.addItemDecoration(recycleViewDivider)
        mAdapter = SearchShopAdapter(ArrayList())
        mAdapter.bindToRecyclerView(ac_my_mall_coll_rv)
        mAdapter.setIsSkid(true)
        ac_my_mall_coll_rv.adapter = mAdapter
        // Tapping the item body opens a store, while the right child view removes that single
        // store from the favorites.
        mAdapter.setOnItemChildClickListener { adapter, view, i ->
            val data = adapter.getItem(i) as SearchShopEntity
            when (view?.id) {
                R.id.constraintlayout -> {
                    // Only objectType 1 opens ShopActivity; taps on any other type do nothing.
                    if (data.objectType == 1) {
                        if (bundle == null) {
                            bundle = Bundle()
                        }
                        bundle?.clear()
                        bundle?.putInt("shopId", data.shopId)
                        ActivityUtils.startActivity(bundle!!, this@MyShopCollectionActivity, ShopActivity::class.java)
                    }
                }
                R.id.right -> {
                    // Sends a one-element array such as [shopId] through the same removal request
                    // used for goods.
                    val ids = JSONArray()
                    ids.put(data.shopId)
                    postCollected(ids)
                }
            }

        }
    }

    //批量取消收藏
    private fun postCollected(ids: JSONArray) {
        // The dialog is dismissed in both the failure and the completion callbacks.
        showProgressDialog()
        val root = JSONObject()
        val obj = JSONObject()
        obj.put("accessToken", AccountManager.getInstance().token)
        // With isAllSelect true the request carries no ids, only the token, the user and the type.
        // On the store screen the flag stays false, so ids are always sent there.
        if (!isAllSelect) {
            obj.put("ids", ids)
        }
        obj.put("userId", AccountManager.getInstance().userId)
        obj.put("favoriteType", favoriteType)
        // The body is wrapped under the method name, for example {"setShopFavoriteClose":{...}}.
        root.put("setShopFavoriteClose", obj)
        val paramsJson = root.toString()
        // The callbacks switch to the UI thread with runOnUiThread before touching the dialog or
        // any views.
        CallHttpManager.initInstance(mContext).postData_p(mContext, "setShopFavoriteClose", paramsJson, object : RequestListener {
            override fun onFailure(error: String?) {
                // A failure only closes the dialog; the list and the selections stay as they were.
                runOnUiThread { dismissProgressDialog() }
            }

            override fun onComplete(response: JSONObject) {
                runOnUiThread {
                    dismissProgressDialog()
                    ToastUtil.showShort(getString(R.string.collection_cancelled))
                    // Reloads from page 1, which also builds a new adapter from the server's
                    // current list.
                    ac_my_mall_coll_srl.autoRefresh()
                }
            }
        })
    }

    //初始化列表
    fun initAdapter2() {
        // Two columns; a new MallAdapter replaces the old one on each refresh.
        ac_my_mall_coll_rv.layoutManager = GridLayoutManager(mContext, 2)
        mAdapter2 = MallAdapter(ArrayList())
        mAdapter2?.bindToRecyclerView(ac_my_mall_coll_rv)
        ac_my_mall_coll_rv.adapter = mAdapter2
        if (mAdapter2 != null) {
            // The new adapter takes its edit state from the bottom bar's visibility, so edit mode
            // survives a refresh.
            mAdapter2?.setIsTag(ac_my_mall_coll_c.visibility == View.VISIBLE)
        }
        // The same tap either toggles the selection, when the bottom bar is visible, or opens the
        // product.
        mAdapter2?.setOnItemClickListener { adapter, view, i ->
            val data = adapter.getItem(i) as MallEntity
            //如果处于编辑状态
            if (ac_my_mall_coll_c.visibility == View.VISIBLE) {
                data.isSelect = !data.isSelect
                adapter.notifyItemChanged(i)
                // Recomputed over the whole list; for example, with 3 items and 2 selected it
                // becomes false and the select-all icon shows unselected.
                isAllSelect =
                    adapter.data.all {
                        (it as MallEntity).isSelect
                    }
                // The delete button's state is true as soon as at least one item is selected.
                ac_my_mall_coll_c_tv.setTags(adapter.data.any {
                    (it as MallEntity).isSelect
                })
                ac_my_mall_coll_c_iv.setImageResource(if (isAllSelect) R.drawable.cart_select else R.drawable.cart_not_select)
            } else {
                if (bundle == null) {
                    bundle = Bundle()
                }
                bundle?.clear()
                bundle?.putInt("goodsId", data.goodsId)
                // nums is passed only when it is present; rows built from the list always carry 1.
                if (data.nums != null) {
                    bundle?.putInt("nums", data.nums!!)
                }
                ActivityUtils.startActivity(bundle!!, this@MyShopCollectionActivity, ProductDetailsActivity::class.java)
            }
        }
    }

    private fun initEvent() {
        // Load-more requests page mPageIndex, while refresh resets it to page 1.
        ac_my_mall_coll_srl.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                getShopFavoriteList(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                getShopFavoriteList(true)
            }

        })
        // The edit toggle exists only for goods; it shows or hides the bottom bar and flips the
        // adapter's tag mode.
        if (favoriteType == 2) {
            btn_right_text.setOnClickListener {
                if (mAdapter2 != null) {
                    //进入编辑状态
                    if (ac_my_mall_coll_c.visibility == View.GONE) {
                        ac_my_mall_coll_c.visibility = View.VISIBLE
                        btn_right_text.text = getString(R.string.finish)
                        mAdapter2?.setIsTag(true)
                    } else {
                        ac_my_mall_coll_c.visibility = View.GONE
                        btn_right_text.text = getString(R.string.management)
                        mAdapter2?.setIsTag(false)

                    }
                }
            }
        }
        // Select-all flips the shared flag, applies it to every loaded item and mirrors it on the
        // delete button.
        ac_my_mall_coll_c_iv.setOnClickListener {
            if (mAdapter2 != null) {
                isAllSelect = !isAllSelect
                ac_my_mall_coll_c_iv.setImageResource(if (isAllSelect) R.drawable.cart_select else R.drawable.cart_not_select)
                mAdapter2?.data?.forEach {
                    it.isSelect = isAllSelect
                }
                mAdapter2?.notifyDataSetChanged()
                ac_my_mall_coll_c_tv.setTags(isAllSelect)
            }
        }
        // Collects the goodsId of each selected item; for example, goods 5 and 9 selected give
        // [5,9]. With nothing selected the array is empty and the request is still sent.
        ac_my_mall_coll_c_tv.clickDelay {
            if (mAdapter2 != null) {
                val ids = JSONArray()
                mAdapter2?.data?.forEach {
                    if (it.isSelect) {
                        ids.put(it.goodsId)
                    }
                }
                postCollected(ids)
            }
        }
    }

    /**
     * Fetches one page of favorites of the current favoriteType. Refresh and load-more share it,
     * and pullToRefresh decides the page number, whether the adapter is rebuilt and whether rows
     * replace or append.
     */
    private fun getShopFavoriteList(pullToRefresh: Boolean) {
        if (pullToRefresh) {
            mPageIndex = 1
        }
        val root = JSONObject()
        val obj = JSONObject()
        obj.put("accessToken", AccountManager.getInstance().token)
        obj.put("userId", AccountManager.getInstance().userId)
        // The page size of 10 matches the size < 10 checks below that end paging.
        obj.put("pageSize", 10)
        obj.put("currentPage", mPageIndex)
        obj.put("favoriteType", favoriteType)
        root.put("getShopFavoriteList", obj)
        val paramsJson = root.toString()
        CallHttpManager.initInstance(mContext).postData_p(mContext, "getShopFavoriteList", paramsJson, object : RequestListener {
            // A failure only stops the spinner; mPageIndex and the list stay unchanged, so the
            // next load-more asks for the same page.
            override fun onFailure(error: String?) {
                runOnUiThread {
                    if (ac_my_mall_coll_srl != null) {
                        if (pullToRefresh) finishRefresh(true)
                        else finishLoadMore(true)
                    }
                }
            }

            override fun onComplete(response: JSONObject) {
                runOnUiThread {
                    if (ac_my_mall_coll_srl != null) {
                        if (pullToRefresh) finishRefresh(true)
                        else finishLoadMore(true)
                    }

                    // The rows array is parsed with Gson, and the TypeToken keeps the ArrayList
                    // element type.
                    val mallJson = response.getJSONArray("rows").toString()
                    val mallListType = object : TypeToken<ArrayList<MyMallCollectionEntity>>() {}.type
                    val mallList = Gson().fromJson<ArrayList<MyMallCollectionEntity>>(mallJson, mallListType)
                    // The page counter advances for any parsed response, even an empty page.
                    mPageIndex++
                    //type为1店铺收藏 2商品收藏
                    if (favoriteType == 1) {
                        //加载更多时保留已有列表
                        if (pullToRefresh || !::mAdapter.isInitialized) initAdapter()
                        // 下拉刷新( 第一页) 判断返回的集合内是否有数据
                        if (pullToRefresh) {
                            // An empty first page clears the adapter's data and shows the empty
                            // layout instead.
                            if (mallList.isNullOrEmpty()) {
                                //刷新显示空界面 集合清空
                                mAdapter.data.clear()
                                mAdapter.setEmptyView(R.layout.empty_view)
                            } else {
                                // Each row is mapped into the store list's entity, copying its id,
                                // image, name, scores and type.
                                mDatas1.clear()
                                mallList.forEach {
                                    mDatas1.add(
                                        SearchShopEntity(
                                            objectId = it.objectId,
                                            objectImg = it.objectImg,
                                            objectName = it.objectName,
                                            logisticsScore = it.logisticsScore,
                                            productSocre = it.productSocre,
                                            serviceSocre = it.serviceSocre,
                                            objectType = it.objectType
                                        )
                                    )
                                }
                                // This is the refresh branch, so replaceData takes over the whole
                                // list.
                                if (pullToRefresh) mAdapter.replaceData(mDatas1)
                                else mAdapter.addData(mDatas1)
                                // A short page ends paging; for example, 7 rows give no more data
                                // and load-more stops.
                                if (mDatas1.size < 10) {
                                    finishLoadMoreWithNoMoreData()
                                }
                            }
                        } else {
                            //下拉加载下一页
                            mDatas1.clear()
                            // In the load-more branch an empty page adds nothing, and its size of
                            // 0 also ends paging.
                            mallList.forEach {
                                mDatas1.add(
                                    SearchShopEntity(
                                        objectId = it.objectId,
                                        objectImg = it.objectImg,
                                        objectName = it.objectName,
                                        logisticsScore = it.logisticsScore,
                                        productSocre = it.productSocre,
                                        serviceSocre = it.serviceSocre,
                                        objectType = it.objectType
                                    )
                                )
                            }
                            // pullToRefresh is false here, so the page is appended with addData.
                            if (pullToRefresh) mAdapter.replaceData(mDatas1)
                            else mAdapter.addData(mDatas1)
                            if (mDatas1.size < 10) {
                                finishLoadMoreWithNoMoreData()
                            }
                        }
                    } else {
                        //加载更多时保留已有列表
                        if (pullToRefresh || mAdapter2 == null) initAdapter2()
                        // 下拉刷新( 第一页) 判断返回的集合内是否有数据
                        if (pullToRefresh) {
                            // Same empty-page handling as the store branch, but on the grid
                            // adapter.
                            if (mallList.isNullOrEmpty()) {
                                //刷新显示空界面 集合清空
                                mAdapter2?.data?.clear()
                                mAdapter2?.setEmptyView(R.layout.empty_view)
                            } else {
                                mDatas2.clear()
                                mallList.forEach {
                                    // Goods rows take price as sellingPrice and a fixed nums of 1.
                                    mDatas2.add(
                                        MallEntity(
                                            goodsId = it.objectId,
                                            goodsImg = it.objectImg,
                                            goodsName = it.objectName,
                                            sellingPrice = it.price,
                                            nums = 1,
                                            objectType = it.objectType
                                        )
                                    )
                                }
                                // In this refresh branch replaceData swaps in the whole first
                                // page.
                                if (pullToRefresh) mAdapter2?.replaceData(mDatas2)
                                else {
                                    mAdapter2?.addData(mDatas2)
                                    isAllSelect = false
                                    ac_my_mall_coll_c_tv.setTags(false)
                                }
                                if (mDatas2.size < 10) {
                                    finishLoadMoreWithNoMoreData()
                                }
                            }
                        } else {
                            //下拉加载下一页
                            mDatas2.clear()
                            mallList.forEach {
                                mDatas2.add(
                                    MallEntity(
                                        goodsId = it.objectId,
                                        goodsImg = it.objectImg,
                                        goodsName = it.objectName,
                                        sellingPrice = it.price,
                                        nums = 1,
                                        objectType = it.objectType
                                    )
                                )
                            }
                            if (pullToRefresh) mAdapter2?.replaceData(mDatas2)
                            else {
                                // The appended items arrive unselected, so the all-selected flag
                                // and the delete button state are cleared.
                                mAdapter2?.addData(mDatas2)
                                isAllSelect = false
                                ac_my_mall_coll_c_tv.setTags(false)
                            }
                            // Fewer than 10 appended goods means the last page was reached.
                            if (mDatas2.size < 10) {
                                finishLoadMoreWithNoMoreData()
                            }
                        }

                    }
                }

            }
        })
    }

    /**
     * The wrappers below pass straight through to the refresh layout, and the response callbacks
     * use them to end the spinner or disable load-more.
     */
    fun finishRefresh(success: Boolean) {
        ac_my_mall_coll_srl.finishRefresh(success)
    }

    fun finishLoadMore(success: Boolean) {
        ac_my_mall_coll_srl.finishLoadMore(success)
    }

    fun finishLoadMoreWithNoMoreData() {
        ac_my_mall_coll_srl.finishLoadMoreWithNoMoreData()
    }


}
