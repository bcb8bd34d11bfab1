// Stand-in for the P2P camera SDK (com.p2p.core, a vendor library over native code, not served; its cameras can't be had): the app's listener
// for calls (live view and playback sessions) to a camera.
package com.p2p.core;

public interface IP2P {
    /** The call to the device ended without a session; reason is one of P2PHandler.REASON_*. */
    void vReject(String deviceId, int reason);

    /** The online state of each device asked for: 1 online, 0 offline. */
    void vRetGetFriendStatus(String[] deviceIds, int[] states);
}
