/*
 * Displays OrderMessage content as a chat bubble with the reminder text and a formatted order
 * number, and uses the reminder as the conversation summary. A tap opens OrderDetailsActivity
 * through ActivityUtils, passing the order ID as an int under "orderId". One Bundle held by the
 * provider is reused for every tap.
 */
package com.galrotro.smart_monitor.ui.activity.chat.itemProvider

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ActivityUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.ui.activity.chat.message.OrderMessage
import com.galrotro.smart_monitor.ui.activity.mall.order.OrderDetailsActivity
import com.galrotro.smart_monitor.util.getString

import io.rong.imkit.model.ProviderTag
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.provider.IContainerItemProvider
import io.rong.imlib.model.Message

/**
 * 订单消息Cell
 */
@ProviderTag(messageContent = OrderMessage::class)
class OrderMessageItemProvider : IContainerItemProvider.MessageProvider<OrderMessage>() {
    /**
     * The Bundle is created on the first tap and kept afterwards. It is cleared before each use so
     * that no keys from a previous tap remain.
     */
    private var bundle: Bundle? = null

    override fun newView(context: Context, group: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.item_order_message, null)
    }

    override fun bindView(
        view: View,
        position: Int,
        content: OrderMessage,
        message: UIMessage
    ) {
        //根据消息方向设置气泡背景
        if (message.messageDirection == Message.MessageDirection.SEND)
            view.findViewById<ConstraintLayout>(R.id.item).setBackgroundResource(R.drawable.rc_ic_bubble_right)
        else
            view.findViewById<ConstraintLayout>(R.id.item).setBackgroundResource(R.drawable.rc_ic_bubble_left)
        view.findViewById<TextView>(R.id.item_order_message_tv1).text=content.orderReminder
        // The order_number2 format string is filled from content.content, not from orderId.
        view.findViewById<TextView>(R.id.item_order_message_tv2).text=String.format(getString(R.string.order_number2),content.content)

    }

    override fun getContentSummary(data: OrderMessage): Spannable {
        // The summary is the raw reminder text, so it is whatever the sender put in orderReminder.
        return SpannableString(data.orderReminder)
    }

    override fun onItemClick(
        view: View,
        position: Int,
        content: OrderMessage,
        message: UIMessage
    ) {
        if (bundle == null) {
            bundle = Bundle()
        }
        bundle?.clear()
        // A null or empty orderId is sent as 0; "42" becomes 42, and a non-numeric value throws
        // NumberFormatException.
        bundle?.putInt("orderId",(content.orderId?.takeIf { it.isNotEmpty() } ?: "0").toInt())
        // The bundle cannot be null here because it was created above if missing. The activity is
        // launched from the topmost activity rather than from the view's context.
        ActivityUtils.startActivity(bundle!!, ActivityUtils.getTopActivity(), OrderDetailsActivity::class.java);

    }

    override fun onItemLongClick(
        view: View,
        position: Int,
        content: OrderMessage,
        message: UIMessage
    ) {
    }

}
