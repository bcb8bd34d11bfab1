/*
 * Fills the header holder's seven view fields from the inflated header layout and clears them on
 * unbind. The holder's constructor passes itself and the header view to ButterKnife.bind, so the
 * header view acts as source here. The activity's setHeaderDatas and initListener then use these
 * fields.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting;

import android.view.View;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;

/**
 * Target is the inner HeaderViewHolder, not the activity, so ids are looked up only inside the
 * header view that was passed in.
 */
public class NewDeviceSettingActivity$HeaderViewHolder$$ViewBinder<T extends com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting.NewDeviceSettingActivity.HeaderViewHolder> implements ButterKnife.ViewBinder<T>{


    /**
     * Each view is required: if the header layout lacks one of these ids, building the holder
     * fails at construction time, before any listener is set.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvRemark = finder.castView((View) finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'"), R.id.tv_remark, "field 'tvRemark'");
        target.llytMarker = finder.castView((View) finder.findRequiredView(source, R.id.llyt_marker, "field 'llytMarker'"), R.id.llyt_marker, "field 'llytMarker'");
        target.tvSelectType = finder.castView((View) finder.findRequiredView(source, R.id.tv_select_type, "field 'tvSelectType'"), R.id.tv_select_type, "field 'tvSelectType'");
        target.imageView14 = finder.castView((View) finder.findRequiredView(source, R.id.imageView14, "field 'imageView14'"), R.id.imageView14, "field 'imageView14'");
        target.llytSelectType = finder.castView((View) finder.findRequiredView(source, R.id.llyt_select_type, "field 'llytSelectType'"), R.id.llyt_select_type, "field 'llytSelectType'");
        target.tvRelationType = finder.castView((View) finder.findRequiredView(source, R.id.tv_relation_type, "field 'tvRelationType'"), R.id.tv_relation_type, "field 'tvRelationType'");
        target.llytRelationType = finder.castView((View) finder.findRequiredView(source, R.id.llyt_relation_type, "field 'llytRelationType'"), R.id.llyt_relation_type, "field 'llytRelationType'");
    }

    /**
     * Nulls only the holder's fields; the header view stays attached to the adapter.
     */
    @Override
    public void unbind(T target) {
        target.tvRemark = null;
        target.llytMarker = null;
        target.tvSelectType = null;
        target.imageView14 = null;
        target.llytSelectType = null;
        target.tvRelationType = null;
        target.llytRelationType = null;
    }
}
