// Stand-in for zxing-lite 1.x (not served): a scanning screen; its layout (getLayoutId) holds a SurfaceView
// "surfaceView" and a ViewfinderView "viewfinderView", the ids the library's own layout gives them.
package com.king.zxing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class CaptureActivity extends AppCompatActivity implements OnCaptureCallback {
    private CaptureHelper captureHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        captureHelper = new CaptureHelper(this, findViewById(id("surfaceView")), findViewById(id("viewfinderView")));
        captureHelper.setOnCaptureCallback(this);
        captureHelper.onCreate();
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getPackageName());
    }

    public abstract int getLayoutId();

    public CaptureHelper getCaptureHelper() {
        return captureHelper;
    }

    /** False leaves the code to the default: it is returned to the caller as SCAN_RESULT. */
    @Override
    public boolean onResultCallback(String result) {
        return false;
    }
}
