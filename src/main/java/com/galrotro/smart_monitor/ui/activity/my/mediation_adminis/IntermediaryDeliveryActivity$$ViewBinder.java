/*
 * Connects IntermediaryDeliveryActivity to its layout: bind stores the two text fields in the
 * activity and routes clicks on the submit button to onViewClicked, and unbind nulls the two
 * fields.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;

public class IntermediaryDeliveryActivity$$ViewBinder<T extends IntermediaryDeliveryActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the field, if the layout has no view with this id.
        view = (View) finder.findRequiredView(source, R.id.activity_intermediary_delivery_et1, "field 'activityIntermediaryDeliveryEt1'");
        target.activityIntermediaryDeliveryEt1 = (EditText) finder.castView(view, R.id.activity_intermediary_delivery_et1, "field 'activityIntermediaryDeliveryEt1'");
        view = (View) finder.findRequiredView(source, R.id.activity_intermediary_delivery_et2, "field 'activityIntermediaryDeliveryEt2'");
        target.activityIntermediaryDeliveryEt2 = (EditText) finder.castView(view, R.id.activity_intermediary_delivery_et2, "field 'activityIntermediaryDeliveryEt2'");
        view = (View) finder.findRequiredView(source, R.id.ac_agency_details_status_but, "method 'onViewClicked'");
        // DebouncingOnClickListener drops further taps until the main thread has handled the
        // current one, so a quick double tap gives a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.activityIntermediaryDeliveryEt1 = null;
        target.activityIntermediaryDeliveryEt2 = null;
    }
}
