/*
 * Chat-extension plugin that posts PluginClickEvent(2) on the default EventBus when it is tapped
 * inside an attached fragment. MyExtensionModule adds it only for group chats with chatType 103,
 * inquiryType "1" and a userType other than 2.
 */
package com.galrotro.smart_monitor.ui.activity.chat.plugin

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable

import androidx.fragment.app.Fragment

import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.ui.activity.chat.event.PluginClickEvent
import com.galrotro.smart_monitor.util.getString

import de.greenrobot.event.EventBus

import io.rong.imkit.RongExtension
import io.rong.imkit.plugin.IPluginModule

class ViewInquiryPlugin : IPluginModule {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {

    }

    override fun onClick(fragment: Fragment?, extension: RongExtension?) {
        if (fragment?.activity != null) {
            // Code 2 is what tells this tap apart from AuthorizationPlugin, which posts code 1
            // through the same event type.
            EventBus.getDefault().post(PluginClickEvent(2))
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
        return getString(R.string.view_case)
    }

}
