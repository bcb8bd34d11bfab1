/*
 * Chat-extension plugin for picking a local photo. A tap builds RxPermissionsUtlis for the CAMERA
 * permission with a LocalPhotoPermissionCallback, whose grant handler calls onlyOneSelectPhoto.
 * The title and icon come from app resources.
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

class LocalPhotoPlugin : IPluginModule {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * Nothing happens when the fragment is null or detached, because both the permission helper
     * and the callback need a FragmentActivity.
     */
    override fun onClick(fragment: Fragment?, extension: RongExtension?) {
        if (fragment != null) {
            val activity = fragment.activity
            if (activity != null) {
                RxPermissionsUtlis(activity, getString(R.string.permissions_camera), LocalPhotoPermissionCallback(activity), Manifest.permission.CAMERA)
            }
        }
    }

    override fun obtainDrawable(context: Context?): Drawable? {
        return if (context != null) {
            context.resources.getDrawable(R.drawable.local_photo_album)
        } else {
            null
        }
    }

    override fun obtainTitle(context: Context?): String? {
        return getString(R.string.selection_photo)
    }
}
