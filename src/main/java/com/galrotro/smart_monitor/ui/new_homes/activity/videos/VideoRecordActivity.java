/*
 * Runs a full-screen camera screen on the Aliyun recorder SDK, where a long press on the
 * RecordedButton records a clip and a tap takes a photo. Recorder callbacks are moved onto the UI
 * thread, which updates state shared across the class: isRecording, outputPath, isTag and
 * photo_bitmap. onComplete rejects clips shorter than the minimum, onFinish loops the clip in
 * vv_play, and onPictureBack shows the photo. Confirming either saves the photo and returns its
 * path, or sends the video to VideoCropActivity and forwards what it returns. onResume starts the
 * preview, onPause cancels any recording and stops it, and onDestroy releases the recorder.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.videos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.recorder.AliyunRecorderCreator;
import com.aliyun.recorder.supply.AliyunIClipManager;
import com.aliyun.recorder.supply.AliyunIRecorder;
import com.aliyun.recorder.supply.RecordCallback;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;
import com.aliyun.svideo.sdk.external.struct.recorder.MediaInfo;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.widget.video_record.MyVideoView;
import com.galrotro.smart_monitor.ui.widget.video_record.RecordedButton;
import com.galrotro.smart_monitor.util.Constants;
import com.galrotro.smart_monitor.util.OrientationDetector;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.VideoFileUtils;
import com.qu.preview.callback.OnFrameCallBack;
import com.qu.preview.callback.OnTextureIdCallBack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

/**
 * 阿里云 短视频录制
 */
public class VideoRecordActivity extends BaseActivity implements RecordCallback, RecordedButton.OnGestureListener {

    // GlSurfaceView视图
    SurfaceView mGlSurfaceView;
    // 切换闪光灯按钮
    ImageView iv_change_flash;
    // 切换前后置摄像头按钮
    ImageView iv_change_camera;
    // 录制提示文本
    TextView tvHint;
    // 录制按钮
    RecordedButton rb_start;
    // 返回
    ImageView videoRecordBreakIv;
    // 重新录制
    ImageView videoRecordBreakIv2;
    // 完成录制
    ImageView videoRecordOk;
    /**
     * Plays the finished clip in a loop after onFinish. resetUI hides it again.
     */
    MyVideoView vv_play;
    /**
     * Shows the bitmap delivered to onPictureBack.
     */
    ImageView iv_photo;

    /**
     * 阿里云视频编辑的功能
     */
    private AliyunIClipManager mClipManager;// Aliyun短视频的编辑功能
    /**
     * Created in initSDK and released in onDestroy. Most handlers call it without a null check, so
     * they rely on initSDK having run.
     */
    private AliyunIRecorder mRecorder; // Aliyun录制SDK
    private OrientationDetector mOrientationDetector; //方向监听
    /**
     * Set in startRecording and cleared in onComplete and onPause. onBackPressed only closes the
     * screen while it is false.
     */
    private boolean isRecording = false; // 是否正在录制视频
    private boolean isOpenFailed; // 相机是否开启失败

    //录制
    private int mMinDuration = 5 * 1000;// 配置信息 最短录制时间 单位ms
    /**
     * Milliseconds. It is given both to the clip manager and to rb_start as its progress maximum,
     * so the button fills exactly at the time limit.
     */
    private int mMaxDuration = 30 * 1000; // 配置信息 最大录制时间 单位ms
    /**
     * Selects the base width in getResolution: 0→360, 1→480, 2→540, 3→720. Any other value gives
     * width 0.
     */
    private int mResolutionMode = 3; // 配置信息 视频分辨率
    /**
     * Selects the height rule in getResolution. With mode 2 and width 720 the height is 720*16/9 =
     * 1280.
     */
    private int mRatioMode = 2; // 配置信息 视频比例
    private VideoCodecs mVideoCodec = VideoCodecs.H264_SOFT_FFMPEG; // 配置信息 视频编码方式
    private CameraType mCameraType = CameraType.BACK; // 配置信息 默认打开后置摄像头
    private int mGop = 5; // 配置信息 GOP关键帧间隔
    private VideoQuality mVideoQuality = VideoQuality.HD; // 配置信息 视频质量
    private FlashType mFlashType = FlashType.OFF;// 配置信息 闪光灯模式

    /**
     * Comes from the launching intent. It decides whether a long press records and which hint text
     * is shown.
     */
    private Boolean isResponseLongTouch = true; // 配置信息 是否支持长按录制视频，默认开启视频拍摄
    private MediaScannerConnection msc;
    /**
     * Holds the recorded video path set by onFinish, or the saved photo path in the confirm
     * branch. It is also the file that resetUI deletes.
     */
    private String outputPath; //录制视频的存放位置
    private Bitmap photo_bitmap;
    /**
     * True when the pending result is a photo and false when it is a video. It picks the branch
     * taken by the confirm button and is returned to the caller.
     */
    private boolean isTag;
    /**
     * 设置界面全屏
     */
    @Override
    public int getLayoutId() {
        // Besides returning the layout, this configures the window: full screen, and the screen
        // kept on while the camera is open.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //设置屏幕常亮

        return R.layout.video_record_activity;
    }

    @Override
    public void initView() {
        final Intent intent = getIntent();
        if (intent != null) {
            // Extras from the caller override the defaults. A missing extra keeps 5 s minimum, 30
            // s maximum and long-press recording enabled.
            mMinDuration = intent.getIntExtra("mMinDuration", 5 * 1000);
            mMaxDuration = intent.getIntExtra("mMaxDuration", 30 * 1000);
            isResponseLongTouch = intent.getBooleanExtra("isResponseLongTouch", true);
        }
        //初始化朝向检测器
        initOrientationDetector();
        //初始化视频录制SDK
        initSDK();

        // The connection is opened with no client and connects asynchronously. scanFile silently
        // skips files until isConnected reports true.
        msc = new MediaScannerConnection(getApplicationContext(), null);
        msc.connect();

        //初始化拍摄按钮
        initRecordedButton();

    }

    /**
     * 初始化拍摄按钮
     */
    private void initRecordedButton() {
        rb_start.setMax(mMaxDuration);
        rb_start.setResponseLongTouch(isResponseLongTouch);
        // The hint depends on whether long-press recording is enabled. The same expression is
        // repeated after every reset.
        tvHint.setText(isResponseLongTouch ? getString(R.string.video_record_tv) : getString(R.string.video_record_tv2));
        rb_start.setOnGestureListener(this);
        vv_play.setVisibility(View.GONE);
        vv_play.pause();
        iv_photo.setVisibility(View.GONE);

    }


    /**
     * 初始化方向检测器
     */
    private void initOrientationDetector() {
        mOrientationDetector = new OrientationDetector(getApplicationContext());
    }


    /**
     * 初始化视频录制的SDK
     */
    private void initSDK() {
        //创建视频录制的SDK
        mRecorder = AliyunRecorderCreator.getRecorderInstance(this);
        // 设置录像显示view
        mRecorder.setDisplayView(mGlSurfaceView);
        // This frame callback only updates isOpenFailed, false on each delivered frame and true
        // when opening fails.
        mRecorder.setOnFrameCallback(new OnFrameCallBack() {
            @Override
            public void onFrameBack(byte[] bytes, int width, int height, Camera.CameraInfo cameraInfo) {
                isOpenFailed = false;
            }

            @Override
            public void openFailed() {
                isOpenFailed = true;
            }

            @Override
            public Camera.Size onChoosePreviewSize(List<Camera.Size> list, Camera.Size size) {
                return null;
            }
        });
        //录制需要展示的TextureId生命周期回调事件
        mRecorder.setOnTextureIdCallback(new OnTextureIdCallBack() {
            // Both texture callbacks return the id they were given, so the previewed texture
            // passes through unchanged.
            @Override
            public int onTextureIdBack(int textureId, int textureWidth, int textureHeight, float[] matrix) {
                return textureId;
            }

            @Override
            public int onScaledIdBack(int textureId, int width, int height, float[] matrix) {
                return textureId;
            }

            @Override
            public void onTextureDestroyed() {

            }
        });
        //编辑管理器
        mClipManager = mRecorder.getClipManager();
        //设置视频录制的最小时长
        mClipManager.setMinDuration(mMinDuration);
        //设置视频录制的最大时长
        mClipManager.setMaxDuration(mMaxDuration);

        //根据分辨率和比例计算宽高（结果未使用）
        getResolution();
        // The output size is the screen's width and height rather than getResolution's result,
        // encoded with the chosen codec at CRF 25.
        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setVideoWidth(ScreenUtils.getScreenWidth());
        mediaInfo.setVideoHeight(ScreenUtils.getScreenHeight());
        mediaInfo.setVideoCodec(mVideoCodec);
        mediaInfo.setCrf(25);
        mRecorder.setMediaInfo(mediaInfo);

        //前后置摄像头
        mCameraType = mRecorder.getCameraCount() == 1 ? CameraType.BACK : mCameraType;
        // A device reporting one camera is forced to BACK before the camera is set.
        mRecorder.setCamera(mCameraType);
        mRecorder.setGop(mGop);
        mRecorder.setVideoBitrate(2000);
        mRecorder.setVideoQuality(mVideoQuality);
        //录制回调
        mRecorder.setRecordCallback(this);
        //美颜
        mRecorder.setBeautyLevel(50);
        mRecorder.setBeautyStatus(true);
        //闪光灯
        mRecorder.setLight(mFlashType);
        // The flash toggle is disabled whenever the front camera is active, here and in the
        // camera-switch branch.
        if (mCameraType == CameraType.FRONT) {
            iv_change_flash.setClickable(false);
        }
        //曝光率
        mRecorder.setExposureCompensationRatio(0.5f);
        mRecorder.setFocusMode(0);
    }

    /**
     * 设置闪光灯模式
     */
    public void setFlashType() {
        // Toggles the stored mode between ON and OFF and swaps the icon. For the back camera, ON
        // is sent to the recorder as TORCH so the light stays lit during preview instead of firing
        // once; OFF, or any mode on the front camera, is sent as it is.
        if (mFlashType == FlashType.ON) {
            mFlashType = FlashType.OFF;
            iv_change_flash.setImageResource(R.drawable.video_flash_close);
        } else {
            mFlashType = FlashType.ON;
            iv_change_flash.setImageResource(R.drawable.video_flash_open);
        }
        if (mFlashType == FlashType.ON && mCameraType == CameraType.BACK) {
            mRecorder.setLight(FlashType.TORCH);
        } else {
            mRecorder.setLight(mFlashType);
        }
    }

    /**
     * 根据分辨率和比例 获取视频的宽和高
     */
    private int[] getResolution() {
        // Worked values with integer arithmetic: width 540 with ratio 0 gives 540*4/3 = 720, and
        // width 360 with ratio 2 gives 360*16/9 = 640. Ratio values other than 0 and 2 keep the
        // height equal to the width.
        int[] resolution = new int[2];
        int width = 0;
        // 分辨率模式 0:360 1:480 2:540 3:720
        switch (mResolutionMode) {
            case 0:
                width = 360;
                break;
            case 1:
                width = 480;
                break;
            case 2:
                width = 540;
                break;
            case 3:
                width = 720;
                break;
        }
        // 比例模式 0:3比4 2:9比16 其余为1比1
        int height = width;
        switch (mRatioMode) {
            case 0:
                height = width * 4 / 3;
                break;
            case 2:
                height = width * 16 / 9;
                break;
        }
        resolution[0] = width;
        resolution[1] = height;
        return resolution;
    }

    /**
     * Receives taps from the five buttons bound in the view binder and branches on the view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_change_camera:
                //切换摄像头
                int cameraId = mRecorder.switchCamera();
                // The id returned by switchCamera is matched against each CameraType's type.
                // Switching to the front camera forces the flash OFF on the recorder and the icon.
                // Switching back only re-enables the toggle and leaves the flash off until it is
                // tapped.
                if (cameraId == CameraType.BACK.getType()) {
                    mCameraType = CameraType.BACK;
                    iv_change_flash.setClickable(true);
                } else if (cameraId == CameraType.FRONT.getType()) {
                    mCameraType = CameraType.FRONT;
                    mFlashType = FlashType.OFF;
                    iv_change_flash.setImageResource(R.drawable.video_flash_close);
                    iv_change_flash.setClickable(false);
                    mRecorder.setLight(mFlashType);
                }
                break;
            case R.id.iv_change_flash:
                //闪光灯
                setFlashType();
                break;
            case R.id.video_record_break_iv:
                //返回
                finish();
                break;
            case R.id.video_record_break_iv2:
                //重新录制
                resetUI();
                tvHint.setText(isResponseLongTouch ? getString(R.string.video_record_tv) : getString(R.string.video_record_tv2));
                break;
            case R.id.video_record_ok:
                //录制完成
                LogUtils.e(TAG, "最后确定的地址outputPath===" + outputPath);
                // A photo is written to a file named after the current millisecond on a new
                // thread, and the result is handled on the main thread. Success stores the path
                // and returns through ok_back, while a failure only shows a toast and keeps the
                // screen open.
                if (isTag) {//拍照
                    Observable.fromCallable(() -> VideoFileUtils.bitmap2File(mContext, photo_bitmap, System.currentTimeMillis() + ""))
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String path) throws Exception {
                                    LogUtils.e(TAG, "imgUrl==" + path);
                                    outputPath = path;
                                    ok_back();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    LogUtils.e(TAG, "imgUrl error==" + throwable);
                                    ToastUtil.showShort(mContext, "拍照失败");
                                }
                            });
                } else {
                    // A video is handed to VideoCropActivity under request code 2002, and
                    // onActivityResult handles the reply.
                    Intent cropIntent = new Intent(mContext, VideoCropActivity.class);
                    cropIntent.putExtra("video_path", outputPath);// 视频原文件地址
                    ActivityUtils.startActivityForResult(VideoRecordActivity.this, cropIntent, 2002);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK reply to request 2002 is acted on; a cancelled crop leaves the preview
        // showing. With data present, the four crop results are copied onto this activity's own
        // launch intent and returned. Without data, the screen resets for a new recording.
        if (resultCode == RESULT_OK && requestCode == 2002) {
            if (data != null) {
                String videoId = data.getStringExtra("videoId");
                String playURL = data.getStringExtra("playURL");
                String imageUrl = data.getStringExtra("imageUrl");
                String serverImagePath = data.getStringExtra("serverImagePath");
                LogUtils.e(TAG, "裁剪结果videoId==" + videoId);
                LogUtils.e(TAG, "裁剪结果playURL==" + playURL);
                LogUtils.e(TAG, "裁剪结果imageUrl==" + imageUrl);
                LogUtils.e(TAG, "裁剪结果serverImagePath==" + serverImagePath);
                Intent intent = getIntent();
                intent.putExtra("videoId", videoId);
                intent.putExtra("playURL", playURL);
                intent.putExtra("imageUrl", imageUrl);
                intent.putExtra("serverImagePath", serverImagePath);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                tvHint.setText(isResponseLongTouch ? getString(R.string.video_record_tv) : getString(R.string.video_record_tv2));
                resetUI();
            }
        }
    }

    /**
     * Clears the recorder's recorded parts, then returns outputPath and isTag to the caller and
     * closes.
     */
    private void ok_back() {
        mClipManager.deleteAllPart();
        Intent intent = new Intent();
        intent.putExtra("outputPath", outputPath);
        intent.putExtra("isTag", isTag);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 开始录制
     */
    private void startRecording() {
        // The directory is created if missing. Each recording gets a fresh "<millis>.mp4" name in
        // it, so repeated recordings never share a file.
        File fileImg = new File(Constants.PPCW_VIDEO_PREVIEW_CROP);
        if (!fileImg.exists()) {
            fileImg.mkdirs();
        }
        String name = System.currentTimeMillis() + ".mp4";
        mRecorder.setOutputPath(Constants.PPCW_VIDEO_PREVIEW_CROP + "/" + name);
        handleRecordStart();
        // The rotation is set before startRecording, so the clip takes the device orientation at
        // the moment recording begins.
        mRecorder.setRotation(getPictureRotation());
        mRecorder.startRecording();
        isRecording = true;
        Log.d(TAG, "startRecording");
        // For the back camera with flash ON, TORCH is applied again at record start.
        if (mFlashType == FlashType.ON && mCameraType == CameraType.BACK) {
            mRecorder.setLight(FlashType.TORCH);
        }
    }

    /**
     * 开启录制时执行的方法
     */
    private void handleRecordStart() {
    }

    /**
     * 获取 OrientationDetector 对应的旋转角度
     * @return 旋转角度
     */
    private int getPictureRotation() {
        // Maps the detector angle to a rotation. 45–134 gives 180, 135–224 gives 270 and 225–314
        // gives 0, while every other value, including negatives, keeps 90. The front camera turns
        // non-zero results into 360 minus the value, so 90 becomes 270 and 180 stays 180. For
        // example, 10° on the front camera yields 270.
        int orientation = mOrientationDetector.getOrientation();
        int rotation = 90;
        if (orientation >= 45 && orientation < 135) {
            rotation = 180;
        }
        if (orientation >= 135 && orientation < 225) {
            rotation = 270;
        }
        if (orientation >= 225 && orientation < 315) {
            rotation = 0;
        }
        if (mCameraType == CameraType.FRONT && rotation != 0) {
            rotation = 360 - rotation;
        }
        LogUtils.d("MyOrientationDetector", "generated rotation ..." + rotation);
        return rotation;
    }

    /**
     * 更新媒体库
     * @param outputPath 文件路径
     */
    private void scanFile(String outputPath) {
        // Scanning is skipped if the scanner connection is absent or not yet connected.
        if (msc != null) {
            if (msc.isConnected()) {
                msc.scanFile(outputPath, "video/mp4");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("MyGlSurfaceView", "onResume");
        // The surface is made visible again and the preview restarted on every resume, undoing
        // what onPause does.
        mGlSurfaceView.setVisibility(View.VISIBLE);
        // 启动预览
        mRecorder.startPreview();

        // 打开方向变化检测
        if (null != mOrientationDetector && mOrientationDetector.canDetectOrientation()) {
            mOrientationDetector.enable();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A recording in progress when the screen pauses is cancelled rather than finished.
        if (isRecording) {
            mRecorder.cancelRecording();
            isRecording = false;
        }
        mRecorder.stopPreview();
        mGlSurfaceView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 关闭方向变化检测器
        if (null != mOrientationDetector) {
            mOrientationDetector.disable();
        }
    }

    @Override
    public void onBackPressed() {
        // While recording, back does not close the screen. The recorder's parts are deleted in
        // both cases.
        if (!isRecording) {
            setResult(RESULT_CANCELED);
            finish();
        }
        // 删除所有分段
        if (mRecorder != null) {
            AliyunIClipManager clipManager = mRecorder.getClipManager();
            clipManager.deleteAllPart();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner connection and the recorder SDK, and detaches the orientation
        // listener.
        super.onDestroy();
        if (msc != null) {
            msc.disconnect();
        }
        if (mRecorder != null) {
            // 释放SDK资源
            mRecorder.destroy();
        }

        if (mOrientationDetector != null) {
            mOrientationDetector.setOrientationChangedListener(null);
        }
    }


    @Override
    public void onComplete(final boolean validClip, final long clipDuration) {
        // Runs on the UI thread because the recorder reports from its own thread. A clip shorter
        // than mMinDuration shows the minimum in seconds (5000 ms → 5), is cancelled and resets
        // the UI; a longer clip is passed to finishRecording.
        runOnUiThread(() -> {
            LogUtils.e(TAG, "validClip==" + validClip + "    clipDuration==" + clipDuration);
            isRecording = false;
            if (clipDuration < mMinDuration) {
                tvHint.setText(String.format(getString(R.string.video_record_min_iss), mMinDuration / 1000));
                mRecorder.cancelRecording();
                resetUI();
            } else {
                mRecorder.finishRecording();
            }
        });
    }


    /**
     * 录制完成的回调
     */
    @Override
    public void onFinish(final String outputPath) {
        LogUtils.e(TAG, "outputPath==" + outputPath);
        // An empty path counts as a failed recording and resets the screen. Otherwise the capture
        // controls are hidden, the retake and confirm buttons shown, and the file scanned into the
        // media library.
        runOnUiThread(() -> {
            this.outputPath = outputPath;
            if (!StringUtils.isEmpty(outputPath)) {
                //视频录制完成
                scanFile(outputPath);
                isTag = false;
                iv_change_flash.setVisibility(View.GONE);
                iv_change_camera.setVisibility(View.GONE);
                videoRecordBreakIv2.setVisibility(View.VISIBLE);
                videoRecordOk.setVisibility(View.VISIBLE);
                rb_start.setVisibility(View.GONE);
                vv_play.setVisibility(View.VISIBLE);
                vv_play.setVideoPath(outputPath);
                // The prepared listener covers an asynchronous prepare. The isPrepared branch
                // starts looping playback at once if the view already reports being prepared.
                vv_play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setLooping(true);
                        vv_play.start();
                    }
                });
                if (vv_play.isPrepared()) {
                    vv_play.setLooping(true);
                    vv_play.start();
                }
            } else {
                //视频录制失败
                ToastUtil.showShort(mContext, "录制视频失败");
                resetUI();
                tvHint.setText(isResponseLongTouch ? getString(R.string.video_record_tv) : getString(R.string.video_record_tv2));
            }
        });
    }

    @Override
    public void onProgress(final long duration) {
        LogUtils.e(TAG, "duration==" + duration);
        // Progress arrives in milliseconds and is shown as whole seconds, so 12345 ms reads "12s".
        runOnUiThread(() -> {
            rb_start.setProgress(duration);
            tvHint.setText(((int) duration / 1000) + "s");
        });
    }

    @Override
    public void onMaxDuration() {
        // Only logs, as do onError, onInitReady and onDrawReady.
        LogUtils.e(TAG, "onMaxDuration");
    }

    @Override
    public void onError(int errorCode) {
        LogUtils.e(TAG, "errorCode==" + errorCode);
    }

    @Override
    public void onInitReady() {
        LogUtils.e(TAG, "onInitReady");
    }

    @Override
    public void onDrawReady() {
        LogUtils.e(TAG, "onDrawReady");
    }

    @Override
    public void onPictureBack(final Bitmap bitmap) {
        LogUtils.e(TAG, "bitmap==" + bitmap);
        // A non-null bitmap is kept in photo_bitmap for the confirm step and marks the result as a
        // photo. A null bitmap shows a failure toast and resets.
        runOnUiThread(() -> {
            if (bitmap != null) {
                isTag = true;
                photo_bitmap = bitmap;
                iv_change_flash.setVisibility(View.GONE);
                iv_change_camera.setVisibility(View.GONE);
                videoRecordBreakIv2.setVisibility(View.VISIBLE);
                videoRecordOk.setVisibility(View.VISIBLE);
                rb_start.setVisibility(View.GONE);
                iv_photo.setVisibility(View.VISIBLE);
                iv_photo.setImageBitmap(bitmap);
            } else {
                ToastUtil.showShort(mContext, "拍照失败");
                resetUI();
                tvHint.setText(isResponseLongTouch ? getString(R.string.video_record_tv) : getString(R.string.video_record_tv2));

            }

        });
    }

    @Override
    public void onPictureDataBack(byte[] data) {

    }

    /**
     * 重置UI
     */
    private void resetUI() {
        // Returns to capture mode: it restores the buttons, clears the button's splits and
        // progress, deletes all recorder parts and stops playback. It also deletes the file at
        // outputPath, whether that holds a video or a saved photo.
        rb_start.setVisibility(View.VISIBLE);
        vv_play.setVisibility(View.GONE);
        iv_photo.setVisibility(View.GONE);
        iv_change_flash.setVisibility(View.VISIBLE);
        iv_change_camera.setVisibility(View.VISIBLE);
        videoRecordBreakIv.setVisibility(View.VISIBLE);
        videoRecordBreakIv2.setVisibility(View.GONE);
        videoRecordOk.setVisibility(View.GONE);
        rb_start.cleanSplit();
        rb_start.setProgress(0);
        rb_start.deleteSplit();
        rb_start.setVisibility(View.VISIBLE);
        mClipManager.deleteAllPart();
        if (vv_play.isPlaying()) {
            vv_play.stop();
        }
        if(!StringUtils.isEmpty(outputPath)){
            FileUtils.delete(outputPath);
        }
    }

    @Override
    public void onLongClick() {
        // A long press records. The back button is hidden until the next reset because back
        // presses do not close the screen while recording.
        startRecording();
        videoRecordBreakIv.setVisibility(View.GONE);
    }

    @Override
    public void onClick() {
        // A tap takes a photo, and the bitmap arrives in onPictureBack.
        mRecorder.takePhoto(true);

    }

    @Override
    public void onLift() {
        // Releasing the button stops the recorder. The length check against the minimum happens
        // later, in onComplete.
        mRecorder.stopRecording();
    }

    @Override
    public void onOver() {
        rb_start.closeButton();
    }


}
