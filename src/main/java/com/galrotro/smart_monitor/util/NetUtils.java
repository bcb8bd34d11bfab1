package com.galrotro.smart_monitor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state. */
public class NetUtils {

    private NetUtils() {
    }

    /**
     * Whether the phone has a connected network. When it has none and showToast is set, the
     * message (when given) is shown.
     */
    public static boolean isNetwork(Context context, boolean showToast, String message) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        if (!connected && showToast && !TextUtils.isEmpty(message)) {
            ToastUtil.showShort(context, message);
        }
        return connected;
    }
}
