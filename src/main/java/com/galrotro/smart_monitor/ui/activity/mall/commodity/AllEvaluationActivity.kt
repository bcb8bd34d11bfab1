/*
 * Shows a paged list of reviews for one goods item, with pull-to-refresh and load-more handled by
 * a SmartRefreshLayout. initView sets up the list, registers the listener and then starts a
 * refresh from code, so the first page arrives through the same onRefresh path as a manual pull.
 * Both gestures call getCommentList, which posts the page request, parses the "rows" array into
 * Row objects, and then either replaces the adapter's list or appends to it. mPageIndex is the
 * shared paging cursor: a refresh resets it and every successful response advances it.
 */
package com.galrotro.smart_monitor.ui.activity.mall.commodity

import androidx.recyclerview.widget.LinearLayoutManager
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.ui.activity.mall.adapter.AllEvaluationAdapter
import com.galrotro.smart_monitor.ui.activity.mall.entity.Row
import com.galrotro.smart_monitor.util.RecycleViewDivider
import com.galrotro.smart_monitor.util.bindExtra
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_all_evaluation.*
import org.json.JSONObject

/**
 * 所有评论
 */
class AllEvaluationActivity : BaseActivity() {
    /**
     * Delegated through bindExtra under the key "goodsId"; its value is sent as skuId in every
     * comment request, and it is nullable, which is why getCommentList takes Int?.
     */
    private val goodsId by bindExtra<Int>("goodsId")
    override fun getLayoutId(): Int = R.layout.activity_all_evaluation

    override fun initView() {
        setTitleAndBack(getString(R.string.all_evaluation), true)
        initAdapter()
        initEvent()
        // Starts the refresh from code, which runs onRefresh and so loads page 1; there is no
        // separate initial load.
        activity_all_evaluation_srl.autoRefresh()
    }

    private fun initAdapter() {

        activity_all_evaluation_rv.layoutManager = LinearLayoutManager(mContext)
        activity_all_evaluation_rv.addItemDecoration(
            RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, 1,
                0, 0, resources.getColor(R.color.base_color)
            )
        )
        // Starts with an empty list; rows only arrive through replaceData or addData in
        // getCommentList.
        mAdapter = AllEvaluationAdapter(ArrayList()).apply {
            bindToRecyclerView(activity_all_evaluation_rv)
        }
        activity_all_evaluation_rv.adapter = mAdapter
    }

    private fun initEvent() {
        activity_all_evaluation_srl.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                //刷新
                getCommentList(goodsId, true)
            }

            // Asks for whatever page mPageIndex points at; a failed request leaves mPageIndex
            // unchanged, so the next pull retries the same page.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                //获取更多
                getCommentList(goodsId, false)
            }
        })
    }

    //分页的page
    var mPageIndex = 1

    /**
     * 查询商品订单评论
     *
     * @param pullToRefresh true：为下拉刷新操作；false为上拉加载更多
     */
    fun getCommentList(goodsId: Int?, pullToRefresh: Boolean) {
        // Only a refresh resets the cursor. For example, once a refresh of page 1 succeeds the
        // cursor is 2, so the next load-more asks for page 2.
        if (pullToRefresh) {
            //刷新重置
            mPageIndex = 1
        }
        // The page size of 10 here must match the size < 10 check below, which decides when paging
        // ends.
        val body = JSONObject().apply {
            put("skuId", goodsId)
            put("pageSize", 10)
            put("currentPage", mPageIndex)
        }
        // The payload is nested under a key equal to the action name passed to postData_p.
        val json = JSONObject().apply {
            put("getCommentList", body)
        }.toString()

        CallHttpManager.initInstance(mContext).postData_p(mContext, "getCommentList", json, object :
            RequestListener {
            override fun onComplete(result: JSONObject) {
                // The indicator is closed before parsing, so it stops spinning even when the page
                // turns out empty.
                runOnUiThread {
                    //页面控件还在时结束刷新或加载状态
                    if (activity_all_evaluation_srl != null) {
                        if (pullToRefresh) {
                            finishRefresh(true)
                        } else {
                            finishLoadMore(true)
                        }
                    }
                    val string = result.getJSONArray("rows").toString()
                    val type = object : TypeToken<ArrayList<Row>>() {

                    }.type
                    val fromJson = Gson().fromJson<ArrayList<Row>>(string, type)

                    // Advanced on every successful response, including an empty one, before any
                    // early return.
                    mPageIndex++

                    //此时下拉刷新
                    if (pullToRefresh) {
                        //返回结果为空
                        if (fromJson == null || fromJson.isEmpty()) {
                            // An empty refresh clears the earlier list and shows the empty layout;
                            // returning here skips the no-more-data check, so load-more stays
                            // enabled.
                            mAdapter.replaceData(ArrayList())
                            mAdapter.setEmptyView(R.layout.empty_view)
                            return@runOnUiThread
                        }
                    }

                    // A refresh replaces the whole list, while a load-more appends, so earlier
                    // pages stay visible.
                    if (fromJson != null) {
                        if (pullToRefresh) {
                            //刷新加入
                            mAdapter.replaceData(fromJson)
                        } else {
                            //加载添加
                            mAdapter.addData(fromJson)
                        }
                    }
                    if (fromJson != null) {
                        //不满足分页条数说明不会再有更多数据，故需要禁用加载更多功能
                        if (fromJson.size < 10) {
                            // Example: a page of 7 rows, or an empty load-more page, has fewer
                            // than 10, so the footer is marked as having no more data.
                            finishLoadMoreWithNoMoreData()
                        }
                    }
                }
            }

            // On failure only the indicator is closed; the list and mPageIndex stay as they were.
            override fun onFailure(result: String?) {
                runOnUiThread {
                    //页面控件还在时结束刷新或加载状态
                    if (activity_all_evaluation_srl != null) {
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
     * 刷新成功
     *
     * @param success
     */
    fun finishRefresh(success: Boolean) {
        activity_all_evaluation_srl.finishRefresh(success)
    }

    /**
     * 加载更多成功
     *
     * @param success
     */
    fun finishLoadMore(success: Boolean) {
        activity_all_evaluation_srl.finishLoadMore(success)
    }

    /**
     * Called from getCommentList when a returned page is shorter than the page size.
     */
    fun finishLoadMoreWithNoMoreData() {
        activity_all_evaluation_srl.finishLoadMoreWithNoMoreData()
    }

    /**
     * 评论列表适配器
     */
    lateinit var mAdapter: AllEvaluationAdapter
}
