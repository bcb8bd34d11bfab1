/*
 * Supplies a single shared, stateless click listener for BaseQuickAdapter lists, so taps on rows
 * have no effect.
 */
package com.galrotro.smart_monitor.ui.activity.mall.order

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

object IgnoreItemClickListener : BaseQuickAdapter.OnItemClickListener {
    // Item clicks are intentionally ignored
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
    }
}
