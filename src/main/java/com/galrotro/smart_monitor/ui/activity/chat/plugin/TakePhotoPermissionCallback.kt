/*
 * Permission callback for the take-photo plugin: on grant it calls
 * MyPictureSelector.onlyOneTakePhoto on the stored activity with both flags false, and a denial
 * does nothing.
 */
package com.galrotro.smart_monitor.ui.activity.chat.plugin

import androidx.fragment.app.FragmentActivity

import com.galrotro.smart_monitor.util.MyPictureSelector
import com.galrotro.smart_monitor.util.RxPermissionsUtlis

class TakePhotoPermissionCallback(private val activity: FragmentActivity) :
        RxPermissionsUtlis.PermissionCallbacks {
    override fun onPermissionsGranted() {
        // 拍照
        MyPictureSelector.getInstance().onlyOneTakePhoto(activity, false, false)
    }

    override fun onPermissionsDenied() {
    }


}
