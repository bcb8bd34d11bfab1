/*
 * Runs the checkout screen for a shop order. On start it posts the order's stock list to learn
 * whether pet-egg payment is offered, then lets the user pick Alipay, WeChat Pay or pet-egg
 * payment and submits the choice. payType is the shared state: the click handlers set it,
 * changeSelectView redraws the icons and the total, and goToPlay and its response handler branch
 * on it. Alipay completion and pet-egg responses open become_buys_showAddress directly, while
 * WeChat success reaches it through onEvent.
 */
package com.galrotro.smart_monitor.ui.activity.mall.order

import android.annotation.SuppressLint
import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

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
import com.galrotro.smart_monitor.ui.widget.keyword.PayPopupWindow
import com.galrotro.smart_monitor.util.ToastUtil
import com.galrotro.smart_monitor.util.bindExtra
import com.galrotro.smart_monitor.util.clickDelay
import com.galrotro.smart_monitor.util.mul
import com.galrotro.smart_monitor.util.round
import com.hss01248.dialog.StyledDialog
import com.hss01248.dialog.interfaces.MyDialogListener

import kotlinx.android.synthetic.main.activity_order_go_to_play.*

import org.json.JSONArray
import org.json.JSONObject

class OrderGoToPlayActivity : BaseActivity() {

    /**
     * Read from the intent extras and sent unchanged as orderId in the payShopMoney request, even
     * when null.
     */
    private val orderId by bindExtra<Int?>("orderId")
    /**
     * Amount text shown on the button with a ¥ prefix and parsed with toFloat in sumAllPrice_CWD,
     * so it must be numeric or null.
     */
    private val orderReal by bindExtra<String?>("orderReal")
    /**
     * JSON array text that placeOrderInfo parses and forwards as the stocks field.
     */
    private val stocks by bindExtra<String?>("stocks")

    private lateinit var payPopupWindow: PayPopupWindow
    /**
     * Starts as Alipay and is switched to 30 automatically when the server reports pet-egg
     * payment.
     */
    private var payType = 10//支付类型：10-支付宝；20-微信；30-宠蛋;
    /**
     * Set by placeOrderInfo only; the value 1 shows the pet-egg entry.
     */
    var isPetEggPayment: Int? = null
    var counts: Int? = null
    /**
     * Null when the server sends an empty string, so the later `?: 0` fallbacks apply.
     */
    var rate: String? = null
    var currencyPayRecord: String? = null
    /**
     * Holds whichever dialog was built last, so each dismiss call acts on that most recent dialog.
     */
    private var show: Dialog? = null

    override fun getLayoutId() = R.layout.activity_order_go_to_play

    override fun initView() {
        setTitleAndBack(getString(R.string.submit_order), true)
        // Raw orderReal is shown until changeSelectView rewrites this label.
        findViewById<TextView>(R.id.ac_order_go_to_play_submit).text =
            String.format(getString(R.string.confirm_payment), "¥$orderReal")
        //1.获取下单信息
        placeOrderInfo()
        //2.为各种支付方式加监听；
        ac_order_go_to_play_cwd_cl.clickDelay {
            payType = 30
            changeSelectView()
        }
        ac_order_go_to_play_alipay_cl.clickDelay {
            payType = 10
            changeSelectView()
        }
        ac_order_go_to_play_wx_cl.clickDelay {
            payType = 20
            changeSelectView()
        }
        ac_order_go_to_play_submit.clickDelay {
            // Only pet-egg payment needs the stored pay password; the other types go straight to
            // goToPlay.
            if (payType == 30) {
                if (TextUtils.isEmpty(
                        AccountManager.getInstance().payPwd
                    )
                ) {//未设置过支付密码，请先去设置支付密码
                    showSetPayPwdDialog(R.string.plse_set_pay_pwd, R.string.go_settings, 1)
                } else {//输入支付密码
                    // A new popup is built on each click, and its listener forwards the entered
                    // password to goToPlay.
                    payPopupWindow = PayPopupWindow.initPayPopopWindow(
                        mContext,
                        this@OrderGoToPlayActivity,
                        0f,
                        "123456"
                    )
                    payPopupWindow.show(ac_order_go_to_play_submit)
                    payPopupWindow.setPayListener(object : PayPopupWindow.PayListener {
                        override fun onComplete(pwd: String) {
                            goToPlay(pwd)
                        }
                    })
                }
            } else {
                // An empty password is passed, and goToPlay leaves it out of the request for these
                // types.
                goToPlay("")
            }
        }
    }

    /**
     * 设置支付密码、余额不足极弹窗
     */
    fun showSetPayPwdDialog(title: Int, but2text: Int, tag: Int) {
        // With tag 1 the second button opens password settings, and with any other tag it opens
        // recharge. The first button only dismisses, and the dialog cannot be cancelled otherwise.
        show = StyledDialog.buildIosAlert(
            "",
            getString(title),
            object : MyDialogListener() {
                override fun onFirst() {
                    StyledDialog.dismiss(show)
                }

                override fun onSecond() {
                    if (tag == 1) {
                        UILuancher.startPasswordSettingActivity(mContext)
                    } else {
                        UILuancher.startRechargeActivity(mContext)
                    }

                }
            }).setBtnText(getString(R.string.cancel), getString(but2text))
            .setBtnColor(R.color.lcColorGray, R.color.theme_color, 0).setCancelable(false, false)
            .show()
    }

    //获取下单信息
    private fun placeOrderInfo() {
        // Without stocks no request is sent, so payType stays at Alipay.
        if (stocks.isNullOrEmpty()) {
            ToastUtil.showShort(getString(R.string.wait_order_erro))
            return
        }
        // Malformed stocks text makes JSONArray throw here.
        val jsonArr = JSONArray(stocks)
        val jsonobj = JSONObject()
        jsonobj.put("accessToken", AccountManager.getInstance().token)
        jsonobj.put("userId", AccountManager.getInstance().userId)
        jsonobj.put("stocks", jsonArr)
        val json = JSONObject()
        json.put("placeOrderInfo", jsonobj)
        val jsonstr = json.toString()
        CallHttpManager.initInstance(mContext)
            .postData_p(mContext, "placeOrderInfo", jsonstr, object : RequestListener {
                override fun onComplete(result: JSONObject) {
                    // The result is applied on the UI thread because these fields and views are
                    // touched by the click handlers too.
                    runOnUiThread {
                        // optString yields an empty string for a missing key, and takeIf turns
                        // that into null.
                        rate = result.optString("rate").takeIf { it.isNotEmpty() }
                        counts = result.optInt("counts")
                        currencyPayRecord =
                            result.optString("currencyPayRecord").takeIf { it.isNotEmpty() }
                        isPetEggPayment = result.optInt("isPetEggPayment")
                        // Only the flag value 1 reveals the pet-egg entry and preselects it; any
                        // other value leaves the default choice.
                        if (isPetEggPayment == 1) {
                            ac_order_go_to_play_cwd_cl.visibility = View.VISIBLE//宠蛋折扣入口
                            ac_order_go_to_play_cwd_tip.visibility = View.VISIBLE
                            // Fills the tip from counts and currencyPayRecord scaled by 100, so a
                            // record of 0.3 is shown as 30.
                            ac_order_go_to_play_cwd_tip.text = String.format(
                                getString(R.string.pet_egg_payment_Offer_tip),
                                counts,
                                (currencyPayRecord ?: "0").toFloat().mul(100f),
                            )
                            payType = 30
                            changeSelectView()
                        }
                    }
                }
                // A failure is ignored, leaving the screen on Alipay with the pet-egg entry
                // untouched.
                override fun onFailure(result: String) {
                }
            })
    }

    /**
     * 调用支付
     */
    fun goToPlay(payPwd: String) {
        // Both callbacks below dismiss this progress dialog.
        showProgressDialog()
        val jsonobj = JSONObject()
        jsonobj.put("accessToken", AccountManager.getInstance().token)
        jsonobj.put("userId", AccountManager.getInstance().userId)
        jsonobj.put("orderId", orderId)
        jsonobj.put("payType", payType)
        // The password is included only for pet-egg payment.
        if (payType == 30) {
            jsonobj.put("payPwd", payPwd)
        }
        val json = JSONObject()
        json.put("payShopMoney", jsonobj)
        val jsonstr = json.toString()
        CallHttpManager.initInstance(mContext)
            .postData_p(mContext, "payShopMoney", jsonstr, object : RequestListener {
                override fun onComplete(result: JSONObject) {
                    runOnUiThread {
                        dismissProgressDialog()
                        // Branches on payType as it stands when the response arrives.
                        if (payType == 10) {
                            // Requires a sign field in the response; getString throws when it is
                            // missing.
                            val sign = result.getString("sign")
                            Alipay(this@OrderGoToPlayActivity, 0, object :
                                Alipay.PlayFinishListener {
                                override fun onComplete() {
                                    become_buys_showAddress()
                                }
                            }).pay(sign)
                        } else if (payType == 20) {
                            // The whole response goes to WXpay, and success comes back later
                            // through onEvent.
                            WXpay(mContext).pay(result)
                        } else if (payType == 30) {
                            // Pet-egg payment needs no client SDK step, so the success dialog
                            // opens as soon as the server answers.
                            become_buys_showAddress()
                        }
                    }
                }

                // On failure only the progress dialog is closed, and the user can submit again.
                override fun onFailure(result: String) {
                    runOnUiThread {
                        dismissProgressDialog()
                    }
                }
            })
    }

    /**
     * 点击选择支付方式
     */
    fun changeSelectView() {
        //1.动态显示合计金额(含宠蛋抵扣信息等)
        sumAllPrice_CWD()
        //2.修改选择View
        ac_order_go_to_play_alipay_cl_iv.setImageResource(if (payType == 10) R.drawable.cart_select else R.drawable.cart_not_select2)
        // Each icon shows the selected image only when payType matches its own code.
        ac_order_go_to_play_wx_cl_iv.setImageResource(if (payType == 20) R.drawable.cart_select else R.drawable.cart_not_select2)
        ac_order_go_to_play_cwd_cl_iv.setImageResource(if (payType == 30) R.drawable.cart_select else R.drawable.cart_not_select2)

    }

    /**
     * 计算合计金额并刷新提交按钮文字；
     * 使用宠蛋支付时同时显示抵扣的宠蛋
     */
    private fun sumAllPrice_CWD() {
        // A null orderReal falls back to "0", which parses to 0.
        val forAllPriceStr = "${orderReal ?: 0}".toFloat()//正常价格
        LogUtils.e(TAG, "最后的所有店铺总金额===$forAllPriceStr")
        if (payType == 30) {//使用宠蛋
            // Rate text is scaled by 100; for example, a rate of "0.5" becomes 50, and an order of
            // 10 then costs 500 in pet-egg terms.
            val RMB2Pet = "${rate ?: 0}".toFloat().mul(100f)//宠蛋兑换比率
            val CostToRMB = forAllPriceStr.mul(RMB2Pet)//按宠蛋计价的金额
            // With a currencyPayRecord of 0.2, the 500 from the example above gives a deduction of
            // 100.
            val CostToPet = CostToRMB.mul((currencyPayRecord ?: "0").toFloat())//抵扣的宠蛋
            // The remaining share (1 − 0.2) of 500 gives 400, which is shown as the total on the
            // button.
            val paycosthuafei = CostToRMB.mul(1 - (currencyPayRecord ?: "0").toFloat())//合计
                .round(2, 0)
            findViewById<TextView>(R.id.ac_order_go_to_play_submit).text =
                String.format(getString(R.string.confirm_payment3), paycosthuafei)
            ac_order_go_to_play_cwd_cl_tv.text = String.format(
                getString(R.string.pet_egg_payment_Offer),
                CostToPet.round(2, 1)
            )
        } else {//正常使用人民币支付
            // Non-pet-egg types show the plain order amount, rounded for display.
            val paycosthuafei = forAllPriceStr.round(2, 0)//需要花费的人民币
            findViewById<TextView>(R.id.ac_order_go_to_play_submit).text =
                String.format(getString(R.string.confirm_payment2), paycosthuafei)
        }
    }

    /**
     * 微信支付成功监听
     */
    fun onEvent(event: WXPayResultEvent?) {
        // Null events are ignored, and only isRefreshOrClose set to true opens the success dialog.
        if (event != null) {
            if (event.isRefreshOrClose) {
                become_buys_showAddress()
            }
        }
    }

    /**
     * 支付成功后弹窗
     */
    @SuppressLint("InflateParams")
    fun become_buys_showAddress() {
        // Inflated with no parent because it becomes the dialog's own content view.
        val customView =
            View.inflate(this, R.layout.play_success_view, null) as ViewGroup
        //回到首页
        customView.findViewById<TextView>(R.id.play_success_view_go_home)
            .clickDelay {
                // Closes every activity above MainActivity, and the false flag keeps MainActivity
                // itself open.
                StyledDialog.dismiss(show)
                ActivityUtils.finishToActivity(MainActivity::class.java, false)
            }
        //查看订单
        customView.findViewById<TextView>(R.id.play_success_view_go_order)
            .clickDelay {
                StyledDialog.dismiss(show)
                // Opens the order list and then finishes this screen so it is not left on the back
                // stack.
                ActivityUtils.startActivity(MyOrderActivity::class.java)
                finish()
            }
        // Stored in show so that both buttons above can dismiss it.
        show = StyledDialog.buildCustom(
            customView
            , Gravity.CENTER
        ).setCancelable(false, true).show()
    }
}
