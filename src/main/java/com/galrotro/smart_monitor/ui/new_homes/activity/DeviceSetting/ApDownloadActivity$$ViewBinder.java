/*
 * Binds ApDownloadActivity's URL input and download button to their fields through ButterKnife.
 * Clicks on either view go to onViewClicked, which acts only on the button. unbind clears both
 * fields.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;

public class ApDownloadActivity$$ViewBinder<T extends ApDownloadActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ac_ap_download_ed, "field 'acApDownloadEd' and method 'onViewClicked'");
        target.acApDownloadEd = finder.castView(view, R.id.ac_ap_download_ed, "field 'acApDownloadEd'");
        // The listener goes on the view just stored, so each setOnClickListener must follow its
        // own lookup before view is reassigned.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ac_ap_download_ed_download, "field 'acApDownloadEdDownload' and method 'onViewClicked'");
        target.acApDownloadEdDownload = finder.castView(view, R.id.ac_ap_download_ed_download, "field 'acApDownloadEdDownload'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * After unbind the fields are null, which the activity's download callbacks check before
     * touching the button.
     */
    @Override
    public void unbind(T target) {
        target.acApDownloadEd = null;
        target.acApDownloadEdDownload = null;
    }
}
