/*
 * Callback that reports one selection as stockId, stock, a price string and an isStock flag.
 */
package com.galrotro.smart_monitor.ui.dialog.listener

interface OnComFormatSelectListener {

    fun onSelect(stockId: Int, stock: Int, stockPrice: String, isStock: Int)
}
