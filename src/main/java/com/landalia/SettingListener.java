package com.landalia;

import android.content.Intent;
import android.text.TextUtils;

import com.p2p.core.ISetting;

/**
 * Hears the devices' answers to settings commands and passes each to the screens as its ACK broadcast, with
 * the answer ("result") and the device ("contactId"). While a device is being watched (setMonitorID), only
 * that device's answers are passed on.
 */
public class SettingListener implements ISetting {
    private static String monitorID = "";

    public static void setMonitorID(String id) {
        monitorID = id == null ? "" : id;
    }

    private void ack(String action, String deviceId, int result) {
        if (!TextUtils.isEmpty(monitorID) && !monitorID.equals(deviceId)) {
            return;
        }
        Intent intent = new Intent(action);
        intent.putExtra("result", result);
        intent.putExtra("contactId", deviceId);
        P2PListener.send(intent);
    }

    @Override
    public void ACK_vRetCheckDevicePassword(String deviceId, int result) {
        ack("com.yoosee.ACK_RET_CHECK_PASSWORD", deviceId, result);
    }

    @Override
    public void ACK_vRetGetNpcSettings(String deviceId, int result) {
        ack("com.yoosee.ACK_RET_GET_NPC_SETTINGS", deviceId, result);
    }

    @Override
    public void ACK_vRetSetDevicePassword(String deviceId, int result) {
        ack("com.yoosee.ACK_RET_SET_DEVICE_PASSWORD", deviceId, result);
    }

    @Override
    public void ACK_vRetSetImageReverse(String deviceId, int result) {
        ack("com.yoosee.ACK_VRET_SET_IMAGEREVERSE", deviceId, result);
    }

    @Override
    public void ACK_vRetSetRemoteRecord(String deviceId, int result) {
        ack("com.yoosee.ACK_RET_SET_REMOTE_RECORD", deviceId, result);
    }

    @Override
    public void ACK_vRetGetRecordFiles(String deviceId, int result) {
        ack("com.yoosee.ACK_RET_GET_PLAYBACK_FILES", deviceId, result);
    }
}
