/*
 * Builds the plugin list for the chat input extension from the conversation type and the values
 * given at construction. The take-photo and local-photo plugins always come first. PRIVATE chats
 * may add PostPlugin, GROUP chats may add the inquiry and authorization plugins, and every other
 * type gets only the two photo plugins.
 */
package com.galrotro.smart_monitor.ui.activity.chat.plugin

import com.blankj.utilcode.util.Utils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.util.SPUtils
import com.galrotro.smart_monitor.util.getString

import io.rong.imkit.DefaultExtensionModule
import io.rong.imkit.plugin.IPluginModule
import io.rong.imlib.model.Conversation

import java.util.ArrayList

class MyExtensionModule(val chatType: Int, val inquiryType: String, val userType: Int?) : DefaultExtensionModule() {

    /**
     * A new list is built on every call, so a change to the stored customerService flag takes
     * effect the next time the list is requested.
     */
    override fun getPluginModules(conversationType: Conversation.ConversationType): List<IPluginModule> {
        val pluginModules = ArrayList<IPluginModule>()

        pluginModules.add(TakePhotoPlugin())
        pluginModules.add(LocalPhotoPlugin())
        when (conversationType) {
            Conversation.ConversationType.PRIVATE -> {
                if ("1" == SPUtils.get(Utils.getApp(), "customerService", "")) {
                    pluginModules.add(PostPlugin())
                }

            }
            Conversation.ConversationType.GROUP -> {
                // inquiryType 为 "1" 且 userType 不为 2 时，额外提供查看问诊单的按钮
                if (chatType == 103 && (userType == null || 2 != userType)) {
                    if ("1" == inquiryType) {
                        pluginModules.add(ViewInquiryPlugin())
                        pluginModules.add(AuthorizationPlugin(getString(R.string.post_author), R.drawable.grant_authorization))
                    } else {
                        pluginModules.add(AuthorizationPlugin(getString(R.string.post_author), R.drawable.grant_authorization))
                    }

                } else if (chatType == 103) {
                    pluginModules.add(AuthorizationPlugin(getString(R.string.post_author), R.drawable.grant_authorization))
                }
            }
            else -> {
            }
        }
        return pluginModules
    }
}
