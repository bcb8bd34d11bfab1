/*
 * Shows a payment screen for an intermediary fee. Order details come from the launching Intent,
 * and the user picks one of two payment methods, held in flag as 1 or 2. On confirm, the intent's
 * type chooses a "payMoney" request (type 1) or a "receipt" request (type 2). The server reply
 * goes to Alipay as its "sign" string when flag is 1, or whole to WXpay otherwise. The screen
 * closes when the Alipay success callback runs, or when a WXPayResultEvent with isRefreshOrClose
 * set reaches onEvent.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.event.WXPayResultEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.pay.alipay.Alipay;
import com.galrotro.smart_monitor.pay.wxpay.WXpay;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 中介支付界面
 */
public class IntermediaryPlayActivity extends BaseActivity {

    TextView acAgencyDetailsStatusBut;
    TextView textView42;
    TextView textView45;
    ConstraintLayout play_zfb_cl;//支付宝布局
    ConstraintLayout play_wx_cl;//微信布局

    private double intermediaryMoney;//中介费用
    private String orderId;
    private String intermediaryId;
    /**
     * A value of 1 pays and 2 pays and takes the order. Any other value, including the default 0
     * when the extra is missing, makes the confirm button do nothing.
     */
    private int type;//获取intent

    /**
     * Read once when the request is built and again when the reply arrives, so both reads see
     * whichever method is selected at that moment.
     */
    private int flag = 1;//支付方式 1=支付宝 2=微信
    private int addressId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_intermediary_play;
    }

    @Override
    public void initView() {
        setTitleAndBack(getString(R.string.online_payments), true);
        getIntentDatas();
        // Marks the first layout as selected so the screen matches flag's starting value of 1.
        play_zfb_cl.setSelected(true);
    }
    private void getIntentDatas() {

        Intent intent = getIntent();
        if (intent !=null){
            // Missing extras fall back to 0 for numbers and null for strings. A missing orderId is
            // shown as "中介：null" and is sent as a null intermediaryId.
            intermediaryMoney = intent.getDoubleExtra("intermediaryMoney",0);
            orderId = intent.getStringExtra("orderId");
            intermediaryId = intent.getStringExtra("intermediaryId");
            type = intent.getIntExtra("type",0);
            addressId = intent.getIntExtra("addressId",0);
            textView42.setText("中介："+orderId);
            // The amount is the double turned straight into a string: 12.5 shows "12.5" and 12
            // shows "12.0".
            textView45.setText("金额："+intermediaryMoney);
            acAgencyDetailsStatusBut.setText("确认支付￥"+intermediaryMoney);
        }

    }

    /**
     * Handles all three bound views and tells them apart by id. The two layout cases keep exactly
     * one of them selected along with the matching flag.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ac_agency_details_status_but:
                // The confirm branch picks the request from type, not from flag. flag only decides
                // the payment method inside the request and which SDK gets the reply.
                if (type == 1) {
                    //支付功能
                    payMoney();
                }else if (type == 2){
                    //支付接单
                    receipt();
                }
                break;
            case R.id.play_zfb_cl://支付宝
                flag = 1;
                play_zfb_cl.setSelected(true);
                play_wx_cl.setSelected(false);
                break;
            case R.id.play_wx_cl://微信
                flag = 2;
                play_zfb_cl.setSelected(false);
                play_wx_cl.setSelected(true);
                break;
        }
    }


    /**
     * 支付功能
     */
    private void payMoney() {
        // The dialog is dismissed on success, on failure and in the catch block, so every path out
        // of this method closes it.
        showProgressDialog();
        try {
            final JSONObject postData = new JSONObject();
            postData.put("accessToken", AccountManager.getInstance().getToken());
            postData.put("intermediaryId", intermediaryId);//中介id
            postData.put("flag",flag);

            JSONObject json = new JSONObject();
            // The body is wrapped under a key equal to the endpoint name, so the request looks
            // like {"payMoney":{accessToken, intermediaryId, flag}}.
            json.put("payMoney", postData);
            CallHttpManager.initInstance(mContext).postData(mContext, "payMoney", json.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    // Posts to the main thread, because the work below dismisses a dialog, starts
                    // a payment SDK and may finish the activity.
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        // optString returns an empty string when the reply has no "sign". Only the
                        // Alipay branch uses it.
                        String sign = result.optString("sign");
                        //1=支付宝 2=微信
                        if (flag == 1){
                               // On Alipay success, a WXPayResultEvent(true) is posted for other
                               // listeners before this screen closes. The same event type is used
                               // for both payment methods.
                               new Alipay(IntermediaryPlayActivity.this,0, () -> {
                                    EventBus.getDefault().post(new WXPayResultEvent(true));
                                    finish();
                                }).pay(sign);
                        }else {
                             // WXpay receives the whole reply rather than just a sign. This screen
                             // then closes only through onEvent.
                             new WXpay(mContext).pay(result);
                        }
                    });
                }

                @Override
                public void onFailure(String result) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                    });
                }
            });
        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }



    /**
     * 支付接单 type=2
     */
    private void receipt() {
        // Same flow as payMoney, but it also sends userId, type and addressId, and it wraps the
        // body under "receipt".
        showProgressDialog();
        try {
            final JSONObject postData = new JSONObject();
            postData.put("userId", AccountManager.getInstance().getUserId());
            postData.put("accessToken", AccountManager.getInstance().getToken());
            postData.put("intermediaryId", intermediaryId);//中介id
            postData.put("type", type);//同上面的type
            postData.put("addressId", addressId);//地址id
            postData.put("flag",flag);//支付方式

            JSONObject json = new JSONObject();
            json.put("receipt", postData);
            CallHttpManager.initInstance(mContext).postData(mContext, "receipt", json.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        String sign = result.optString("sign");
                        //1=支付宝 2=微信
                        if (flag == 1){
                            new Alipay(IntermediaryPlayActivity.this,0, () -> {
                                EventBus.getDefault().post(new WXPayResultEvent(true));
                                finish();
                            }).pay(sign);
                        }else {
                            new WXpay(mContext).pay(result);
                        }
                    });
                }

                @Override
                public void onFailure(String result) {
                    runOnUiThread(() -> dismissProgressDialog());
                }
            });
        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }



    /**
     * Follows the EventBus onEvent naming for WXPayResultEvent. A null event is ignored. An event
     * whose isRefreshOrClose is false leaves the screen open.
     */
    public void onEvent(WXPayResultEvent event) {
        if (event == null) {
            return;
        }
        if (event.isRefreshOrClose()) {
            finish();
        }
    }
}
