// Stand-in for UDPSender (com.hdl.udpsenderlib, not served): what a send-and-listen task reports, on the main thread.
package com.hdl.udpsenderlib;

public abstract class UDPResultCallback {
    public void onStart() {
    }

    public abstract void onNext(UDPResult result);

    public void onCompleted() {
    }

    public void onError(Throwable throwable) {
    }
}
