// Stand-in for the EZVIZ open SDK (com.videogo, not served; its cloud and cameras can't be had): the callbacks of its asynchronous calls.
package com.videogo.openapi;

public class EZOpenSDKListener {
    public abstract static class EZStartConfigWifiCallback {
        public abstract void onStartConfigWifiCallback(String deviceSerial, EZConstants.EZWifiConfigStatus status);
    }
}
