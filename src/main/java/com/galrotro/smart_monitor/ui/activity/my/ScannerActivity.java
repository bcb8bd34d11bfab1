/*
 * Reads a QR code either live from the camera, through the capture helper of its zxing base class,
 * or from a photo the user picks, and in both cases passes the decoded text to the one-click
 * settings screen and closes itself. onCreate configures the helper, and camera results arrive in
 * onResultCallback. Toolbar clicks come through onViewClicked, and the picker's result goes
 * through onActivityResult to parsePhoto, which decodes on a background thread and posts back to
 * the UI thread. The helper stored in onCreate receives the pause, resume and destroy calls, so it
 * must be set before those run.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.thread.NotDoHandlerMessageNonUIThread;
import com.galrotro.smart_monitor.ui.widget.scroll.util.StatusBarUtil;
import com.galrotro.smart_monitor.util.MyPictureSelector;
import com.galrotro.smart_monitor.util.TextUtils;
import com.king.zxing.CaptureActivity;
import com.king.zxing.CaptureHelper;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.ViewfinderView;
import com.king.zxing.camera.FrontLightMode;
import com.king.zxing.util.CodeUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class ScannerActivity extends CaptureActivity {


    SurfaceView surfaceView;
    ViewfinderView viewfinderView;
    Toolbar tool_bar;

    /**
     * Holds the helper returned at the end of the configuration chain in onCreate; the lifecycle
     * overrides below forward to it.
     */
    private CaptureHelper vibrate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before the next line, which reads tool_bar; until bind runs, that
        // field is null.
        ButterKnife.bind(this);
        StatusBarUtil.immersiveStatusBar(this, tool_bar, getResources().getColor(R.color.transparent));
         vibrate = getCaptureHelper()
                .fullScreenScan(true)//全屏扫码
                .frontLightMode(FrontLightMode.AUTO)//前置灯光自动模式
                 //最暗光照 设置成最大值时，部分灯光模式自动模式将不起作用
                .tooDarkLux(999999f)
                 //足够光照 设置成最小值时，部分灯光模式自动模式将不起作用
                .brightEnoughLux(0f)
                .decodeFormats(DecodeFormatManager.QR_CODE_FORMATS)//设置扫描的格式
                 .playBeep(true)//扫完成音
                .vibrate(true);//开关震动

    }

    @Override
    public boolean onResultCallback(String string) {
        LogUtils.e("扫码结果","result=="+string);
        //获取到扫码结果后回调到该方法，已自动处理，已特殊处理播放完成声音与关闭页面

        UILuancher.startOneClickSettingActivity(this,string);
        // Finishing right after launching the settings screen keeps the scanner out of the back
        // stack, so Back from that screen does not return here.
        this.finish();
        return true;
    }


    public void onViewClicked(View view) {
        // The three ids handled here are the ones the view binder attaches to this method.
        switch (view.getId()) {
            case R.id.ivLeft:
                this.finish();
                break;
            case R.id.tv_share:
                UILuancher.startSharingSettingsActivity(this);
                break;
            case R.id.tvTitle_photo:
                // Opens the picker for a single photo; its result comes back to onActivityResult,
                // which acts only on PictureConfig.CHOOSE_REQUEST.
                MyPictureSelector.getInstance().onlyOneSelectPhoto(this,false,false);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result other than RESULT_OK and is ignored, leaving the
        // scanner open.
        if (resultCode == Activity.RESULT_OK) {
            // 188: 图片选择器的请求码
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : medias) {
                    LogUtils.e("原图片-----》",media.getPath());
                    LogUtils.e("压缩图片-----》",media.getCompressPath());
                }


                // Only the first selected item is decoded, using its compressed path rather than
                // the original.
                parsePhoto(medias.get(0).getCompressPath());
            }
        }
    }




    /**
     * 解析图片
     */
    private void parsePhoto(String path) {
        // An empty path ends the attempt silently, with no toast and the scanner still open.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        new NotDoHandlerMessageNonUIThread() {
            @Override
            public void doRun() {
                super.doRun();
                // Decoding an image file runs off the UI thread; the Toast and activity launch
                // that follow are posted back with runOnUiThread.
                String parseCode = CodeUtils.parseCode(path);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.e("二维码图片解析结果","result=="+parseCode);
                        // When no code is found, the user sees a toast and stays on the scanner to
                        // try again.
                        if (TextUtils.isEmpty(parseCode)) {
                            Toast.makeText(ScannerActivity.this, "未识别到二维码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        UILuancher.startOneClickSettingActivity(ScannerActivity.this,parseCode);
                        ScannerActivity.this.finish();
                    }
                });
            }
        }.start();

    }


    @Override
    public void onPause() {
        super.onPause();
        // Each lifecycle call is forwarded to the helper after the superclass handles it.
        vibrate.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        vibrate.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        vibrate.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_activity_scanner;
    }
}
