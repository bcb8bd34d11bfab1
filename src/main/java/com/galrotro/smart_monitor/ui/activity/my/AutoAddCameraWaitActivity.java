/*
 * Waits for a camera to join Wi-Fi while sending it the network name and password by two routes at
 * once: a looping sound-wave send on port 9999 and timed bursts of ElianNative smart connection. A
 * UDPHelper listening on port 9988 passes the camera's reply to a handler, which opens
 * AddDeviceActivity with the reply bundle and finishes. A java.util.Timer thread drives the bursts
 * only by posting messages to sendWifiHandler, so each burst starts and stops on the main thread.
 * If no reply arrives within TimeOut milliseconds, mrunnable posts a failed WiFiSettingsEvent and
 * closes the screen. onDestroy stops the listener, the timer, the sound wave, the pending
 * runnables and the dot animation thread.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.event.WiFiSettingsEvent;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.home.AddDeviceActivity;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.hdl.udpsenderlib.UDPResult;
import com.landalia.soundwave.ResultCallback;
import com.landalia.soundwave.SoundWaveSender;
import com.landalia.soundwave.bean.NearbyDevice;
import com.landalia.utils.UDPHelper;
import com.mediatek.elian.ElianNative;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class AutoAddCameraWaitActivity extends BaseActivity {
    private WifiManager.MulticastLock lock;
    private int mLocalIp;
    public Handler myhandler = new Handler();
    public UDPHelper mHelper;
    private String ssid;
    private String pwd;
    boolean isReceive = false;
    /**
     * Smart-connection type passed to StartSmartConnection; without a "type" extra it is (byte)
     * 255, which as a signed byte is -1.
     */
    private byte type;
    /**
     * True whenever no smart-connection burst is running, so onPause stops only a live burst.
     */
    private boolean isSendWifiStop = true;
    /**
     * Tracks whether mTimer is cancelled, so onDestroy cancels only a running timer.
     */
    private boolean isTimerCancel = true;
    private boolean isNeedSendWifi = true;
    /**
     * Stays true until a device answers the sound wave or the screen is destroyed; while it holds,
     * onStopSend starts the wave again.
     */
    private boolean isNeedSendWave = true;
    private ElianNative elain;
    private Timer mTimer;
    /**
     * Count of smart-connection bursts started so far; once it reaches 3 the next timer run
     * cancels the timer.
     */
    private int time;
    /**
     * Milliseconds before mrunnable gives up; 110000 outlasts the third burst, which starts at
     * 60.5 s and stops at 80.5 s.
     */
    private long TimeOut;
    private ImageView iv_connect_tips;
    TextView tv_dot;

    @Override
    public int getLayoutId() {
        // These flags wake the screen, show the page over the lock screen and keep the display on
        // while pairing runs.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_auto_add_camera_wait;
    }

    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.intelligent_on_line), true);
        tv_dot = findViewById(R.id.tv_dot);
        iv_connect_tips = findViewById(R.id.iv_connect_tips);
        // Starts the dot animation thread, which loops until onDestroy sets isStop.
        new Thread(mRunnable).start();
        WifiManager manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        lock = manager.createMulticastLock("localWifi");
        ssid = getIntent().getStringExtra("ssidname");
        pwd = getIntent().getStringExtra("wifiPwd");
        type = getIntent().getByteExtra("type", (byte) 255);
        mLocalIp = getIntent().getIntExtra("LocalIp", -1);
        // isNeedSendWifi is never set false in this class, so the 110-second timeout and the burst
        // timer are always set up here.
        if (isNeedSendWifi) {
            TimeOut = 110000;
            excuteTimer();
        }

        // Lets Wi-Fi deliver multicast packets while the reply is awaited. It is released in
        // onPause and taken again in onResume.
        lock.acquire();

        mHelper = new UDPHelper(mContext, 9988);
        listen();
        // Posts the give-up check; onDestroy removes it, and once a reply sets isReceive it does
        // nothing.
        myhandler.postDelayed(mrunnable, TimeOut);
        mHelper.StartListen();
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volum = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        LogUtils.e(TAG, "当前系统最大音量====" + maxVolume);
        LogUtils.e(TAG, "当前系统音量====" + volum);
        // Integer halving: with a maximum of 15, 15 / 2 is 7, so a volume of 6 shows the hint and
        // 7 does not.
        if (volum < maxVolume / 2) {
            ToastUtils.showLong(R.string.please_increase_the_phone_volume);
        }
        // The sound wave starts right away and runs alongside the timer-driven smart-connection
        // bursts.
        sendWifis();
    }

    /**
     * 开始发送wifi信号
     */
    private void sendWifis() {
        // The callback turns a reply into a NearbyDevice, and onStopSend sends again while
        // isNeedSendWave is true, so the wave repeats until a device answers or onDestroy clears
        // the flag.
        SoundWaveSender.getInstance().with(this).setPort(9999).setWifiSet(ssid, pwd).send(new ResultCallback() {
            @Override
            public void onNext(UDPResult udpResult) {
                // The parsed device is only logged; the move to AddDeviceActivity happens only in
                // the UDPHelper handler set in listen.
                NearbyDevice nearbyDevice = NearbyDevice.getDeviceInfoByByteArray(udpResult.getResultData());
                nearbyDevice.setIp(udpResult.getIp());
                LogUtils.e(TAG, "设备联网成功：（设备信息）" + nearbyDevice.toString());
                // Clearing the flag before stopSend makes onStopSend, when it is called, stop
                // instead of resending.
                isNeedSendWave = false;
                SoundWaveSender.getInstance().stopSend();
                LogUtils.e(TAG, "声波发送结果的" + udpResult.toString());
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.e(TAG, "声波发送失败,失败原因：" + throwable.getMessage());
            }

            @Override
            public void onStopSend() {
                LogUtils.e(TAG, "声波停止");
                if (isNeedSendWave) {
                    sendWifis();
                } else {
                    SoundWaveSender.getInstance().stopSend();
                }
            }
        });
    }

    /**
     * 每30秒发送wifi
     * 意义:有些手机发送wifi不一定能成功;多发几次 提高成功率
     */
    private void excuteTimer() {
        mTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread, so it only posts messages; the burst and the time++
                // happen on the main thread in sendWifiHandler.
                if (time < 3) {
                    sendWifiHandler.sendEmptyMessage(0);
                } else {
                    sendWifiHandler.sendEmptyMessage(1);
                }
            }
        };
        // First run after 500 ms, then every 30 s: the runs at 0.5, 30.5 and 60.5 s post 0 and
        // start bursts 1 to 3, and the run at 90.5 s, with time at 3, posts 1 to cancel the timer.
        mTimer.schedule(task, 500, 30 * 1000); // 30s
        isTimerCancel = false;
    }

    /**
     * 关闭定时器
     */
    private void cancleTimer() {
        // mTimer stays non-null after cancelling, so a second call cancels the same Timer again,
        // which Timer permits.
        if (mTimer != null) {
            mTimer.cancel();
            isTimerCancel = true;
        }
    }

    /**
     * 发送wifi
     */
    private void sendWifi() {
        if (elain == null)
            elain = new ElianNative();
        // With a null or empty ssid no burst starts and isSendWifiStop keeps its value, but the
        // 20-second stop is still scheduled.
        if (ssid != null && !"".equals(ssid)) {
            elain.InitSmartConnection(null, 1, 1);
            elain.StartSmartConnection(ssid, pwd, "", type);
            Log.e("wifi_mesg", "ssidname=" + ssid + "--type=" + type);
            isSendWifiStop = false;
        }
        // Each burst lasts 20 s: stopRunnable posts message 2, which calls stopSendWifi.
        sendWifiHandler.postDelayed(stopRunnable, 20000);
    }

    /**
     * 停止发送wifi
     */
    private void stopSendWifi() {
        // elain exists once sendWifi has run, so StopSmartConnection can run even when no burst
        // was started.
        if (elain != null) {
            elain.StopSmartConnection();
            isSendWifiStop = true;
        }
    }

    /**
     * 开始监听UDP数据,若返回数据,设置wifi成功
     */
    private void listen() {
        mHelper.setCallBack(new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    // A device reply: isReceive stops mrunnable from closing the page, a success
                    // event is posted, and the whole reply bundle, including contactId, goes to
                    // AddDeviceActivity.
                    case 2: // message received
                        isReceive = true;
                        Log.e("my", "HANDLER_MESSAGE_RECEIVE_MSG");
                        ToastUtil.showShort(mContext, R.string.set_wifi_success);
                        mHelper.StopListen();
                        Bundle b = msg.getData();
                        EventBus.getDefault().post(new WiFiSettingsEvent(true, "1"));
                        Log.e("请求", "智能连接摄像头id==" + b.getString("contactId"));
                        Intent intent = new Intent(mContext, AddDeviceActivity.class);
                        intent.putExtras(b);
                        startActivity(intent);
                        finish();
                        break;
                    case 1: // port bind error
                        Log.e("my", "HANDLER_MESSAGE_BIND_ERROR");
                        ToastUtil.showShort(mContext, R.string.port_is_occupied);
                        break;
                }
                // Runs for any message, so a port bind error also ends further smart-connection
                // bursts while the sound wave keeps going.
                cancleTimer();
            }
        });
    }


    @Override
    @SuppressWarnings("all")
    protected void onDestroy() {
        // Removing both delayed runnables keeps them from firing after destruction; isNeedSendWave
        // is cleared before stopSend so onStopSend does not start a new wave.
        myhandler.removeCallbacks(mrunnable);
        sendWifiHandler.removeCallbacks(stopRunnable);
        mHelper.StopListen();
        if (!isTimerCancel) {
            cancleTimer();
        }
        isStop = true;
        isNeedSendWave = false;
        mHandler.removeCallbacks(mRunnable);
        //关闭声波
        SoundWaveSender.getInstance().with(this).stopSend();
        super.onDestroy();

    }

    /**
     * Handles messages on the main thread: 0 counts and starts a burst, 1 cancels the timer, 2
     * stops the current burst. Returning false also lets the Handler's own handleMessage run,
     * which does nothing here.
     */
    private Handler sendWifiHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    time++;
                    sendWifi();
                    Log.i("dxsnew" + "Timer", "第" + time + "次发包时间:" + getTime());
                    break;
                case 1:
                    cancleTimer();
                    Log.i("dxsnew" + "Timer", "第" + time + "次停止计时器时间:" + getTime());
                    break;
                case 2:
                    stopSendWifi();
                    Log.i("dxsnew" + "Timer", "第" + time + "次停止发包时间:" + getTime());
                    break;

                default:
                    break;
            }
            return false;
        }
    });
    /**
     * 发送详细时间
     *
     * @return
     */
    private String getTime() {
        // Used only for log timestamps, formatted as hours-minutes-seconds.
        SimpleDateFormat formatter = new SimpleDateFormat("HH-mm-ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    public Runnable stopRunnable = new Runnable() {

        @Override
        public void run() {
            sendWifiHandler.sendEmptyMessage(2);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Only the running burst is stopped; the timer keeps posting, so a new burst can start
        // while the page is paused.
        if (!isSendWifiStop) {
            stopSendWifi();
        }
        // The lock is reference-counted by default and held at most once, taken in initView and
        // onResume. Releasing an unheld lock throws, and the catch absorbs it.
        try {
            lock.release();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes the lock back only if onPause released it, so it is held at most once.
        if (lock != null && !lock.isHeld()) {
            lock.acquire();
        }
    }

    public Runnable mrunnable = new Runnable() {

        @Override
        public void run() {
            // Because isNeedSendWifi stays true, the page closes with a failure event unless a
            // reply has set isReceive.
            if ((!isReceive) && isNeedSendWifi) {
                EventBus.getDefault().post(new WiFiSettingsEvent(false, "1"));
                finish();
            }
        }
    };

    static {
        // Loads the native library elianjni when the class is first initialized, before any
        // instance is created.
        System.loadLibrary("elianjni");
    }

    /**
     * Set in onDestroy to end the loop in mRunnable.
     */
    private boolean isStop = false;

    /**
     * Shows 1 to 6 dots for tags 0 to 5; tag 6 matches no case, so six dots stay for one more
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
     * Every 200 ms posts tags 0 to 6 in turn, resetting at 7, so one dot cycle takes 1.4 s; the
     * text change itself runs in mHandler on the main thread.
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

}
