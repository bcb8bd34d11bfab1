/*
 * Connects the device-setting screen's view fields to the views in its layout, and releases them
 * again. bind finds each view by its resource id in source through the Finder, casts it to the
 * field's type and assigns it on target. unbind sets the same nine fields back to null. The quoted
 * field name passed with each id lets the library's error name the field when a required view is
 * missing or has the wrong type.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting;

import android.view.View;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;

/**
 * Bound type is the activity itself, so every assignment writes straight into its package-visible
 * view fields.
 */
public class NewDeviceSettingActivity$$ViewBinder<T extends com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting.NewDeviceSettingActivity> implements ButterKnife.ViewBinder<T>{


    /**
     * Each lookup is independent, so the order of the nine assignments does not matter; a single
     * missing id stops the bind with an error naming that field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
        target.mfloatingAction = finder.castView((View) finder.findRequiredView(source, R.id.floating_action_button, "field 'mfloatingAction'"), R.id.floating_action_button, "field 'mfloatingAction'");
        target.dialog_bg = finder.castView((View) finder.findRequiredView(source, R.id.dialog_bg, "field 'dialog_bg'"), R.id.dialog_bg, "field 'dialog_bg'");
        target.textView24 = finder.castView((View) finder.findRequiredView(source, R.id.textView24, "field 'textView24'"), R.id.textView24, "field 'textView24'");
        target.addDeviceTempIv = finder.castView((View) finder.findRequiredView(source, R.id.add_device_temp_iv, "field 'addDeviceTempIv'"), R.id.add_device_temp_iv, "field 'addDeviceTempIv'");
        target.addDeviceTempTv = finder.castView((View) finder.findRequiredView(source, R.id.add_device_temp_tv, "field 'addDeviceTempTv'"), R.id.add_device_temp_tv, "field 'addDeviceTempTv'");
        target.addDeviceTempCL = finder.castView((View) finder.findRequiredView(source, R.id.add_device_temp_constraintLayout, "field 'addDeviceTempCL'"), R.id.add_device_temp_constraintLayout, "field 'addDeviceTempCL'");
        target.addDeviceTimeCL = finder.castView((View) finder.findRequiredView(source, R.id.addDeviceTimeCL, "field 'addDeviceTimeCL'"), R.id.addDeviceTimeCL, "field 'addDeviceTimeCL'");
        target.mSwipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'"), R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    }

    /**
     * After this the activity's view fields are null, which is why its asynchronous callbacks
     * check mSwipeRefreshLayout for null before stopping the refresh spinner.
     */
    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mfloatingAction = null;
        target.dialog_bg = null;
        target.textView24 = null;
        target.addDeviceTempIv = null;
        target.addDeviceTempTv = null;
        target.addDeviceTempCL = null;
        target.addDeviceTimeCL = null;
        target.mSwipeRefreshLayout = null;
    }
}
