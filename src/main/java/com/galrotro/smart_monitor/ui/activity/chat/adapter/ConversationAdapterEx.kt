/*
 * Relabels the read-receipt text of each message row after the base Rong adapter has bound that
 * row.
 */
package com.galrotro.smart_monitor.ui.activity.chat.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.galrotro.smart_monitor.R
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.adapter.MessageListAdapter
import io.rong.imlib.model.Message

/**
 * 会话页面的 adapter
 */
class ConversationAdapterEx(context: Context) : MessageListAdapter(context) {

    override fun bindView(v: View, position: Int, data: UIMessage?) {
        super.bindView(v, position, data)
        // A null message gets only the base binding.
        if (data != null) {
            val holder: MessageListAdapter.ViewHolder = v.tag as MessageListAdapter.ViewHolder
            val view: TextView = holder.readReceipt
            // The visibility left by the base binding decides the case: a receipt it already shows
            // is relabelled as read, in the voice colour.
            if (view.visibility == View.VISIBLE) {
                view.text = "已读"
                view.setTextColor(v.context.resources.getColor(R.color.rc_voice_color))
            } else {
                // A hidden receipt on a sent message is made visible and marked unread in black;
                // received messages keep it hidden.
                if (data.messageDirection === Message.MessageDirection.SEND) {
                    view.visibility = View.VISIBLE
                    view.text = "未读"
                    view.setTextColor(v.context.resources.getColor(R.color.black))
                }
            }
        }

    }
}
