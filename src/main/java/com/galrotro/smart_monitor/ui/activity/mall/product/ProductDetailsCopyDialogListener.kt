/*
 * Handles the two buttons of a dialog. The first copies the string given at construction to the
 * clipboard and shows a success toast. The second dismisses the dialog.
 */
package com.galrotro.smart_monitor.ui.activity.mall.product

import com.galrotro.smart_monitor.R
import com.galrotro.smart_monitor.util.ClipboardUtils
import com.galrotro.smart_monitor.util.ToastUtil
import com.hss01248.dialog.StyledDialog
import com.hss01248.dialog.interfaces.MyDialogListener

class ProductDetailsCopyDialogListener(private val generate: String) : MyDialogListener() {
    override fun onFirst() {
        ClipboardUtils.copyText(generate)
        ToastUtil.showShort(R.string.copy_success)
    }

    override fun onSecond() {
        StyledDialog.dismiss()
    }
}
