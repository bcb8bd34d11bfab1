/*
 * Lists the attribute columns of the format dialog, one row per attribute with its name and a flow
 * layout of its values. Each row's values are shown by CommodityFormatDialogChildAdapter, which
 * gets this adapter's full data list, the row position and the stock list, so a tap in one row can
 * read and change every row. Call setStockShoppList before rows are first bound, because each
 * child adapter keeps the list it was given when it was created.
 */
package com.galrotro.smart_monitor.ui.activity.mall.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.ui.activity.mall.entity.Attr
import com.galrotro.smart_monitor.ui.activity.mall.entity.StockShopp
import com.galrotro.smart_monitor.ui.widget.FlowLayoutManager

class CommodityFormatDialogAdapter(mDatas: MutableList<Attr>) : BaseQuickAdapter<Attr, BaseViewHolder>(R.layout.dialog_com_format_item, mDatas) {
    private var stockShoppList: MutableList<StockShopp>?=null
    override fun convert(helper: BaseViewHolder, item: Attr?) {
        if (item != null) {
            helper.itemView.findViewById<TextView>(R.id.activity_com_format_header_item_tv).text = item.catagoryAttrName
            initChildAdapter(helper, item)
        }

    }

    /**
     * 初始化 child adapter
     */
    private fun initChildAdapter(helper: BaseViewHolder, item: Attr) {
        val rv = helper.getView<RecyclerView>(R.id.activity_com_format_header_item_rv)
        var adapter: CommodityFormatDialogChildAdapter?
        if (item.catagoryAttrValues == null || item.catagoryAttrValues.isEmpty()) return


        // The child adapter is cached in the RecyclerView's tag. The first bind creates it and the
        // layout manager, and later binds only swap in the new values, keeping the row position
        // and stock list fixed at creation.
        val adaptertag = rv.tag
        if (adaptertag == null) {
            rv.layoutManager = FlowLayoutManager()
            adapter = CommodityFormatDialogChildAdapter(stockShoppList,getData(), helper.layoutPosition, item.catagoryAttrValues)
            rv.setHasFixedSize(true)
            rv.adapter = adapter
            rv.tag = adapter
        } else {
            adapter = adaptertag as CommodityFormatDialogChildAdapter
            item.catagoryAttrValues?.let { adapter.replaceData(it) }
        }


    }

    fun setStockShoppList(it: MutableList<StockShopp>) {
this.stockShoppList=it
    }
}
