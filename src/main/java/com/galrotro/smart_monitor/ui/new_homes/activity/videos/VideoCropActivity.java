/*
 * Lets the user pick a range of a local video, crops it to an MP4, uploads it with a cover image
 * and returns the video id and play address. initView reads the path and duration, builds a
 * thumbnail strip that a background extractor fills through MainHandler, adds a RangeSeekBar and
 * starts looping playback. Strip scrolling (scrollPos) and the seek bar set leftProgress and
 * rightProgress, which playback, the marker animation and the crop all read. The right title-bar
 * button starts the crop; its completion chains cover merging, thumbnail upload, credential
 * request, video upload and a play-address request, each started from the previous step's
 * callback.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.videos;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.aliyun.crop.AliyunCropCreator;
import com.aliyun.crop.struct.CropParam;
import com.aliyun.crop.supply.AliyunICrop;
import com.aliyun.crop.supply.CropCallback;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.bean.VideoEditInfo;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.adapter.VideoEditAdapter;
import com.galrotro.smart_monitor.ui.widget.CircleProgressView;
import com.galrotro.smart_monitor.ui.widget.EditSpacingItemDecoration;
import com.galrotro.smart_monitor.ui.widget.RangeSeekBar;
import com.galrotro.smart_monitor.util.Constants;
import com.galrotro.smart_monitor.util.ExtractFrameWorkThread;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.UpLoadPicture;
import com.galrotro.smart_monitor.util.VideoFileUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

/*裁剪视频*/
public class VideoCropActivity extends BaseActivity implements CropCallback {
    /**
     * Fields without modifiers are assigned by VideoCropActivity$$ViewBinder; they are null before
     * it binds and again after it unbinds.
     */
    VideoView mVideoView;
    RecyclerView mRecyclerView;
    ImageView positionIcon;
    LinearLayout seekBarLayout;
    // 界面呈现的视频时长区域
    FrameLayout layoutBottom;
    RelativeLayout mCropProgressBg;
    CircleProgressView mCropProgress;

    /**
     * Background extractor that produces the strip thumbnails; it is stopped in onDestroy.
     */
    private ExtractFrameWorkThread mExtractFrameWorkThread;

    private MediaMetadataRetriever mMetadataRetriever;
    private VideoEditAdapter videoEditAdapter;

    // 当前视频的目录和名称
    private String path;
    // 裁剪视频生成的文件
    private String outputPath;

    private int ratioMode = 2;
    private int resolutionMode = 3;
    private int frameRate = 30;

    /**
     * gop and mBitrate, like frameRate and quality, are copied as they are into the CropParam
     * built by startCrop.
     */
    private int gop = 5;
    private int mBitrate = 0;

    private VideoQuality quality = VideoQuality.HD;
    private VideoCodecs mVideoCodec = VideoCodecs.H264_SOFT_OPENH264;
    private VideoDisplayMode cropMode = VideoDisplayMode.FILL;
    private String outputWidth;
    private String outputHeight;
    /**
     * Shortest range the user can select, 5 s, handed to the seek bar as its minimum cut time.
     */
    private long cropDuration = 5 * 1000;
    /**
     * Longest range the seek bar spans at once, 30 s; longer videos are reached by scrolling the
     * thumbnail strip.
     */
    private long maxDuration = 30 * 1000;
    /**
     * Crop engine created in initAliyun with this activity as its callback; disposed and set to
     * null in onDestroy.
     */
    private AliyunICrop crop;

    /**
     * Set by the title-bar button before cropping; when true the circle shows crop progress in its
     * first half and upload progress in its second half, and threadOther skips the progress
     * dialog.
     */
    private boolean CropTag;

    /**
     * Video length in milliseconds, read from the file's metadata in getDatas.
     */
    private long duration;
    /**
     * Selected range as absolute positions in the video, in milliseconds: seek-bar values plus
     * scrollPos. Playback loops between them and startCrop crops exactly this span.
     */
    private long leftProgress;
    private long rightProgress;
    /**
     * Milliseconds skipped by scrolling the thumbnail strip; 0 when the strip is at its start.
     */
    private long scrollPos = 0;
    /**
     * True when the last handled onScrolled moved at least the touch slop, so onScrollStateChanged
     * pauses playback only for real drags.
     */
    private boolean isOverScaledTouchSlop;

    private static final int MAX_COUNT_RANGE = 10; //seekBar的区域内一共有多少张图片
    /**
     * Pixel width of the visible thumbnail area; one tenth of it is the width of each thumbnail.
     */
    private int mMaxWidth;
    /**
     * Pixels per millisecond across the seek bar's span, used to place the position marker.
     */
    private float averagePxMs;//一毫秒占多少像素

    private RangeSeekBar seekBar;
    /**
     * True while the strip or a seek-bar thumb is being dragged; onSeekComplete restarts playback
     * only when it is false, so preview seeks during a drag do not start playing.
     */
    private boolean isSeeking;
    private ValueAnimator animator;
    private String serverImagePath;
    private long startCropTimestamp;
    /**
     * Milliseconds per pixel across the whole thumbnail strip, used to turn the strip's scroll
     * distance into scrollPos.
     */
    private float averageMsPx; //毫秒/像素
    private int mScaledTouchSlop;

    private VODSVideoUploadClientImpl vodsVideoUploadClient;
    /**
     * True from startCrop until the crop ends, fails or is cancelled; onBackPressed cancels the
     * crop while it is set.
     */
    private boolean isCropping = false;
    /**
     * Set when the upload chain begins in threadOther and cleared once the play-address request
     * answers.
     */
    private boolean isUpdata;

    @Override
    public int getLayoutId() {
        return R.layout.video_crop_activity;
    }

    @Override
    public void initView() {
        // Order matters: initAliyun makes the crop engine, getDatas fills path and duration that
        // initEditVideo and initPlay read, and initRecyclerView creates the adapter MainHandler
        // fills before the extractor starts in initEditVideo.
        setTitleAndRightText("", getResources().getString(R.string.finish), true);
        initAliyun();
        getDatas();
        initRecyclerView();
        initEditVideo();
        initPlay();

    }

    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);
        LogUtils.e(TAG, "总时长duration==" + this.duration);
        LogUtils.e(TAG, "选择的区间==" + this.leftProgress + "-----" + this.rightProgress + "共计==" + (this.rightProgress - this.leftProgress));
        // Setting CropTag first makes crop and upload progress share one circle, 0–50 for the crop
        // and 50–100 for the upload.
        CropTag = true;
        startCrop();
    }

    @Override
    public void leftBackClick(View v) {
        // Back through the title bar reports RESULT_OK with no data, so the caller receives no
        // video fields.
        VideoCropActivity.this.setResult(Activity.RESULT_OK, null);
        super.leftBackClick(v);
    }

    /*开始裁剪*/
    private void startCrop() {
        // Blocks a second crop while one runs. isCropping is cleared in onError, threadOther,
        // onCancelComplete and when the crop fails to start.
        if (isCropping) {
            return;
        }

        isCropping = true;

        // Creates the preview output folder when needed; every crop targets the same video.mp4
        // path inside it.
        File file = new File(Constants.PPCW_VIDEO_PREVIEW_CROP);
        if (!file.exists()) {
            file.mkdirs();
        }
        //文件输出路径
        this.outputPath = Constants.PPCW_VIDEO_PREVIEW_CROP + "/video.mp4";

        LogUtils.e(TAG, "输出文件路径==" + this.outputPath + "\n输入文件路径==" + this.path);
        CropParam cropParam = new CropParam();
        cropParam.setOutputPath(this.outputPath);
        cropParam.setInputPath(this.path);
        // Output size is fixed at 720×1280 whatever the source size; cropMode decides how the
        // frame is scaled into it, and 0xff000000 is opaque black for the fill colour.
        cropParam.setOutputWidth(720);
        cropParam.setOutputHeight(1280);
        // The millisecond range is multiplied by 1000 for the crop parameters, e.g. 15000–45000 ms
        // becomes 15000000–45000000.
        cropParam.setStartTime(this.leftProgress * 1000);
        cropParam.setEndTime(this.rightProgress * 1000);
        cropParam.setScaleMode(this.cropMode);
        cropParam.setFrameRate(this.frameRate);
        cropParam.setGop(this.gop);
        cropParam.setVideoBitrate(this.mBitrate);
        cropParam.setQuality(this.quality);
        cropParam.setFillColor(0xff000000);
        cropParam.setCrf(0);
        //启动ui
        mCropProgressBg.setVisibility(View.VISIBLE);
        // 使用GPU
        cropParam.setUseGPU(true);

        crop.setCropParam(cropParam);

        // A negative return means the crop did not start, so the flag and the overlay are reset
        // here and the code is shown in the toast; otherwise the start time is kept for the
        // duration logged in onComplete.
        int cropRet = crop.startCrop();
        if (cropRet < 0) {
            isCropping = false;
            mCropProgressBg.setVisibility(View.GONE);
            ToastUtil.showShort(VideoCropActivity.this, getString(R.string.aliyun_video_crop_error) + "错误码 ：" + cropRet);
        } else {
            startCropTimestamp = System.currentTimeMillis();
        }
    }

    /**
     * Turns a content URI into a file path through the MediaStore DATA column. If the resolver
     * returns no cursor it retries with managedQuery, and if that also gives none it returns the
     * path field unchanged.
     */
    private String getFilePathFromContentUri(Uri selectedVideoUri,
                                             ContentResolver contentResolver) {
        String filePath;
        String[] filePathColumn = {MediaStore.Video.Media.DATA};

        Cursor cursor = contentResolver.query(selectedVideoUri, filePathColumn, null,
                null, null);
        if (cursor == null) {
            cursor = managedQuery(selectedVideoUri, filePathColumn, null, null, null);
        }
        if (cursor != null) {
            // Reads the first row only; the column index comes from the same DATA column requested
            // above.
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            filePath = cursor.getString(columnIndex);
            cursor.close();
        } else {
            filePath = path;
        }
        return filePath;
    }

    /**
     * Creates the crop engine and registers this activity for onProgress, onError, onComplete and
     * onCancelComplete.
     */
    private void initAliyun() {
        crop = AliyunCropCreator.createCropInstance(this);
        crop.setCropCallback(this);
    }

    /**
     * Reads the video_path extra, resolves it to a file path, and reads the duration in
     * milliseconds plus the width and height from its metadata; the retriever is released at the
     * end, so it serves only this method. SneakyThrows lets checked exceptions escape without a
     * throws clause.
     */
    @SneakyThrows
    private void getDatas() {
        path = getIntent().getStringExtra("video_path");
        // Screen width less 70dp, e.g. 1080 − 210 = 870 px at a density of 3; it sizes the
        // thumbnails and the seek-bar span.
        mMaxWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(70);
        // System touch slop, the smallest strip movement onScrolled acts on.
        mScaledTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        mMetadataRetriever = new MediaMetadataRetriever();

        LogUtils.e(TAG, "传输的path==" + path);
        // The extra is parsed as a URI first; the resolved path replaces it and is what
        // setDataSource, the extractor, the player and the crop use.
        path = getFilePathFromContentUri(Uri.parse(path), getContentResolver());
        LogUtils.e(TAG, "传输的path==" + path);
        LogUtils.e(TAG, "传输的path==" + Uri.parse(path));

        mMetadataRetriever.setDataSource(this, Uri.parse(path));
        outputWidth = mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        outputHeight = mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String durString = mMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // Duration metadata is a string of milliseconds, e.g. "75000" gives 75000.
        this.duration = Integer.parseInt(durString);
        LogUtils.e(TAG, "视频时长=" + this.duration);
        LogUtils.e(TAG, "视频时长2=" + durString);
        LogUtils.e(TAG, "视频w=" + outputWidth);
        LogUtils.e(TAG, "视频h=" + outputHeight);
        mMetadataRetriever.release();

    }


    /**
     * Hides the crop overlay and sets up a horizontal thumbnail list whose items are one tenth of
     * mMaxWidth wide; scrolling it is handled by mOnScrollListener.
     */
    private void initRecyclerView() {
        mCropProgressBg.setVisibility(View.GONE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        videoEditAdapter = new VideoEditAdapter(this, (mMaxWidth / MAX_COUNT_RANGE));
        mRecyclerView.setAdapter(videoEditAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    private void initEditVideo() {
        long duration = this.duration;
        long maxDuration = this.maxDuration;
        int rangeWidth;
        int thumbnailsCount;
        // Decides whether the video fits in one seek-bar span. With mMaxWidth 870, a 20000 ms
        // video uses 10 thumbnails over 870 px; a 75000 ms video uses (int)(75000 / 30000 × 10) =
        // 25 thumbnails over 87 × 25 = 2175 px, wider than the screen, so the list scrolls.
        boolean hasMaxDuration = (duration > maxDuration);
        if (!hasMaxDuration) {//长度不够，设置满长度
            thumbnailsCount = MAX_COUNT_RANGE;
            rangeWidth = mMaxWidth;
        } else {
            thumbnailsCount = (int) (duration * 1.0f / (maxDuration * 1.0f) * MAX_COUNT_RANGE);
            rangeWidth = mMaxWidth / MAX_COUNT_RANGE * thumbnailsCount;
        }
        //计算范围
        mRecyclerView.addItemDecoration(new EditSpacingItemDecoration(SizeUtils.dp2px(35), thumbnailsCount));

        // A long video gets a seek bar spanning only the first 30000 ms, and later parts are
        // reached through scrollPos; a short video spans its full length.
        if (hasMaxDuration) {//有最大影片长度
            seekBar = new RangeSeekBar(this, 0L, maxDuration);
            seekBar.setSelectedMinValue(0L);
            seekBar.setSelectedMaxValue(maxDuration);
        } else {//显示实际全长度
            seekBar = new RangeSeekBar(this, 0L, duration);
            seekBar.setSelectedMinValue(0L);
            seekBar.setSelectedMaxValue(duration);
        }

        seekBar.setMin_cut_time(cropDuration);//最小剪辑时间
        seekBar.setNotifyWhileDragging(true); //seekBar时，滚动联动

        seekBar.setOnRangeSeekBarChangeListener(mOnRangeSeekBarChangeListener);
        seekBarLayout.addView(seekBar);

        LogUtils.d(TAG, "-------thumbnailsCount--->>>>" + thumbnailsCount);

        // Milliseconds per pixel of the whole strip: 75000 ms over 2175 px gives about 34.48 ms
        // per px, and 20000 ms over 870 px gives about 23 ms.
        averageMsPx = duration * 1.0f / rangeWidth * 1.0f; //这东西计算每个像素应该占ms
        LogUtils.d(TAG, "-------rangeWidth--->>>>" + rangeWidth);
        LogUtils.d(TAG, "-------localMedia.getDuration()--->>>>" + this.duration);
        LogUtils.d(TAG, "-------averageMsPx--->>>>" + averageMsPx);
        //缓存文件夹
        String outPutPath = Constants.PPCW_VIDEO_CROP;
        // Thumbnails go to the crop cache folder, which deleteFile removes on destroy and on
        // cancel.
        File file = new File(outPutPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        //抽取缩略图
        mExtractFrameWorkThread = new ExtractFrameWorkThread((mMaxWidth / MAX_COUNT_RANGE), SizeUtils.dp2px(55), mUIHandler, path, outPutPath, 0, duration, thumbnailsCount);
        mExtractFrameWorkThread.start();

        // The initial selection is the first seek-bar span. averagePxMs maps that span onto
        // mMaxWidth, e.g. 870 px / 30000 ms ≈ 0.029 px per ms.
        this.leftProgress = 0L;
        this.rightProgress = (hasMaxDuration ? maxDuration : duration);
        this.averagePxMs = (mMaxWidth * 1.0f / (rightProgress - leftProgress));//一毫秒占多少像素
        LogUtils.d(TAG, "------averagePxMs----:>>>>>" + averagePxMs);
    }

    /**
     * Loads the resolved path into the VideoView and starts playing at once. A tap restarts
     * playback only when paused; each completed seek restarts it unless isSeeking, so the
     * loop-back seek in videoProgressUpdate resumes playing while drag previews do not.
     */
    private void initPlay() {
        mVideoView.setVideoPath(path);

        mVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mVideoView.isPlaying()) {
                    videoStart();
                }
            }
        });

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        LogUtils.d(TAG, "------ok----real---start-----");
                        LogUtils.d(TAG, "------isSeeking-----" + isSeeking);
                        if (!isSeeking) {
                            videoStart();
                        }
                    }
                });
            }
        });

        videoStart();
    }

    /**
     * Created during construction on the main thread, so its runnables run there; run keeps
     * reposting itself until removed.
     */
    private Handler handler = new Handler();

    /**
     * Drives the loop: each tick checks the playback position, then reposts itself 1000 ms later.
     */
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            videoProgressUpdate();
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Starts playback, restarts the marker animation from leftProgress and restarts the tick loop.
     * Removing run before posting keeps a single loop alive when videoStart is called again, for
     * example from onResume or after a seek.
     */
    private void videoStart() {
        LogUtils.d(TAG, "----videoStart----->>>>>>>");
        mVideoView.start();
        positionIcon.clearAnimation();
        // The previous animator is cancelled before anim replaces it, or two animators would keep
        // moving the marker at once.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        anim();

        handler.removeCallbacks(run);
        handler.post(run);
    }

    /**
     * Converts strip scrolling into scrollPos and a new selection, pausing playback while the
     * strip moves.
     */
    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LogUtils.d(TAG, "-------newState:>>>>>" + newState);
            // Any non-idle state counts as seeking; playback pauses only if the last onScrolled
            // passed the touch slop, so small jitter does not stop the video.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                isSeeking = false;
            } else {
                isSeeking = true;
                if (isOverScaledTouchSlop) {
                    if (mVideoView != null && mVideoView.isPlaying()) {
                        videoPause();
                    }
                }
            }
        }

        private int lastScrollX;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            isSeeking = false;

            int scrollX = getScrollXDistance();
            //滑动距离太小，不处理
            if (Math.abs(lastScrollX - scrollX) < mScaledTouchSlop) {
                // lastScrollX is left unchanged here, so small moves add up until they pass the
                // slop measured from the last handled position.
                isOverScaledTouchSlop = false;
                return;
            }

            isOverScaledTouchSlop = true;

            LogUtils.d(TAG, "-------scrollX:>>>>>" + scrollX);
            // scrollX is -35dp when item 0's left edge sits 35dp in, meaning the strip is at its
            // start; that resets scrollPos to 0 without seeking.
            if (scrollX == -SizeUtils.dp2px(35)) {
                scrollPos = 0;
            } else {
                if (mVideoView != null && mVideoView.isPlaying()) {
                    videoPause();
                }
                isSeeking = true;

                // Pixels scrolled from the start, times ms per pixel: with 35dp = 105 px and
                // scrollX 400, (105 + 400) × 34.48 ≈ 17412 ms.
                scrollPos = (long) (averageMsPx * (SizeUtils.dp2px(35) + scrollX));
                LogUtils.d(TAG, "-------scrollPos:>>>>>" + scrollPos);

                // The selection keeps its seek-bar offsets and moves by scrollPos; seeking to its
                // new start previews that frame, and isSeeking keeps that seek from restarting
                // playback.
                leftProgress = seekBar.getSelectedMinValue() + scrollPos;
                rightProgress = seekBar.getSelectedMaxValue() + scrollPos;
                LogUtils.d(TAG, "-------leftProgress:>>>>>" + leftProgress);
                mVideoView.seekTo((int) leftProgress);
            }

            lastScrollX = scrollX;
        }
    };

    /**
     * Turns seek-bar values, which are relative to the visible span, into absolute positions by
     * adding scrollPos, e.g. min 5000 with scrollPos 17412 gives leftProgress 22412.
     */
    private final RangeSeekBar.OnRangeSeekBarChangeListener mOnRangeSeekBarChangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, RangeSeekBar.Thumb pressedThumb) {
            LogUtils.d(TAG, "-----minValue----->>>>>>" + minValue);
            LogUtils.d(TAG, "-----maxValue----->>>>>>" + maxValue);
            leftProgress = (minValue + scrollPos);
            rightProgress = (maxValue + scrollPos);
            LogUtils.d(TAG, "-----leftProgress----->>>>>>" + leftProgress);
            LogUtils.d(TAG, "-----rightProgress----->>>>>>" + rightProgress);
            switch (action) {
                // Pressing a thumb pauses playback and hides the marker.
                case MotionEvent.ACTION_DOWN:
                    LogUtils.d(TAG, "-----ACTION_DOWN---->>>>>>");
                    isSeeking = false;
                    videoPause();
                    break;
                case MotionEvent.ACTION_MOVE:
                    LogUtils.d(TAG, "-----ACTION_MOVE---->>>>>>");
                    // While a thumb moves, the video shows the frame at the edge being dragged.
                    isSeeking = true;
                    mVideoView.seekTo((int) (pressedThumb == RangeSeekBar.Thumb.MIN ?
                            leftProgress : rightProgress));
                    break;
                case MotionEvent.ACTION_UP:
                    LogUtils.d(TAG, "-----ACTION_UP--leftProgress--->>>>>>" + leftProgress);
                    // Releasing clears isSeeking before the seek, so onSeekComplete restarts
                    // playback from the new start.
                    isSeeking = false;
                    //从minValue开始播
                    mVideoView.seekTo((int) leftProgress);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on each tick: once playback reaches rightProgress it jumps back to leftProgress and
     * restarts the marker, e.g. a range of 22412–52412 with position 52500 seeks to 22412. A
     * player that is not playing is started again. With a one-second tick, playback can pass
     * rightProgress by up to about a second before looping.
     */
    private void videoProgressUpdate() {
        if ((mVideoView.getCurrentPosition()) >= rightProgress) {
            mVideoView.seekTo((int) leftProgress);
            positionIcon.clearAnimation();
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            anim();
        }

        if (!mVideoView.isPlaying()) {
            mVideoView.start();
            positionIcon.clearAnimation();
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            anim();
        }
    }

    /**
     * Moves the marker linearly across the selection in real time. Ends are 35dp plus the
     * selection's seek-bar offsets times averagePxMs, and the duration is the selection length in
     * ms. Example: 105 px for 35dp, offsets 5000 and 25000, 0.029 px per ms gives 105 + 145 = 250
     * to 105 + 725 = 830 px over 20000 ms.
     */
    private void anim() {
        LogUtils.d(TAG, "--anim--onProgressUpdate---->>>>>>>" + mVideoView.getCurrentPosition());
        if (positionIcon.getVisibility() == View.GONE) {
            positionIcon.setVisibility(View.VISIBLE);
        }
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) positionIcon.getLayoutParams();
        animator = ValueAnimator.ofInt((int) (SizeUtils.dp2px(35) + (leftProgress - scrollPos) * averagePxMs),
                (int) (SizeUtils.dp2px(35) + (rightProgress - scrollPos) * averagePxMs));
        animator.setDuration(((rightProgress - scrollPos) - (leftProgress - scrollPos)));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The same params object is changed on each frame and set again so the new left
                // margin is laid out.
                params.leftMargin = (int) animation.getAnimatedValue();
                positionIcon.setLayoutParams(params);
            }
        });
        animator.start();
    }

    /**
     * Distance the strip has scrolled, from the first visible item's index, its width and its left
     * edge; it assumes all items share that width. Item 3 of width 87 with left -20 gives 3 × 87 +
     * 20 = 281; item 0 with left 105 gives -105.
     */
    private int getScrollXDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleChildView = layoutManager.findViewByPosition(position);
        int itemWidth = firstVisibleChildView.getWidth();
        return (position) * itemWidth - firstVisibleChildView.getLeft();
    }

    /**
     * Stops playback and the tick loop, hides the marker and cancels its animation. It also clears
     * isSeeking, so callers that need the flag set, as onScrolled does, set it after this call.
     */
    private void videoPause() {
        isSeeking = false;
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
            handler.removeCallbacks(run);
        }
        LogUtils.d(TAG, "----videoPause----->>>>>>>");
        if (positionIcon.getVisibility() == View.VISIBLE) {
            positionIcon.setVisibility(View.GONE);
        }
        positionIcon.clearAnimation();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Crop progress fills the first half of the circle: 60 percent shows as 30.
     */
    @Override
    public void onProgress(final int percent) {
        VideoCropActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCropProgress != null) {
                    mCropProgress.setCurrent(percent / 2);
                }
            }
        });
    }

    /**
     * Hides the overlay, shows the crop-error toast for every code except -20004002, and sets
     * RESULT_CANCELED with the launching intent, all only while the progress view is bound.
     * isCropping is cleared at once, outside the posted runnable.
     */
    @Override
    public void onError(final int code) {
        LogUtils.d(TAG, "crop failed : " + code);
        VideoCropActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCropProgress != null) {
                    mCropProgressBg.setVisibility(View.GONE);
                    switch (code) {
                        case -20004001:
                            ToastUtil.showShort(VideoCropActivity.this, R.string.aliyun_video_crop_error);
                            break;
                        case -20004002:
                            break;
                        default:
                            ToastUtil.showShort(VideoCropActivity.this, R.string.aliyun_video_crop_error);
                            break;
                    }
                    VideoCropActivity.this.setResult(RESULT_CANCELED, getIntent());
                }
            }
        });
        isCropping = false;

    }

    /**
     * Logs how long the crop took since startCrop, then continues on the main thread with
     * CropComplete.
     */
    @Override
    public void onComplete(long duration) {
        long endTimestamp = System.currentTimeMillis();
        LogUtils.d(TAG, "completed : " + (endTimestamp - startCropTimestamp));

        VideoCropActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CropComplete();
            }
        });
    }

    /**
     * Lets the media scanner index the cropped file, then starts the upload chain with it.
     */
    private void CropComplete() {
        scanFile();

        threadOther(outputPath);
    }

    /**
     * Marks the step as uploading. The cover image is merged on a background thread; only the
     * result is delivered on the main thread.
     */
    private void threadOther(final String path) {
        //合成
        isCropping = false;
        // isCropping and isUpdata switch together here, so onBackPressed now treats the activity
        // as uploading rather than cropping.
        isUpdata = true;
        if (!CropTag) {
            showProgressDialog();
        }
        /*上传*/
        Observable.fromCallable(new Callable<String>() {
                    @Override
                    public String call() throws Exception {
                        // Produces the merged cover image from the cropped file, the current time
                        // as a string and the video_play drawable; the returned path becomes
                        // imgPath.
                        return VideoFileUtils.getMergeVideoImageUrl(mContext, path, System.currentTimeMillis() + "", R.drawable.video_play);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String imgPath) throws Exception {
                        LogUtils.e(TAG, "合成新的封面图片耗时操作s==" + imgPath);
                        // The plain thumbnail of the cropped file is uploaded first; the merged
                        // image path is passed along for the video upload.
                        UP_video_Img(VideoFileUtils.getVideoThumb(path), path, imgPath);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mCropProgressBg.setVisibility(View.GONE);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * 不带播放按钮视频封面图片上传
     *
     * @param bitmap
     * @param url
     * @param finalMergeImagePath
     */
    private void UP_video_Img(final Bitmap bitmap, final String url, final String finalMergeImagePath) {
        /*****上传不带播放按钮视频封面图片****/
        UpLoadPicture.getInstance(this)
                .upLoadImage(bitmap, new RequestListener() {
                    @Override
                    public void onComplete(JSONObject response) {
                        try {
                            // The server's imagePath is kept for the result intent in getVideoUrl,
                            // and only then is the credential request started.
                            serverImagePath = response.getString("imagePath");
                            LogUtils.e(TAG, "上传不带播放按钮视频封面图片的地址结果：" + serverImagePath);
                            getVoideAddres(url, finalMergeImagePath);
                        } catch (JSONException e) {
                            // A response without imagePath ends the chain with the same message as
                            // a network failure.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    ToastUtil.showShort(mContext, "上传视频失败，请重试");
                                    mCropProgressBg.setVisibility(View.GONE);
                                }
                            });
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                ToastUtil.showShort(mContext, "上传视频失败，请重试");
                                mCropProgressBg.setVisibility(View.GONE);
                            }
                        });
                    }
                });
    }


    /**
     * 获取上传凭证
     *
     * @param url
     * @param videoImgPath
     */
    private void getVoideAddres(final String url, final String videoImgPath) {
        try {
            //生产传输图片、文件
            JSONObject Data = new JSONObject();
            Data.put("title", "Android用户上传视频");
            Data.put("fileName", url);

            // The body wraps the fields under the action name, e.g.
            // {"getVoideAddres":{"title":...,"fileName":<cropped file path>}}.
            JSONObject json = new JSONObject();
            json.put("getVoideAddres", Data);
            String requstStr = json.toString();
            CallHttpManager.initInstance(mContext).postData_p(mContext, "getVoideAddres", requstStr, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    VideoCropActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.e("返回》==" + result.optString("rsp_code"));
                            try {
                                String rsp_code = result.getString("rsp_code");
                                // rsp_code "1" is the only success value; the response must then
                                // carry SecurityToken, AccessKey and AccessKeySecret, which go to
                                // the upload with an empty endpoint.
                                if ("1".equals(rsp_code)) {
                                    String SecurityToken = result.getString("SecurityToken");
                                    String AccessKey = result.getString("AccessKey");
                                    String AccessKeySecret = result.getString("AccessKeySecret");
                                    upLoadFlie(SecurityToken, AccessKey, AccessKeySecret, "", url, videoImgPath);
                                } else {
                                    dismissProgressDialog();
                                    ToastUtil.showShort(mContext, "获取上传凭证失败");
                                }
                            } catch (JSONException e) {
                                dismissProgressDialog();
                                ToastUtil.showShort(mContext, "获取上传凭证失败");
                                mCropProgressBg.setVisibility(View.GONE);
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String s) {
                    VideoCropActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            //获取上传凭证失败
                            mCropProgressBg.setVisibility(View.GONE);
                            ToastUtil.showShort(mContext, "获取上传凭证失败");

                        }
                    });
                }
            });
        } catch (Exception e) {
            // If building the JSON or starting the request throws, the chain ends with the dialog
            // and the overlay dismissed.
            e.printStackTrace();
            VideoCropActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    mCropProgressBg.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * 上传视频文件
     */
    private void upLoadFlie(final String SecurityToken, final String AccessKey, final String AccessKeySecret, String endpoint, final String url, final String videoImgPath) {

        // Upload client settings: up to 2 retries and 15-second connect and socket timeouts.
        VodHttpClientConfig config = new VodHttpClientConfig.Builder()
                .setMaxRetryCount(2)
                .setConnectionTimeout(15 * 1000)
                .setSocketTimeout(15 * 1000)
                .build();

        SvideoInfo svideoInfo = new SvideoInfo();
        // The uploaded video's title is its file name, video.mp4 for every crop made here; the
        // description is empty.
        File file = new File(url);
        String shortName = file.getName();
        svideoInfo.setTitle(shortName);
        svideoInfo.setDesc("");
        svideoInfo.setCateId(1);
        /*生成配置*/
        VodSessionCreateInfo vodSessionCreateInfo = new VodSessionCreateInfo.Builder()
                .setImagePath(videoImgPath)
                .setVideoPath(url)
                .setAccessKeyId(AccessKey)
                .setAccessKeySecret(AccessKeySecret)
                .setSecurityToken(SecurityToken)
                .setExpriedTime("2025-03-05T12:31:08Z")
                .setIsTranscode(false)
                .setSvideoInfo(svideoInfo)
                .setVodHttpClientConfig(config)
                .build();
        // A new client is created for each upload and kept in the field so onDestroy can pause and
        // cancel it.
        vodsVideoUploadClient = new VODSVideoUploadClientImpl(getApplicationContext());
        vodsVideoUploadClient.init();
        vodsVideoUploadClient.uploadWithVideoAndImg(vodSessionCreateInfo, new VODSVideoUploadCallback() {
            @Override
            public void onUploadSucceed(final String videoId, final String imageUrl) {
                LogUtils.e(TAG, "onUploadSucceed" + "videoId:" + videoId + "imageUrl" + imageUrl);
                VideoCropActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null overlay means the views have been unbound; then the play-address
                        // request is skipped.
                        if (mCropProgressBg != null) {
                            mCropProgressBg.setVisibility(View.GONE);
                            getVideoUrl(videoId, imageUrl);
                        }
                    }
                });
            }

            @Override
            public void onUploadFailed(String code, String message) {
                LogUtils.d(TAG, "onUploadFailed    code" + code + "     message" + message);
                VideoCropActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        if (mCropProgressBg != null) {
                            mCropProgressBg.setVisibility(View.GONE);
                            ToastUtil.showShort(mContext, "上传视频失败，请重试");
                        }
                    }
                });
            }

            @Override
            public void onUploadProgress(final long uploadedSize, final long totalSize) {
                LogUtils.d(TAG, "onUploadProgress - " + (100 * uploadedSize / totalSize) + "%");
                VideoCropActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first progress report replaces the progress dialog with the circular
                        // overlay.
                        dismissProgressDialog();
                        if ((mCropProgressBg != null)) {
                            mCropProgressBg.setVisibility(View.VISIBLE);
                        }
                        //进度条
                        if ((mCropProgress != null)) {
                            // With CropTag set, upload progress maps onto 50–100, e.g. 40 percent
                            // gives 40 / 2 + 50 = 70; otherwise it is shown as is.
                            mCropProgress.setCurrent(CropTag ? (100 * uploadedSize / totalSize / 2 + 100 / 2) : 100 * uploadedSize / totalSize);
                        }

                    }
                });
            }

            @Override
            public void onSTSTokenExpried() {
                LogUtils.d(TAG, "onSTSTokenExpried");
                vodsVideoUploadClient.refreshSTSToken(AccessKey, AccessKeySecret, SecurityToken, "2019-03-05T12:31:08Z");
            }

            @Override
            public void onUploadRetry(String code, String message) {
                LogUtils.d(TAG, "onUploadRetrycode" + code + "message" + message);
            }

            @Override
            public void onUploadRetryResume() {
                LogUtils.d(TAG, "onUploadRetryResume");
            }
        });
    }

    /**
     * Asks the server for the play address of the uploaded video. On rsp_code "1" it puts videoId,
     * playURL, imageUrl and serverImagePath into the launching intent, returns RESULT_OK and
     * finishes; any other code shows a toast and stays.
     */
    private void getVideoUrl(final String videoId, final String imageUrl) {
        showProgressDialog();
        try {
            //生产传输图片、文件
            JSONObject Data = new JSONObject();
            Data.put("videoId", videoId);

            JSONObject json = new JSONObject();
            json.put("getVoidePay", Data);
            String requstStr = json.toString();
            CallHttpManager.initInstance(mContext).postData_p(mContext, "getVoidePay", requstStr, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    VideoCropActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any server answer ends the upload stage, whether or not it succeeds.
                            isUpdata = false;
                            dismissProgressDialog();

                            LogUtils.e("返回》==" + result.toString());
                            try {
                                String rsp_code = result.getString("rsp_code");
                                if ("1".equals(rsp_code)) {
                                    String playURL = result.getString("playURL");
                                    //成功视频播放地址
                                    Intent intent = getIntent();
                                    intent.putExtra("videoId", videoId);
                                    intent.putExtra("playURL", playURL);
                                    intent.putExtra("imageUrl", imageUrl);
                                    intent.putExtra("serverImagePath", serverImagePath);
                                    setResult(Activity.RESULT_OK, intent);
                                    VideoCropActivity.this.finish();
                                } else {
                                    ToastUtil.showShort(mContext, "获取返回视频地址失败");
                                }
                            } catch (JSONException e) {
                                dismissProgressDialog();
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String s) {
                    VideoCropActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            VideoCropActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }

    }

    /**
     * Called by the crop engine when a cancel completes: hides the overlay, deletes the thumbnail
     * cache and finishes with RESULT_CANCELED.
     */
    @Override
    public void onCancelComplete() {
        VideoCropActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCropProgressBg.setVisibility(View.GONE);
            }
        });
        deleteFile();
        setResult(Activity.RESULT_CANCELED);
        finish();
        isCropping = false;
    }

    /**
     * Asks the media scanner to index the cropped MP4 so media queries can find it; no completion
     * listener is passed.
     */
    private void scanFile() {
        //刷新
        MediaScannerConnection.scanFile(getApplicationContext(),
                new String[]{outputPath}, new String[]{"video/mp4"},
                null);
    }

    /**
     * Removes the thumbnail cache folder and logs whether the delete succeeded.
     */
    private void deleteFile() {
        /*删除缓存目录*/
        io.reactivex.Observable.just(FileUtils.delete(Constants.PPCW_VIDEO_CROP))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        LogUtils.e(TAG, "删除==" + aBoolean);
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resumes looping playback each time the activity returns to the foreground; the null
        // check guards against an unbound view.
        if (mVideoView != null) {
            videoStart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing also stops the tick loop and the marker.
        if (mVideoView != null && mVideoView.isPlaying()) {
            videoPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases everything that can call back into the activity: the scroll listener, crop
        // engine, marker animator, player, extractor, queued handler work and any running upload,
        // and deletes the thumbnail cache.
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        deleteFile();
        if (crop != null) {
            crop.dispose();
            crop = null;
        }
        if (animator != null) {
            animator.cancel();
        }

        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }

        if (mExtractFrameWorkThread != null) {
            mExtractFrameWorkThread.stopExtract();
        }

        // Clearing both queues drops thumbnails and progress ticks still waiting, so none reach a
        // destroyed activity.
        mUIHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);

        if (vodsVideoUploadClient != null) {
            vodsVideoUploadClient.pause();
            vodsVideoUploadClient.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        LogUtils.e(TAG, "isCropping==" + this.isCropping);
        LogUtils.e(TAG, "isUpdata==" + this.isUpdata);
        // A running crop is told to cancel; during an upload only a toast is shown. Either way
        // RESULT_OK with no data is set and the activity finishes.
        if (this.isCropping) {
            ToastUtil.showShort(VideoCropActivity.this.mContext, "取消上传");
            this.crop.cancel();
        } else if (this.isUpdata) {
            ToastUtil.showShort(VideoCropActivity.this.mContext, "取消上传");
        }
        VideoCropActivity.this.setResult(Activity.RESULT_OK, null);
        VideoCropActivity.this.finish();
        super.onBackPressed();
    }


    /**
     * Delivers extracted thumbnails to the adapter on the main thread. The WeakReference keeps
     * queued messages from holding the activity, and messages that arrive after it is gone are
     * dropped.
     */
    private static class MainHandler extends Handler {
        private final WeakReference<VideoCropActivity> mActivity;

        MainHandler(VideoCropActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoCropActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // what 0 carries one VideoEditInfo, which is appended to the strip; other codes
                // are ignored.
                case 0:
                    if (activity.videoEditAdapter != null) {
                        VideoEditInfo videoEditInfo = (VideoEditInfo) msg.obj;
                        activity.videoEditAdapter.addItemVideoInfo(videoEditInfo);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created at construction, before initView hands it to the extractor.
     */
    private final MainHandler mUIHandler = new MainHandler(this);
}
