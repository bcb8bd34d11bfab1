/*
 * Binds message rows. Rows with sourceType 3 show the launcher icon and app name as the sender.
 * Other rows load the first URL of headImage and show nickName. Every row then shows createTime as
 * formatted text and the message content.
 */
package com.galrotro.smart_monitor.ui.activity.mall.adapter

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.manager.ImageManager
import com.galrotro.smart_monitor.ui.activity.mall.entity.MallMessageEntity
import com.galrotro.smart_monitor.util.getString

class MallMessageAdapter(mDatas: List<MallMessageEntity>) : BaseQuickAdapter<MallMessageEntity, BaseViewHolder>(R.layout.activity_order_message_item, mDatas) {
    override fun convert(helper: BaseViewHolder, item: MallMessageEntity?) {
        if (item != null) {
            // Rows of this source type get only local resources, so no remote image is loaded for
            // them.
            if (item.sourceType == 3) {
                helper.itemView.findViewById<ImageView>(R.id.activity_order_message_item_iv).setImageResource(R.drawable.ic_launcher2)
                helper.itemView.findViewById<TextView>(R.id.activity_order_message_item_title).text = getString(R.string.app_name)
            } else {
                // headImage may list several URLs separated by commas, and only the first one is
                // loaded. When headImage is null, no image is loaded.
                val images = item.headImage?.split(",")
                if (images?.isNotEmpty() == true)
                    ImageManager.getInstance().loadGlidePhoto(mContext, images[0], helper.itemView.findViewById<ImageView>(R.id.activity_order_message_item_iv), R.drawable.bg_grid)
                helper.itemView.findViewById<TextView>(R.id.activity_order_message_item_title).text = item.nickName
            }
            // createTime is read as milliseconds since the epoch and formatted by millis2String
            // with the library's default pattern in the default time zone.
            helper.itemView.findViewById<TextView>(R.id.activity_order_message_item_time).text = TimeUtils.millis2String(item.createTime)
            helper.itemView.findViewById<TextView>(R.id.activity_order_message_item_info).text = item.messageContent
        }
    }
}
