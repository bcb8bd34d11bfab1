/*
 * Chat-extension plugin that shows a caller-chosen title and icon. When it is tapped inside a
 * fragment attached to an activity, it posts PluginClickEvent(1) on the default EventBus, so a
 * subscriber elsewhere handles the action.
 */
package com.galrotro.smart_monitor.ui.activity.chat.plugin

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable

import androidx.fragment.app.Fragment

import com.galrotro.smart_monitor.ui.activity.chat.event.PluginClickEvent

import de.greenrobot.event.EventBus

import io.rong.imkit.RongExtension
import io.rong.imkit.plugin.IPluginModule

/**
 * string is returned unchanged as the title, and drawable is a resource id that is resolved on
 * each obtainDrawable call; a null context yields no icon.
 */
class AuthorizationPlugin(val string: String, val drawable: Int) : IPluginModule {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {

    }

    override fun onClick(fragment: Fragment?, extension: RongExtension?) {
        if (fragment?.activity != null) {
            EventBus.getDefault().post(PluginClickEvent(1))
        }
    }

    override fun obtainDrawable(context: Context?): Drawable? {
        return if (context != null) {
            context.resources.getDrawable(drawable)
        } else {
            null
        }
    }

    override fun obtainTitle(context: Context?): String? {
        return string
    }
}
