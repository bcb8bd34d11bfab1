/*
 * Plays back one recorded clip from a camera through the EZOpenSDK player in a fullscreen
 * activity. initView reads the record file and Contact from the intent, binds the views, reads the
 * music-stream volume, creates the player on the SurfaceView holder and starts playback, then
 * sizes the seek bar to the clip length in seconds. Player events arrive in handleMessage; after
 * the message commented as play success, a one-second timer advances mRecordSecond and the seek
 * bar while isPause is false. Releasing the seek bar seeks to the clip start plus the chosen
 * offset, and the pause button and lifecycle callbacks share the isPause flag.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.RxTimerUtil;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.landalia.data.Contact;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.Calendar;
import java.util.Date;

import me.jessyan.autosize.AutoSizeCompat;

/**
 * Description:萤石回放
 */
public class PlayYSBackActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, SurfaceHolder.Callback, Handler.Callback {

    @Override
    public Resources getResources() {
        // Density is recomputed against a 360 dp design size on every call, so every resource
        // lookup in this activity sees the adapted metrics.
        AutoSizeCompat.autoConvertDensity(super.getResources(), 360.0F, false);
        return super.getResources();
    }

    private EZDeviceRecordFile currentFile;
    private Contact contact;

    @Override
    public int getLayoutId() {
        final Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Android only accepts requestWindowFeature before content is added, so the no-title and
        // fullscreen setup has to happen here, ahead of the layout being inflated from the
        // returned id.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_ys_playback;
    }

    @Override
    public void initView() {
        currentFile = getIntent().getParcelableExtra("currentFile");
        contact = (Contact) getIntent().getSerializableExtra("contact");
        // Views must be bound before initYS_SDK, which reads realplay_sv to get the surface
        // holder.
        initComponent();

        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        initYS_SDK();

        // Calendar to Date to epoch milliseconds, then divided by 1000 for seconds; e.g. a clip
        // from 10:00:00 to 10:30:00 gives max_time 1800, so the seek bar runs 0..1800 with one
        // step per second.
        long time_max = currentFile.getStopTime().getTime().getTime() / 1000;
        time_start = currentFile.getStartTime().getTime().getTime() / 1000;
        max_time = time_max - time_start;
        LogUtils.e("time_max===" + time_max + "\ntime_start==" + time_start + "\nmax_time==" + max_time);
        seekbar.setMax((int) max_time);
        seekbar.setProgress(0);
        nowTime.setText("00:00:00");
        totalTime.setText(AppUtils.convToUIDuration((int) max_time));
    }

    /**
     * max_time is the clip length in seconds; time_start is the clip start in epoch seconds, added
     * back in onStopTrackingTouch to turn a bar offset into an absolute seek time.
     */
    private long max_time, time_start;

    private void initYS_SDK() {
        //实例化回调句柄
        mPlayHandler = new Handler(this);
        // 获取控制显示的SurfaceView句柄
        mRealPlaySh = realplay_sv.getHolder();
        mRealPlaySh.addCallback(this);
        if (player == null) {
            // The player is keyed by the contact's device id and camera number; if it stays null,
            // the method returns before playback but initView still sets up the seek bar.
            player = EZOpenSDK.getInstance().createPlayer(contact.ys_id, contact.cameraNo);
        }
        if (player == null) {
            ToastUtil.showShort(mContext, "视频画面获取失败");
            return;
        }
        player.setPlayVerifyCode(contact.pwd_user);//设置秘钥
        player.setHandler(mPlayHandler);//设置显示的句柄
        // The holder is attached now and again in surfaceCreated, because the surface may not
        // exist yet when playback starts.
        player.setSurfaceHold(mRealPlaySh);
        player.startPlayback(currentFile);
    }

    private ImageView iv_close_act;
    private SurfaceView realplay_sv;
    ConstraintLayout control_bottom;
    ImageView pause;//播放暂停
    private SeekBar seekbar;
    TextView nowTime, totalTime;

    //初始化控件
    private void initComponent() {
        iv_close_act = findViewById(R.id.iv_close_act);
        realplay_sv = findViewById(R.id.pView);
        control_bottom = findViewById(R.id.control_bottom);
        pause = findViewById(R.id.pause);
        seekbar = findViewById(R.id.seek_bar);
        nowTime = findViewById(R.id.nowTime);
        totalTime = findViewById(R.id.totalTime);

        // Returning true from onTouch for this bar consumes touches on it, so they do not pass
        // through to the video view beneath.
        control_bottom.setOnTouchListener(this);
        pause.setOnClickListener(this);
        iv_close_act.setOnClickListener(this);
        seekbar.setOnSeekBarChangeListener(this);
    }

    /**
     * 监听音量加减，记录当前音量
     *
     * @param event 按键事件
     * @return boolean
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The local volume is clamped to 0..mMaxVolume, e.g. with max 15, pressing up at 15 stays
        // at 15; reaching 0 marks the voice as closed. Returning false without calling super skips
        // the activity's own dispatch for these two keys.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            mCurrentVolume += 1;
            if (mCurrentVolume > mMaxVolume) {
                mCurrentVolume = mMaxVolume;
            }
            if (mCurrentVolume != 0) {
                mIsCloseVoice = false;
            }
            return false;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN) {
            mCurrentVolume -= 1;
            if (mCurrentVolume < 0) {
                mCurrentVolume = 0;
            }
            if (mCurrentVolume == 0) {
                mIsCloseVoice = true;
            }
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e(TAG, "onResume()");
        // The isLifecyclePause flag keeps pause and resume paired, so repeated lifecycle calls do
        // not pause or resume twice.
        if (isLifecyclePause) {
            isLifecyclePause = false;
            isPause = false;
            player.resumePlayback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.e(TAG, "onPause()");
        // A pause the user already made is left alone and isLifecyclePause stays false, so
        // onResume will not restart playback the user stopped; the flag is only set when player is
        // non-null.
        if (!isPause && player != null) {
            isLifecyclePause = true;
            isPause = true;
            player.pausePlayback();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.e(TAG, "onStop()()");
    }

    @Override
    public void onDestroy() {
        // isPause is set so a timer tick racing with destruction does not advance the counter, and
        // the shared timer is cancelled before the activity goes away.
        if (player != null) {
            player.release();
        }
        mPlayHandler = null;
        isPause = true;
        RxTimerUtil.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return v.getId() == R.id.control_bottom;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        LogUtils.e("playback", "onProgressChanged arg1:" + progress + " arg2:" + fromUser);
        // Fires both for user drags and for the timer's setProgress calls, so the elapsed label
        // follows either source.
        nowTime.setText(AppUtils.convToUIDuration(progress));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isScroll = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // progress is the offset in seconds from clip start; e.g. time_start 1,700,000,000 and
        // progress 600 seek to 1,700,000,600 s, passed as milliseconds to Date. Setting isPause
        // stops the timer from counting while the seek is in flight, and mRecordSecond restarts
        // the counter from the drop point.
        long progress = seekBar.getProgress();
        LogUtils.e(TAG, "progress=1===" + progress);
        if (player != null) {
            isPause = true;
            player.stopPlayback();
            player.stopLocalRecord();
            mRecordSecond = (int) progress;
            progress = progress + time_start;
            LogUtils.e(TAG, "progress=2===" + progress);
            Calendar startTime = Calendar.getInstance();
            // progress 为秒，Date 需要毫秒
            startTime.setTime(new Date(progress * 1000));
            player.seekPlayback(startTime);//回放定位
        }
        isScroll = false;
    }

    /**
     * Splits seconds into h:mm:ss with hours unpadded; e.g. 3725 gives h=1, m=62-60=2,
     * s=3725-3600-120=5, returning "1:02:05".
     */
    public String convertTime(int position) {
        //根据公式计算
        int h = position / 3600;    //1小时等于3600秒
        int m = position / 60 - h * 60; //1分钟等于60秒，实际应 减去小时占掉的分钟部分
        int s = position - h * 3600 - m * 60;
        //转成字符串，分、秒小于10时，加一个0在前面
        String sh = "" + h;
        String sm = "" + m;
        String ss = "" + s;
        sm = m < 10 ? "0" + m : sm;
        ss = s < 10 ? "0" + s : ss;
        return sh + ":" + sm + ":" + ss;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back must be pressed twice within 2000 ms to finish; exitTime starts at 0, so the
            // first press always shows the toast and records the time.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.showShort(mContext, R.string.Press_again_exit);
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private long exitTime = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_act:
                finish();
                break;
            case R.id.pause:
                if (player == null) {
                    break;
                }
                // The button shows playing_pause while video runs and playing_start while paused,
                // mirroring isPause.
                if (isPause) {
                    player.resumePlayback();
                    isPause = false;
                    pause.setBackgroundResource(R.drawable.playing_pause);
                } else {
                    player.pausePlayback();
                    isPause = true;
                    pause.setBackgroundResource(R.drawable.playing_start);
                }
                break;
        }
    }

    private AudioManager mAudioManager = null;
    private int mMaxVolume;
    private int mCurrentVolume;//当前音量
    private boolean isControlShow = true;
    private boolean mIsCloseVoice = false;
    private EZPlayer player;
    private Handler mPlayHandler;
    private SurfaceHolder mRealPlaySh;
    /**
     * isPause is shared by the pause button, lifecycle callbacks, seeking and the timer; the timer
     * only counts while it is false.
     */
    boolean isPause = false;
    private boolean isLifecyclePause = false;
    boolean isRegFilter = false, isScroll = false, isReject = false;
    /**
     * Elapsed playback seconds, driven by the timer and reset on seek; it also feeds the seek
     * bar's progress.
     */
    private int mRecordSecond = 0;//播放时长

    @Override
    public boolean handleMessage(Message msg) {
        // Callbacks that arrive after finish() are ignored so they do not touch the player or
        // views during teardown.
        if (isFinishing()) {
            return false;
        }
        LogUtils.e(TAG, "视频回调==msg.what=" + msg.what);
        switch (msg.what) {
            case 205://播放成功
                isPause = false;
                player.openSound();
                // Each tick adds one second until mRecordSecond reaches max_time; e.g. with
                // max_time 1800 the counter stops at 1800 even if the timer keeps firing.
                RxTimerUtil.interval(1000, timer -> {
                    if (mRecordSecond >= max_time) {
                        return;
                    }
                    if (!isPause) {
                        mRecordSecond++;
                        nowTime.setText(AppUtils.convToUIDuration(mRecordSecond));
                        seekbar.setProgress(mRecordSecond);
                    }
                });
                break;
            case 206://播放失败
                ToastUtil.showShort(mContext, R.string.camera_play_error);
                break;
            case 221:
                LogUtils.e(TAG, "暂停成功");
                break;
        }
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            // A recreated surface is handed back to the player so video resumes drawing on it.
            player.setSurfaceHold(holder);
        }
        mRealPlaySh = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            // The player is detached when the surface goes away, so it is not left drawing onto a
            // destroyed surface.
            player.setSurfaceHold(null);
        }
        mRealPlaySh = null;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

}
