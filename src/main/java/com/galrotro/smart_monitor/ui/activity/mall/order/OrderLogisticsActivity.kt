/*
 * Shows the shipping details for one order item. initView reads the item id from the launching
 * intent, builds the list adapter, sets up pull-to-refresh and inflates two header views, then
 * starts an automatic refresh. Each refresh posts the id with the account token. On the UI thread,
 * it parses the JSON reply into an OrderLogisticsEntity, fills the recipient header and the
 * carrier header, and swaps in the tracking entries. Both the success and failure paths stop the
 * refresh spinner.
 */
package com.galrotro.smart_monitor.ui.activity.mall.order

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.manager.AccountManager
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.ui.activity.mall.adapter.OrderLogisticsAdapter
import com.galrotro.smart_monitor.ui.activity.mall.entity.OrderLogistics
import com.galrotro.smart_monitor.ui.activity.mall.entity.OrderLogisticsEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_order_logistics.*

import org.json.JSONObject

class OrderLogisticsActivity : BaseActivity() {
    /**
     * Backing list handed to the adapter; later results reach the screen through replaceData
     * rather than through edits to this list.
     */
    private val mDatas: MutableList<OrderLogistics> = ArrayList<OrderLogistics>()

    private lateinit var headerView1: View
    private lateinit var headerView2: View

    private lateinit var mAdapter: OrderLogisticsAdapter

    /**
     * Stays null until initView runs; if the intent lacks the extra it becomes 0, and that 0 is
     * still sent in the request.
     */
    private var orderItemId: Int? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_order_logistics
    }

    override fun initView() {
        setTitleAndBack(getString(R.string.logistics_info), true)
        intent?.let {
            orderItemId = it?.getIntExtra("orderItemId", 0)
        }
        // The adapter must exist before addHeaderView uses it, and the headers must exist before
        // autoRefresh can lead to setHeaderDatas, so this order matters.
        initRecyclerView()
        initrRefresh()
        addHeaderView()
        activity_order_logistics_srl.autoRefresh()
    }

    private fun initrRefresh() {
        // Only pull-to-refresh is offered; the whole tracking log comes back in a single reply.
        activity_order_logistics_srl.setEnableLoadMore(false)
        activity_order_logistics_srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getOrderLogistics(orderItemId)
            }
        })
    }

    private fun getOrderLogistics(orderItemId: Int?) {
        val params = JSONObject()
        params.put("accessToken", AccountManager.getInstance().token)
        params.put("orderItemId", orderItemId)
        val request = JSONObject()
        // The params are nested under the same key that is passed as the request name, e.g.
        // {"logisticsInfo":{"accessToken":"…","orderItemId":5}}.
        request.put("logisticsInfo", params)
        CallHttpManager.initInstance(mContext)
                .postData_p(mContext, "logisticsInfo", request.toString(), object : RequestListener {
                    override fun onComplete(result: JSONObject) {
                        // runOnUiThread puts the view updates on the main thread, whatever thread
                        // the listener is called on.
                        runOnUiThread {
                            finishRefresh()
                            var orderLogisticsEntity: OrderLogisticsEntity = Gson().fromJson(
                                    result.toString(),
                                    object : TypeToken<OrderLogisticsEntity>() {}.type
                            )
                            // Headers are rewritten on every successful reply, even one that
                            // carries no tracking entries.
                            setHeaderDatas(orderLogisticsEntity)
                            // Only replace the list when the response actually carries entries
                            if (!orderLogisticsEntity.logisticsList.isNullOrEmpty())
                                mAdapter.replaceData(orderLogisticsEntity.logisticsList)
                        }

                    }

                    override fun onFailure(result: String?) {
                        runOnUiThread {
                            // Only the spinner stops; the list and headers keep whatever content
                            // they showed before.
                            finishRefresh()
                        }
                    }

                })
    }

    private fun initRecyclerView() {
        activity_order_logistics_rv.layoutManager=LinearLayoutManager(mContext)
        mAdapter = OrderLogisticsAdapter(mDatas)
        mAdapter.bindToRecyclerView(activity_order_logistics_rv)
        activity_order_logistics_rv.adapter = mAdapter
    }

    private fun addHeaderView() {
        headerView1 = View.inflate(this, R.layout.activity_order_logistics_item_header1, null)
        headerView2 = View.inflate(this, R.layout.activity_order_logistics_item_header2, null)
        // Headers appear above the entries in the order added: recipient details first, then
        // carrier details.
        mAdapter.addHeaderView(headerView1)
        mAdapter.addHeaderView(headerView2)
    }

    fun setHeaderDatas(bean: OrderLogisticsEntity) {
        headerView1.findViewById<TextView>(R.id.activity_order_logistics_item_header1_name).text = bean.receiveName
        headerView1.findViewById<TextView>(R.id.activity_order_logistics_item_header1_phone).text = bean.receiveMobile
        headerView1.findViewById<TextView>(R.id.activity_order_logistics_item_header1_address).text = bean.receiveAddress

        headerView2.findViewById<TextView>(R.id.activity_order_logistics_item_header2_name).text = bean.logisticsName
        // The tracking number is substituted into the kdd_number format string.
        headerView2.findViewById<TextView>(R.id.activity_order_logistics_item_header1_kdd).text =
                String.format(getString(R.string.kdd_number), bean.logisticsNo)
    }

    fun finishRefresh() {
        // Guards against the synthetic view lookup returning null before finishRefresh is called
        // on it.
        if (activity_order_logistics_srl != null) {
            activity_order_logistics_srl.finishRefresh()
        }
    }
}
