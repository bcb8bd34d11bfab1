/*
 * Probes camera availability by opening the default camera and releasing it straight away.
 */
package com.galrotro.smart_monitor.util;

import android.hardware.Camera;

public class CommonUtil {

    /**
     * 摄像头是否独占
     * @return true可以使用，false不可以使用
     */
    @SuppressWarnings("deprecation")
    public static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
        } catch (Exception e) {
            canUse = false;
        }
        if (canUse && mCamera != null) {
            mCamera.release();
        }
        // Camera.open() returns null when there is no back-facing camera, so a null result also
        // counts as unusable.
        return canUse && mCamera != null;
    }


}
