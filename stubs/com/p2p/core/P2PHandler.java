// Stand-in for the P2P camera SDK (com.p2p.core, a vendor library over native code, not served; its cameras can't be had): every call returns at
// once and is answered as a camera that never answers: after the SDK's wait for an answer, settings commands are
// acknowledged with the network error and calls are rejected as timed out, through the listeners given to p2pInit,
// on the main thread. reject() and finish() end the session and drop its pending answers. Nothing else is reported;
// the file of the last playback call is kept (playbackFile).
package com.p2p.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Date;

public class P2PHandler {
    public static final int ACK_RESULT_SUCCESS = 9997;
    public static final int ACK_NET_ERROR = 9998;
    public static final int ACK_PWD_ERROR = 9999;
    public static final int REASON_TIMEOUT = 1;
    /** How long the SDK waits for a device's answer. */
    public static final long ANSWER_TIMEOUT_MS = 8000;
    private static final P2PHandler INSTANCE = new P2PHandler();
    private static final Object SESSION = new Object();
    private final Handler main = new Handler(Looper.getMainLooper());
    private IP2P p2p;
    private ISetting setting;
    /** The file the last playbackConnect asked the device for. */
    public String playbackFile;

    public static P2PHandler getInstance() {
        return INSTANCE;
    }

    public void p2pInit(Context context, IP2P p2pListener, ISetting settingListener) {
        p2p = p2pListener;
        setting = settingListener;
    }

    private void noAnswer(Object token, Runnable report) {
        main.postAtTime(report, token, SystemClock.uptimeMillis() + ANSWER_TIMEOUT_MS);
    }

    private void noAck(AckCall ack) {
        noAnswer(this, () -> {
            if (setting != null) {
                ack.report(setting);
            }
        });
    }

    private interface AckCall {
        void report(ISetting s);
    }

    /** The password as the device takes it; the stand-in passes it on as given. */
    public String EntryPassword(String password) {
        return password;
    }

    public void checkPassword(String deviceId, String password, int index) {
        noAck(s -> s.ACK_vRetCheckDevicePassword(deviceId, ACK_NET_ERROR));
    }

    public void getNpcSettings(String deviceId, String password, int index) {
        noAck(s -> s.ACK_vRetGetNpcSettings(deviceId, ACK_NET_ERROR));
    }

    public void setDevicePassword(String deviceId, String oldPassword, String newPassword, int index) {
        noAck(s -> s.ACK_vRetSetDevicePassword(deviceId, ACK_NET_ERROR));
    }

    public void setImageReverse(String deviceId, String password, int reverse, int index) {
        noAck(s -> s.ACK_vRetSetImageReverse(deviceId, ACK_NET_ERROR));
    }

    public void setRemoteRecord(String deviceId, String password, int on, int index) {
        noAck(s -> s.ACK_vRetSetRemoteRecord(deviceId, ACK_NET_ERROR));
    }

    public void getRecordFiles(String deviceId, String password, Date start, Date end, int index) {
        noAck(s -> s.ACK_vRetGetRecordFiles(deviceId, ACK_NET_ERROR));
    }

    /** Asks the P2P server which devices are online; it reports every device offline (0), as none can be had. */
    public void getFriendStatus(String[] deviceIds) {
        main.post(() -> {
            if (p2p != null) {
                p2p.vRetGetFriendStatus(deviceIds, new int[deviceIds.length]);
            }
        });
    }

    /** Sets the device's clock; unanswered, and the app waits for no answer. */
    public void setDeviceTime(String deviceId, String password, String time, int index) {
    }

    private void callNoAnswer(String deviceId) {
        noAnswer(SESSION, () -> {
            if (p2p != null) {
                p2p.vReject(deviceId, REASON_TIMEOUT);
            }
        });
    }

    public void call(String threeNumber, String password, boolean isOutCall, int callType, String callId, String ipFlag,
                     String pushMessage, int videoMode, String deviceId, int index) {
        callNoAnswer(deviceId);
    }

    public void playbackConnect(String deviceId, String callId, String password, String fileName, int fileIndex,
                                int a, int b, int c, int d, int e, int f, int g) {
        playbackFile = fileName;
        callNoAnswer(deviceId);
    }

    /** Starts the session's audio and video; no session is ever accepted here, so there is nothing to start. */
    public void openAudioAndStartPlaying(int callType) {
    }

    public void setVideoMode(int mode) {
    }

    /** Hangs up the session in progress. */
    public void reject() {
        main.removeCallbacksAndMessages(SESSION);
    }

    /** Ends monitoring. */
    public void finish() {
        reject();
    }
}
