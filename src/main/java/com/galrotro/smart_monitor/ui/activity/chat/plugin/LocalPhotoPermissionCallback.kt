/*
 * Permission callback for the local-photo plugin: on grant it calls
 * MyPictureSelector.onlyOneSelectPhoto on the stored activity with both flags false, and a denial
 * does nothing.
 */
package com.galrotro.smart_monitor.ui.activity.chat.plugin

import androidx.fragment.app.FragmentActivity

import com.galrotro.smart_monitor.util.MyPictureSelector
import com.galrotro.smart_monitor.util.RxPermissionsUtlis

class LocalPhotoPermissionCallback(private val activity: FragmentActivity) : RxPermissionsUtlis.PermissionCallbacks {
    override fun onPermissionsGranted() {
        // 选择照片
        MyPictureSelector.getInstance().onlyOneSelectPhoto(activity, false, false)
    }

    override fun onPermissionsDenied() {
    }


}
