/*
 * Runs a live camera monitoring screen over the P2P library. onCreate takes a Contact from the
 * launching intent and finishes at once when its id or password is empty. Otherwise it points the
 * shared P2PConnect, SettingListener and P2PView statics at that device, then asks P2PHandler to
 * check the password and fetch settings. Device replies come back as broadcasts handled by
 * mReceiver, while taps on the video and on the portrait (_v) and landscape control sets drive
 * talk, volume, snapshot, resolution and rotation. Back, Home, an incoming call, screen-off,
 * disconnect broadcasts and EventBus events all end the session through reject(), and onDestroy
 * then restores volume and clears the shared monitor id.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.event.CloseCamareaEvent;
import com.galrotro.smart_monitor.event.FinishEvent;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.RxTimerUtil;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.landalia.P2PConnect;
import com.landalia.SettingListener;
import com.landalia.data.Contact;
import com.landalia.utils.PhoneWatcher;
import com.p2p.core.BaseMonitorActivity;
import com.p2p.core.BaseP2PView;
import com.p2p.core.P2PHandler;
import com.p2p.core.P2PView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileFilter;

public class CameraPlayActivity extends BaseMonitorActivity implements View.OnClickListener {

    private Context mContext;
    /**
     * Music-stream volume captured in onCreate; the voice toggle writes it back when sound is
     * turned on again, and onDestroy writes it back so a muted stream does not outlast the screen.
     */
    private int mCurrentVolume;
    private int mMaxVolume;
    private AudioManager mAudioManager = null;

    /**
     * Set only after registerReceiver in regFilter, so onDestroy unregisters only a receiver that
     * was registered; an activity that finished early for a bad id or password never sets it.
     */
    private boolean isRegFilter = false;

    /**
     * True while the voice toggle has dropped the music stream to 0; it decides which way the next
     * tap on either voice button goes.
     */
    private boolean mIsCloseVoice = false;

    private RelativeLayout rlyt_pView;

    private boolean isControlShow = true;;
    /**
     * Guards reject() so the P2P reject call and finish() happen once, however many of the exit
     * triggers fire.
     */
    private boolean isReject = false;
    /**
     * True while talk is open, set by speak(), speak_v() or the audio-device-type reply;
     * changeControl() ignores taps while it is set, and the delayed mute runnables skip muting if
     * it has become true again.
     */
    private boolean isSpeak = false;
    /**
     * Read from the Contact; type 5 gets tap-to-toggle intercom buttons routed through onClick,
     * any other type gets press-and-hold touch listeners.
     */
    private int contactType = 3;

    private int connectType = 0;

    /**
     * Launch mode from the intent, default 1; with value 2 and a doctor account, initView hides
     * the voice, talk and snapshot buttons.
     */
    private int act_type = 1;
    private ImageView iv_close_voice, iv_photo, iv_intercom, iv_shut_down, iv_rotate;// 图标
    private ImageView iv_close_voice_v, iv_photo_v, iv_intercom_v, iv_rotate_v;// 竖屏
    private ImageView voice_state;
    private LinearLayout layout_voice_state, control_bottom, control_top, title_bar, llyt_watch_online;// 线性布局
    private LinearLayout llyt_v_control_bottom, control_top_v, llyt_watch_online_v;// 竖屏
    private TextView tv_title, tv_definition, tv_watch_number;// 显示文字
    private TextView video_mode_hd, video_mode_sd, video_mode_ld;// 清晰度
    private TextView tv_definition_v, tv_watch_number_v, video_mode_hd_v, video_mode_sd_v, video_mode_ld_v;// 竖屏
    private LinearLayout btn_back;

    private EventBus mEventBus;
    private String title = "";

    private String contactId;
    private String contactPassword;
    /**
     * Last known resolution mode, seeded from P2PConnect.getMode() and updated on a user choice or
     * a resolution-change broadcast; the mode buttons compare against it so an unchanged choice
     * sends no setVideoMode.
     */
    private int current_video_mode;
    private Contact contact;

    /**
     * True after switching to landscape with the rotate button; onKeyDown then turns Back into a
     * return to portrait instead of the exit prompt.
     */
    private boolean isScreenOriention = false;

    private View bar_view;

    /**
     * Only plain messages reach this callback: onConfigurationChanged sends one 500 ms after a
     * rotation so the P2P view recomputes its orientation after the new configuration is applied.
     * Runnables posted with postDelayed run on their own and do not pass through here.
     */
    Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            pView.updateScreenOrientation();
            return true;
        }
    });

    @Override
    public int getActivityInfo_2() {
        // Landscape request for the base monitor activity; with the user-landscape mode the sensor
        // may flip between the two landscape directions.
        return ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering with EventBus comes before the id check, so even an activity that finishes
        // at once is unregistered in onDestroy, which only tests mEventBus for null.
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
        // Marks playback as active before validation; onDestroy sets it back to false in every
        // run, including the early finish below.
        P2PConnect.setPlaying(true);
        Window win = getWindow();
        // Lets the stream show over the lock screen, turn the display on and keep it on while the
        // session is open.
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_camera_play);

        bar_view = findViewById(R.id.bar_view);
        ImmersionBar.with(this).statusBarView(bar_view).keyboardEnable(true).init();

        mContext = this;

        contact = (Contact) getIntent().getSerializableExtra("contact");
        act_type = getIntent().getIntExtra("act_type", 1);
        // A null contact leaves the id, password and title at their defaults, so whether the
        // session goes on is decided by the check below.
        if (contact != null) {
            contactType = contact.contactType;
            contactId = contact.contactId;
            contactPassword = contact.contactPassword;
            title = contact.contactName;
        }
        // Without both an id and a password nothing is registered or requested: an error toast
        // shows and the activity finishes, and onDestroy skips the receiver, watcher and volume
        // steps because their flag and fields are still unset.
        if (TextUtils.isEmpty(contactId) || TextUtils.isEmpty(contactPassword)) {
            ToastUtil.showShort(mContext, getResources().getString(R.string.camera_id_or_pwd_error));
            finish();
            return;
        }
        // Shared static state naming the device being watched; onDestroy resets both to an empty
        // string.
        P2PConnect.setMonitorId(contactId);
        SettingListener.setMonitorID(contactId);

        initView();
        regFilter();
        // Both requests answer asynchronously through broadcasts; regFilter runs first so those
        // replies have a receiver, and a result of 9998 makes mReceiver send the same request
        // again.
        P2PHandler.getInstance().checkPassword(contactId, contactPassword, 0);
        P2PHandler.getInstance().getNpcSettings(contactId, contactPassword, 0);

        // An incoming phone call ends the session through reject().
        startWatcher();
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        // Captured after the view setup and before any toggling; this is the level written back on
        // unmute and in onDestroy.
        mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        clearStausBar();

    }

    @Override
    public void onHomePressed() {
        // Home ends the session like Back, after the base class has handled the press.
        super.onHomePressed();
        reject();
    }

    private PhoneWatcher mPhoneWatcher;

    private void startWatcher() {
        mPhoneWatcher = new PhoneWatcher(mContext);
        mPhoneWatcher.setOnCommingCallListener(new PhoneWatcher.OnCommingCallListener() {
            @Override
            public void onCommingCall() {
                reject();
            }
        });
        mPhoneWatcher.startWatcher();
    }

    /**
     * Sizes the video box, binds both control sets and picks the intercom mode from contactType;
     * it must run after contactId and contactPassword are set, since it copies them into the P2P
     * view statics.
     */
    private void initView() {
        rlyt_pView = findViewById(R.id.rlyt_pView);
        int screenWidth = ScreenUtils.getScreenWidth();
        // A 16:9 box sized from the width with integer division, e.g. a 1080 px wide screen gives
        // 1080*9/16 = 607 px; onConfigurationChanged repeats this when returning to portrait.
        int screenHeight = screenWidth * 9 / 16;

        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.height = screenHeight;
        rlyt_pView.setLayoutParams(param);

        pView = findViewById(R.id.pView);
        pView.setShapeType(0);
        initP2PView(7, 0);

        // The credentials go into static fields of both view classes, so any view instance reads
        // the device chosen here.
        P2PView.contactId = contactId;
        P2PView.password = contactPassword;
        BaseP2PView.contactId = contactId;
        BaseP2PView.password = contactPassword;

        // Starts in the muted state that every intercom release returns to; press or tap to talk
        // calls setMute(false).
        setMute(true);

        title_bar = findViewById(R.id.title_bar);
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);

        llyt_v_control_bottom = findViewById(R.id.llyt_v_control_bottom);
        tv_definition_v = findViewById(R.id.tv_definition_v);
        iv_rotate_v = findViewById(R.id.iv_rotate_v);
        iv_close_voice_v = findViewById(R.id.iv_close_voice_v);
        iv_intercom_v = findViewById(R.id.iv_intercom_v);
        iv_photo_v = findViewById(R.id.iv_photo_v);
        control_top_v = findViewById(R.id.control_top_v);
        video_mode_hd_v = findViewById(R.id.video_mode_hd_v);
        video_mode_sd_v = findViewById(R.id.video_mode_sd_v);
        video_mode_ld_v = findViewById(R.id.video_mode_ld_v);
        llyt_watch_online_v = findViewById(R.id.llyt_watch_online_v);
        tv_watch_number_v = findViewById(R.id.tv_watch_number_v);

        tv_watch_number = findViewById(R.id.tv_watch_number);
        iv_shut_down = findViewById(R.id.iv_shut_down);
        iv_close_voice = findViewById(R.id.iv_close_voice);
        iv_photo = findViewById(R.id.iv_photo);
        iv_intercom = findViewById(R.id.iv_intercom);
        tv_definition = findViewById(R.id.tv_definition);
        layout_voice_state = findViewById(R.id.layout_voice_state);
        control_top = findViewById(R.id.control_top);
        video_mode_hd = findViewById(R.id.video_mode_hd);
        video_mode_sd = findViewById(R.id.video_mode_sd);
        video_mode_ld = findViewById(R.id.video_mode_ld);
        control_bottom = findViewById(R.id.control_bottom);
        voice_state = findViewById(R.id.voice_state);
        // Landscape icons go INVISIBLE and keep their slots in the row, while the portrait ones go
        // GONE and collapse.
        if (act_type == 2 && AccountManager.getInstance().isDoctor()) {// 医生查看时隐藏声音、对讲和拍照
            iv_close_voice.setVisibility(View.INVISIBLE);
            iv_close_voice_v.setVisibility(View.GONE);
            iv_intercom.setVisibility(View.INVISIBLE);
            iv_intercom_v.setVisibility(View.GONE);
            iv_photo.setVisibility(View.INVISIBLE);
            iv_photo_v.setVisibility(View.GONE);
        } else {
            iv_close_voice.setVisibility(View.VISIBLE);
            iv_close_voice_v.setVisibility(View.VISIBLE);
            iv_intercom.setVisibility(View.VISIBLE);
            iv_intercom_v.setVisibility(View.VISIBLE);
            iv_photo.setVisibility(View.VISIBLE);
            iv_photo_v.setVisibility(View.VISIBLE);
        }
        iv_rotate = findViewById(R.id.iv_rotate);
        llyt_watch_online = findViewById(R.id.llyt_watch_online);

        // The initial label and selected state come from the mode P2PConnect already holds.
        current_video_mode = P2PConnect.getMode();
        updateVideoModeText(current_video_mode);

        // The talk indicator drawable is started on each pre-draw pass of the intercom button's
        // view tree; returning true lets every draw go ahead.
        final AnimationDrawable anim = (AnimationDrawable) voice_state.getDrawable();
        ViewTreeObserver vto = iv_intercom.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                anim.start();
                return true;
            }
        });
        // 按住对讲
        if (contactType != 5) {
            // Press-and-hold talk: down opens talk and closes the resolution panel, up mutes
            // again. Returning true on down is what makes the view receive the matching up. While
            // AudioType is 1 the listener returns false and does nothing, since talk is then held
            // open by the audio-device reply.
            iv_intercom.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (AudioType == 1)
                        return false;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            hideVideoFormat();
                            layout_voice_state.setVisibility(View.VISIBLE);
                            iv_intercom.setSelected(true);
                            setMute(false);
                            return true;
                        case MotionEvent.ACTION_UP:
                            layout_voice_state.setVisibility(View.GONE);
                            iv_intercom.setSelected(false);
                            setMute(true);
                            return true;
                    }
                    return false;
                }
            });
            // Portrait copy of the hold-to-talk listener above, selecting the portrait button.
            iv_intercom_v.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (AudioType == 1)
                        return false;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            hideVideoFormat();
                            layout_voice_state.setVisibility(View.VISIBLE);
                            iv_intercom_v.setSelected(true);
                            setMute(false);
                            return true;
                        case MotionEvent.ACTION_UP:
                            layout_voice_state.setVisibility(View.GONE);
                            iv_intercom_v.setSelected(false);
                            setMute(true);
                            return true;
                    }
                    return false;
                }
            });
        } else if (contactType == 5) { // 点击切换对讲
            // Tap mode: onClick toggles talk with speak() or speak_v() and a delayed mute, tracked
            // by isSpeak.
            iv_intercom.setOnClickListener(this);
            iv_intercom_v.setOnClickListener(this);
        }

        if (connectType == 0) {
            tv_definition.setVisibility(View.VISIBLE);
        } else {
            tv_watch_number.setVisibility(View.GONE);
            tv_watch_number_v.setVisibility(View.GONE);
            tv_definition.setVisibility(View.GONE);
        }

        iv_shut_down.setOnClickListener(this);
        iv_close_voice.setOnClickListener(this);
        iv_close_voice_v.setOnClickListener(this);
        iv_photo.setOnClickListener(this);
        iv_photo_v.setOnClickListener(this);
        tv_definition.setOnClickListener(this);
        tv_definition_v.setOnClickListener(this);
        video_mode_hd.setOnClickListener(this);
        video_mode_hd_v.setOnClickListener(this);
        video_mode_sd.setOnClickListener(this);
        video_mode_sd_v.setOnClickListener(this);
        video_mode_ld.setOnClickListener(this);
        video_mode_ld_v.setOnClickListener(this);
        iv_rotate.setOnClickListener(this);
        iv_rotate_v.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves both control sets; paired ids share a case so a landscape and a
        // portrait button act the same.
        switch (v.getId()) {
            case R.id.iv_shut_down:
                reject();
                break;
            case R.id.iv_close_voice_v:
            case R.id.iv_close_voice:
                // Unmuting writes back the volume saved in onCreate, raised to 1 if it was 0 so
                // the toggle is audible; e.g. a saved 0 becomes 1 and stays 1 for onDestroy's
                // restore. Muting sets the music stream to 0 without touching the saved value.
                if (mIsCloseVoice) {
                    mIsCloseVoice = false;
                    ToastUtil.showOpenVoiceToast(mContext);
                    iv_close_voice.setBackgroundResource(R.drawable.btn_voice_click);
                    iv_close_voice_v.setBackgroundResource(R.drawable.btn_voice_vertcal_click);
                    if (mCurrentVolume == 0) {
                        mCurrentVolume = 1;
                    }
                    if (mAudioManager != null) {
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, 0);
                    }
                } else {
                    mIsCloseVoice = true;
                    ToastUtil.showColseVoiceToast(mContext);
                    iv_close_voice.setBackgroundResource(R.drawable.btn_voice_close_click);
                    iv_close_voice_v.setBackgroundResource(R.drawable.btn_voice_close_vertcal_click);
                    if (mAudioManager != null) {
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    }
                }
                break;
            case R.id.iv_photo:
            case R.id.iv_photo_v:
                // The outcome arrives later in onCaptureScreenResult.
                captureScreen(-1);
                break;
            // The landscape rotate button goes to portrait and the portrait one to landscape, each
            // swapping which control set is visible.
            case R.id.iv_rotate:
                setScreenPortrait();
                break;
            case R.id.iv_rotate_v:
                setScreenLandsScape();
                break;
            case R.id.tv_definition_v:
                changevideoformat_v();
                break;
            case R.id.tv_definition:
                changevideoformat();
                break;
            // Modes 7, 5 and 6 are the ones updateVideoModeText maps to the HD, SD and LD labels;
            // the device is told only when the choice differs from current_video_mode, but the
            // panel that was tapped closes either way.
            case R.id.video_mode_hd:
            case R.id.video_mode_hd_v:
                if (current_video_mode != 7) {
                    current_video_mode = 7;
                    P2PHandler.getInstance().setVideoMode(7);
                    updateVideoModeText(current_video_mode);
                }
                if (v.getId() == R.id.video_mode_hd) {
                    hideVideoFormat();
                } else {
                    hideVideoFormat_v();
                }
                break;
            case R.id.video_mode_sd:
            case R.id.video_mode_sd_v:
                if (current_video_mode != 5) {
                    current_video_mode = 5;
                    P2PHandler.getInstance().setVideoMode(5);
                    updateVideoModeText(current_video_mode);
                }
                if (v.getId() == R.id.video_mode_sd) {
                    hideVideoFormat();
                } else {
                    hideVideoFormat_v();
                }
                break;
            case R.id.video_mode_ld:
            case R.id.video_mode_ld_v:
                if (current_video_mode != 6) {
                    current_video_mode = 6;
                    P2PHandler.getInstance().setVideoMode(6);
                    updateVideoModeText(current_video_mode);
                }
                if (v.getId() == R.id.video_mode_ld) {
                    hideVideoFormat();
                } else {
                    hideVideoFormat_v();
                }
                break;
            case R.id.iv_intercom:
                // Toggle for contact type 5: a first tap opens talk, the next hides the indicator
                // and schedules the mute.
                if (!isSpeak) {
                    speak();
                } else {
                    iv_intercom.setSelected(false);
                    layout_voice_state.setVisibility(View.GONE);

                    // Muting waits 500 ms after the button is released. isSpeak is cleared now, so
                    // a tap within that window starts speaking, and the pending runnable then
                    // leaves it unmuted.
                    mHandler.postDelayed(mrunnable, 500);
                    isSpeak = false;
                }
                break;
            // Portrait twin of the toggle above, scheduling mrunnable_v instead.
            case R.id.iv_intercom_v:
                if (!isSpeak) {
                    speak_v();
                } else {
                    iv_intercom_v.setSelected(false);
                    layout_voice_state.setVisibility(View.GONE);

                    mHandler.postDelayed(mrunnable_v, 500);
                    isSpeak = false;
                }
                break;
            case R.id.btn_back:
                reject();
                break;
            default:
                break;
        }
    }

    /**
     * Shared by both runnables. It starts false, so the delayed mute is not followed by
     * performClick() and every stop only mutes. The mute is skipped if talking started again.
     */
    private boolean isFirstMute = false;
    Runnable mrunnable = new Runnable() {
        @Override
        public void run() {
            if (!isSpeak) setMute(true);
            if (isFirstMute) {
                iv_intercom.performClick();
                isFirstMute = false;
            }
        }
    };

    Runnable mrunnable_v = new Runnable() {
        @Override
        public void run() {
            if (!isSpeak) setMute(true);
            if (isFirstMute) {
                iv_intercom_v.performClick();
                isFirstMute = false;
            }
        }
    };

    /**
     * Full-screen landscape: hides the title bar, the status bar placeholder and both resolution
     * panels, and shows the landscape bottom bar and watch count. The video box itself is resized
     * in onConfigurationChanged once the rotation lands.
     */
    private void setScreenLandsScape() {
        isScreenOriention = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        title_bar.setVisibility(View.GONE);
        llyt_watch_online_v.setVisibility(View.GONE);
        llyt_watch_online.setVisibility(View.VISIBLE);

        llyt_v_control_bottom.setVisibility(View.GONE);
        control_bottom.setVisibility(View.VISIBLE);
        control_top.setVisibility(View.GONE);
        control_top_v.setVisibility(View.GONE);

        bar_view.setVisibility(View.GONE);

    }

    /**
     * Reverse of setScreenLandsScape: clears the full-screen flag and shows the title bar and
     * portrait controls; bar_view stays hidden here and is shown by the portrait branch of
     * onConfigurationChanged.
     */
    private void setScreenPortrait() {
        isScreenOriention = false;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
        getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        title_bar.setVisibility(View.VISIBLE);
        llyt_watch_online_v.setVisibility(View.VISIBLE);
        llyt_watch_online.setVisibility(View.GONE);

        llyt_v_control_bottom.setVisibility(View.VISIBLE);
        control_bottom.setVisibility(View.GONE);
        control_top.setVisibility(View.GONE);
        control_top_v.setVisibility(View.GONE);

        bar_view.setVisibility(View.GONE);

    }

    /**
     * Listens for device replies and session-ending signals; isRegFilter records the registration
     * for onDestroy.
     */
    public void regFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.yoosee.P2P_REJECT");// 类似拒绝的广播
        intentFilter.addAction("com.yoosee.P2P_MONITOR_NUMBER_CHANGE");
        intentFilter.addAction("com.yoosee.P2P_RESOLUTION_CHANGE");// 改变分辨率的广播
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);// 关闭屏幕的广播
        intentFilter.addAction("com.yoosee.RET_CUSTOM_CMD_DISCONNECT");// 断开连接
        intentFilter.addAction("com.yoosee.RET_DEVICE_NOT_SUPPORT");
        intentFilter.addAction("com.yoosee.RET_SET_GPIO");
        intentFilter.addAction("com.yoosee.RET_GET_AUDIO_DEVICE_TYPE");
        intentFilter.addAction("com.yoosee.ACK_RET_GET_NPC_SETTINGS");
        intentFilter.addAction("com.yoosee.RET_GET_REMOTE_DEFENCE");
        intentFilter.addAction("com.yoosee.RET_SET_REMOTE_DEFENCE");
        intentFilter.addAction("com.yoosee.ACK_RET_CHECK_PASSWORD");
        intentFilter.addAction("com.yoosee.MONITOR_NEWDEVICEALARMING");
        mContext.registerReceiver(mReceiver, intentFilter);
        isRegFilter = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Re-applies the saved language preference, default "ZH", on each configuration change.
        PublicMethod.setLanguage(this, SPUtils.get(this, "language_code", "ZH").toString());
        mHandler.sendEmptyMessageDelayed(0, 500);
        Log.e("dxsTest", "config:" + newConfig.orientation);
        // Landscape: the P2P view fills the screen unless P2PView.type is 1 with scale 0, in which
        // case it stays half-screen; isFullScreen records which, and the container is stretched to
        // the whole window.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setHalfScreen(false);
            if (P2PView.type == 1) {
                if (P2PView.scale == 0) {
                    isFullScreen = false;
                    pView.halfScreen();
                } else {
                    isFullScreen = true;
                    pView.fullScreen();
                }
            } else {
                isFullScreen = true;
                pView.fullScreen();
            }
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rlyt_pView.setLayoutParams(param);
        } else {
            // Portrait: drop back to half-screen if needed, restore the 16:9 box, show the status
            // bar placeholder and re-run ImmersionBar 800 ms later with a black status bar.
            setHalfScreen(true);
            if (isFullScreen) {
                isFullScreen = false;
                pView.halfScreen();
            }
            int screenWidth = ScreenUtils.getScreenWidth();
            int screenHeight = screenWidth * 9 / 16;

            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            param.height = screenHeight;
            rlyt_pView.setLayoutParams(param);

            bar_view.setVisibility(View.VISIBLE);

            RxTimerUtil.timer(800, new RxTimerUtil.IRxNext() {
                @Override
                public void doNext(long number) {
                    ImmersionBar.with(CameraPlayActivity.this).statusBarView(bar_view).statusBarColor(R.color.black).keyboardEnable(true).init();
                }
            });
        }
    }

    /**
     * Single taps on the video fade the landscape bottom bar in or out over 100 ms, and nothing
     * happens while talk is open. The bar is set GONE only in onAnimationEnd so the fade-out is
     * seen, and tv_definition stays unclickable while either fade runs. The resolution panel is
     * closed at both ends of each fade.
     */
    public void changeControl() {
        if (isSpeak)
            return;
        if (control_bottom.getVisibility() == View.VISIBLE) {
            isControlShow = false;
            Animation alphaAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            alphaAnimation.setDuration(100);
            control_bottom.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    hideVideoFormat();

                    tv_definition.setClickable(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    hideVideoFormat();

                    control_bottom.setVisibility(View.GONE);
                    tv_definition.setClickable(true);
                }
            });
        } else {
            isControlShow = true;
            control_bottom.setVisibility(View.VISIBLE);
            Animation alphaAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
            alphaAnimation.setDuration(100);
            control_bottom.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    hideVideoFormat();

                    tv_definition.setClickable(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    hideVideoFormat();

                    tv_definition.setClickable(true);
                }
            });

        }
    }

    /**
     * Toggles the landscape resolution panel. On fade-out the visibility is set GONE straight
     * away; the parent still draws a child whose animation is running, so the fade remains
     * visible.
     */
    public void changevideoformat() {
        if (control_top.getVisibility() == View.VISIBLE) {
            Animation alphaAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            alphaAnimation.setDuration(100);
            control_top.startAnimation(alphaAnimation);
            control_top.setVisibility(View.GONE);
        } else {
            Animation alphaAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
            alphaAnimation.setDuration(100);
            control_top.setVisibility(View.VISIBLE);
            control_top.startAnimation(alphaAnimation);
        }
    }

    /**
     * Closes the landscape panel only if it is open, so calls from the talk and tap handlers when
     * it is already closed change nothing.
     */
    public void hideVideoFormat() {
        if (control_top.getVisibility() == View.VISIBLE) {
            Animation alphaAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            alphaAnimation.setDuration(100);
            control_top.startAnimation(alphaAnimation);
            control_top.setVisibility(View.GONE);
        }
    }

    /**
     * Portrait counterpart of changevideoformat, acting on control_top_v.
     */
    public void changevideoformat_v() {
        if (control_top_v.getVisibility() == View.VISIBLE) {
            Animation alphaAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            alphaAnimation.setDuration(100);
            control_top_v.startAnimation(alphaAnimation);
            control_top_v.setVisibility(View.GONE);
        } else {
            Animation alphaAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
            alphaAnimation.setDuration(100);
            control_top_v.setVisibility(View.VISIBLE);
            control_top_v.startAnimation(alphaAnimation);
        }
    }

    /**
     * Portrait counterpart of hideVideoFormat, acting on control_top_v.
     */
    public void hideVideoFormat_v() {
        if (control_top_v.getVisibility() == View.VISIBLE) {
            Animation alphaAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
            alphaAnimation.setDuration(100);
            control_top_v.startAnimation(alphaAnimation);
            control_top_v.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the labels and selected state of both control sets in step, so rotation shows the same
     * choice. Any mode other than 7, 5 or 6 changes nothing.
     */
    public void updateVideoModeText(int mode) {
        if (mode == 7) {
            video_mode_hd.setSelected(true);
            video_mode_hd_v.setSelected(true);

            video_mode_sd.setSelected(false);
            video_mode_sd_v.setSelected(false);

            video_mode_ld.setSelected(false);
            video_mode_ld_v.setSelected(false);

            tv_definition.setText(R.string.video_mode_hd);
            tv_definition_v.setText(R.string.video_mode_hd);
        } else if (mode == 5) {
            video_mode_hd.setSelected(false);
            video_mode_hd_v.setSelected(false);

            video_mode_sd.setSelected(true);
            video_mode_sd_v.setSelected(true);

            video_mode_ld.setSelected(false);
            video_mode_ld_v.setSelected(false);

            tv_definition.setText(R.string.video_mode_sd);
            tv_definition_v.setText(R.string.video_mode_sd);
        } else if (mode == 6) {
            video_mode_hd.setSelected(false);
            video_mode_hd_v.setSelected(false);

            video_mode_sd.setSelected(false);
            video_mode_sd_v.setSelected(false);

            video_mode_ld.setSelected(true);
            video_mode_ld_v.setSelected(true);

            tv_definition.setText(R.string.video_mode_ld);
            tv_definition_v.setText(R.string.video_mode_ld);
        }
    }

    /**
     * Opens tap-mode talk from the landscape button; the matching stop is the iv_intercom branch
     * of onClick.
     */
    private void speak() {
        hideVideoFormat();
        layout_voice_state.setVisibility(View.VISIBLE);
        iv_intercom.setSelected(true);
        setMute(false);
        isSpeak = true;
    }

    private void speak_v() {
        hideVideoFormat_v();
        layout_voice_state.setVisibility(View.VISIBLE);
        iv_intercom_v.setSelected(true);
        setMute(false);
        isSpeak = true;
    }

    /**
     * Actions are compared by exact string; an action without a branch here is ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A reject broadcast, the screen turning off and a custom-command disconnect all end
            // the session.
            if (intent.getAction().equals("com.yoosee.P2P_REJECT")) {
                reject();
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                reject();
            } else if (intent.getAction().equals("com.yoosee.P2P_MONITOR_NUMBER_CHANGE")) {
                intent.getIntExtra("number", -1);
            } else if (intent.getAction().equals("com.yoosee.P2P_RESOLUTION_CHANGE")) {
                // A missing extra reads as -1 and leaves the current mode alone.
                int mode = intent.getIntExtra("mode", -1);
                if (mode != -1) {
                    current_video_mode = mode;
                    updateVideoModeText(current_video_mode);
                }
            } else if (intent.getAction().equals("com.yoosee.RET_CUSTOM_CMD_DISCONNECT")) {// 断开连接
                reject();
            } else if (intent.getAction().equals("com.yoosee.RET_DEVICE_NOT_SUPPORT")) {
                ToastUtil.showShort(mContext, R.string.not_support);
            } else if (intent.getAction().equals("com.yoosee.RET_SET_GPIO")) {
                // Result codes map to toasts: 0 success, 0xff not supported, 0x56 not open, 0x57
                // too frequent; other values are only logged.
                int result = intent.getIntExtra("result", -1);
                Log.e("result", "result=" + result);
                if (result == 0) {
                    ToastUtil.showShort(mContext, R.string.gpio_success);
                } else if (result == 0xff) {
                    ToastUtil.showShort(mContext, R.string.device_not_support);
                } else if (result == 0x56) {
                    ToastUtil.showShort(mContext, R.string.not_open);
                } else if (result == 0x57) {
                    ToastUtil.showShort(mContext, R.string.frequent_operation);
                }
            } else if (intent.getAction().equals("com.yoosee.RET_GET_AUDIO_DEVICE_TYPE")) {
                // Type 1 switches to held-open talk: the indicator stays up, audio is unmuted and
                // isSpeak is set, which stops the controls from toggling and makes the
                // hold-to-talk listeners step aside through AudioType.
                int audioType = intent.getIntExtra("type", -1);
                if (audioType == 1) {
                    AudioType = 1;
                    layout_voice_state.setVisibility(View.VISIBLE);
                    setMute(false);
                    isSpeak = true;
                }
            } else if (intent.getAction().equals("com.yoosee.ACK_RET_GET_NPC_SETTINGS")) {
                int result = intent.getIntExtra("result", -1);
                // 9999 sends a CONTROL_SETTING_PWD_ERROR broadcast; 9998 repeats the settings
                // request with the same credentials.
                if (result == 9999) {
                    // 控制密码错误
                    Intent dialog = new Intent();
                    dialog.setAction("com.yoosee.CONTROL_SETTING_PWD_ERROR");
                    mContext.sendBroadcast(dialog);
                } else if (result == 9998) {
                    P2PHandler.getInstance().getNpcSettings(contactId, contactPassword, 0);
                }
            } else if (intent.getAction().equals("com.yoosee.ACK_RET_CHECK_PASSWORD")) {
                int result = intent.getIntExtra("result", -1);
                // The same retry on 9998 for the password check; other results are not acted on
                // here.
                if (result == 9998) {
                    P2PHandler.getInstance().checkPassword(contactId, contactPassword, 0);
                }
            }
        }

    };

    /**
     * Stays 0 until the audio-device reply reports type 1, and nothing here sets it back.
     */
    private int AudioType;
    /**
     * Time of the last Back press that showed the exit prompt; it starts at 0, so the first press
     * always prompts.
     */
    private long exitTime = 0;

    @Override
    public void onBackPressed() {
        // Ends the session at once; the two-press rule lives in onKeyDown.
        reject();
    }

    @Override
    public void onDestroy() {
        // The P2P handler is finished first, then the base teardown runs.
        P2PHandler.getInstance().finish();
        super.onDestroy();

        if (mEventBus != null) {
            mEventBus.unregister(this);
        }

        // Restores the music volume saved in onCreate, or the 1 it was raised to on unmute,
        // undoing any mute from the voice toggle.
        if (mAudioManager != null)
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, 0);

        if (isRegFilter) {
            mContext.unregisterReceiver(mReceiver);
            isRegFilter = false;
        }
        if (mPhoneWatcher != null)
            mPhoneWatcher.stopWatcher();

        P2PConnect.setPlaying(false);

        // Empty ids clear the shared monitor state set in onCreate.
        P2PConnect.setMonitorId("");
        SettingListener.setMonitorID("");

        Intent intent = new Intent();
        intent.setAction("com.yoosee.refresh.contants");
        mContext.sendBroadcast(intent);

    }

    @Override
    protected void onP2PViewSingleTap() {
        // A single tap on the video shows or hides the landscape controls.
        changeControl();
    }

    /**
     * The remaining base-class callbacks need no handling on this screen.
     */
    @Override
    protected void onP2PViewFilling() {
    }

    @Override
    protected void onVideoPTS(long videoPTS) {
    }

    @Override
    protected void turnCamera() {
    }

    @Override
    protected void onCaptureScreenResult(boolean success, int id) {
        // On success, every .jpg in the screenshot folder is handed to the media scanner so it
        // appears in the gallery.
        if (success) {
            ToastUtil.showImageToast(mContext, R.string.successful_screenshot, R.drawable.ok_shot);
            upDataImgToGallery();
        } else {
            ToastUtil.showImageToast(mContext, R.string.capture_failed, R.drawable.no_shot);
        }
    }

    public void upDataImgToGallery() {
        // Scans the whole screenshot folder, not just the new file; listFiles returns null when
        // the folder is missing or unreadable, and the loop is then skipped.
        String scanpath = Environment.getExternalStorageDirectory().getPath() + "/screenshot";
        FileFilter filter = new FileFilter() {

            @Override
            public boolean accept(File pathname) {
                if (pathname.getName().endsWith(".jpg"))
                    return true;

                return false;
            }
        };
        File[] files = (new File(scanpath)).listFiles(filter);
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(files[i])));
            }
        }

    }

    @Override
    protected void onExit() {

    }

    @Override
    protected void onGoFront() {

    }

    @Override
    protected void onGoBack() {

    }

    /**
     * Single exit point: isReject is set before the P2P reject, so later triggers, e.g. a Back
     * press followed by a disconnect broadcast, do nothing; if the reject call throws, the
     * activity still finishes.
     */
    public void reject() {
        try {
            if (!isReject) {
                isReject = true;
                P2PHandler.getInstance().reject();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape (after the rotate button) returns to portrait. In portrait it needs a
        // second press within 2000 ms: a press at t=10000 with exitTime 0 gives 10000 > 2000, so
        // the prompt shows and exitTime becomes 10000; a press at t=11500 gives 1500 and rejects.
        // Returning true consumes the key either way.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (isScreenOriention) {
                setScreenPortrait();
            } else {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    ToastUtil.showShort(mContext, R.string.press_again_monitor);
                    exitTime = System.currentTimeMillis();
                } else {
                    reject();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * EventBus delivers events to methods named onEvent; a close event ends the session only when
     * isColse() is true.
     */
    public void onEvent(CloseCamareaEvent event) {
        if (event != null) {
            if (event.isColse()) {
                reject();
            }
        }
    }

    /**
     * Any non-null finish event ends the session.
     */
    public void onEvent(FinishEvent event) {
        if (event != null) {
            reject();
        }
    }

}
