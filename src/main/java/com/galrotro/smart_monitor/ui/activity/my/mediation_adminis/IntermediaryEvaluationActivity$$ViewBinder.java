/*
 * Connects IntermediaryEvaluationActivity to its layout: bind stores the rating bar and the
 * comment field in the activity and routes clicks on the submit button to onViewClicked, and
 * unbind nulls the two fields.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;
import com.willy.ratingbar.ScaleRatingBar;

public class IntermediaryEvaluationActivity$$ViewBinder<T extends IntermediaryEvaluationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.simpleRatingBar, "field 'simpleRatingBar'");
        target.simpleRatingBar = (ScaleRatingBar) finder.castView(view, R.id.simpleRatingBar, "field 'simpleRatingBar'");
        view = (View) finder.findRequiredView(source, R.id.ac_int_evalu_et, "field 'acIntEvaluEt'");
        target.acIntEvaluEt = (EditText) finder.castView(view, R.id.ac_int_evalu_et, "field 'acIntEvaluEt'");
        view = (View) finder.findRequiredView(source, R.id.ac_agency_details_status_but, "method 'onViewClicked'");
        // The anonymous listener captures target, which is why bind declares that parameter final.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.simpleRatingBar = null;
        target.acIntEvaluEt = null;
    }
}
