/*
 * Conversation fragment that makes the conversation screen use ConversationAdapterEx as its
 * message list adapter.
 */
package com.galrotro.smart_monitor.ui.activity.chat.fragment

import android.content.Context

import com.galrotro.smart_monitor.ui.activity.chat.adapter.ConversationAdapterEx

import io.rong.imkit.fragment.ConversationFragment
import io.rong.imkit.widget.adapter.MessageListAdapter

class ConversationFragmentEx : ConversationFragment() {
    /**
     * 使用自定义的ConversationAdapterEx
     */
    override fun onResolveAdapter(context: Context?): MessageListAdapter {
        // The non-null assertion throws NullPointerException if the framework passes a null
        // context.
        return ConversationAdapterEx(context!!)
    }
}
