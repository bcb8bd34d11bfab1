/*
 * Shows a QR code built from a string passed in the launching intent, lists up to seven device
 * names beside it, and can save the whole layout as a JPEG in the shared DCIM folder. initView
 * reads the FILE and DEVICES extras, renders the code through qRCodeGeneration and enables the
 * drawing cache of ll_bit_map. Pressing save asks for storage write permission, then grabs that
 * container's cache a moment later and hands it to saveMyBitmap, which writes the file and asks
 * the media scanner to index it.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.RxPermissionsUtlis;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.king.zxing.util.CodeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class QRcodeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_qr_code;
    private Bitmap mBitmap;
    private LinearLayout btn_back;
    private Button btn_save_picture;
    LinearLayout ll_bit_map;
    String[] devices;
    TextView[] deviceViews;

    public static final String FILE = "file";
    public static final String DEVICES = "devices";
    String fileData;
    private TextView tv_sharing_c1;
    private TextView tv_sharing_c2;
    private TextView tv_sharing_c3;
    private TextView tv_sharing_c4;
    private TextView tv_sharing_c5;
    private TextView tv_sharing_c6;
    private TextView tv_sharing_pet;

    private Handler mHandler = new Handler();

    @Override
    public void initView() {
        ll_bit_map = findViewById(R.id.ll_bit_map);
        btn_save_picture = findViewById(R.id.btn_save_picture);
        btn_back = findViewById(R.id.btn_back);
        img_qr_code = findViewById(R.id.img_qr_code);
        tv_sharing_pet = findViewById(R.id.tv_sharing_pet);
        tv_sharing_c1 = findViewById(R.id.tv_sharing_c1);
        tv_sharing_c2 = findViewById(R.id.tv_sharing_c2);
        tv_sharing_c3 = findViewById(R.id.tv_sharing_c3);
        tv_sharing_c4 = findViewById(R.id.tv_sharing_c4);
        tv_sharing_c5 = findViewById(R.id.tv_sharing_c5);
        tv_sharing_c6 = findViewById(R.id.tv_sharing_c6);
        // Order matters: devices[0] lands in tv_sharing_pet and devices[1] to devices[6] in
        // tv_sharing_c1 to tv_sharing_c6.
        deviceViews = new TextView[]{tv_sharing_pet, tv_sharing_c1, tv_sharing_c2, tv_sharing_c3, tv_sharing_c4, tv_sharing_c5, tv_sharing_c6};
        btn_save_picture.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        // Enabling the cache here lets onClick later read ll_bit_map, which holds the QR image and
        // the device list, as one bitmap to save.
        ll_bit_map.setDrawingCacheEnabled(true);
        ll_bit_map.buildDrawingCache();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The QR code is built only when the FILE extra holds text; otherwise qRCodeGeneration
            // is not called and mBitmap stays null.
            if (!TextUtils.isEmpty(bundle.getString(FILE))) {
                fileData = bundle.getString(FILE);
                qRCodeGeneration();
            }
            devices = bundle.getStringArray(DEVICES);
            // An empty or missing name shows the is_empty string instead of a blank line.
            for (int i = 0; i < devices.length; i++) {
                if (!TextUtils.isEmpty(devices[i])) {
                    deviceViews[i].setText(devices[i]);
                } else {
                    deviceViews[i].setText(R.string.is_empty);
                }
            }
        }
    }

    private void qRCodeGeneration() {
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        // Encodes fileData as a 1000-pixel square QR image with the launcher icon added as a logo.
        mBitmap = CodeUtils.createQRCode(fileData, 1000, logo);
        // A null result means encoding failed, so neither the toast nor the image update happens.
        if (mBitmap != null) {
            ToastUtil.showLong(mContext, getString(R.string.PDGJ0757));
            img_qr_code.setImageBitmap(mBitmap);
        }
    }

    /**
     * 保存图片
     */
    public void saveMyBitmap(Context context, Bitmap bmp) {
        String rootPath = Environment.getExternalStorageDirectory() + "/DCIM/";
        File appDir = new File(rootPath, "PPCW QR code album");
        // mkdir creates only the last folder level; if the folder still cannot be used, opening
        // the stream below throws FileNotFoundException and the fail toast is shown.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Appending the current time in milliseconds gives each save its own file name.
        String fileName = "HappyBirthday" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            // The scan broadcast asks the media scanner to index the new file so gallery apps can
            // list it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
            ToastUtil.showShort(context, getResources().getString(R.string.save_succes));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showShort(context, getResources().getString(R.string.save_fail));
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showShort(context, getResources().getString(R.string.save_fail));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_picture:
                // The save runs only once WRITE_EXTERNAL_STORAGE is granted; a denial leaves the
                // screen unchanged with no message.
                new RxPermissionsUtlis(this, getString(R.string.permissions15), new RxPermissionsUtlis.PermissionCallbacks() {
                    @Override
                    public void onPermissionsGranted() {
                        // The capture is posted 100 ms later on mHandler, which was created with
                        // this activity on the main thread, so it runs on the UI thread after the
                        // permission callback returns.
                        mHandler.postDelayed(() -> {
                            Bitmap drawingCache = ll_bit_map.getDrawingCache();
                            saveMyBitmap(mContext, drawingCache);
                            // Releasing the cache after each save frees the bitmap; because
                            // caching stays enabled, the next getDrawingCache call builds a fresh
                            // capture.
                            ll_bit_map.destroyDrawingCache();
                        }, 100);
                    }

                    @Override
                    public void onPermissionsDenied() {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);


                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code;
    }

}
