/*
 * Renders AuthorMessage content as a chat bubble, chooses the conversation-list summary text and
 * handles taps, all inside the Rong IM provider callbacks. Every step branches on authorType. A
 * value of "100" gives underlined text, a hidden icon, the post_message summary, and a tap that
 * opens the theme post activity with the message's invitationId. Any other value gives plain text,
 * a visible icon, the author_message summary, and a tap that posts an AuthorClickEvent on the
 * default EventBus, so the action is left to whichever subscriber receives it.
 */
package com.galrotro.smart_monitor.ui.activity.chat.itemProvider

import android.content.Context
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ActivityUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.UILuancher
import com.galrotro.smart_monitor.im.AuthorMessage
import com.galrotro.smart_monitor.ui.activity.chat.event.AuthorClickEvent
import com.galrotro.smart_monitor.util.getString

import de.greenrobot.event.EventBus

import io.rong.imkit.model.ProviderTag
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.provider.IContainerItemProvider
import io.rong.imlib.model.Message

/**
 * 授权消息
 */
@ProviderTag(messageContent = AuthorMessage::class)
class AuthorizationItemProvider : IContainerItemProvider.MessageProvider<AuthorMessage>() {

    override fun newView(context: Context, group: ViewGroup): View {
        // The layout is inflated without a parent, so the root's layout parameters are not
        // resolved against group.
        return LayoutInflater.from(context).inflate(R.layout.layout_authorization_message_item, null)
    }

    override fun bindView(
        view: View,
        position: Int,
        content: AuthorMessage,
        message: UIMessage
    ) {
        //根据消息方向设置气泡背景
        if (message.messageDirection == Message.MessageDirection.SEND)
            view.findViewById<ConstraintLayout>(R.id.item).setBackgroundResource(R.drawable.rc_ic_bubble_right)
        else
            view.findViewById<ConstraintLayout>(R.id.item).setBackgroundResource(R.drawable.rc_ic_bubble_left)
        // Bound views are reused for other messages, so both branches set the underline flag and
        // the icon visibility. Otherwise a "100" message's underline or hidden icon would carry
        // over to the next message bound to the same view.
        if(content.authorType == "100"){
            // Underline is added to the view's existing paint flags.
            val tvText = view.findViewById<TextView>(R.id.tv_chat_text)
            tvText.paintFlags = tvText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            view.findViewById<ImageView>(R.id.imageView30).visibility = View.GONE
        }else{
            val tvText = view.findViewById<TextView>(R.id.tv_chat_text)
            // Clearing with an inverted mask removes only the underline bit and keeps every other
            // paint flag.
            tvText.paintFlags = tvText.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            view.findViewById<ImageView>(R.id.imageView30).visibility = View.VISIBLE

        }

        // The text is bound on every call, whatever the authorType.
        val item = view.findViewById<ConstraintLayout>(R.id.item)
        val tvChatText = item.findViewById<TextView>(R.id.tv_chat_text)
        tvChatText.text = content.authorContent

    }

    override fun getContentSummary(data: AuthorMessage): Spannable {
        return if(data.authorType == "100") {
            SpannableString(getString(R.string.post_message))
        }else {
            SpannableString(getString(R.string.author_message))
        }
    }

    override fun onItemClick(
        view: View,
        position: Int,
        content: AuthorMessage,
        message: UIMessage
    ) {
        if (content.authorType == "100"){
            //查看帖子
            UILuancher.startThemePostActivity(ActivityUtils.getTopActivity(), content.invitationId)
        }else{
            //通过EventBus发送授权点击事件
            EventBus.getDefault().post(AuthorClickEvent(message.messageId, content))
        }
    }

    /**
     * A long press does nothing for these messages.
     */
    override fun onItemLongClick(
        view: View,
        position: Int,
        content: AuthorMessage,
        message: UIMessage
    ) {
    }

}
