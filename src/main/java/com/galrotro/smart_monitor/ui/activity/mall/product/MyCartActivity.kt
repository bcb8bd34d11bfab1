/*
 * Shows the signed-in user's shopping cart as a grouped list and lets the user either check out or
 * delete the selected items. The list is loaded through pull-to-refresh, which fires once when the
 * screen opens. A shared edit flag turns the bottom button into either settlement or delete, and
 * it also decides which selected items are collected. Checkout is a chain of requests:
 * verficationType posts the cart ids, its success fills the bundle and calls placeOrderInfo, and
 * that success opens WaitSubmitOrderActivity. Selection totals come back from the adapter as
 * MyCartEvent and are shown by onEvent.
 */
package com.galrotro.smart_monitor.ui.activity.mall.product

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ActivityUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.manager.AccountManager
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.ui.activity.mall.adapter.MyCartAdapter
import com.galrotro.smart_monitor.ui.activity.mall.entity.CartEntity
import com.galrotro.smart_monitor.ui.activity.mall.event.MyCartEvent
import com.galrotro.smart_monitor.util.ToastUtil
import com.galrotro.smart_monitor.util.clickDelay
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hss01248.dialog.StyledDialog
import com.hss01248.dialog.interfaces.MyDialogListener
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.ac_my_cart.*

import org.json.JSONArray
import org.json.JSONObject

class MyCartActivity : BaseActivity() {
    lateinit var mAdapter: MyCartAdapter //适配器

    /**
     * Set by the header toggle and overwritten by every MyCartEvent, so it follows the adapter's
     * latest state.
     */
    private var isAllSelect: Boolean = false //是否全选
    private var isEditTag = false //是否编辑

    /**
     * Filled only in verficationType's success, just before placeOrderInfo runs. placeOrderInfo's
     * success reads it with !!.
     */
    var bundle: Bundle? = null

    override fun initView() {
        setTitleAndRightText(getString(R.string.shopping_cart), getString(R.string.management), true)

        initAdapter() //初始化适配器
        initrRefresh() //初始化刷新
        initEvent() //初始化点击事件

        // Triggers the listener set in initrRefresh, so the first load goes through searchMyCart.
        // The listener must be set before this call.
        ac_my_cart_srl.autoRefresh()
    }

    /**
     * 初始化适配器
     */
    private fun initAdapter() {
        ac_my_cart_rv.layoutManager = LinearLayoutManager(mContext)

        mAdapter = MyCartAdapter(arrayListOf())
        mAdapter.bindToRecyclerView(ac_my_cart_rv)
        ac_my_cart_rv.adapter = mAdapter
        // The adapter starts in the same mode as the screen, which is not editing.
        mAdapter.setIsEditTag(isEditTag)
    }

    /**
     * 初始化刷新
     */
    private fun initrRefresh() {
        // No paging is used: the whole cart arrives in one response.
        ac_my_cart_srl.setEnableLoadMore(false)

        //下拉刷新
        ac_my_cart_srl.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                searchMyCart()
            }
        })
    }

    /**
     * 购物车选中状态事件
     */
    fun onEvent(event: MyCartEvent?) {
        // A null event changes nothing.
        event?.let {
            isAllSelect = it.isAllSelect
            ac_my_cart_all_sel.setImageResource(if (it.isAllSelect) R.drawable.cart_select else R.drawable.cart_not_select)
            ac_my_cart_price.text = String.format(getString(R.string.price2), it.selectPrice.toString())
            ac_my_cart_settlement.tags = it.isOK
        }
    }

    /**
     * 查询购物车列表
     */
    private fun searchMyCart() {
        val obj = JSONObject()
        // Every request here has the shape {"<action>": {fields}}, where the outer key repeats the
        // action name passed to postData_p.
        obj.put("accessToken", AccountManager.getInstance().token)
        obj.put("userId", AccountManager.getInstance().userId)

        val params = JSONObject()
        params.put("searchMyCart", obj)

        //post请求
        CallHttpManager.initInstance(mContext).postData_p(mContext, "searchMyCart", params.toString(), object : RequestListener {


            override fun onComplete(result: JSONObject) {
                // The listener may be called off the main thread, so all view work is posted to
                // the UI thread.
                runOnUiThread {
                    if (ac_my_cart_srl != null) ac_my_cart_srl.finishRefresh()

                    // The "rows" array is turned back into text so Gson can map it. The TypeToken
                    // keeps the generic element type, CartEntity.
                    val string = result.getJSONArray("rows").toString()

                    val type = object : TypeToken<ArrayList<CartEntity?>?>() {

                    }.type
                    val cartEntities: ArrayList<CartEntity?>? = Gson().fromJson(string, type)
                    // replaceData swaps in the whole list. A null parse result keeps the old rows.
                    cartEntities?.let { mAdapter.replaceData(it) }

                }
            }

            override fun onFailure(result: String) {
                runOnUiThread {
                    // On failure, only the spinner stops and the current list stays.
                    if (ac_my_cart_srl != null) ac_my_cart_srl.finishRefresh()
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.ac_my_cart
    }

    private fun initEvent() {
        //全选
        ac_my_cart_all_sel.setOnClickListener {
            // Flips the flag and copies it to every group and every child item, so the header
            // choice overrides any single selections.
            isAllSelect = !isAllSelect

            ac_my_cart_all_sel.setImageResource(if (isAllSelect) R.drawable.cart_select else R.drawable.cart_not_select)

            for (cartEntity in mAdapter.data) {
                if (cartEntity != null) {
                    cartEntity.isAllSelect = isAllSelect
                    if (cartEntity.cartList != null) {
                        for (model in cartEntity.cartList) {
                            model.isChildSelect = isAllSelect
                        }
                    }
                }
            }
            mAdapter.notifyDataSetChanged()

            // Called after the loop, so the adapter works from the updated flags.
            mAdapter.isAllSelect()
        }

        //结算&删除
        clickDelay(ac_my_cart_settlement) {
            // cartIds and stocks grow together, one entry per collected item.
            val cartIds = JSONArray()
            val stocks = JSONArray()

            for (cartEntity in mAdapter.data) {
                if (cartEntity == null || (cartEntity.cartList == null)) continue

                for (model in cartEntity.cartList) {
                    if (!model.isChildSelect) continue
                    // In checkout mode, selected items with type 1 or a status other than 1 are
                    // left out. In edit mode, every selected item is collected for deletion.
                    if (!isEditTag && (model.type == 1 || model.status != 1)) continue

                    cartIds.put(model.cartId) //取cartId

                    val stock = JSONArray()
                    // Each stock entry is [id, num, 1]. The id is stockId when it is positive and
                    // goodsId otherwise. For example, stockId 0, goodsId 42 and num 3 give
                    // [42,3,1].
                    if (model.stockId != null && model.stockId > 0) {
                        stock.put(model.stockId)
                        stock.put(model.num)
                        stock.put(1)
                    } else {
                        stock.put(model.goodsId)
                        stock.put(model.num)
                        stock.put(1)
                    }
                    stocks.put(stock)
                }
            }

            // Nothing stops an empty selection here. On the checkout path, placeOrderInfo's empty
            // check reports it.
            if (isEditTag)
                showDelDiaolg(cartIds) //确定删除？
            else
                verficationType(cartIds, stocks) //购物车结算处理
        }

        //编辑
        clickDelay(btn_right_text) {
            // Edit mode hides the price views and relabels both buttons. The adapter is told the
            // new mode and redrawn.
            isEditTag = !isEditTag

            btn_right_text.text = getString(if (isEditTag) R.string.finish else R.string.management)
            ac_my_cart_price_tv.visibility = if (isEditTag) View.GONE else View.VISIBLE
            ac_my_cart_price.visibility = if (isEditTag) View.GONE else View.VISIBLE
            ac_my_cart_settlement.text = getString(if (isEditTag) R.string.delete_text else R.string.settlement)
            mAdapter.setIsEditTag(isEditTag)
            mAdapter.notifyDataSetChanged()

            mAdapter.isAllSelect()
        }
    }

    /**
     * 是否删除对话框
     * @param cartIds 购物车ids
     */
    private fun showDelDiaolg(cartIds: JSONArray) {
        // The first button deletes and the second only closes the dialog.
        val buildIosAlert = StyledDialog.buildIosAlert("", getString(R.string.sure_delete), object : MyDialogListener() {
            override fun onFirst() {
                delCart(cartIds)
            }

            override fun onSecond() {
                StyledDialog.dismiss()
            }
        })

        buildIosAlert
                .setBtnText(getString(R.string.select_ok), getString(R.string.select_no))
                .setMsgColor(R.color.color_5C5C5C).setMsgSize(15)
                .setTitleColor(R.color.color_E26523).setTitleSize(17).setBtnSize(13)
                .setBtnColor(R.color.color_412210, R.color.color_412210, 0)
                .show()
    }

    /**
     * 删除购物车
     * @param cartIds 购物车ids
     */
    private fun delCart(cartIds: JSONArray) {
        // The progress dialog is closed in both callbacks.
        showProgressDialog() //开启加载
        val obj = JSONObject()
        obj.put("accessToken", AccountManager.getInstance().token)
        obj.put("userId", AccountManager.getInstance().userId)
        obj.putOpt("cartIds", cartIds)

        val params = JSONObject()
        params.put("delCart", obj)

        //post请求
        CallHttpManager.initInstance(mContext).postData_p(mContext, "delCart", params.toString(), object : RequestListener {

            override fun onComplete(result: JSONObject) {
                runOnUiThread {
                    ToastUtil.showShort(R.string.del_success)
                    dismissProgressDialog()
                    // After a delete, the cart is reloaded from the server rather than edited
                    // locally.
                    if (ac_my_cart_srl != null) ac_my_cart_srl.autoRefresh()
                }
            }

            override fun onFailure(result: String) {
                dismissProgressDialog()
                runOnUiThread {
                    // A failed delete also reloads, so the list shows the server's current state.
                    if (ac_my_cart_srl != null) ac_my_cart_srl.autoRefresh()
                }
            }
        })
    }

    /**
     * 购物车结算处理
     * @param cartIds 购物车ids
     */
    private fun verficationType(cartIds: JSONArray, stocks: JSONArray) {
        showProgressDialog() //开启加载
        val obj = JSONObject()
        obj.put("accessToken", AccountManager.getInstance().token)
        // Only the token and cart ids are sent. stocks is held back for the next request.
        obj.putOpt("cartIds", cartIds)

        val params = JSONObject()
        params.put("verficationType", obj)

        //post请求
        CallHttpManager.initInstance(mContext).postData_p(mContext, "verficationType", params.toString(), object : RequestListener {
            override fun onComplete(result: JSONObject) {
                runOnUiThread {
                    dismissProgressDialog()

                    // One bundle is reused across checkouts. clear() drops the stocks from an
                    // earlier attempt before the new ones are stored.
                    if (bundle == null) bundle = Bundle()
                    bundle?.clear() //清除数据
                    bundle?.putString("stocks", stocks.toString())
                    bundle?.putInt("entryType", 1) //购物车进入 待提交订单页面

                    // The order info request starts only after this check succeeds.
                    placeOrderInfo(stocks) //等待下单获取信息
                }
            }

            override fun onFailure(result: String) {
                dismissProgressDialog()

                runOnUiThread {
                    // A failed check reloads the cart.
                    if (ac_my_cart_srl != null) ac_my_cart_srl.autoRefresh()
                }
            }
        })
    }

    /**
     * 等待下单获取信息
     * @param stocks 商品信息 商品id配置
     */
    internal fun placeOrderInfo(stocks: JSONArray) {
        // Empty stocks means no eligible item was selected. The user gets a toast and no request
        // is sent.
        if (stocks.length() == 0) {
            ToastUtil.showShort(getString(R.string.wait_order_erro))
            return
        }

        val obj = JSONObject()
        obj.put("accessToken", AccountManager.getInstance().token)
        obj.put("userId", AccountManager.getInstance().userId)
        obj.put("stocks", stocks)  //商品信息 商品id配置

        val params = JSONObject()
        params.put("placeOrderInfo", obj)

        //post请求
        CallHttpManager.initInstance(mContext).postData_p(mContext, "placeOrderInfo", params.toString(), object : RequestListener {
            override fun onComplete(result: JSONObject) {
                // The response body is not read. The next screen gets the stocks and entryType
                // stored in the bundle.
                ActivityUtils.startActivity(bundle!!, this@MyCartActivity, WaitSubmitOrderActivity::class.java)
            }

            // A failure leaves the user on the cart with no message.
            override fun onFailure(result: String) {}
        })
    }

}
