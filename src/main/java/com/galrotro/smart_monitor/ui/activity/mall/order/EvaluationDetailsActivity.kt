/*
 * Shows the submitted comments for one order: a header with service and logistics scores sits
 * above a list of comment rows. initView builds the adapter first, then the header, the
 * pull-to-refresh setup and the click handler, and last calls autoRefresh; the header and listener
 * need the adapter to exist already. Each refresh posts a getCommentInfo request and then, on the
 * UI thread, stops the spinner and either fills the header and rows or shows the empty view. A
 * RefreshOrderStatusFragmentEvent reaching onEvent starts another refresh, and tapping a row's
 * child view opens GoEvaluationActivity.
 */
package com.galrotro.smart_monitor.ui.activity.mall.order

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.manager.AccountManager
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.ui.activity.mall.adapter.EvaluationDetailsAdapter
import com.galrotro.smart_monitor.ui.activity.mall.entity.EvaluationDetailsEntity
import com.galrotro.smart_monitor.ui.activity.mall.entity.EvaluationDetailsRow
import com.galrotro.smart_monitor.ui.activity.mall.event.RefreshOrderStatusFragmentEvent
import com.galrotro.smart_monitor.util.RecycleViewDivider
import com.galrotro.smart_monitor.util.bindExtra
import com.galrotro.smart_monitor.util.round
import com.google.gson.Gson
import com.willy.ratingbar.ScaleRatingBar
import kotlinx.android.synthetic.main.activity_evaluation_details.*

import org.json.JSONObject

/**
 * 已评价详情界面
 */
class EvaluationDetailsActivity : BaseActivity() {

    /**
     * Read from the intent extra "orderId" and sent unchanged with every refresh request.
     */
    private val orderId by bindExtra<Int>("orderId")

    /**
     * Reused across clicks: it is created on the first click and cleared on every click.
     */
    private var bundle: Bundle? = null

    /**
     * Set in initAdapter; any earlier access throws UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: EvaluationDetailsAdapter

    /**
     * Inflated once in addHeardView; setHearDatas later looks up its score views.
     */
    private lateinit var headerView: View


    override fun initView() {

        setTitleAndBack(getString(R.string.evaluation_details),true)
        initAdapter()
        addHeardView()
        initrRefresh()

        initEvent()

        //进行数据初始化加载
        activity_evaluation_details_srl.autoRefresh()
    }

    private fun initEvent() {

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val row = adapter.getItem(position) as EvaluationDetailsRow
            /**跳转详情*/
            if (bundle == null) {
                bundle = Bundle()
            }
            // Clearing drops any keys left over from the previous click, so only the tapped row's
            // orderCommentId is passed.
            bundle?.clear()
            bundle?.putInt("orderCommentId", row.orderCommentId)
            ActivityUtils.startActivity(bundle!!, this, GoEvaluationActivity::class.java)

        }

    }

    /**接受评论成功的消息刷新*/
    fun onEvent(event: RefreshOrderStatusFragmentEvent) {
        LogUtils.e(TAG, "接受到刷新")
        // Goes through the refresh listener, so it triggers a fresh getCommentInfo call.
        activity_evaluation_details_srl.autoRefresh()
    }

    private fun initAdapter() {

        activity_evaluation_details_rv.layoutManager = LinearLayoutManager(mContext);
        activity_evaluation_details_rv.addItemDecoration(RecycleViewDivider(
                mContext!!,
                LinearLayoutManager.VERTICAL,
                SizeUtils.dp2px(1f),
                0,
                0,
                resources.getColor(R.color.base_color)
        ))
        val data: MutableList<EvaluationDetailsRow> = ArrayList<EvaluationDetailsRow>()
        mAdapter = EvaluationDetailsAdapter(data)
        mAdapter.bindToRecyclerView(activity_evaluation_details_rv)
        // bindToRecyclerView has already attached the adapter, so this assignment sets the same
        // adapter a second time.
        activity_evaluation_details_rv.adapter = mAdapter

    }

    private fun addHeardView() {
        // The header is inflated with no parent; the adapter places it above the rows.
        headerView = View.inflate(this, R.layout.activity_evaluation_details_item_header, null)
        mAdapter.addHeaderView(headerView)

    }


    /**
     * 刷新加载更多相关设置
     */
    private fun initrRefresh() {
        /**禁用加载更多*/
        activity_evaluation_details_srl.setEnableLoadMore(false)
        // Fires on both pull-down and autoRefresh, so both paths fetch the same order.
        activity_evaluation_details_srl.setOnRefreshListener {
            getCommentInfo(orderId)
        }
    }


    /**
     * 获取用户的评价详情
     * @param orderId
     */
    private fun getCommentInfo(orderId: Int?) {


        // The body becomes {"getCommentInfo":{"accessToken":…,"userId":…,"orderId":…}}; with
        // org.json, a null orderId leaves that key out.
        val builder = JSONObject()
        //需要提交的值
        builder.put("accessToken", AccountManager.getInstance().token)
        builder.put("userId", AccountManager.getInstance().userId)
        builder.put("orderId", orderId)

        val result = JSONObject()
        result.put("getCommentInfo", builder)

        CallHttpManager.initInstance(mContext).postData_p(
                mContext,
                "getCommentInfo",
                result.toString(),
                object : RequestListener {
                    override fun onComplete(result: JSONObject) {
                        //刷新结束隐藏
                        runOnUiThread {
                            // Synthetic view access can yield null when the layout view is not
                            // found, so the spinner is stopped only if the view exists.
                            if (activity_evaluation_details_srl != null) {
                                activity_evaluation_details_srl.finishRefresh()
                            }

                            val bean = Gson().fromJson(result.toString(), EvaluationDetailsEntity::class.java)

                            // With missing or empty rows the list is emptied and the empty layout
                            // is shown, but the header keeps its earlier scores.
                            if (bean.rows == null || bean.rows.isEmpty()) {
                                mAdapter.data.clear()
                                mAdapter.notifyDataSetChanged()
                                mAdapter.setEmptyView(R.layout.empty_view)

                            } else {

                                // The header is filled before the rows replace the old list.
                                setHearDatas(bean)
                                mAdapter.replaceData(bean.rows)

                            }
                        }
                    }


                    override fun onFailure(result: String?) {
                        // On failure the spinner stops and the previously shown data stays.
                        runOnUiThread {
                            if (activity_evaluation_details_srl != null) {
                                activity_evaluation_details_srl.finishRefresh()
                            }
                        }
                    }
                })
    }

    /**填充顶部数据*/
    fun setHearDatas(bean: EvaluationDetailsEntity) {
        // The rounded value feeds both the star bar and its text, so the two always show the same
        // number.
        var num_ss = round(bean.serviceScore, 1)
        var num_wl = round(bean.logisticsScore, 1)

        val activity_evaluation_details_item_header_srb: ScaleRatingBar? = headerView.findViewById(R.id.activity_evaluation_details_item_header_srb)
        // The !! throws if the header layout lacks this ID.
        activity_evaluation_details_item_header_srb!!.rating = num_ss
        val activity_evaluation_details_item_header_srb2: ScaleRatingBar? = headerView.findViewById(R.id.activity_evaluation_details_item_header_srb2)
        activity_evaluation_details_item_header_srb2!!.rating = num_wl
        val activity_evaluation_details_item_header_num: TextView? = headerView.findViewById(R.id.activity_evaluation_details_item_header_num)
        activity_evaluation_details_item_header_num!!.text = num_ss.toString()
        val activity_evaluation_details_item_header_num2: TextView? = headerView.findViewById(R.id.activity_evaluation_details_item_header_num2)
        activity_evaluation_details_item_header_num2!!.text = num_wl.toString()

    }


    override fun getLayoutId(): Int {
        // Supplies the content layout that the synthetic view properties above resolve against.
        return R.layout.activity_evaluation_details
    }


}
