package com.galrotro.smart_monitor.pay.wxpay;

import android.content.Context;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.event.WXPayResultEvent;
import com.galrotro.smart_monitor.util.ToastUtil;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * WeChat Pay for an order the server prepared (its reply holds the pay request). The WeChat SDK
 * is not part of this build, so nothing can pay: the payment is reported as not made, through
 * the WXPayResultEvent the screens wait for.
 */
public class WXpay {

    private final Context context;

    public WXpay(Context context) {
        this.context = context;
    }

    public void pay(JSONObject order) {
        ToastUtil.showShort(context, R.string.core_not_paid);
        EventBus.getDefault().post(new WXPayResultEvent(false));
    }
}
