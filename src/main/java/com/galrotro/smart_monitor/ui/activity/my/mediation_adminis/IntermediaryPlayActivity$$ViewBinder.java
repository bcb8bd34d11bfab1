/*
 * Binds IntermediaryPlayActivity's views by id into its fields and sends clicks on the confirm
 * button and on both payment-method layouts to the one onViewClicked handler. The activity uses
 * these fields in initView, so bind has to run first. unbind clears the same five fields.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;

public class IntermediaryPlayActivity$$ViewBinder<T extends IntermediaryPlayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout. Its description string
        // names both the field and the click method so that the error says which binding failed.
        view = (View) finder.findRequiredView(source, R.id.ac_agency_details_status_but, "field 'acAgencyDetailsStatusBut' and method 'onViewClicked'");
        target.acAgencyDetailsStatusBut = (TextView) finder.castView(view, R.id.ac_agency_details_status_but, "field 'acAgencyDetailsStatusBut'");
        // The ButterKnife debouncing listener drops a second click that arrives before the first
        // has been handled, so a double tap does not start two payment requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These two text views only show order details, so no click listener is attached.
        target.textView42 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textView42, "field 'textView42'"), R.id.textView42, "field 'textView42'");
        target.textView45 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textView45, "field 'textView45'"), R.id.textView45, "field 'textView45'");
        // The view variable is reused here. The listener below attaches to this layout, not to the
        // confirm button.
        view = (View) finder.findRequiredView(source, R.id.play_zfb_cl, "field 'play_zfb_cl' and method 'onViewClicked'");
        target.play_zfb_cl = (ConstraintLayout) finder.castView(view, R.id.play_zfb_cl, "field 'play_zfb_cl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.play_wx_cl, "field 'play_wx_cl' and method 'onViewClicked'");
        target.play_wx_cl = (ConstraintLayout) finder.castView(view, R.id.play_wx_cl, "field 'play_wx_cl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the field references are cleared. The click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.acAgencyDetailsStatusBut = null;
        target.textView42 = null;
        target.textView45 = null;
        target.play_zfb_cl = null;
        target.play_wx_cl = null;
    }
}
