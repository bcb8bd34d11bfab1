/*
 * Shows ShopMessage content as a chat bubble with an image, a product name and a formatted price.
 * The conversation summary is a fixed product_information string. A tap opens
 * ProductDetailsActivity from the topmost activity, using one reused Bundle that carries "goodsId"
 * only when the message has a goodId. Bubble side follows the message direction, as in the other
 * providers.
 */
package com.galrotro.smart_monitor.ui.activity.chat.itemProvider

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ActivityUtils
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.manager.ImageManager
import com.galrotro.smart_monitor.ui.activity.chat.message.ShopMessage
import com.galrotro.smart_monitor.ui.activity.mall.product.ProductDetailsActivity
import com.galrotro.smart_monitor.util.getString

import io.rong.imkit.model.ProviderTag
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.provider.IContainerItemProvider
import io.rong.imlib.model.Message

/**
 * 商品消息Cell
 */
@ProviderTag(messageContent = ShopMessage::class)
class ShopMessageItemProvider : IContainerItemProvider.MessageProvider<ShopMessage>() {

    /**
     * The Bundle is created lazily on the first tap and reused. Each tap clears it first, so a
     * message without a goodId cannot inherit a previous message's goodsId.
     */
    private var bundle: Bundle? = null
    override fun newView(context: Context, group: ViewGroup): View {
        return LayoutInflater.from(context).inflate(R.layout.item_shop_message, null)
    }

    override fun bindView(
        view: View,
        position: Int,
        content: ShopMessage,
        message: UIMessage
    ) {
        //根据消息方向设置气泡背景
        if (message.messageDirection == Message.MessageDirection.SEND)
            view.findViewById<ConstraintLayout>(R.id.item).setBackgroundResource(R.drawable.rc_ic_bubble_right)
        else
            view.findViewById<ConstraintLayout>(R.id.item).setBackgroundResource(R.drawable.rc_ic_bubble_left)
        // The image URL, the target ImageView and R.drawable.bg_grid are passed together to
        // ImageManager's Glide loader.
        ImageManager.getInstance().loadGlidePhoto(view.context,content.img,view.findViewById(R.id.chat_shop_iv),R.drawable.bg_grid)
        view.findViewById<TextView>(R.id.chat_shop_title).text=content.goodName
        // The price2 format string receives content.price as given, with no rounding or parsing
        // here.
        view.findViewById<TextView>(R.id.chat_shop_money).text= String.format(getString(R.string.price2),content.price)

    }

    override fun getContentSummary(data: ShopMessage): Spannable {
        return SpannableString(getString(R.string.product_information))
    }

    override fun onItemClick(
        view: View,
        position: Int,
        shopMessage: ShopMessage,
        message: UIMessage
    ) {
        if (bundle == null) {
            bundle = Bundle()
        }
        bundle?.clear()
        // A null or empty goodId leaves "goodsId" out of the bundle. "15" is stored as 15, and a
        // non-numeric value throws NumberFormatException before any activity starts.
        if (!TextUtils.isEmpty(shopMessage.goodId)) {
            bundle?.putInt("goodsId", shopMessage.goodId!!.toInt())
        }
        // The activity starts even when no goodsId was put in the bundle.
        ActivityUtils.startActivity(bundle!!, ActivityUtils.getTopActivity(), ProductDetailsActivity::class.java)
    }

    override fun onItemLongClick(
        view: View,
        position: Int,
        content: ShopMessage,
        message: UIMessage
    ) {
    }
}
