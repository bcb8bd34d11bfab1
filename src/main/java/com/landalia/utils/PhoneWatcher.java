/*
 * Connects a TelephonyManager call-state subscription to one optional callback. startWatcher
 * registers a single PhoneStateListener, and stopWatcher unregisters that same listener. Only the
 * ringing state is passed on, to whichever callback was set most recently.
 */
package com.landalia.utils;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Tells its listener when a phone call comes in, so a camera session can end.
 */
public class PhoneWatcher {
    public interface OnCommingCallListener {
        void onCommingCall();
    }

    private final TelephonyManager telephonyManager;
    private OnCommingCallListener listener;
    /**
     * Held in a field so that stopWatcher can pass the exact object that startWatcher registered,
     * since LISTEN_NONE cancels only that listener.
     */
    private final PhoneStateListener stateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // Off-hook and idle states are ignored, and when no callback is set a ring is dropped
            // without any effect.
            if (state == TelephonyManager.CALL_STATE_RINGING && listener != null) {
                listener.onCommingCall();
            }
        }
    };

    public PhoneWatcher(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public void setOnCommingCallListener(OnCommingCallListener listener) {
        this.listener = listener;
    }

    public void startWatcher() {
        if (telephonyManager != null) {
            telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    public void stopWatcher() {
        if (telephonyManager != null) {
            telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_NONE);
        }
    }
}
