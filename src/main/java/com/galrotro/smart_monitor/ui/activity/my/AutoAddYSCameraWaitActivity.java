/*
 * Puts the camera named by deviceSerial onto Wi-Fi through EZOpenSDK in combined sound-wave and
 * smart modes, while a background thread animates waiting dots. When the SDK reports the device
 * connected with a non-empty serial, it waits five seconds, stops configuration and opens
 * AddDeviceActivity with that serial as contactId. A 90-second RxTimerUtil timer shows a timeout
 * message and closes the page, and a CloseAutoAddActEvent can close it sooner. onDestroy stops the
 * dot thread, the SDK configuration and RxTimerUtil.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.event.CloseAutoAddActEvent;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.home.AddDeviceActivity;
import com.galrotro.smart_monitor.util.Constants;
import com.galrotro.smart_monitor.util.RxTimerUtil;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZOpenSDKListener;

public class AutoAddYSCameraWaitActivity extends BaseActivity {
    private String ssid;
    private String pwd;
    TextView tv_dot;

    @Override
    public int getLayoutId() {
        // These flags wake the screen, show the page over the lock screen and keep the display on
        // during configuration.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_auto_add_camera_wait;
    }

    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.intelligent_on_line), true);
        tv_dot = findViewById(R.id.tv_dot);
        // The dot thread loops until onDestroy sets isStop.
        new Thread(mRunnable).start();
        ssid = getIntent().getStringExtra("ssidname");
        pwd = getIntent().getStringExtra("wifiPwd");
        deviceSerial = getIntent().getStringExtra("deviceSerial");
        // Gives up 90 s after start with a timeout message, whatever state the configuration is
        // in.
        RxTimerUtil.timer(90000L, aLong -> {
            ToastUtil.showShort(mContext, R.string.set_wifi_success_timeout);
            finish();
        });
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volum = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        LogUtils.e(TAG, "当前系统最大音量====" + maxVolume);
        LogUtils.e(TAG, "当前系统音量====" + volum);
        // Integer halving: with a maximum of 15, 15 / 2 is 7, so the hint shows at volume 6 or
        // less.
        if (volum < maxVolume / 2) {
            ToastUtils.showLong(R.string.please_increase_the_phone_volume);
        }
        startGO();
    }

    /**
     * 开始配置wifi
     */
    private void startGO() {

        // Both modes are ORed into one request so the SDK tries sound wave and smart configuration
        // together with the same serial, ssid and pwd.
        EZOpenSDK.getInstance().startConfigWifi(mContext, deviceSerial, ssid, pwd, EZConstants.EZWiFiConfigMode.EZWiFiConfigWave | EZConstants.EZWiFiConfigMode.EZWiFiConfigSmart, new EZOpenSDKListener.EZStartConfigWifiCallback() {
            @Override
            public void onStartConfigWifiCallback(String s, EZConstants.EZWifiConfigStatus ezWifiConfigStatus) {
                // Moves handling onto the main thread, where the delayed hand-off and
                // startActivity run.
                runOnUiThread(() -> {
                    LogUtils.e(TAG, "配置网络返回deviceSerial==" + s);
                    LogUtils.e(TAG, "配置网络返回ezWifiConfigStatus==" + ezWifiConfigStatus);
                    if (ezWifiConfigStatus == EZConstants.EZWifiConfigStatus.DEVICE_WIFI_CONNECTED) {
                        // An empty serial is ignored, leaving the 90-second timeout as the way
                        // out.
                        if (!StringUtils.isEmpty(s)) {
                            // Waits 5 s before stopConfigWiFi and the hand-off to
                            // AddDeviceActivity.
                            RxTimerUtil.timer(5000L, aLong -> {
                                EZOpenSDK.getInstance().stopConfigWiFi();
                                Intent intent = new Intent(mContext, AddDeviceActivity.class);
                                Bundle bundle = new Bundle();
                                // ys_tag is added only when the returned serial equals
                                // Constants.input_id, while contactId is always set.
                                if (s.equals(Constants.input_id)) {
                                    bundle.putBoolean("ys_tag", true);
                                }
                                bundle.putString("contactId", s);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            });
                        }
                    } else if (ezWifiConfigStatus == EZConstants.EZWifiConfigStatus.DEVICE_PLATFORM_REGISTED) {
                        // registered on the platform: nothing to do here
                    }
                });
            }
        });
    }

    /**
     * 监听关闭页面事件
     */
    public void onEvent(CloseAutoAddActEvent event) {
        // Null events and events with isClose false leave the page open.
        if (null != event && event.isClose()) {
            finish();
        }
    }

    private boolean isStop = false;
    private String deviceSerial;

    /**
     * Shows 1 to 6 dots for tags 0 to 5; tag 6 matches no case and leaves six dots for one more
     * tick.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            int tag = msg.what;
            switch (tag) {
                case 0:
                    tv_dot.setText(".");
                    break;
                case 1:
                    tv_dot.setText("..");
                    break;
                case 2:
                    tv_dot.setText("...");
                    break;
                case 3:
                    tv_dot.setText("....");
                    break;
                case 4:
                    tv_dot.setText(".....");
                    break;
                case 5:
                    tv_dot.setText("......");
                    break;
            }
        }
    };
    int tag = 0;
    /**
     * Every 200 ms posts tags 0 to 6 in turn, resetting at 7, so one dot cycle takes 1.4 s.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            while (!isStop) {
                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (tag == 7) {
                    tag = 0;
                }
                mHandler.obtainMessage(tag).sendToTarget();
                tag++;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // isStop ends the dot loop on its next pass; stopConfigWiFi also ends configuration when
        // the page closes before the 5-second hand-off.
        isStop = true;
        mHandler.removeCallbacks(mRunnable);
        EZOpenSDK.getInstance().stopConfigWiFi();
        RxTimerUtil.cancel();
        super.onDestroy();
    }
}
