package com.galrotro.smart_monitor.pay.alipay;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.alipay.sdk.app.PayTask;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.util.ToastUtil;

import java.util.Map;

/**
 * Pays an order signed by the server (its order text) through the Alipay SDK. A payment that
 * succeeds (result status 9000) tells the listener; any other outcome, or a phone without the
 * Alipay app, shows a toast and tells nothing, so the order stays unpaid.
 */
public class Alipay {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    private static final String PAID = "9000";

    /** Told once the payment succeeded. */
    public interface PlayFinishListener {
        void onComplete();
    }

    private final Activity activity;
    private final int type;
    private final PlayFinishListener listener;

    public Alipay(Activity activity, int type, PlayFinishListener listener) {
        this.activity = activity;
        this.type = type;
        this.listener = listener;
    }

    public void pay(final String orderInfo) {
        if (!installed()) {
            ToastUtil.showShort(activity, R.string.core_not_paid);
            return;
        }
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            final boolean paid = result != null && PAID.equals(result.get("resultStatus"));
            activity.runOnUiThread(() -> {
                if (paid) {
                    if (listener != null) {
                        listener.onComplete();
                    }
                } else {
                    ToastUtil.showShort(activity, R.string.core_not_paid);
                }
            });
        }, "alipay-" + type).start();
    }

    private boolean installed() {
        try {
            activity.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
