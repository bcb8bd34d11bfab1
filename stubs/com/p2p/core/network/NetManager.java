// Stand-in for the P2P camera SDK (com.p2p.core, a vendor library over native code, not served; its cameras can't be had): its account server
// client. Logging out of an account server that was never reached leaves nothing to end, so it reports done (0).
package com.p2p.core.network;

import android.content.Context;

public class NetManager {
    private static NetManager instance;

    public static synchronized NetManager getInstance(Context context) {
        if (instance == null) {
            instance = new NetManager();
        }
        return instance;
    }

    public int exit_application(String threeNumber, String sessionId) {
        return 0;
    }
}
