/*
 * Wires ApConnectedServerActivity through ButterKnife. The two status text views are stored in
 * fields, while the two server rows are looked up but not kept. The rows get debouncing click
 * listeners that call onViewClicked with the clicked row.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;

public class ApConnectedServerActivity$$ViewBinder<T extends ApConnectedServerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.select_the_connected_serverL1_tv, "field 'selectTheConnectedServerL1Tv'");
        target.selectTheConnectedServerL1Tv = finder.castView(view, R.id.select_the_connected_serverL1_tv, "field 'selectTheConnectedServerL1Tv'");
        view = (View) finder.findRequiredView(source, R.id.select_the_connected_serverL2_tv, "field 'selectTheConnectedServerL2Tv'");
        target.selectTheConnectedServerL2Tv = finder.castView(view, R.id.select_the_connected_serverL2_tv, "field 'selectTheConnectedServerL2Tv'");
        ((View) finder.findRequiredView(source, R.id.select_the_connected_serverL1, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.select_the_connected_serverL2, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the text view fields are cleared; the row listeners stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.selectTheConnectedServerL1Tv = null;
        target.selectTheConnectedServerL2Tv = null;
    }
}
