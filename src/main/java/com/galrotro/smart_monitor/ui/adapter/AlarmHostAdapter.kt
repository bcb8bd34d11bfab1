/*
 * Binds one device row of the two-zone home view. For each Equipmentlist it fills the zone A and B
 * temperature and humidity fields from the tempHumi entries, matched by category. It labels both
 * temperature units from the stored "temperature_unit" preference, then sets the alarm icon,
 * online icon and device name. BaseQuickAdapter calls convert once per visible row. The click ids
 * registered at the end are reported through the adapter's child-click listener, so the screen
 * that owns this adapter decides what each tap does.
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
import com.galrotro.smart_monitor.util.AppUtils
import com.galrotro.smart_monitor.util.SPUtils
import com.galrotro.smart_monitor.util.div
import com.galrotro.smart_monitor.util.getString
import com.galrotro.smart_monitor.util.setLEDTypeface

/**
 * 首页温湿度视图2代
 */
class AlarmHostAdapter(mDatas: MutableList<Equipmentlist>?) :
    BaseQuickAdapter<Equipmentlist, BaseViewHolder>(R.layout.fragment_device_new_item2_item, mDatas) {
    /**
     * Runs on every bind, including for recycled rows. The LED typeface is applied to all four
     * readings even when item is null.
     */
    override fun convert(helper: BaseViewHolder, item: Equipmentlist?) {
        helper.itemView.findViewById<TextView>(R.id.fragment_device_new_item2_tv_temA).setLEDTypeface()
        helper.itemView.findViewById<TextView>(R.id.fragment_device_new_item2_tv_humA).setLEDTypeface()
        helper.itemView.findViewById<TextView>(R.id.fragment_device_new_item2_tv_temB).setLEDTypeface()
        helper.itemView.findViewById<TextView>(R.id.fragment_device_new_item2_tv_humB).setLEDTypeface()
        item?.let {
            // Only the stored value "2" selects Fahrenheit. Any other value, including the default
            // "1" when nothing is saved, keeps Celsius.
            val isF = "2" == SPUtils.get(mContext, "temperature_unit", "1")
            val temUtil = if (isF) "℉" else "℃"
            helper.itemView.findViewById<TextView>(R.id.textView66).text = temUtil
            helper.itemView.findViewById<TextView>(R.id.textView68).text = temUtil
            // Entries are matched by category string: "1" and "2" fill temperatures A and B, and
            // "3" and "4" fill humidity A and B. Null entries and other categories are ignored,
            // and a later entry with the same category overwrites an earlier one.
            item.tempHumi?.forEach {
                when (it?.category) {
                    "1" -> helper.itemView.findViewById<TextView>(R.id.fragment_device_new_item2_tv_temA).text =
                        if (isF && it.temperature != "--") {
                            // A "--" reading is shown as it is. Any other reading, with null
                            // treated as "0", goes through div("10", 1), and in Fahrenheit mode
                            // also through AppUtils.centigrade2Fahrenheit2.
                            AppUtils.centigrade2Fahrenheit2((it.temperature ?: "0").div("10", 1).toString())
                        } else {
                            if (it.temperature != "--") {
                                (it.temperature ?: "0").div("10", 1).toString()
                            } else {
                                it.temperature
                            }
                        }

                    "2" -> helper.itemView.findViewById<TextView>(R.id.fragment_device_new_item2_tv_temB).text =
                        if (isF && it.temperature != "--") {
                            AppUtils.centigrade2Fahrenheit2((it.temperature ?: "0").div("10", 1).toString())
                        } else {
                            if (it.temperature != "--") {
                                (it.temperature ?: "0").div("10", 1).toString()
                            } else {
                                it.temperature
                            }
                        }

                    "3" -> {
                        // For sensorType 2 or 4, the humidity A field shows the aquarium string
                        // instead of the humidness value and its label textView67 is hidden. All
                        // other types show humidness and the label.
                        helper.itemView.findViewById<TextView>(R.id.fragment_device_new_item2_tv_humA).text =
                            when {
                                item.sensorType == 2
                                -> getString(R.string.aquarium)

                                item.sensorType == 4 -> getString(R.string.aquarium)

                                else -> it.humidness
                            }
                        helper.itemView.findViewById<TextView>(R.id.textView67).visibility =
                            when {
                                item.sensorType == 2-> View.GONE
                                item.sensorType == 4 -> View.GONE
                                else -> View.VISIBLE
                            }
                    }
                    "4" -> {
                        // Here the aquarium text and the hidden textView69 apply for sensorType 2
                        // or 3. For example, sensorType 3 shows humidness in zone A but the
                        // aquarium string in zone B, and sensorType 4 does the opposite.
                        helper.itemView.findViewById<TextView>(R.id.fragment_device_new_item2_tv_humB).text =
                            when {
                                item.sensorType == 2
                                -> getString(R.string.aquarium)

                                item.sensorType == 3 -> getString(R.string.aquarium)

                                else -> it.humidness
                            }
                        helper.itemView.findViewById<TextView>(R.id.textView69).visibility =
                            when {
                                item.sensorType == 2-> View.GONE
                                item.sensorType == 3 -> View.GONE
                                else -> View.VISIBLE
                            }
                    }
                }
            }
            // isPolice 2 hides the warning icon while keeping its space. Any other value, null
            // included, shows it.
            helper.itemView.findViewById<ImageView>(R.id.fragment_device_new_item2_iv_warning).visibility =
                if (item.isPolice == 2) View.INVISIBLE else View.VISIBLE

            // isPolice 1 gets the static warning_nor image. Every other value, including 2 where
            // the view is invisible, loads the animated warning drawable through ImageManager.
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


            // Only online == 1 shows the online icon; 0, null or any other value shows offline.
            helper.itemView.findViewById<ImageView>(R.id.fragment_device_new_item2_device_online_status).setImageResource(
                if (item.online == 1) {
                    R.drawable.online
                } else {
                    R.drawable.offline
                }
            )
            helper.itemView.findViewById<TextView>(R.id.fragment_device_new_item2_device_nickname).text =
                item.equipmentName
            // Registers these child views for BaseQuickAdapter's item-child click callback. It
            // runs inside item?.let, so a null item leaves them unregistered for that bind.
            helper.addOnClickListener(R.id.imageView1, R.id.imageView34A, 2131297255, R.id.imageView35A, 2131297253
                , R.id.imageView34B, 2131297256, R.id.imageView35B, 2131297254
                , R.id.btBattery)
        }
    }
}
