/*
 * Takes a top-up amount, converts it with a rate fetched from the server, creates a top-up order
 * and pays it through Alipay, WeChat Pay or PayPal. initView starts the PayPal service, wires the
 * amount field and the three payment rows, and calls getRate, whose reply fills rate and the tip
 * text. The recharge button calls recharge, which posts the order and hands the reply to Alipay,
 * WXpay or PayPal's PaymentActivity by payType. A PayPal result returns through onActivityResult,
 * which sends the payment id with the stored orderId to paypalPayment; WeChat completion arrives
 * in onEvent.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.RateInfo;
import com.galrotro.smart_monitor.event.AlipayResultEvent;
import com.galrotro.smart_monitor.event.WXPayResultEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.pay.alipay.Alipay;
import com.galrotro.smart_monitor.pay.wxpay.WXpay;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llyt_ali_pay, llyt_wechat_pay;
    private LinearLayout llyt_paypal;
    private TextView tv_pay_tips;
    private EditText et_recharge_amount;
    private TextView tv_payment_amount;
    private Button btn_now_recharge;
    /**
     * Amount charged per unit entered, loaded by getRate; 0 means not loaded yet, and both the
     * live preview and the recharge button refuse to proceed while it is 0.
     */
    private double rate = 0;//汇率
    /**
     * Order id from the server's PayPal reply, kept until onActivityResult sends it to
     * paypalPayment together with the PayPal payment id.
     */
    private String orderId = "";
    /**
     * Starts at 10 to match the Alipay row being selected in initView; onClick keeps it in step
     * with the selected row.
     */
    private int payType = 10;//支付方式：10-支付宝支付，20-微信支付，30-PapalPay

    private static final String PAYPAL_ID = "YOUR_PAYPAL_CLIENT_ID";
    /**
     * A static config shared by every instance. It is handed to PayPalService in startPayPalService.
     */
    private static PayPalConfiguration config =
            new PayPalConfiguration()
                    .environment(PayPalConfiguration.ENVIRONMENT_PRODUCTION)
                    .clientId(PAYPAL_ID);

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    public void initView() {
        // The PayPal service is started first so it is running when recharge later launches
        // PaymentActivity; onDestroy stops it.
        startPayPalService();
        setTitleAndBack(getStrForResources(R.string.recharge_text), true);
        tv_pay_tips = findViewById(R.id.tv_pay_tips);
        et_recharge_amount = findViewById(R.id.et_recharge_amount);
        tv_payment_amount = findViewById(R.id.tv_payment_amount);
        et_recharge_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the payable amount on every edit: with rate 0.5, typing 10 shows
                // 5.00.
                String amount = s.toString().trim();
                if (!com.galrotro.smart_monitor.util.TextUtils.isEmpty(amount)) {
                    if (rate != 0) {
                        tv_payment_amount.setText(new DecimalFormat("0.00").format(Integer.parseInt(amount) * rate));
                    } else {
                        ToastUtil.showShort(mContext, R.string.pay_rate_empty);
                    }
                } else {
                    // Clearing the field resets the preview to 0.00 rather than leaving the old
                    // figure.
                    tv_payment_amount.setText("0.00");
                }
            }
        });
        llyt_ali_pay = findViewById(R.id.llyt_ali_pay);
        llyt_wechat_pay = findViewById(R.id.llyt_wechat_pay);
        llyt_paypal = findViewById(R.id.llyt_paypal);
        btn_now_recharge = findViewById(R.id.btn_now_recharge);

        llyt_ali_pay.setSelected(true);
        llyt_wechat_pay.setSelected(false);
        llyt_paypal.setSelected(false);
        llyt_ali_pay.setOnClickListener(this);
        llyt_wechat_pay.setOnClickListener(this);
        llyt_paypal.setOnClickListener(this);
        btn_now_recharge.setOnClickListener(this);
        // Fetched last, after tv_pay_tips is bound, because the rate callback writes the tips
        // text.
        getRate();
    }

    private void startPayPalService() {
        Intent intent = new Intent(mContext, PayPalService.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        startService(intent);
    }

    @Override
    public void onClick(View v) {
        // Each payment row sets payType and selects only itself, so exactly one row is highlighted
        // at a time.
        switch (v.getId()) {
            case R.id.llyt_ali_pay://支付宝支付
                payType = 10;
                llyt_ali_pay.setSelected(true);
                llyt_wechat_pay.setSelected(false);
                llyt_paypal.setSelected(false);
                break;
            case R.id.llyt_wechat_pay://微信支付
                payType = 20;
                llyt_ali_pay.setSelected(false);
                llyt_wechat_pay.setSelected(true);
                llyt_paypal.setSelected(false);
                break;
            case R.id.llyt_paypal://paypal支付
                payType = 30;
                llyt_ali_pay.setSelected(false);
                llyt_wechat_pay.setSelected(false);
                llyt_paypal.setSelected(true);
                break;
            case R.id.btn_now_recharge://立即充值
                // Checks run in order: empty field, amount below 1, rate not loaded; only when all
                // pass is the order created.
                String amount = et_recharge_amount.getText().toString().trim();
                if (com.galrotro.smart_monitor.util.TextUtils.isEmpty(amount)) {
                    ToastUtil.showShort(mContext, R.string.input_recharge_amount_hint);
                } else {
                    if (Double.parseDouble(amount) < 1) {
                        ToastUtil.showShort(mContext, R.string.input_recharge_amount_min);
                    } else if (rate == 0) {
                        ToastUtil.showShort(mContext, R.string.pay_rate_empty);
                    } else {
                        // Sends the typed amount and its converted value in cents; the cast
                        // truncates, so amount 10 at rate 0.5 gives 500, while amount 1 at rate
                        // 0.125 gives 12.5 and becomes 12.
                        recharge(amount, (int) (Integer.parseInt(amount) * rate * 100));
                    }
                }
                break;
        }
    }

    /**
     * 获取汇率
     */
    private void getRate() {
        try {
            showProgressDialog();
            // Posts {"search_dict":{"table":"rate"}} to the search_dict endpoint and reads the
            // rate from the first returned row.
            JSONObject dataObject = new JSONObject();
            dataObject.put("table", "rate");

            JSONObject params = new JSONObject();
            params.put("search_dict", dataObject);
            String parmsData = params.toString();
            CallHttpManager.initInstance(mContext).postData(mContext,
                    "search_dict", parmsData,
                    new RequestListener() {
                        @Override
                        public void onComplete(JSONObject result) {
                            // Each callback switches to the UI thread with runOnUiThread before
                            // touching the dialog or views.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        dismissProgressDialog();
                                        ArrayList<RateInfo> list = (ArrayList<RateInfo>) JSON.parseArray(result.getJSONArray("rows").toString(), RateInfo.class);
                                        if (list != null && list.size() > 0) {
                                            // The rate is read from the name field of the first
                                            // element of rows; an empty list leaves rate at 0 with
                                            // no message.
                                            String rateStr = list.get(0).getName();
                                            if (!com.galrotro.smart_monitor.util.TextUtils.isEmpty(rateStr)) {
                                                rate = Double.parseDouble(rateStr);
                                                // The tip shows the whole part of 1 / rate: rate 0.5
                                                // gives 2, rate 0.15 gives 6.
                                                tv_pay_tips.setText(String.format(getStrForResources(R.string.pay_tips), (int) (1 / rate) + ""));
                                            } else {
                                                ToastUtil.showShort(mContext, R.string.pay_rate_empty);
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Any parse error is only logged, so rate keeps its
                                        // previous value.
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(String err) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * 充值
     *
     * @param money 充值金额
     * @param cent  换算成cent的充值金额
     */
    private void recharge(String money, int cent) {
        try {
            showProgressDialog();
            // The request carries the user id and token from AccountManager, the typed amount as
            // currency, the cents value as money, and the current payType.
            JSONObject dataObject = new JSONObject();
            dataObject.put("userId", AccountManager.getInstance().getUserId());
            dataObject.put("accessToken", AccountManager.getInstance().getToken());
            dataObject.put("currency", money);
            dataObject.put("money", cent);
            dataObject.put("payType", payType);

            JSONObject params = new JSONObject();
            params.put("addTopUpListInfo", dataObject);
            String parmsData = params.toString();
            CallHttpManager.initInstance(mContext).postData(mContext,
                    "addTopUpListInfo", parmsData,
                    new RequestListener() {
                        @Override
                        public void onComplete(JSONObject result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        dismissProgressDialog();
                                        // payType is read when the reply arrives, not when the
                                        // request was sent, so the row selected at that moment
                                        // decides the payment path.
                                        if (payType == 10) {
                                            // For Alipay the order string comes from the autograph
                                            // field; on completion the activity posts
                                            // AlipayResultEvent(true) and closes.
                                            String payInfo = result.getString("autograph");
                                            new Alipay(RechargeActivity.this, 0, new Alipay.PlayFinishListener() {
                                                @Override
                                                public void onComplete() {
                                                    EventBus.getDefault().post(new AlipayResultEvent(true));
                                                    finish();
                                                }
                                            }).pay(payInfo);
                                        } else if (payType == 20) {
                                            // WeChat Pay receives the whole reply; this screen
                                            // closes later through onEvent when a WXPayResultEvent
                                            // arrives.
                                            new WXpay(mContext).pay(result);
                                        } else if (payType == 30) {
                                            // For PayPal the server supplies the amount, charged
                                            // in USD as a sale, and the order id is kept for
                                            // onActivityResult, which receives this launch under
                                            // request code 0.
                                            String amount = result.getString("amount");
                                            orderId = result.getString("orderId");
                                            if (!com.galrotro.smart_monitor.util.TextUtils.isEmpty(amount)) {
                                                PayPalPayment payPalPayment = new PayPalPayment(new BigDecimal(amount), "USD", getStrForResources(R.string.pet_money_recharge), "sale");
                                                Intent paymentIntent = new Intent(mContext, PaymentActivity.class);
                                                paymentIntent.putExtra(PaymentActivity.EXTRA_PAYMENT, payPalPayment);
                                                startActivityForResult(paymentIntent, 0);
                                            } else {
                                                ToastUtil.showShort(mContext, getStrForResources(R.string.pay_money_empty));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(String err) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * @param resultCode  如果等于-1，返回结果
     * @param data        返回“扩展参数paymentConfirmation”
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK, RESULT_CANCELED and RESULT_EXTRAS_INVALID are handled; any other code
        // does nothing.
        if (resultCode == RESULT_OK) {
            PaymentConfirmation confirm =
                    data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
            if (confirm != null) {
                try {
                    Log.i("请求", confirm.toJSONObject().toString(4));

                    // The PayPal payment id is taken from response.id in the confirmation JSON and
                    // passed with the stored orderId to paypalPayment.
                    String id = confirm.toJSONObject().getJSONObject("response").getString("id");
                    if (!com.galrotro.smart_monitor.util.TextUtils.isEmpty(id)) {
                        paypalPayment(id, orderId);
                    } else {
                        // A missing id shows order_id_empty and nothing is sent.
                        ToastUtil.showShort(mContext, getStrForResources(R.string.order_id_empty));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            Log.i("请求", "The user canceled.");
            // Cancelling shows pay_cancel; the order created by recharge is left as it is.
            ToastUtil.showShort(mContext, R.string.pay_cancel);
        } else if (resultCode == PaymentActivity.RESULT_EXTRAS_INVALID) {
            Log.i("请求", "An invalid Payment or PayPalConfiguration was submitted. Please see the docs.");
            ToastUtil.showShort(mContext, R.string.pay_fail);
        }
    }

    /**
     * paypal支付
     *
     * @param paymentId 支付id
     * @param orderId   订单id
     */
    private void paypalPayment(String paymentId, String orderId) {
        try {
            showProgressDialog();
            JSONObject dataObject = new JSONObject();
            dataObject.put("paymentId", paymentId);
            dataObject.put("orderId", orderId);

            JSONObject params = new JSONObject();
            params.put("paypalPayment", dataObject);
            String parmsData = params.toString();
            CallHttpManager.initInstance(mContext).postData(mContext,
                    "paypalPayment", parmsData,
                    new RequestListener() {
                        @Override
                        public void onComplete(JSONObject result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        dismissProgressDialog();
                                        // Success reuses AlipayResultEvent(true), so listeners for
                                        // that event see a PayPal recharge the same as an Alipay
                                        // one, then the screen closes.
                                        EventBus.getDefault().post(new AlipayResultEvent(true));
                                        ToastUtil.showShort(mContext, R.string.pay_success);
                                        finish();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailure(String err) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * EventBus接收微信支付的监听
     *
     * @param event 微信支付结束回传的对象
     */
    public void onEvent(WXPayResultEvent event) {
        // Closes only when the event is non-null and isRefreshOrClose returns true.
        if (event != null && event.isRefreshOrClose()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the PayPal service started in initView before the activity is torn down.
        stopService(new Intent(this, PayPalService.class));
        super.onDestroy();
    }
}
