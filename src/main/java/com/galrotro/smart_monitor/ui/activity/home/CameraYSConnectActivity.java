/*
 * Shows a live camera feed through EZOpenSDK. A connecting animation plays first, and then the
 * page offers play, sound, push-to-talk, snapshot, video-quality, rotation and swipe-to-pan
 * controls. initView reads the device id, verify code and camera number from the Intent and
 * fetches device info on a worker thread. It then runs initEvent followed by initYS_SDK on the
 * main thread, either through runOnUiThread or through message 9999. Player events and this
 * class's own results arrive on mPlayHandler and are handled in handleMessage, which sets mStatus
 * and swaps the connecting panel for the play container. onDestroy stops the animation thread,
 * releases the player and nulls both handlers so late posts from workers are dropped.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.thread.NotDoHandlerMessageNonUIThread;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.BitmapUtil;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.RxPermissionsUtlis;
import com.galrotro.smart_monitor.util.RxTimerUtil;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CustomRect;
import com.videogo.widget.CustomTouchListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 监控连接页
 */
public class CameraYSConnectActivity extends BaseActivity implements SurfaceHolder.Callback, Handler.Callback, View.OnTouchListener {
    boolean isReject = false;
    /**
     * 是否挂断了
     */
    private boolean isStop = false;
    TextView tv_title;
    ImageView iv_dot_1;
    ImageView iv_dot_2;
    ImageView iv_dot_3;
    ImageView iv_dot_4;
    ImageView iv_dot_5;
    ImageView iv_dot_6;
    ImageView iv_arrow_1;
    ImageView iv_arrow_2;
    Button btn_hang_up;
    SurfaceView realplay_sv;
    LinearLayout title_bar;
    RelativeLayout activity_camera_connect;
    LinearLayout play_cont;
    LinearLayout llyt_v_control_bottom;
    LinearLayout control_bottom;
    LinearLayout control_top;
    TextView tv_definition_v;
    TextView tv_definition;
    ImageView iv_rotate_v;
    ImageView iv_close_voice_v;
    ImageView iv_close_voice;
    ImageView iv_intercom_v;
    ImageView iv_photo_v;
    LinearLayout control_top_v;
    RelativeLayout rlyt_pView;
    ImageView iv_intercom;
    ImageView iv_photo;
    LinearLayout layout_voice_state;
    ImageView voice_state;
    View bar_view;//顶部view
    /*************************************************/
    /**
     * 连接萤石云的参数
     */
    private String ys_id, pwd_user;
    /**
     * A value of 0 means the Intent named no camera. initView then replaces it with the first
     * camera in the device's camera list before any player is created.
     */
    private int cameraNo;
    private EZDeviceInfo deviceInfo;
    /**
     * Created once by initYS_SDK and reused when play restarts after a quality change. It stays
     * null until device info has loaded, and the zoom and drag callbacks check it before use.
     */
    private EZPlayer player;

    /**
     * 接听的类型
     */
    private int act_type = 1;
    /*************************************************/
    /**
     * 是否开启或关闭声音
     */
    private boolean mIsCloseVoice = true;

    /**
     * Built in initEvent and attached to realplay_sv. Its callbacks read mStatus, player and
     * deviceInfo, so zoom and drag stay refused until play has succeeded.
     */
    private CustomTouchListener mRealPlayTouchListener = null;
    /**
     * Created in initView on the main thread, with this activity as the callback. It receives
     * EZPlayer events through player.setHandler, plus the quality and 9999 messages that worker
     * threads post. onDestroy nulls it, so each worker copies it to a local and then checks that
     * local, and the check and the send see the same reference.
     */
    private Handler mPlayHandler;
    /**
     * mStatus starts at 0, which matches neither constant. STATUS_ZOOM_IN is set on play success
     * and enables zoom and drag. STATUS_ZOOM_OUT is set on play failure and disables them again.
     */
    public static final int STATUS_ZOOM_OUT = 2;
    public static final int STATUS_ZOOM_IN = 3;
    public static final int STATUS_MOVE = 4;
    /**
     * what codes posted by setVIDEO_LEVEL, carrying the requested level in arg1. handleMessage
     * restarts play only for the success code.
     */
    private static final int MSG_SET_VIDEO_LEVEL_SUCCESS = 105;
    private static final int MSG_SET_VIDEO_LEVEL_FAIL = 106;
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    private LocalInfo mLocalInfo;
    private int mStatus = 0;
    private SurfaceHolder mRealPlaySh;
    /**
     * Scale of the zoom that startZoom last started, or 0 when none is running. onEnd resets it to
     * 0.
     */
    private float mZoomScale;
    private float mPlayScale = 1.0f;
    /*************************************************/
    private float lastXMove = -1;
    private float lastYMove = -1;
    private float firstXMove = -1;
    private float firstYMove = -1;
    /**
     * Direction sent with the latest START. A later STOP reuses it, so the camera is stopped on
     * the command it was moving with, even if the stop event would compute another direction.
     */
    private EZConstants.EZPTZCommand orientation_tag = null;
    /**
     * Set true on ACTION_UP after a START, and cleared by ptzOption's worker once a STOP call
     * returns or any PTZ call throws. While it is true, another tap sends no new START and only
     * pushes the STOP timer back.
     */
    private boolean isMoveTag = false;
    private double lastFingerDis;
    /**
     * Created on the main thread during setup. The touch listener passes every event to it without
     * a null check, so it has to exist before realplay_sv gets touches.
     */
    private GestureDetector gd;

    /*************************************************/
    /**
     * 连接中的圆点与箭头动画
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on its own thread from initView until onDestroy sets isStop. Every 200 ms it
            // posts tag as the message what, so the dots and arrows fill one step at a time and
            // start over after eight steps, about 1.6 s per cycle.
            while (!isStop) {
                try {
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The counter wraps before sending, so the values sent are only 0 to 7, one per
                // view that setDotAndArrowBg colours.
                if (tag == 8) {
                    tag = 0;
                }
                // onDestroy nulls mHandler from the main thread. Reading it once into a local
                // means the null check and the send use the same reference.
                Handler handler = mHandler;
                if (handler != null)
                    handler.obtainMessage(tag).sendToTarget();
                tag++;
            }
        }
    };
    /**
     * Step counter, written only by the animation thread.
     */
    int tag = 0;
    /**
     * Created along with the activity on the main thread, so setDotAndArrowBg runs where the dot
     * views may be changed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setDotAndArrowBg(msg.what);
        }
    };
    /**
     * Time of the last back press that showed the warning toast. It starts at 0, so the first
     * press always warns.
     */
    private long exitTime;
    /**
     * 缩放比例
     */
    private float scale = 1.0f;
    /**
     * Last display rectangles from onZoomChange. They stay null until the first digital zoom;
     * after that, the two-finger move and the double tap use them to reapply the same region.
     */
    private CustomRect oRect;
    private CustomRect curRect;

    @Override
    public int getLayoutId() {
        // Window flags are added while the base class asks for the layout id. They let the page
        // show over the lock screen, turn the screen on and keep it on during the call.
        Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_ys_camera_connect;
    }

    @Override
    public void initView() {
        // The page starts in the connecting state. The connecting panel stays up and the video
        // container stays hidden until handleMessage receives the play-success message.
        activity_camera_connect.setVisibility(View.VISIBLE);
        play_cont.setVisibility(View.GONE);
        new Thread(mRunnable).start();
        ys_id = getIntent().getStringExtra("ys_id");
        pwd_user = getIntent().getStringExtra("pwd_user");
        String contactName = getIntent().getStringExtra("contactName");
        act_type = getIntent().getIntExtra("act_type", 1);
        tv_title.setText(contactName);
        // With act_type 2 and a doctor account, the sound, talk and snapshot buttons are hidden.
        // In the landscape bar they become INVISIBLE, which keeps their space; in the portrait bar
        // they become GONE, which removes it.
        if (act_type == 2 && AccountManager.getInstance().isDoctor()) {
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
        cameraNo = getIntent().getIntExtra("cameraNo", 0);
        // Created here on the main thread, so player and worker messages are handled on that
        // thread.
        mPlayHandler = new Handler(this);
        mRealPlaySh = realplay_sv.getHolder();
        mRealPlaySh.addCallback(this);
        // The portrait play area is width × 9 / 16 in integer math. For example, a 1080 px wide
        // screen gives 9720 / 16 = 607 px.
        int screenWidth = ScreenUtils.getScreenWidth();
        int initheight = screenWidth * 9 / 16;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        //设置图片窗口长宽
        params.height = initheight;
        rlyt_pView.setLayoutParams(params);
        mLocalInfo = LocalInfo.getInstance();
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mLocalInfo.setScreenWidthHeight(metric.widthPixels, metric.heightPixels);
        float density = getResources().getDisplayMetrics().density;
        // Stores 50 dp as pixels, rounded up. For example, density 2.75 gives ceil(137.5) = 138.
        // initEvent subtracts this from the portrait height.
        mLocalInfo.setNavigationBarHeight((int) Math.ceil(50 * density));
        // getDeviceInfo is called off the main thread. deviceInfo and cameraNo are written here
        // and read later by setup on the main thread.
        new NotDoHandlerMessageNonUIThread() {
            @Override
            public void doRun() {
                super.doRun();
                try {
                    deviceInfo = EZOpenSDK.getInstance().getDeviceInfo(ys_id);
                    // With no camera number from the Intent, the first listed camera is used and
                    // message 9999 hands setup to handleMessage. Otherwise setup is posted with
                    // runOnUiThread. Both paths run initEvent before initYS_SDK.
                    if (cameraNo == 0) {
                        cameraNo = deviceInfo.getCameraInfoList().get(0).getCameraNo();
                        Handler playHandler = mPlayHandler;
                        if (playHandler != null)
                            playHandler.sendEmptyMessage(9999);
                    } else {
                        runOnUiThread(() -> {
                            // If realplay_sv has been cleared, setup is skipped, but the gesture
                            // detector is still created.
                            if (realplay_sv != null) {
                                initEvent();
                                initYS_SDK();
                            }
                            gd = new GestureDetector(mContext, new MyGesture());
                        });
                    }
                } catch (BaseException e) {
                    // Either code, read from the exception or from its ErrorInfo, calls
                    // AppUtils.chackYSaccessToken. Any other error is only printed, and the page
                    // stays in the connecting state.
                    if (e.getErrorCode() == 400902 || e.getErrorCode() == 110002) {
                        AppUtils.chackYSaccessToken(mContext);
                    } else if (e.getErrorInfo().errorCode == 400902 || e.getErrorInfo().errorCode == 110002) {
                        AppUtils.chackYSaccessToken(mContext);
                    }
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 初始化事件
     */
    private void initEvent() {
        mRealPlayTouchListener = new CustomTouchListener() {
            @Override
            public boolean canZoom(float scale) {
                // Zoom is allowed only after play has succeeded.
                return mStatus == STATUS_ZOOM_IN;
            }

            @Override
            public boolean canDrag(int direction) {
                // A drag needs play to have started, a player, device info and PTZ support. Both
                // direction pairs give the same answer.
                if (mStatus != STATUS_ZOOM_IN)
                    return false;
                if (player == null || deviceInfo == null)
                    return false;
                // 两组拖动方向：0、1 与 2、3
                if (direction == 0 || direction == 1) {
                    if (deviceInfo.isSupportPTZ())
                        return true;
                } else if (direction == 2 || direction == 3) {
                    if (deviceInfo.isSupportPTZ())
                        return true;
                }
                return false;
            }

            @Override
            public void onSingleClick() {
                LogUtils.e(TAG, "onSingleClick()");
            }

            @Override
            public void onDoubleClick(MotionEvent motionEvent) {
                LogUtils.e(TAG, "onDoubleClick()     " + motionEvent.getAction());
            }

            @Override
            public void onZoom(float scale) {
                LogUtils.e(TAG, "onZoom:" + scale);
                // The scale reaches startZoom only when a player exists and the device reports
                // zoom support.
                if (player == null || deviceInfo == null)
                    return;
                if (deviceInfo.isSupportZoom()) {
                    startZoom(scale);
                }
            }

            @Override
            public void onDrag(int direction, float xVelocity, float yVelocity) {
                LogUtils.e(TAG, "onDrag:" + direction + "\n" + "distance:" + xVelocity + "\n" + "rate:" + yVelocity);
                if (player == null)
                    return;
            }

            @Override
            public void onEnd(int whichAction) {
                LogUtils.e(TAG, "onEnd:" + whichAction);
                // Ends a zoom gesture by clearing mZoomScale, so the next startZoom call counts as
                // a fresh start.
                if (player == null)
                    return;
                if (player == null) {
                    return;
                }
                if (mZoomScale == 0) {
                    return;
                }
                LogUtils.e(TAG, "stopZoom stop:" + mZoomScale);
                mZoomScale = 0;
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.e(TAG, "onTouch111");
                // Every event goes to gd first so double taps are seen. gd must already exist at
                // this point.
                gd.onTouchEvent(event);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: //1个触摸点
                        if (event.getPointerCount() == 2) {
                            //多点触控的时候，至少会触发两个事件
                            lastFingerDis = distanceBetweenFingers(event);
                        }
                        // Records where a possible pan swipe began.
                        firstXMove = event.getX();
                        firstYMove = event.getY();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        //多点控制的时候
                        if (event.getPointerCount() == 2) {
                            if (oRect != null && curRect != null){
                                setPlayScaleUI(scale, oRect, curRect);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // If no move is running, a START is sent in the direction from the down
                        // point to this point. Any pending STOP is then cancelled and a new one is
                        // scheduled 500 ms later. Example: swipes at 0 ms and 300 ms send one
                        // START, and the STOP goes out at 800 ms in the first swipe's direction.
                        if (!isMoveTag) {
                            camera_go_move(event, EZConstants.EZPTZAction.EZPTZActionSTART);
                        }
                        isMoveTag = true;
                        RxTimerUtil.cancel();
                        // The event is copied so the delayed STOP reads its own object and not the
                        // one the framework passed in. The copy is recycled once the STOP has used
                        // it.
                        MotionEvent upEvent = MotionEvent.obtain(event);
                        RxTimerUtil.timer(500, number -> {
                            camera_go_move(upEvent, EZConstants.EZPTZAction.EZPTZActionSTOP);
                            upEvent.recycle();
                        });
                        lastXMove = -1;
                        lastYMove = -1;
                        firstYMove = -1;
                        lastYMove = -1;
                        // A single-pointer release is consumed here. Anything else falls through
                        // to the base listener.
                        if (event.getPointerCount() == 1) {
                            return true;
                        }
                        break;
                }
                return super.onTouch(v, event);
            }

            @Override
            public void onZoomChange(float scale, CustomRect oRect, CustomRect curRect) {
                LogUtils.e(TAG, "onZoomChange:" + scale);
                // Devices that support zoom return here, so the display-region zoom below applies
                // only to devices without zoom support, and only after play has succeeded.
                if (player != null && deviceInfo != null && deviceInfo.isSupportZoom()) {
                    return;
                }
                if (mStatus != STATUS_ZOOM_IN)
                    return;
                // 设置播放比例尺
                CameraYSConnectActivity.this.scale = scale;
                CameraYSConnectActivity.this.oRect = oRect;
                CameraYSConnectActivity.this.curRect = curRect;
                setPlayScaleUI(scale, oRect, curRect);
            }

        };

        // 设置控件监听器
        realplay_sv.setOnTouchListener(mRealPlayTouchListener);
        int width = mLocalInfo.getScreenWidth();
        int height = 0;
        // The portrait height subtracts the navigation bar height that initView stored.
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            height = mLocalInfo.getScreenHeight() - mLocalInfo.getNavigationBarHeight();
        } else {
            height = mLocalInfo.getScreenHeight();
        }
        // 16:9 的播放区域
        RelativeLayout.LayoutParams rlLayout = Utils.getPlayViewLp(0.5625, mOrientation, mLocalInfo.getScreenWidth(),
                (int) (mLocalInfo.getScreenWidth() * 0.5625f), width, height);
        // Hands the computed play-area width and height to the touch listener as its scale bounds.
        mRealPlayTouchListener.setSacaleRect(4, 0, 0, rlLayout.width, rlLayout.height);
        try {
            // Resets the player to the full picture. initYS_SDK runs after initEvent, so on first
            // setup player is still null here and the call is skipped.
            if (player != null)
                player.setDisplayRegion(false, null, null);
        } catch (BaseException e) {
            if (e.getErrorCode() == 400902 || e.getErrorCode() == 110002) {
                AppUtils.chackYSaccessToken(mContext);
            } else if (e.getErrorInfo().errorCode == 400902 || e.getErrorInfo().errorCode == 110002) {
                AppUtils.chackYSaccessToken(mContext);
            }
            e.printStackTrace();
        }
        // voice_state's drawable must be an AnimationDrawable, or this cast throws.
        final AnimationDrawable talk_pr = (AnimationDrawable) voice_state.getDrawable();
        ViewTreeObserver vto = iv_intercom.getViewTreeObserver();
        // Starts the talk animation on each pre-draw pass of the view tree. Returning true lets
        // the frame draw, and calling start on an AnimationDrawable that is already running has no
        // effect.
        ViewTreeObserver.OnPreDrawListener listener = () -> {
            talk_pr.start();
            return true;
        };
        vto.addOnPreDrawListener(listener);
        // Push-to-talk is wired only when the device supports talkback. Otherwise a toast shows
        // and the talk buttons get no touch listener.
        if (deviceInfo.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackNoSupport) {
            ToastUtil.showLong(mContext, R.string.camera_opensound_error);
        } else {
            iv_intercom.setOnTouchListener(this);
            iv_intercom_v.setOnTouchListener(this);
        }
    }

    private void camera_go_move(MotionEvent event, EZConstants.EZPTZAction ptzAction) {
        // Turns a single-pointer swipe into a PTZ command. A STOP reuses orientation_tag when it
        // is set. Otherwise the longer axis picks the command, opposite to the finger's motion:
        // down at (500, 300) and up at (300, 320) gives dx 200 and dy -20, so the command is
        // Right. Nothing is sent unless scale is exactly 1.
        if (event.getPointerCount() == 1) {
            if (ptzAction == EZConstants.EZPTZAction.EZPTZActionSTOP) {
                if (orientation_tag != null) {
                    ptzOption(orientation_tag, ptzAction);
                    return;
                }
            }
            lastXMove = event.getX();
            lastYMove = event.getY();

            LogUtils.e(TAG, "ACTION_MOVE--scale===" + scale + "\nfirstXMove===" + firstXMove + "\nlastXMove===" + lastXMove + "\nfirstYMove===" + firstYMove + "\nlastYMove===" + lastYMove);
            if (scale == 1) {
                LogUtils.e(TAG, "ACTION_MOVE---");
                if (Math.abs(firstXMove - lastXMove) > Math.abs(firstYMove - lastYMove)) {
                    if (firstXMove - lastXMove > 0) {
                        orientation_tag = EZConstants.EZPTZCommand.EZPTZCommandRight;
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandRight, ptzAction);
                    } else {
                        orientation_tag = EZConstants.EZPTZCommand.EZPTZCommandLeft;
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, ptzAction);
                    }
                } else {
                    if (firstYMove - lastYMove > 0) {
                        orientation_tag = EZConstants.EZPTZCommand.EZPTZCommandDown;
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandDown, ptzAction);
                    } else {
                        orientation_tag = EZConstants.EZPTZCommand.EZPTZCommandUp;
                        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandUp, ptzAction);
                    }
                }
            }
        }
    }

    private void ptzOption(EZConstants.EZPTZCommand ptzCommand, EZConstants.EZPTZAction ptzAction) {
        // Sends the command on a worker thread with 1 as the last argument and returns at once.
        // isMoveTag is cleared after a STOP call returns, or after any call throws, so the next
        // swipe can send a START.
        new NotDoHandlerMessageNonUIThread() {
            @Override
            public void doRun() {
                super.doRun();
                boolean result = false;
                try {
                    result = EZOpenSDK.getInstance().controlPTZ(ys_id, cameraNo, ptzCommand, ptzAction, 1);
                    if (ptzAction == EZConstants.EZPTZAction.EZPTZActionSTOP) {
                        isMoveTag = false;
                    }
                } catch (BaseException e) {
                    LogUtils.e("错误码：===" + e.getErrorCode());
                    if (e.getErrorCode() == 400902 || e.getErrorCode() == 110002) {
                        AppUtils.chackYSaccessToken(mContext);
                    } else if (e.getErrorInfo().errorCode == 400902 || e.getErrorInfo().errorCode == 110002) {
                        AppUtils.chackYSaccessToken(mContext);
                    }
                    if (ptzAction == EZConstants.EZPTZAction.EZPTZActionSTOP) {
                        isMoveTag = false;
                    }
                    isMoveTag = false;
                    e.printStackTrace();
                }
                LogUtils.e(TAG, "controlPTZ ptzCtrl result: " + result);
            }
        }.start();
    }

    /**
     * 计算两手指间的距离
     *
     * @param event
     * @return
     */
    private double distanceBetweenFingers(MotionEvent event) {
        // Distance between pointers 0 and 1, so the event must hold two pointers. Example: (0, 0)
        // and (3, 4) give 5.
        float disX = Math.abs(event.getX(0) - event.getX(1));
        float disY = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(disX * disX + disY * disY);
    }

    /**
     * 图像缩放更新UI
     *
     * @param scale
     * @param oRect
     * @param curRect
     */
    private void setPlayScaleUI(float scale, final CustomRect oRect, CustomRect curRect) {
        LogUtils.e(TAG, "setPlayScaleUI:scale==" + scale);
        LogUtils.e(TAG, "setPlayScaleUI:oRect=t=" + oRect.getTop());
        LogUtils.e(TAG, "setPlayScaleUI:oRect=b=" + oRect.getBottom());
        LogUtils.e(TAG, "setPlayScaleUI:oRect=l=" + oRect.getLeft());
        LogUtils.e(TAG, "setPlayScaleUI:oRect=r=" + oRect.getRight());
        LogUtils.e(TAG, "setPlayScaleUI:curRect=t=" + curRect.getTop());
        LogUtils.e(TAG, "setPlayScaleUI:curRect=b=" + curRect.getBottom());
        LogUtils.e(TAG, "setPlayScaleUI:curRect=l=" + curRect.getLeft());
        LogUtils.e(TAG, "setPlayScaleUI:curRect=r=" + curRect.getRight());
        try {
            // Makes the player draw only the part of the picture the rects describe. Without a
            // player, this method only logs.
            if (player != null)
                player.setDisplayRegion(true, oRect, curRect);
        } catch (BaseException e) {
            if (e.getErrorCode() == 400902 || e.getErrorCode() == 110002) {
                AppUtils.chackYSaccessToken(mContext);
            } else if (e.getErrorInfo().errorCode == 400902 || e.getErrorInfo().errorCode == 110002) {
                AppUtils.chackYSaccessToken(mContext);
            }
            e.printStackTrace();
        }
    }

    /**
     * 图像放大缩小
     *
     * @param scale
     */
    private void startZoom(float scale) {
        if (player == null) {
            return;
        }

        // Only tracks state in mZoomScale and logs; no SDK call is made. A scale above 1.01 counts
        // as zoom in. Examples: 0 then 1.2 stores 1.2; 1.5 then 1.8 keeps 1.5; 1.5 then 0.8 clears
        // the value and stores 0.8.
        boolean lastIsZoomInTag = false;
        boolean isZoomInTag = false;
        // 放大
        if (mZoomScale > 1.01) {
            lastIsZoomInTag = true;
        } else {
            lastIsZoomInTag = false;
        }
        if (scale > 1.01) {
            isZoomInTag = true;
        } else {
            isZoomInTag = false;
        }

        if (mZoomScale != 0) {
            if (lastIsZoomInTag != isZoomInTag) {
                // 停止缩放
                LogUtils.e(TAG, "startZoom stop:" + mZoomScale);
                mZoomScale = 0;
            }
        }

        if (scale != 0) {
            if (mZoomScale == 0 || lastIsZoomInTag != isZoomInTag) {
                // 开始缩放
                mZoomScale = scale;
                LogUtils.e(TAG, "startZoom start:" + mZoomScale);
            }
        }
    }

    public void onViewClicked(View view) {
        // Every click forwarder in the binder calls this method, and the view id chooses the
        // action. Hang-up, shut-down and play failure all end in stopRealPlay, which finishes the
        // activity.
        switch (view.getId()) {
            case R.id.iv_shut_down:
            case R.id.iv_shut_down_v://返回
                stopRealPlay();
                finish();
                break;
            case R.id.tv_definition://重新获取视频状态:高清，标清，流畅
                changevideoformat();
                break;
            case R.id.tv_definition_v:
                changevideoformat_v();
                break;
            case R.id.btn_hang_up://挂断按钮
                stopRealPlay();
                break;
            case R.id.iv_close_voice://关闭声音
            case R.id.iv_close_voice_v:
                // mIsCloseVoice true means sound is on, which matches how the play-success case
                // applies it. A click flips the flag and closes or opens sound, so a player must
                // already exist.
                if (mIsCloseVoice) {
                    mIsCloseVoice = false;
                    ToastUtil.showColseVoiceToast(mContext);
                    iv_close_voice.setBackgroundResource(R.drawable.btn_voice_close_click);
                    iv_close_voice_v.setBackgroundResource(R.drawable.btn_voice_close_vertcal_click);
                    player.closeSound();
                } else {
                    mIsCloseVoice = true;
                    ToastUtil.showOpenVoiceToast(mContext);
                    iv_close_voice.setBackgroundResource(R.drawable.btn_voice_click);
                    iv_close_voice_v.setBackgroundResource(R.drawable.btn_voice_vertcal_click);
                    player.openSound();
                }
                break;
            case R.id.iv_photo://水平截屏
            case R.id.iv_photo_v:
                // The snapshot is taken only after WRITE_EXTERNAL_STORAGE is granted. A denial
                // does nothing.
                new RxPermissionsUtlis(CameraYSConnectActivity.this, getString(R.string.permissions13), new RxPermissionsUtlis.PermissionCallbacks() {
                    @Override
                    public void onPermissionsGranted() {
                        crop_photo();
                    }

                    @Override
                    public void onPermissionsDenied() {
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.iv_rotate://恢复竖屏
                // Clears fullscreen, shows the title bar and portrait controls, and hides the
                // landscape bar and both quality menus. onConfigurationChanged then resizes the
                // play area.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                title_bar.setVisibility(View.VISIBLE);
                llyt_v_control_bottom.setVisibility(View.VISIBLE);
                control_bottom.setVisibility(View.GONE);
                control_top.setVisibility(View.GONE);
                control_top_v.setVisibility(View.GONE);
                bar_view.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_rotate_v://播放旋转为水平
                // Goes fullscreen, hides the title bar and the portrait controls, and shows the
                // landscape bar with both quality menus closed.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                title_bar.setVisibility(View.GONE);
                llyt_v_control_bottom.setVisibility(View.GONE);
                control_bottom.setVisibility(View.VISIBLE);
                control_top.setVisibility(View.GONE);
                control_top_v.setVisibility(View.GONE);
                bar_view.setVisibility(View.GONE);
                break;
            case R.id.video_mode_hd_v://高清
                // The level passed on follows the menu comments: 2, 1 or 0. Each click also closes
                // the menu it came from.
                setVIDEO_LEVEL(2);
                hideVideoFormat_v();
                break;
            case R.id.video_mode_ld_v://流畅
                setVIDEO_LEVEL(0);
                hideVideoFormat_v();
                break;
            case R.id.video_mode_sd_v://标清
                setVIDEO_LEVEL(1);
                hideVideoFormat_v();
                break;
            case R.id.video_mode_hd://高清
                setVIDEO_LEVEL(2);
                hideVideoFormat();
                break;
            case R.id.video_mode_ld://流畅
                setVIDEO_LEVEL(0);
                hideVideoFormat();
                break;
            case R.id.video_mode_sd://标清
                setVIDEO_LEVEL(1);
                hideVideoFormat();
                break;
        }
    }

    /**
     * 截图并保存
     */
    private void crop_photo() {
        // The capture and save run when the argument to just is built. The subscriber shows a
        // toast only for a true result; a false result shows nothing.
        Observable.just(BitmapUtil.saveMyBitmap(CameraYSConnectActivity.this, player.capturePicture(), "摄像头截图"))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        ToastUtil.showImageToast(mContext, R.string.successful_screenshot, R.drawable.ok_shot);
                    }
                });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //设置当前语言
        PublicMethod.setLanguage(CameraYSConnectActivity.this, SPUtils.get(CameraYSConnectActivity.this, "language_code", "ZH").toString());
        // Landscape fills the screen with the play area. Portrait returns to width × 9 / 16, as in
        // initView.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //设置surfaceview充满屏幕
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rlyt_pView.setLayoutParams(params);
        } else {
            int screenWidth = ScreenUtils.getScreenWidth();
            int initheight = screenWidth * 9 / 16;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            //设置图片窗口长宽
            params.height = initheight;
            rlyt_pView.setLayoutParams(params);
        }

    }

    /**
     * 设置摄像头显示质量
     * level 高清/标清/流畅
     * @param level
     */
    private void setVIDEO_LEVEL(int level) {
        // The SDK call runs on a worker thread. A true or false result goes to handleMessage as
        // the success or fail code, with the level in arg1. An exception shows a toast on the main
        // thread instead, and no message is sent. The label changes only after play restarts in
        // handleMessage.
        new NotDoHandlerMessageNonUIThread() {
            @Override
            public void doRun() {
                super.doRun();
                try {
                    LogUtils.e(TAG, "切换清晰度==" + level);
                    boolean result = EZOpenSDK.getInstance().setVideoLevel(ys_id, cameraNo, level);
                    Message msg = Message.obtain();
                    msg.what = result ? MSG_SET_VIDEO_LEVEL_SUCCESS : MSG_SET_VIDEO_LEVEL_FAIL;
                    msg.arg1 = level;
                    Handler playHandler = mPlayHandler;
                    if (playHandler != null)
                        playHandler.sendMessage(msg);
                } catch (BaseException e) {
                    if (e.getErrorCode() == 400902 || e.getErrorCode() == 110002) {
                        AppUtils.chackYSaccessToken(mContext);
                    } else if (e.getErrorInfo().errorCode == 400902 || e.getErrorInfo().errorCode == 110002) {
                        AppUtils.chackYSaccessToken(mContext);
                    }
                    runOnUiThread(() -> ToastUtil.showShort(mContext, R.string.set_video_level_error));
                    e.printStackTrace();
                }
            }
        }.start();
    }

    //显示竖屏切换视频格式菜单
    public void changevideoformat_v() {
        // Toggles the portrait menu with 100 ms fades. Showing sets VISIBLE before the fade-in
        // starts; hiding starts the fade-out and then sets GONE.
        if (control_top_v.getVisibility() == View.VISIBLE) { //隐藏
            Animation hideAction = AnimationUtils.loadAnimation(this,
                    android.R.anim.fade_out);
            hideAction.setDuration(100);
            control_top_v.startAnimation(hideAction);
            control_top_v.setVisibility(View.GONE);
        } else {
            Animation showAction = AnimationUtils.loadAnimation(this,
                    android.R.anim.fade_in);
            showAction.setDuration(100);
            control_top_v.setVisibility(View.VISIBLE);
            control_top_v.startAnimation(showAction);
        }
    }

    //隐藏竖屏切换视频格式菜单
    public void hideVideoFormat_v() {
        // Only the hide half of the toggle, so nothing happens when the menu is already hidden.
        if (control_top_v.getVisibility() == View.VISIBLE) {//隐藏
            Animation hideAction = AnimationUtils.loadAnimation(this,
                    android.R.anim.fade_out);
            hideAction.setDuration(100);
            control_top_v.startAnimation(hideAction);
            control_top_v.setVisibility(View.GONE);
        }
    }

    //显示播放旋转为水平切换视频格式菜单
    public void changevideoformat() {
        // The same toggle, for the landscape menu control_top.
        if (control_top.getVisibility() == View.VISIBLE) { //隐藏
            Animation hideAction = AnimationUtils.loadAnimation(this,
                    android.R.anim.fade_out);
            hideAction.setDuration(100);
            control_top.startAnimation(hideAction);
            control_top.setVisibility(View.GONE);
        } else {
            Animation showAction = AnimationUtils.loadAnimation(this,
                    android.R.anim.fade_in);
            showAction.setDuration(100);
            control_top.setVisibility(View.VISIBLE);
            control_top.startAnimation(showAction);
        }
    }

    //隐藏播放旋转为水平切换视频格式菜单
    public void hideVideoFormat() {
        if (control_top.getVisibility() == View.VISIBLE) {//隐藏
            Animation hideAction = AnimationUtils.loadAnimation(this,
                    android.R.anim.fade_out);
            hideAction.setDuration(100);
            control_top.startAnimation(hideAction);
            control_top.setVisibility(View.GONE);
        }
    }

    /**
     * 设置dot背景&
     *
     * @param i
     */
    private void setDotAndArrowBg(int i) {
        // Colours views 0 through i orange and the rest white. Indices 0 to 5 are dots and 6 to 7
        // are arrows. Example: i = 3 turns the first four dots orange and leaves the last two dots
        // and both arrows white; i = 7 turns all eight orange.
        ImageView[] datas = {iv_dot_1, iv_dot_2, iv_dot_3, iv_dot_4, iv_dot_5, iv_dot_6, iv_arrow_1, iv_arrow_2};
        for (int j = 0; j < datas.length; j++) {
            if (j <= i) {
                if (j <= 5) {
                    if (datas[j] != null)
                        datas[j].setBackgroundResource(R.drawable.orange_dots);
                } else {
                    if (datas[j] != null)
                        datas[j].setBackgroundResource(R.drawable.arrow_orange);
                }
            } else {
                if (j <= 5) {
                    if (datas[j] != null)
                        datas[j].setBackgroundResource(R.drawable.white_dots);
                } else {
                    if (datas[j] != null)
                        datas[j].setBackgroundResource(R.drawable.arrow_white);
                }
            }
        }
    }

    /*************************************************/
    /******************视频播放*************************/

    /**
     * 对讲按钮事件
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Push to talk. Returning true on DOWN is what makes UP arrive. If sound is on, it is
        // closed before talk starts and is reopened on UP. Only iv_intercom shows the selected
        // state.
        switch (v.getId()) {
            case R.id.iv_intercom:
            case R.id.iv_intercom_v:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下
                        // Pressing talk also closes the landscape quality menu.
                        // layout_voice_state, which holds the talk animation, shows only while the
                        // button is held.
                        hideVideoFormat();
                        layout_voice_state.setVisibility(View.VISIBLE);
                        iv_intercom.setSelected(true);
                        if (mIsCloseVoice) {
                            player.closeSound();
                        }
                        player.startVoiceTalk();
                        return true;
                    case MotionEvent.ACTION_UP://抬起
                        layout_voice_state.setVisibility(View.GONE);
                        iv_intercom.setSelected(false);
                        player.stopVoiceTalk();
                        if (mIsCloseVoice) {
                            player.openSound();
                        }
                        return true;
                }
                break;
        }

        // Other views, and other actions such as MOVE, are not consumed.
        return false;
    }

    private void initYS_SDK() {
        // An existing player is reused, so the restart after a quality change keeps the same
        // EZPlayer. The verify code, handler and surface are set before startRealPlay, so the
        // first play result reaches handleMessage.
        if (null == player)
            player = EZOpenSDK.getInstance().createPlayer(ys_id, cameraNo);
        if (player == null) {
            ToastUtil.showShort(mContext, "视频画面获取失败");
            return;
        }

        player.setPlayVerifyCode(pwd_user);
        player.setHandler(mPlayHandler);
        // mRealPlaySh may be null if the surface is gone. surfaceCreated passes the new holder to
        // the player later.
        player.setSurfaceHold(mRealPlaySh);
        player.startRealPlay();

    }

    /**
     * 停止播放视频
     */
    private void stopRealPlay() {
        LogUtils.e(TAG, "stopRealPlay");
        // The activity is finished even when there is no player.
        if (player != null) {
            player.stopRealPlay();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A second back press within 2000 ms of the warning ends the call. Example: presses at
        // 10000 and 11500 ms give a gap of 1500, so play stops; presses at 10000 and 12500 ms warn
        // again. The key is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.showShort(mContext, R.string.press_again_monitor);
                exitTime = System.currentTimeMillis();
            } else {
                stopRealPlay();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Setting isStop ends the animation loop at its next check, within about 200 ms. Nulling
        // mHandler turns the loop's last post into a no-op.
        isStop = true;
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
        }
        if (mRunnable != null) {
            mRunnable = null;
        }
        // Releases the player. Any worker thread still running then finds mPlayHandler null and
        // drops its message.
        if (player != null){
            player.release();
        }
        mPlayHandler = null;
        // Cancels the STOP timer scheduled on ACTION_UP, so it cannot fire after the page is gone.
        RxTimerUtil.cancel();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Keeps the holder so a later initYS_SDK uses it, and passes it to an existing player.
        if (player != null) {
            player.setSurfaceHold(holder);
        }
        mRealPlaySh = holder;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the surface from the player as the surface is destroyed. surfaceCreated
        // reattaches the new one.
        if (player != null) {
            player.setSurfaceHold(null);
        }
        mRealPlaySh = null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages that arrive while the activity is finishing are ignored.
        if (isFinishing()) {
            return false;
        }
        LogUtils.e(TAG, "视频回调==msg.what=" + msg.what);
        switch (msg.what) {
            case MSG_SET_VIDEO_LEVEL_SUCCESS:
                LogUtils.e(TAG, "设置视频质量成功");
                // A quality change takes effect by stopping play, sleeping 500 ms on the main
                // thread, relabelling both quality buttons and starting play again with the same
                // player.
                if (player != null) {
                    player.stopRealPlay();
                }
                SystemClock.sleep(500);
                switch (msg.arg1) {
                    case 0://流畅
                        tv_definition.setText(R.string.video_mode_ld);
                        tv_definition_v.setText(R.string.video_mode_ld);
                        break;
                    case 1://标清
                        tv_definition.setText(R.string.video_mode_sd);
                        tv_definition_v.setText(R.string.video_mode_sd);
                        break;
                    case 2://高清
                        tv_definition.setText(R.string.video_mode_hd);
                        tv_definition_v.setText(R.string.video_mode_hd);
                        break;
                }
                initYS_SDK();
                break;
            case MSG_SET_VIDEO_LEVEL_FAIL:
                LogUtils.e(TAG, "设置视频质量失败");
                ToastUtil.showShort(mContext, R.string.change_vediomode_fail);
                break;
            case 102://播放成功
                // Play success enables zoom and drag through mStatus, swaps the connecting panel
                // for the video and applies the current sound choice.
                mStatus = STATUS_ZOOM_IN;
                activity_camera_connect.setVisibility(View.GONE);
                play_cont.setVisibility(View.VISIBLE);
                if (mIsCloseVoice)
                    player.openSound();
                else
                    player.closeSound();
                break;
            case 103://播放失败
                // Failure disables zoom and drag. handlePlayFail then finishes the activity and
                // shows an error toast.
                mStatus = STATUS_ZOOM_OUT;
                handlePlayFail(msg.obj);
                break;
            case 113://对讲开始成功
                player.setVoiceTalkStatus(true);
                break;
            case 115://对讲停止成功
                player.setVoiceTalkStatus(false);
                break;
            case 114://对讲开始失败
                handleVoiceTalkFailed((ErrorInfo) msg.obj);
                break;
            case 124://云台控制失败
                handlePtzControlFail(msg);
                break;
            case 9999://已获取到通道号
                // initView posts this when the camera number came from device info. It runs the
                // same setup as the runOnUiThread path.
                gd = new GestureDetector(mContext, new MyGesture());
                if (realplay_sv != null) {
                    initEvent();
                    initYS_SDK();
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * A double tap reapplies the stored display region, if one exists.
     */
    class MyGesture extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (oRect != null && curRect != null){
                setPlayScaleUI(scale, oRect, curRect);
            }
            return super.onDoubleTap(e);
        }
    }

    private void handlePlayFail(Object obj) {
        // A null obj leaves errorCode at 0, which shows the generic play error. stopRealPlay
        // finishes the activity before the toast is shown.
        int errorCode = 0;
        if (obj != null) {
            ErrorInfo errorInfo = (ErrorInfo) obj;
            errorCode = errorInfo.errorCode;
            LogUtil.debugLog(TAG, "handlePlayFail:" + errorInfo.errorCode);
        }
        stopRealPlay();
        updateRealPlayFailUI(errorCode);

    }

    private void updateRealPlayFailUI(int errorCode) {
        LogUtil.i(TAG, "updateRealPlayFailUI: errorCode:" + errorCode);


        // Both listed codes share the password message. Every other code, including 0, gets the
        // generic message.
        switch (errorCode) {
            case 400035:     //观看密码错误
            case 400036:
                ToastUtil.showShort(mContext, R.string.pw_incrrect);
                break;
            default:
                ToastUtil.showShort(mContext, R.string.camera_play_error);
                break;
        }
    }


    private void handlePtzControlFail(Message msg) {
        // Only logs arg1. The switch has no cases of its own, so every code takes default.
        LogUtils.e(TAG, "handlePtzControlFail:" + msg.arg1);
        switch (msg.arg1) {
            default:

                break;
        }
    }

    private void handleVoiceTalkFailed(ErrorInfo errorInfo) {
        // Only logs the ErrorInfo. errorInfo must be non-null, because toString is called on it.
        LogUtils.e(TAG, "Talkback failed. " + errorInfo.toString());
        switch (errorInfo.errorCode) {

            default:
                break;
        }
    }
}
