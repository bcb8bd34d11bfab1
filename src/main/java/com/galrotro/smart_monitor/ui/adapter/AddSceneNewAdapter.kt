/*
 * Lists scene rows, each with a header that names the device kind and a nested RecyclerView of its
 * equipment driven by AddSceneDeviceAdapter. When a scene id has been set through setMySceneId,
 * each equipment list is given default selections the first time it is bound. An item is marked
 * selected when its sceneId matches. defaultedLists remembers which list instances are already
 * seeded, so rebinding a recycled row keeps the user's toggles. Clicks flip select directly on the
 * shared AddSceneEquipmentlist objects, so the selection state lives on those items.
 */
package com.galrotro.smart_monitor.ui.adapter

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.bean.AddSceneEquipmentlist
import com.galrotro.smart_monitor.bean.AddSceneRow
import com.galrotro.smart_monitor.util.getString
import java.util.Collections
import java.util.IdentityHashMap

class AddSceneNewAdapter(mDatas: List<AddSceneRow>?) :
    BaseQuickAdapter<AddSceneRow, BaseViewHolder>(R.layout.add_scene_new_item, mDatas) {

    /**
     * -1 means no scene has been set, and initAdapter then skips seeding default selections.
     */
    private var sceneId = -1

    /**
     * This set is keyed by instance identity, so membership does not depend on a list's equals or
     * hashCode. For a List those follow its elements. Two lists with equal contents are also
     * tracked separately.
     */
    private val defaultedLists: MutableSet<MutableList<AddSceneEquipmentlist>> =
        Collections.newSetFromMap(IdentityHashMap())

    override fun convert(helper: BaseViewHolder, item: AddSceneRow?) {
        if (item != null) {
            helper.itemView.findViewById<TextView>(R.id.add_scene_new_item_name).text =
                getString(
                    when (item.type) {
                        1 -> {
                            when (item.identificaton) {
                                1 -> {
                                    R.string.climbing_shield_one_hole
                                }
                                3 -> {
                                    R.string.climbing_shield_three_holes
                                }
                                6 -> {
                                    R.string.climbing_shield_six_holes
                                }
                                else -> {
                                    R.string.unknown_device
                                }
                            }
                        }
                        2 -> {
                            R.string.camera
                        }
                        3 -> {
                            R.string.heating_pad_control
                        }
                        else -> {
                            R.string.unknown_device
                        }
                    }
                )

            // A new layout manager and device adapter are created on every bind, so the nested
            // list always shows the current contents of item.equipmentlist.
            initAdapter(
                helper.itemView.findViewById(R.id.add_scene_new_item_rv),
                item.equipmentlist
            )
        }
    }

    private fun initAdapter(
        itemRv: RecyclerView?,
        equipmentlist: MutableList<AddSceneEquipmentlist>?
    ) {
        if (itemRv != null) {
            //设置默认选中数据
            if (sceneId != -1 && equipmentlist != null && defaultedLists.add(equipmentlist)) {
                for (item in equipmentlist) {
                    if (item != null) {
                        // With sceneId 5, items whose sceneId is 5 and 7 become true and false.
                        // Items that are not null are overwritten, not merged.
                        item.select = sceneId == item.sceneId
                    }
                }
            }

            itemRv.layoutManager = LinearLayoutManager(mContext)
            val deviceAdapter = AddSceneDeviceAdapter(equipmentlist)
            itemRv.adapter = deviceAdapter
            //添加监听
            initEvent(deviceAdapter)
        }
    }

    private fun initEvent(deviceAdapter: AddSceneDeviceAdapter) {
        deviceAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as AddSceneEquipmentlist?)?.apply {
                if (this.identificaton == 1) {
                    //输入装置为单选
                    if (this@AddSceneNewAdapter.sceneId != sceneId) {
                        //非当前场景 切换选中状态
                        this.select = !this.select
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    //攀爬护具多选 点击一次 如果选中则设置为非选中 反之设置为选中
                    this.select = !this.select
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * Only the next bind of each row reseeds its list. Rows already shown keep their state until
     * the caller rebinds them.
     */
    fun setMySceneId(sceneId: Int) {
        this.sceneId = sceneId
        defaultedLists.clear()
    }

}
