/*
 * Binds ApOnlineCheckUpdatesActivity's layout to its fields. bind looks up five views by id,
 * stores them all in the target and sends taps on the update button to onViewClicked. unbind
 * clears those same five fields.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;

public class ApOnlineCheckUpdatesActivity$$ViewBinder<T extends ApOnlineCheckUpdatesActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws with the quoted description when source lacks an id, and castView
     * converts each view to its field's type, so binding fails on a layout missing any of these
     * ids.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ac_ap_online_check_now_version, "field 'acApOnlineCheckNowVersion'");
        target.acApOnlineCheckNowVersion = finder.castView(view, R.id.ac_ap_online_check_now_version, "field 'acApOnlineCheckNowVersion'");
        view = finder.findRequiredView(source, R.id.ac_ap_online_check_new_version, "field 'acApOnlineCheckNewVersion'");
        target.acApOnlineCheckNewVersion = finder.castView(view, R.id.ac_ap_online_check_new_version, "field 'acApOnlineCheckNewVersion'");
        view = finder.findRequiredView(source, R.id.ac_ap_online_check_new_version_info, "field 'acApOnlineCheckNewVersionInfo'");
        target.acApOnlineCheckNewVersionInfo = finder.castView(view, R.id.ac_ap_online_check_new_version_info, "field 'acApOnlineCheckNewVersionInfo'");
        // The update button is the only view here that also gets a click listener.
        view = finder.findRequiredView(source, R.id.ac_ap_online_check_now_update, "field 'acApOnlineCheckNowUpdate' and method 'onViewClicked'");
        target.acApOnlineCheckNowUpdate = finder.castView(view, R.id.ac_ap_online_check_now_update, "field 'acApOnlineCheckNowUpdate'");
        // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap sends a
        // single update request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        // The constraintlayout field is kept only so the activity can hide that section; it has no
        // listener.
        view = finder.findRequiredView(source, R.id.constraintlayout, "field 'constraintlayout'");
        target.constraintlayout = finder.castView(view, R.id.constraintlayout, "field 'constraintlayout'");
    }

    /**
     * Only field references are cleared; the button's listener stays attached.
     */
    @Override public void unbind(T target) {
        target.acApOnlineCheckNowVersion = null;
        target.acApOnlineCheckNewVersion = null;
        target.acApOnlineCheckNewVersionInfo = null;
        target.acApOnlineCheckNowUpdate = null;
        target.constraintlayout = null;
    }
}
