/*
 * Chat-extension plugin that opens SeleteTzActivity for a result under request code
 * Constants.SELECT_TZ when it is tapped inside an attached fragment. MyExtensionModule adds it
 * only to private chats whose stored customerService flag is "1".
 */
package com.galrotro.smart_monitor.ui.activity.chat.plugin

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable

import androidx.fragment.app.Fragment

import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.ui.new_homes.activity.SeleteTzActivity
import com.galrotro.smart_monitor.util.Constants
import com.galrotro.smart_monitor.util.getString

import io.rong.imkit.RongExtension
import io.rong.imkit.plugin.IPluginModule

class PostPlugin : IPluginModule {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
    }

    override fun onClick(fragment: Fragment?, extension: RongExtension?) {
        val activity = fragment?.activity
        if (activity != null) {
            // The request is started on the host activity, so its result arrives in that
            // activity's onActivityResult and not in this plugin's empty one.
            activity.startActivityForResult(Intent(activity, SeleteTzActivity::class.java), Constants.SELECT_TZ)
        }
    }

    override fun obtainDrawable(context: Context?): Drawable? {
        return if (context != null) {
            context.resources.getDrawable(R.drawable.medical_record)
        } else {
            null
        }
    }

    override fun obtainTitle(context: Context?): String? {
        return getString(R.string.view_send_tz)
    }
}
