/*
 * Binds one heating-pad row. It shows a single temperature, taken from the first tempHumi entry,
 * in the unit chosen by the "temperature_unit" preference. It then sets the alarm icon, online
 * icon and device name with the same rules as the two-zone adapter, and registers the row's
 * clickable child views. The owning screen handles those clicks through the adapter's child-click
 * listener.
 */
package com.galrotro.smart_monitor.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.bean.Equipmentlist
import com.galrotro.smart_monitor.manager.ImageManager
import com.galrotro.smart_monitor.ui.widget.MyNoPaddingTextView
import com.galrotro.smart_monitor.util.AppUtils
import com.galrotro.smart_monitor.util.SPUtils
import com.galrotro.smart_monitor.util.div
import com.galrotro.smart_monitor.util.setLEDTypeface

/**
 * 首页温湿度视图2代
 */
class HeatingPadAdapter(mDatas: MutableList<Equipmentlist>?) :
    BaseQuickAdapter<Equipmentlist, BaseViewHolder>(R.layout.fragment_device_new_item4_item, mDatas) {
    /**
     * The LED typeface is applied on every bind, before item is checked for null.
     */
    override fun convert(helper: BaseViewHolder, item: Equipmentlist?) {
        helper.itemView.findViewById<MyNoPaddingTextView>(R.id.fragment_device_new_item2_tv_temA).setLEDTypeface()
        item?.let {
            val isF = "2" == SPUtils.get(mContext, "temperature_unit", "1")
            val temUtil = if (isF) "℉" else "℃"
            helper.itemView.findViewById<MyNoPaddingTextView>(R.id.textView66).text = temUtil
            // The temperature view is written only when tempHumi has at least one entry. With a
            // null or empty list its text is left as it was.
            if (item.tempHumi != null && item.tempHumi?.isNotEmpty() == true) {
                // The category is not checked, so the first entry is used whatever it holds. A
                // null first entry gives a null temperature, which is then converted like a
                // reading of "0".
                val itemTempHumi = item.tempHumi!![0]
                // 只显示第一条数据，所以直接取下标0
                val temperature = itemTempHumi?.temperature
                // A "--" reading is shown as it is. Other readings pass through div("10", 1), then
                // through AppUtils.centigrade2Fahrenheit2 when Fahrenheit is selected.
                helper.itemView.findViewById<MyNoPaddingTextView>(R.id.fragment_device_new_item2_tv_temA).text =
                    if (isF && temperature != "--") {
                        AppUtils.centigrade2Fahrenheit2((temperature ?: "0").div("10", 1).toString())
                    } else {
                        if (temperature != "--") {
                            (temperature?: "0").div("10", 1).toString()
                        } else {
                            temperature
                        }
                    }

            }
            // isPolice 2 makes the icon invisible. The image choice below still runs and loads the
            // animated warning for every value except 1.
            helper.itemView.findViewById<ImageView>(R.id.fragment_device_new_item2_iv_warning).visibility =
                if (item.isPolice == 2) View.INVISIBLE else View.VISIBLE

            if (item.isPolice != 1) {
                ImageManager.getInstance().loadAsGifImage(
                    mContext,
                    R.drawable.warning,
                    helper.itemView.findViewById(R.id.fragment_device_new_item2_iv_warning)
                )
            } else {
                helper.itemView.findViewById<ImageView>(R.id.fragment_device_new_item2_iv_warning)
                    .setImageResource(R.drawable.warning_nor)
            }

            // online == 1 selects the online icon; anything else, null included, selects offline.
            helper.itemView.findViewById<ImageView>(R.id.fragment_device_new_item2_device_online_status).setImageResource(
                if (item.online == 1) {
                    R.drawable.online
                } else {
                    R.drawable.offline
                }
            )
            helper.itemView.findViewById<TextView>(R.id.fragment_device_new_item2_device_nickname).text =
                item.equipmentName
            // Registers imageView1, imageViewA, btBattery and imageViewB for the adapter's
            // child-click callback on each bind with a non-null item.
            helper.addOnClickListener(R.id.imageView1, R.id.imageViewA, R.id.btBattery
                , R.id.imageViewB)
        }
    }
}
