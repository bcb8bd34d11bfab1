/*
 * Runs a checkout screen that turns a list of stock entries passed in the intent into per-shop
 * order rows, lets the user pick an address, coupons and a payment method, and then submits one
 * combined order. initView inflates the header (address) and footer (payment choices), then sends
 * two requests in parallel: selUserAddress fills the header with the default address, and
 * placeOrderInfo loads the shop rows and the rate values for pet egg payment. Every change of
 * payment method, and every coupon chosen, recalculates the total shown on the submit button
 * through sumAllPrice_CWD. Submitting calls addOrder, whose response starts Alipay or WeChat Pay
 * or goes straight to the success dialog; a later success event from WeChat Pay also opens that
 * dialog.
 */
package com.galrotro.smart_monitor.ui.activity.mall.product

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.UILuancher
import com.galrotro.smart_monitor.event.WXPayResultEvent
import com.galrotro.smart_monitor.http.CallHttpManager
import com.galrotro.smart_monitor.http.RequestListener
import com.galrotro.smart_monitor.manager.AccountManager
import com.galrotro.smart_monitor.pay.alipay.Alipay
import com.galrotro.smart_monitor.pay.wxpay.WXpay
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity
import com.galrotro.smart_monitor.ui.activity.home.MainActivity
import com.galrotro.smart_monitor.ui.activity.mall.adapter.WaitSubmitOrderAdapter
import com.galrotro.smart_monitor.ui.activity.mall.entity.WaitSubmitOrderEntity
import com.galrotro.smart_monitor.ui.activity.mall.event.SelectCouponEvent
import com.galrotro.smart_monitor.ui.activity.mall.order.MyOrderActivity
import com.galrotro.smart_monitor.ui.activity.mall.shop.ShopActivity
import com.galrotro.smart_monitor.ui.activity.my.address.MyAddressBean
import com.galrotro.smart_monitor.ui.widget.ObserverButton
import com.galrotro.smart_monitor.ui.widget.keyword.PayPopupWindow
import com.galrotro.smart_monitor.util.ToastUtil
import com.galrotro.smart_monitor.util.add
import com.galrotro.smart_monitor.util.bindExtra
import com.galrotro.smart_monitor.util.clickDelay
import com.galrotro.smart_monitor.util.mul
import com.galrotro.smart_monitor.util.round
import com.galrotro.smart_monitor.util.subtract
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hss01248.dialog.StyledDialog
import com.hss01248.dialog.interfaces.MyDialogListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import org.json.JSONArray
import org.json.JSONObject

class WaitSubmitOrderActivity : BaseActivity() {

    /**
     * JSON array text sent as "stocks" to placeOrderInfo; null or empty stops loading with a
     * toast.
     */
    private val stocks: String? by bindExtra("stocks")
    /**
     * Passed through unchanged as "entryType" in the addOrder request.
     */
    private val entryType: Int? by bindExtra("entryType")

    /**
     * Reused for every screen launched from a list click, and cleared before each use so extras
     * from one launch, such as "flag" or "skus", do not carry over to the next.
     */
    private var bundle: Bundle? = null
    lateinit var headerView: View
    lateinit var footerView: View
    lateinit var mAdapter: WaitSubmitOrderAdapter
    /**
     * 0 means no address is chosen; set by selUserAddress or onActivityResult and sent as
     * "userReceiveId".
     */
    var addressId = 0
    // 10 = Alipay, 20 = WeChat Pay, 30 = pet egg payment
    var payType = 10
    /**
     * Request code for the address picker, checked in onActivityResult.
     */
    private val SELECT_REQUEST = 3000
    /**
     * Row whose coupon button was pressed last; the next SelectCouponEvent updates this row.
     */
    private var userCouponPosition = 0
    /**
     * Holds whichever StyledDialog is open last, either the pay password prompt or the success
     * dialog; the dismiss calls act on this field.
     */
    private var show: Dialog? = null

    /**
     * Order matters: mAdapter must exist before header and footer are added, and both views must
     * be inflated before initEvent attaches listeners and before the two request callbacks write
     * into them.
     */
    override fun initView() {
        setTitleAndBack(getString(R.string.submit_order), true)
        initAdapter()
        addheadFooter()
        initEvent()
        selUserAddress()
        placeOrderInfo()
    }


    private fun addheadFooter() {
        headerView = View.inflate(mContext, R.layout.ac_wait_submit_order_item_header, null)
        footerView = View.inflate(mContext, R.layout.ac_wait_submit_order_item_footer, null)
        mAdapter.addHeaderView(headerView)
        mAdapter.addFooterView(footerView)
    }

    /**
     * Scans the address list for the first entry with isDefault == 1 and shows it in the header.
     * If none is default, or the list is empty, or the request fails, addressId stays 0 and the
     * "select address" hint becomes visible.
     */
    private fun selUserAddress() {

        val reqJson = JSONObject()
        reqJson.put("accessToken", AccountManager.getInstance().token)
        reqJson.put("userId", AccountManager.getInstance().userId)

        val params = JSONObject()
        params.put("selUserAddress", reqJson)

        CallHttpManager.initInstance(mContext).postData_p(mContext, "selUserAddress", params.toString(), object : RequestListener {
            override fun onComplete(result: JSONObject) {
                runOnUiThread {
                    val list = JSON.parseArray(result.getString("rows"), MyAddressBean::class.java) as ArrayList<MyAddressBean>
                    if (list.size > 0) {
                        for (item in list.indices) {
                            // Non-default entries reset addressId to 0, so a default found later
                            // in the list is the one that wins.
                            if (list[item].isDefault != 1) {
                                this@WaitSubmitOrderActivity.addressId = 0
                                continue
                            } else {
                                this@WaitSubmitOrderActivity.addressId = list[item].addressId
                                headerView!!.findViewById<TextView>(R.id.activity_order_details_cl2_name).text = list[item].name
                                headerView!!.findViewById<TextView>(R.id.activity_order_details_cl2_phone).text = list[item].phone
                                headerView!!.findViewById<TextView>(R.id.activity_order_details_cl2_info).text = list[item].region + " " + list[item].address
                                // The submit button gets setTags(true) only once a default address
                                // is found; onActivityResult does the same after a pick.
                                findViewById<ObserverButton>(R.id.ac_wait_submit_order_submit).setTags(true)
                                break
                            }
                        }
                        if (this@WaitSubmitOrderActivity.addressId == 0) {
                            headerView!!.findViewById<TextView>(R.id.ac_init_inte_select_address).visibility = View.VISIBLE
                        }
                    } else {
                        this@WaitSubmitOrderActivity.addressId = 0
                        headerView!!.findViewById<TextView>(R.id.ac_init_inte_select_address).visibility = View.VISIBLE
                    }
                }
            }

            override fun onFailure(result: String) {
                runOnUiThread {
                    this@WaitSubmitOrderActivity.addressId = 0
                    headerView.findViewById<TextView>(R.id.ac_init_inte_select_address).visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * These four values come from placeOrderInfo and are read later by sumAllPrice_CWD and the pet
     * egg tip.
     */
    var rate: String? = null
    var counts: Int? = null
    var currencyPayRecord: String? = null
    var isPetEggPayment: Int? = null

    /**
     * Loads the shop rows for the given stocks into the adapter and reads the pet egg payment
     * values. The JSONArray constructor throws if stocks is not valid JSON array text.
     */
    private fun placeOrderInfo() {
        if (stocks.isNullOrEmpty()){
            ToastUtil.showShort(getString(R.string.wait_order_erro))
            return
        }
        val stocks_JsonArray = JSONArray(this@WaitSubmitOrderActivity.stocks)

        val reqJson = JSONObject()
        reqJson.put("accessToken", AccountManager.getInstance().token)
        reqJson.put("userId", AccountManager.getInstance().userId)
        reqJson.put("stocks", stocks_JsonArray)

        val params = JSONObject()
        params.put("placeOrderInfo", reqJson)

        CallHttpManager.initInstance(mContext).postData_p(mContext, "placeOrderInfo", params.toString(), object : RequestListener {
            override fun onComplete(result: JSONObject) {
                runOnUiThread {
                    // findViewById returns null when this layout has no refresh view, so
                    // finishRefresh is only called when one exists.
                    if (findViewById<SmartRefreshLayout>(R.id.ac_my_cart_srl) != null) {
                        findViewById<SmartRefreshLayout>(R.id.ac_my_cart_srl).finishRefresh()
                    }
                    val rows = result.getJSONArray("rows").toString()
                    // optString and optInt give "" and 0 when a key is missing; an empty rate or
                    // currencyPayRecord is kept as null, so it counts as "0". "rows" is read with
                    // getJSONArray and must be present.
                    rate = result.optString("rate").takeIf { it.isNotEmpty() }
                    counts = result.optInt("counts")
                    currencyPayRecord = result.optString("currencyPayRecord").takeIf { it.isNotEmpty() }
                    isPetEggPayment = result.optInt("isPetEggPayment")
                    val listType = object : TypeToken<ArrayList<WaitSubmitOrderEntity>>() {}.type
                    val list = Gson().fromJson<ArrayList<WaitSubmitOrderEntity>>(rows, listType)
                    if (list != null) {
                        mAdapter!!.replaceData(list)
                    }
                    // When pet egg payment is offered, its option and tip are shown and it becomes
                    // the default method. Otherwise payType keeps its current value, 10 at start.
                    // Both branches call changeSelectView so the button shows a total for the
                    // loaded rows.
                    if (isPetEggPayment == 1) {
                        footerView!!.findViewById<ConstraintLayout>(R.id.ac_wait_submit_order_item_footer_cwd_cl).visibility = View.VISIBLE
                        footerView!!.findViewById<TextView>(R.id.ac_wait_submit_order_item_footer_cwd_tip).visibility = View.VISIBLE
                        // The tip shows currencyPayRecord times 100, so "0.3" is shown as 30.
                        footerView!!.findViewById<TextView>(R.id.ac_wait_submit_order_item_footer_cwd_tip).text = String.format(getString(R.string.pet_egg_payment_Offer_tip), counts, mul((currencyPayRecord
                                ?: "0").toFloat(), 100f))
                        payType = 30
                        changeSelectView()
                    } else {
                        changeSelectView()
                    }
                }
            }

            override fun onFailure(result: String) {
                runOnUiThread {
                    if (findViewById<SmartRefreshLayout>(R.id.ac_my_cart_srl) != null) {
                        findViewById<SmartRefreshLayout>(R.id.ac_my_cart_srl).finishRefresh()
                    }
                }
            }
        })
    }

    private fun initAdapter() {
        findViewById<RecyclerView>(R.id.ac_wait_submit_order_rv).layoutManager = LinearLayoutManager(mContext)
        mAdapter = WaitSubmitOrderAdapter(ArrayList())
        mAdapter!!.bindToRecyclerView(findViewById<RecyclerView>(R.id.ac_wait_submit_order_rv))
        findViewById<RecyclerView>(R.id.ac_wait_submit_order_rv).adapter = mAdapter

    }

    /**
     * Wires the header to the address picker, the three footer options to payType, row clicks to
     * the shop page, row child clicks to coupon selection, and the submit button to addOrder.
     */
    private fun initEvent() {
        headerView.clickDelay {
            UILuancher.startMyAddressActivity(this@WaitSubmitOrderActivity, 2, SELECT_REQUEST)
        }
        // Each option sets payType and then redraws the icons and the total; clickDelay wraps
        // every handler here.
        footerView.findViewById<ConstraintLayout>(R.id.ac_wait_submit_order_item_footer_cwd_cl).clickDelay {
            payType = 30
            changeSelectView()
        }
        footerView.findViewById<ConstraintLayout>(R.id.ac_wait_submit_order_item_footer_alipay_cl).clickDelay {
            payType = 10
            changeSelectView()
        }
        footerView.findViewById<ConstraintLayout>(R.id.ac_wait_submit_order_item_footer_wx_cl).clickDelay {
            payType = 20
            changeSelectView()
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as WaitSubmitOrderEntity
            if (bundle == null)
                bundle = Bundle()
            bundle!!.clear()
            bundle!!.putInt("shopId", item.shopId)
            ActivityUtils.startActivity(bundle!!, this@WaitSubmitOrderActivity, ShopActivity::class.java)
        }

        // Builds "skus" as one [id, type, num] triple per cart line, where type 1 means stockId
        // and type 2 means goodsId. For example, stock 55 ×2 and goods 77 ×1 give
        // [[55,1,2],[77,2,1]]. cartList must be non-null.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->

            val item = adapter.getItem(position) as WaitSubmitOrderEntity
            if (bundle == null)
                bundle = Bundle()
            bundle!!.clear()
            bundle!!.putInt("flag", 3)
            bundle!!.putInt("shopId", item.shopId)
            val array = JSONArray()
            for (cart in item.cartList!!) {
                val array1 = JSONArray()
                if (cart.isStock == 1) {
                    array1.put(cart.stockId)
                    array1.put(1)
                } else {
                    array1.put(cart.goodsId)
                    array1.put(2)
                }
                array1.put(cart.num)
                array.put(array1)
            }
            bundle!!.putString("skus", array.toString())
            userCouponPosition = position
            ActivityUtils.startActivity(bundle!!, this@WaitSubmitOrderActivity, CouponActivity::class.java)
        }

        findViewById<ObserverButton>(R.id.ac_wait_submit_order_submit).clickDelay {
            // Pet egg payment needs a pay password. With none set, a dialog offers the password
            // setting screen; otherwise the popup collects the password and passes it to addOrder.
            // The other methods submit with an empty password.
            if (payType == 30) {
                if (TextUtils.isEmpty(AccountManager.getInstance().payPwd)) {
                    showSetPayPwdDialog(R.string.plse_set_pay_pwd, R.string.go_settings, 1)
                    return@clickDelay
                }
                payPopupWindow = PayPopupWindow.initPayPopopWindow(mContext, this@WaitSubmitOrderActivity, 0F, "123456")
                payPopupWindow.show(findViewById<ObserverButton>(R.id.ac_wait_submit_order_submit))
                payPopupWindow.setPayListener(object : PayPopupWindow.PayListener {
                    override fun onComplete(pwd: String?) {
                        addOrder(pwd!!)
                    }
                })
            } else {
                addOrder("")
            }
        }
    }

    /**
     * tag 1 opens the password setting screen and any other tag opens recharge; this file only
     * passes 1. The first button dismisses the dialog. The second only starts the screen, and
     * setCancelable(false, false) is applied to the dialog.
     */
    fun showSetPayPwdDialog(title: Int, but2text: Int, tag: Int) {
        show = StyledDialog.buildIosAlert("", getString(title), object : MyDialogListener() {

            override fun onFirst() {
                StyledDialog.dismiss(show)
            }

            override fun onSecond() {
                if (tag == 1)
                    UILuancher.startPasswordSettingActivity(mContext)
                else
                    UILuancher.startRechargeActivity(mContext)
            }
        }).setBtnText(getString(R.string.cancel), getString(but2text)).setBtnColor(R.color.lcColorGray, R.color.theme_color, 0).setCancelable(false, false).show()
    }


    /**
     * Recalculates the total first, then marks only the icon that matches payType as selected.
     */
    fun changeSelectView() {
        sumAllPrice_CWD()
        footerView.findViewById<ImageView>(R.id.ac_wait_submit_order_item_footer_alipay_cl_iv).setImageResource(if (payType == 10) R.drawable.cart_select else R.drawable.cart_not_select2)
        footerView.findViewById<ImageView>(R.id.ac_wait_submit_order_item_footer_wx_cl_iv).setImageResource(if (payType == 20) R.drawable.cart_select else R.drawable.cart_not_select2)
        footerView.findViewById<ImageView>(R.id.ac_wait_submit_order_item_footer_cwd_cl_iv).setImageResource(if (payType == 30) R.drawable.cart_select else R.drawable.cart_not_select2)
    }


    /**
     * Adds price × num for every cart line that has a price, subtracts the coupon amount for rows
     * with isCoupon == 1, and adds expressFee, where null counts as 0. Example with the add, mul
     * and subtract helpers: 10.5×2 + 5×1 = 26, coupon 6 gives 20, fee "8" gives 28.
     */
    private fun sumAllPrice_CWD() {
        var all = 0f
        for (item in mAdapter!!.data) {
            for (cart in item.cartList!!) {
                if (cart.price != null) {
                    all = add(all, mul(cart.price!!.toFloat(), cart.num.toFloat()))
                }
            }
            if (item.isCoupon == 1)
                all = subtract(all, item.amount.toFloat())
            all = add(all, (if (item.expressFee == null) "0" else item.expressFee).toFloat())
        }
        LogUtils.e(TAG, "最后的所有店铺总金额===$all")
        // For pet egg payment the total is scaled by rate×100 and split by currencyPayRecord. With
        // rate "0.01" and record "0.3", a total of 28 gives cwd 28, cwd2 8.4 shown on the option,
        // and cny 19.6 shown on the button.
        if (payType == 30) {
            val cwd = mul(all, mul((rate ?: "0").toFloat(), 100f))
            val cwd2 = mul(cwd, (currencyPayRecord ?: "0").toFloat())
            val cny = mul(cwd, 1 - (currencyPayRecord ?: "0").toFloat())
            findViewById<ObserverButton>(R.id.ac_wait_submit_order_submit).text = String.format(getString(R.string.confirm_payment3), round(cny, 2, 0))
            footerView.findViewById<TextView>(R.id.ac_wait_submit_order_item_footer_cwd_cl_tv).text = String.format(getString(R.string.pet_egg_payment_Offer), round(cwd2, 2, 1))
        } else {
            // Other methods show the total rounded by round to 2 places.
            all = round(all, 2, 0).toFloat()
            findViewById<ObserverButton>(R.id.ac_wait_submit_order_submit).text = String.format(getString(R.string.confirm_payment2), all)
        }
    }

    /**
     * Sends one row per shop with its coupon, fee and note, plus a goodsList in which "stockId"
     * holds stockId when isStock == 1 and goodsId otherwise. payPwd is sent only for payType 30.
     * The progress dialog opened here is closed on both success and failure; failure shows nothing
     * else from this method.
     */
    fun addOrder(payPwd: String) {
        showProgressDialog()
        val rows_array = JSONArray()
        for (item in mAdapter!!.data) {
            val rows_json = JSONObject()
            rows_json.put("shopId", item.shopId)
            rows_json.put("expressFee", item.expressFee)
            rows_json.put("isCoupon", item.isCoupon)
            rows_json.put("couponId", item.couponId)
            rows_json.put("buyerBak", item.buyerBak)
            val goodsList_array = JSONArray()

            for (cart in item.cartList!!) {
                val goodsList_json = JSONObject()
                goodsList_json.put("num", cart.num)
                goodsList_json.put("isStock", cart.isStock)
                goodsList_json.put("stockId", if (cart.isStock == 1) cart.stockId else cart.goodsId)
                goodsList_array.put(goodsList_json)
            }

            rows_json.put("goodsList", goodsList_array)

            rows_array.put(rows_json)
        }
        val reqJson = JSONObject()
        reqJson.put("accessToken", AccountManager.getInstance().token)
        reqJson.put("userId", AccountManager.getInstance().userId)
        reqJson.put("userReceiveId", addressId)
        reqJson.put("entryType", entryType)
        reqJson.put("payType", payType)
        if (payType == 30) {
            reqJson.put("payPwd", payPwd)
        }
        reqJson.put("rows", rows_array)

        val params = JSONObject()
        params.put("addOrder", reqJson)

        CallHttpManager.initInstance(mContext).postData_p(mContext, "addOrder", params.toString(), object : RequestListener {
            override fun onComplete(result: JSONObject) {
                runOnUiThread {
                    dismissProgressDialog()
                    // The branch uses payType as it is when the response arrives. Alipay gets the
                    // "sign" string and opens the success dialog when its listener completes.
                    // WeChat Pay receives the whole result, and its outcome comes back through the
                    // WXPayResultEvent handler. Pet egg payment shows success at once.
                    if (payType == 10) {
                        val sign = result.getString("sign")
                        Alipay(this@WaitSubmitOrderActivity, 0, object : Alipay.PlayFinishListener {
                            override fun onComplete() {
                                become_buys_showAddress()
                            }
                        }).pay(sign)
                    } else if (payType == 20) {
                        WXpay(mContext).pay(result)
                    } else if (payType == 30) {
                        become_buys_showAddress()
                    }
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
     * Opens the success dialog only for a non-null event whose isRefreshOrClose is true.
     */
    fun onEvent(event: WXPayResultEvent?) {
        if (null != event && event.isRefreshOrClose) {
            become_buys_showAddress()
        }
    }


    /**
     * A couponId of 0 or less is ignored. Otherwise the row saved in userCouponPosition gets the
     * coupon and its amount, and the total is recalculated with the current payType.
     */
    fun onEvent(event: SelectCouponEvent?) {
        if (null != event && event.couponId > 0) {
            mAdapter.data[userCouponPosition].isCoupon = 1
            mAdapter.data[userCouponPosition].couponId = event.couponId
            mAdapter.data[userCouponPosition].amount = event.amount
            mAdapter.notifyDataSetChanged()
            sumAllPrice_CWD()
        }
    }


    /**
     * Assigned in the submit handler before it is shown, so it is always set before use.
     */
    private lateinit var payPopupWindow: PayPopupWindow

    /**
     * Shows a success dialog that cannot be dismissed by cancel. "Go home" returns to MainActivity
     * through ActivityUtils.finishToActivity; "go to orders" opens MyOrderActivity and finishes
     * this screen. Both first dismiss show, which this method has just replaced.
     */
    fun become_buys_showAddress() {
        val view = View.inflate(this@WaitSubmitOrderActivity, R.layout.play_success_view, null) as ViewGroup
        view.findViewById<TextView>(R.id.play_success_view_go_home).clickDelay {
            StyledDialog.dismiss(show)
            ActivityUtils.finishToActivity(MainActivity::class.java, false)
        }
        view.findViewById<TextView>(R.id.play_success_view_go_order).clickDelay {
            StyledDialog.dismiss(show)
            ActivityUtils.startActivity(MyOrderActivity::class.java)
            finish()
        }
        show = StyledDialog.buildCustom(view, Gravity.CENTER).setCancelable(false, true).show()
    }

    /**
     * Only a RESULT_OK reply to SELECT_REQUEST with data updates the header. A missing addressId
     * reads as 0, and then the text changes but the button and the hint are left as they were.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_REQUEST && data != null) {
            addressId = data.getIntExtra("addressId", 0)
            headerView!!.findViewById<TextView>(R.id.activity_order_details_cl2_name).text = data.getStringExtra("name")
            headerView!!.findViewById<TextView>(R.id.activity_order_details_cl2_phone).text = data.getStringExtra("phone")
            headerView!!.findViewById<TextView>(R.id.activity_order_details_cl2_info).text = data.getStringExtra("region") + " " + data.getStringExtra("address")
            if (addressId != 0) {
                findViewById<ObserverButton>(R.id.ac_wait_submit_order_submit).setTags(true)
                headerView!!.findViewById<TextView>(R.id.ac_init_inte_select_address).visibility = View.GONE
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.ac_wait_submit_order
    }

}
