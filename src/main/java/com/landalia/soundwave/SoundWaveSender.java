package com.landalia.soundwave;

import android.content.Context;

import com.hdl.udpsenderlib.UDPResult;
import com.hdl.udpsenderlib.UDPResultCallback;
import com.hdl.udpsenderlib.UDPSender;

/**
 * Gives a camera the Wi-Fi name and password by sound, then listens on the UDP port for the camera's reply
 * once it has joined. A round ends after ROUND_MS without a reply, or at stopSend; the callback then hears
 * onStopSend. The sound itself comes from the camera maker's modem, which is not had: no sound is played.
 */
public class SoundWaveSender {
    private static final long ROUND_MS = 30 * 1000;
    private static final SoundWaveSender INSTANCE = new SoundWaveSender();
    private int port;

    public static SoundWaveSender getInstance() {
        return INSTANCE;
    }

    public SoundWaveSender with(Context context) {
        return this;
    }

    public SoundWaveSender setPort(int port) {
        this.port = port;
        return this;
    }

    /** The Wi-Fi the sound would carry; without the modem nothing is encoded. */
    public SoundWaveSender setWifiSet(String ssid, String password) {
        return this;
    }

    public void send(final ResultCallback callback) {
        UDPSender.getInstance()
                .setInstructions(null)
                .setLocalReceivePort(port)
                .setTargetPort(port)
                .setReceiveTimeOut(ROUND_MS)
                .start(new UDPResultCallback() {
                    @Override
                    public void onNext(UDPResult result) {
                        callback.onNext(result);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onError(throwable);
                    }

                    @Override
                    public void onCompleted() {
                        callback.onStopSend();
                    }
                });
    }

    public void stopSend() {
        UDPSender.getInstance().stop();
    }
}
