// Stand-in for the EZVIZ open SDK (com.videogo, not served; its cloud and cameras can't be had): every call returns at once. Calls that
// would reach the cloud or a device fail with the SDK's network error (code 120006, which the app shows as a network
// error); Wi-Fi configuration hears from no device, so its callback is never called; the player shows nothing.
package com.videogo.openapi;

import android.app.Application;
import android.content.Context;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.videogo.openapi.bean.EZStorageStatus;

import java.util.Calendar;
import java.util.List;

public class EZOpenSDK {
    /** The SDK's code for a network failure. */
    public static final int ERROR_NETWORK = 120006;
    private static final EZOpenSDK INSTANCE = new EZOpenSDK();
    private volatile String accessToken;

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public static boolean initLib(Application application, String appKey) {
        return true;
    }

    static BaseException unreachable() {
        return new BaseException("EZVIZ cloud not reachable", ERROR_NETWORK);
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public EZAccessToken getEZAccessToken() {
        return new EZAccessToken(accessToken);
    }

    public EZDeviceInfo getDeviceInfo(String deviceSerial) throws BaseException {
        throw unreachable();
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer();
    }

    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
                              EZConstants.EZPTZAction action, int speed) throws BaseException {
        throw unreachable();
    }

    public boolean setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        throw unreachable();
    }

    public String captureCamera(String deviceSerial, int cameraNo) throws BaseException {
        throw unreachable();
    }

    public List<EZStorageStatus> getStorageStatus(String deviceSerial) throws BaseException {
        throw unreachable();
    }

    public boolean formatStorage(String deviceSerial, int partitionIndex) throws BaseException {
        throw unreachable();
    }

    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo, Calendar startTime,
                                                               Calendar endTime) throws BaseException {
        throw unreachable();
    }

    public EZProbeDeviceInfoResult probeDeviceInfo(String deviceSerial, String deviceType) {
        return new EZProbeDeviceInfoResult(unreachable());
    }

    public boolean addDevice(String deviceSerial, String verifyCode) throws BaseException {
        throw unreachable();
    }

    public boolean deleteDevice(String deviceSerial) throws BaseException {
        throw unreachable();
    }

    /** Starts sending the Wi-Fi settings to a device; no device answers here, so the callback never runs. */
    public void startConfigWifi(Context context, String deviceSerial, String ssid, String password, int mode,
                                EZOpenSDKListener.EZStartConfigWifiCallback callback) {
    }

    public void stopConfigWiFi() {
    }
}
