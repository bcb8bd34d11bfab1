/*
 * Chat-extension plugin for taking a photo. A tap builds RxPermissionsUtlis for CAMERA with a
 * TakePhotoPermissionCallback, whose grant handler calls onlyOneTakePhoto. The title and icon come
 * from app resources, and the icon is null when there is no context.
 */
package com.galrotro.smart_monitor.ui.activity.chat.plugin

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable

import androidx.fragment.app.Fragment

import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.util.RxPermissionsUtlis
import com.galrotro.smart_monitor.util.getString

import io.rong.imkit.RongExtension
import io.rong.imkit.plugin.IPluginModule

class TakePhotoPlugin : IPluginModule {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {}

    /**
     * Both null checks guard the FragmentActivity that the permission helper and the callback
     * need, so a tap on a detached fragment does nothing.
     */
    override fun onClick(fragment: Fragment?, extension: RongExtension?) {
        if (fragment != null) {
            val activity = fragment.activity
            if (activity != null) {
                RxPermissionsUtlis(activity, getString(R.string.permissions_camera), TakePhotoPermissionCallback(activity), Manifest.permission.CAMERA)
            }
        }
    }


    override fun obtainDrawable(context: Context?): Drawable? {
        return if (context != null) {
            context.resources.getDrawable(R.drawable.taking_pictures)
        } else {
            null
        }
    }

    override fun obtainTitle(context: Context?): String? {
        return getString(R.string.take_photos)
    }
}
