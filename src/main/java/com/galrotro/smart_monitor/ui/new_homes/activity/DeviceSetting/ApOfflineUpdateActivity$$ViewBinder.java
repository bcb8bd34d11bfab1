/*
 * Connects ApOfflineUpdateActivity's layout to its fields and click handler. bind makes six view
 * lookups: it stores four text labels and the update button in the target, and it sends taps on
 * the update button and on the file-select view to onViewClicked. unbind clears the five stored
 * fields.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;

public class ApOfflineUpdateActivity$$ViewBinder<T extends ApOfflineUpdateActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws with the quoted description when source lacks an id, and castView
     * converts the view to the field's declared type, so a layout missing any of these ids fails
     * here.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ac_ap_offline_update_now_version, "field 'acApOfflineUpdateNowVersion'");
        target.acApOfflineUpdateNowVersion = finder.castView(view, R.id.ac_ap_offline_update_now_version, "field 'acApOfflineUpdateNowVersion'");
        view = finder.findRequiredView(source, R.id.ac_ap_offline_update_file_path, "field 'acApOfflineUpdateFilePath'");
        target.acApOfflineUpdateFilePath = finder.castView(view, R.id.ac_ap_offline_update_file_path, "field 'acApOfflineUpdateFilePath'");
        view = finder.findRequiredView(source, R.id.ac_ap_offline_update_file_version, "field 'acApOfflineUpdateFileVersion'");
        target.acApOfflineUpdateFileVersion = finder.castView(view, R.id.ac_ap_offline_update_file_version, "field 'acApOfflineUpdateFileVersion'");
        view = finder.findRequiredView(source, R.id.ac_ap_offline_update_file_lenth, "field 'acApOfflineUpdateFileLenth'");
        target.acApOfflineUpdateFileLenth = finder.castView(view, R.id.ac_ap_offline_update_file_lenth, "field 'acApOfflineUpdateFileLenth'");
        // The update button is both a stored field and a click target, so its description names
        // both.
        view = finder.findRequiredView(source, R.id.ac_ap_offline_update_file_now_update, "field 'ac_ap_offline_update_file_now_update' and method 'onViewClicked'");
        target.ac_ap_offline_update_file_now_update = finder.castView(view, R.id.ac_ap_offline_update_file_now_update, "field 'ac_ap_offline_update_file_now_update'");
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        // The file-select view only gets a listener and no field, so unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.ac_ap_offline_update_file_select, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the field references are cleared; the click listeners stay attached to their views.
     */
    @Override public void unbind(T target) {
        target.acApOfflineUpdateNowVersion = null;
        target.acApOfflineUpdateFilePath = null;
        target.acApOfflineUpdateFileVersion = null;
        target.acApOfflineUpdateFileLenth = null;
        target.ac_ap_offline_update_file_now_update = null;
    }
}
