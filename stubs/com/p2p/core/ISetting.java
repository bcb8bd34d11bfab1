// Stand-in for the P2P camera SDK (com.p2p.core, a vendor library over native code, not served; its cameras can't be had): the app's listener
// for the answers to settings commands. result is P2PHandler.ACK_RESULT_SUCCESS, ACK_NET_ERROR or ACK_PWD_ERROR.
package com.p2p.core;

public interface ISetting {
    void ACK_vRetCheckDevicePassword(String deviceId, int result);

    void ACK_vRetGetNpcSettings(String deviceId, int result);

    void ACK_vRetSetDevicePassword(String deviceId, int result);

    void ACK_vRetSetImageReverse(String deviceId, int result);

    void ACK_vRetSetRemoteRecord(String deviceId, int result);

    void ACK_vRetGetRecordFiles(String deviceId, int result);
}
