/*
 * Binds each top-level category to a row with its name and a nested three-column grid of its
 * children, shown by CategoryAdapterRIn. Tapping a child starts ShopSearchActivity with a Bundle
 * holding only that child's catagoryId under the key "catagoryId".
 */
package com.galrotro.smart_monitor.ui.activity.mall.adapter

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.ui.activity.mall.entity.CategoryChildren
import com.galrotro.smart_monitor.ui.activity.mall.entity.CategoryEntity
import com.galrotro.smart_monitor.ui.activity.mall.shop.ShopSearchActivity

class CategoryAdapterR(mDatasR: MutableList<CategoryEntity>) : BaseQuickAdapter<CategoryEntity, BaseViewHolder>(R.layout.activity_category_item_r, mDatasR) {

    /**
     * Shared by every child tap in every row. It is created on the first tap and cleared before
     * each use, so an id from an earlier tap never travels along.
     */
    private var bundle: Bundle? = null
    private var catagoryName: String? = null
    override fun convert(helper: BaseViewHolder, item: CategoryEntity?) {
        helper.itemView.findViewById<TextView>(R.id.activity_category_item_r_title).text = item?.catagoryName

        if (item != null) {
            // The grid, the fixed-size flag and a new inner adapter are set on every bind, so a
            // recycled row always shows the children of the category now bound.
            helper.itemView.findViewById<RecyclerView>(R.id.activity_category_item_r_rv).layoutManager = GridLayoutManager(mContext, 3)
            helper.itemView.findViewById<RecyclerView>(R.id.activity_category_item_r_rv).setHasFixedSize(true)
            val adapterIn = CategoryAdapterRIn(item.children)
            helper.itemView.findViewById<RecyclerView>(R.id.activity_category_item_r_rv).adapter = adapterIn
            adapterIn.setOnItemClickListener { adapter, _, position ->

                val categoryChildren = adapter.getItem(position) as CategoryChildren
                if (bundle == null) {
                    bundle = Bundle()
                }
                bundle?.apply {
                    clear()
                    putInt("catagoryId", categoryChildren.catagoryId)
                }

                // The cast requires the adapter's mContext to be an Activity.
                ActivityUtils.startActivity(bundle!!, mContext as Activity, ShopSearchActivity::class.java)
            }
        }

    }

    fun setCatagoryName(catagoryName: String) {
        this.catagoryName = catagoryName
    }
}
