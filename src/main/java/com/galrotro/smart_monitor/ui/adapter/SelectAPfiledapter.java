/*
 * Binds a list of access-point file entries for selection, one row per APFileInfo.
 */
package com.galrotro.smart_monitor.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.bean.APFileInfo;

import java.util.List;

public class SelectAPfiledapter extends BaseQuickAdapter<APFileInfo, BaseViewHolder> {
    public SelectAPfiledapter(int layoutResId, List<APFileInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, APFileInfo file) {

        // Each row shows the file name, and the item's select flag is passed to setGone to toggle
        // the indicator icon.
        baseViewHolder.setText(R.id.item_ac_select_ap_file_tv, file.getName()).setGone(R.id.item_ac_select_ap_file_iv, file.isSelect());

    }
}
