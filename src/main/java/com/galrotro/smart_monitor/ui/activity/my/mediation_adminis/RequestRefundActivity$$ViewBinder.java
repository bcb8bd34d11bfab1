/*
 * Butter Knife binder for RequestRefundActivity. It looks up the required views in the source,
 * casts them and stores them in the text field and photo grid fields of the target. It also wires
 * the status button to onViewClicked through a debouncing listener. Unbind clears the two fields
 * but leaves the click listener on the button.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.widget.photopicker.BGASortableNinePhotoLayout;

public class RequestRefundActivity$$ViewBinder<T extends RequestRefundActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ac_init_et_info, "field 'acInitEtInfo'");
        target.acInitEtInfo = (EditText) finder.castView(view, R.id.ac_init_et_info, "field 'acInitEtInfo'");
        view = (View) finder.findRequiredView(source, R.id.ac_init_et_rv, "field 'acInitEtRv'");
        target.acInitEtRv = (BGASortableNinePhotoLayout) finder.castView(view, R.id.ac_init_et_rv, "field 'acInitEtRv'");
        // The submit button is looked up only to attach a listener, so it gets no field. The
        // debouncing listener drops rapid repeat taps before they reach onViewClicked.
        view = (View) finder.findRequiredView(source, R.id.ac_agency_details_status_but, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.acInitEtInfo = null;
        target.acInitEtRv = null;
    }
}
