package com.landalia.soundwave;

import com.hdl.udpsenderlib.UDPResult;

/**
 * What a sound-wave pairing reports: each camera reply, an error, and the end of one sending round.
 */
public interface ResultCallback {
    void onNext(UDPResult udpResult);

    void onError(Throwable throwable);

    void onStopSend();
}
