/*
 * Shows one attribute column's values as chips and runs the dialog's selection logic. Each value's
 * isSelectTag drives both styling and logic: 1 means selected, 3 means it cannot be chosen, and 2
 * is the unselected state. A tap toggles the tapped value and clears other picks in its column. It
 * then counts the columns that hold a pick, splits stockShoppList by stock, may retag the last
 * column, and posts a CommodityFormatDialogEvent on the default EventBus.
 */
package com.galrotro.smart_monitor.ui.activity.mall.adapter

import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.ui.activity.mall.entity.Attr
import com.galrotro.smart_monitor.ui.activity.mall.entity.CatagoryAttrValue
import com.galrotro.smart_monitor.ui.activity.mall.entity.StockShopp
import com.galrotro.smart_monitor.ui.activity.mall.event.CommodityFormatDialogEvent
import com.galrotro.smart_monitor.util.getColors
import de.greenrobot.event.EventBus

class CommodityFormatDialogChildAdapter(val stockShoppList: MutableList<StockShopp>?,val dialogDatas: MutableList<Attr>, val dialogPosition: Int, val mDatas: List<CatagoryAttrValue>?) :
        BaseQuickAdapter<CatagoryAttrValue, BaseViewHolder>(R.layout.dialog_com_format_child_item, mDatas) {

    override fun convert(helper: BaseViewHolder, item: CatagoryAttrValue?) {
        if (item == null) return
        helper.itemView.findViewById<TextView>(R.id.activity_com_format_header_in_item_tv).text = item.catagoryAttrValueName
        // The defaults cover unselected values. A value tagged 3 keeps the default background and
        // only greys its text.
        var textColorId = R.color.color_242424
        var backgroundId = R.drawable.button_bg_base1_25dp

        when (item.isSelectTag) {
            1// 选中
            -> {
                textColorId = R.color.white
                backgroundId = R.drawable.ripple_button_bg_ye2base_50dp
            }
            3// 不可选中
            -> {
                textColorId = R.color.color_868686
            }
        }
        helper.itemView.findViewById<TextView>(R.id.activity_com_format_header_in_item_tv).setTextColor(textColorId.getColors())
        helper.itemView.findViewById<TextView>(R.id.activity_com_format_header_in_item_tv).setBackgroundResource(backgroundId)


        setOnItemClickListener { adapter, view, _position ->
            val subItem = adapter.getItem(_position) as CatagoryAttrValue
            // 3 = 不可选中
            if (subItem.isSelectTag != 3) {
                // Only this column is cleared. Other columns keep their picks, which is what lets
                // count below reach the number of columns.
                mDatas?.apply {
                    forEachIndexed { index, subCatagoryAttrValue ->
                        if (index != _position) {
                            if (subCatagoryAttrValue.isSelectTag == 1) {
                                subCatagoryAttrValue.isSelectTag = 2
                            }
                        }
                    }
                }
                subItem.isSelectTag = if (subItem.isSelectTag == 1) 2 else 1

                // Example: with three columns and picks in two of them, count is 2.
                var count = 0
                dialogDatas.forEach {
                    var isFlag = false
                    for (catagoryAttrValues in it.catagoryAttrValues) {
                        if (catagoryAttrValues.isSelectTag == 1){
                            isFlag=true
                            break
                        }

                    }
                    if (isFlag) {
                        count++
                    }
                }
                LogUtils.e("setOnItemClickListener", "当前已经选择了多少列count==$count")
                var haveStock:List<StockShopp>?=null
                var noStock:List<StockShopp>?=null
                stockShoppList?.apply {
                    if (isNotEmpty()){
                        // Entries with nonzero stock go to haveStock and the rest to noStock.
                        // Either stays null when the list is empty or no entry falls in that
                        // group.
                        groupBy { it.stock!=0 }.apply { 
                            haveStock=this[true]
                            noStock=this[false]
                        }
                    }
                }
                // count - 2 == size - 2 holds exactly when count equals the number of columns, so
                // this runs only with two or more columns, all of them picked.
                if (dialogDatas.size>1&&count - 2 == dialogDatas.size - 2) {
                    //处理最后一列的 可选择状态
                    isAtLast(noStock)
                }


                adapter.notifyDataSetChanged()

                isChangeDatas(count, haveStock, noStock)
            }
        }
    }

    /**
     * Joins the ids of all selected values, in dialogDatas order, into the code matched against
     * StockShopp.code. formatStr lists each selected name in quotes, followed by a space.
     */
    private fun isChangeDatas(count: Int, haveStock: List<StockShopp>?, noStock: List<StockShopp>?) {
        val code = StringBuilder()
        val sb = StringBuilder()
        dialogDatas.forEach {value->
            value.catagoryAttrValues.forEach { subValues->
                if (subValues.isSelectTag==1){
                    code.append(subValues.catagoryAttrValueId)
                    sb.append("\"").append(subValues.catagoryAttrValueName).append("\"").append(" ")
                }
            }
        }
        val event = CommodityFormatDialogEvent()
        // Once every column is picked, in-stock entries are searched first and out-of-stock ones
        // second, and lastOrNull takes the last match. If nothing matches, the event posts without
        // price, stock or stockId set here.
        if (count == dialogDatas.size) {
            var stockShopp:StockShopp?=null
            haveStock?.apply { 
                if (isNotEmpty()){
                    stockShopp = this.lastOrNull { it.code==code.toString() }
                    stockShopp?.apply {
                        event.isTag = true
                        event.price = price
                        event.stock = stock
                        event.stockId = stockId
                        event.formatStr = sb.toString()
                    }
                }

            }
            if (stockShopp == null) {
                noStock?.apply {
                    if (isNotEmpty()) {
                        stockShopp = this.lastOrNull { it.code == code.toString() }
                        stockShopp?.apply {
                            event.isTag = true
                            event.price = price
                            event.stock = stock
                            event.stockId = stockId
                            event.formatStr = sb.toString()
                        }
                    }
                }
            }
        } else {
            // A partial choice posts isTag false with only the names picked so far.
            event.isTag = false
            event.formatStr = sb.toString()
        }
        EventBus.getDefault().post(event)

    }

    /**
     * Builds a prefix from the picks of all columns but the last, then makes indexDatas[i] by
     * adding the id of the last column's value i, so indexDatas lines up with the last column by
     * position. Every value tagged 3 is reset to 2, and each noStock code found in indexDatas tags
     * that value 3 again. Example: picked ids 5 and 7 with last-column ids 1 and 2 give "571" and
     * "572", and a noStock code "572" greys the second value.
     */
    private fun isAtLast(noStock: List<StockShopp>?) {
        val code = StringBuilder()
        val indexDatas = mutableListOf<String>()
        if (dialogDatas.isNotEmpty()) {
            dialogDatas.forEachIndexed { index, value ->
                value.catagoryAttrValues.forEach { subValues ->
                    if (subValues.isSelectTag == 1 && index < dialogDatas.size - 1) {
                        code.append(subValues.catagoryAttrValueId)
                    }
                }
                if (index == dialogDatas.size - 1) {
                    dialogDatas[dialogDatas.size - 1].catagoryAttrValues.forEach {
                        if (it.isSelectTag == 3) it.isSelectTag = 2
                        indexDatas.add(code.toString() + it.catagoryAttrValueId)
                    }
                }
            }
        }
        noStock?.apply {
            if (isNotEmpty()) {
                forEachIndexed { _, stockShopp ->
                    val indexOf = indexDatas.indexOf(stockShopp.code)
                    if (indexOf >= 0) {
                        dialogDatas[dialogDatas.size - 1].catagoryAttrValues[indexOf].isSelectTag = 3
                    }
                }

            }
        }
    }
}
