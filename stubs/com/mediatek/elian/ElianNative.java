// Stand-in for ElianNative (com.mediatek.elian, a device's native smart-connection pairing library, not served): the
// native part that broadcasts the Wi-Fi name and password to a camera can't be had, so the calls return at once and no device
// ever hears it.
package com.mediatek.elian;

public class ElianNative {
    public int InitSmartConnection(String target, int sendV1, int sendV4) {
        return 0;
    }

    public int StartSmartConnection(String ssid, String password, String custom, byte authMode) {
        return 0;
    }

    public int StopSmartConnection() {
        return 0;
    }
}
