/*
 * Connects AddTimeActivity's views to its fields and click handler through ButterKnife. bind looks
 * up each required view by id in the source, casts it into the matching field on the target, and
 * attaches debouncing listeners that forward to onViewClicked. unbind clears the four fields. Both
 * time rows and the delete view share one handler, which tells them apart by view id.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;

public class AddTimeActivity$$ViewBinder<T extends AddTimeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.add_time_ac_start_time_tv, "field 'addTimeAcStartTimeTv'");
        target.addTimeAcStartTimeTv = finder.castView(view, R.id.add_time_ac_start_time_tv, "field 'addTimeAcStartTimeTv'");
        view = (View) finder.findRequiredView(source, R.id.add_time_ac_end_time_tv, "field 'addTimeAcEndTimeTv'");
        target.addTimeAcEndTimeTv = finder.castView(view, R.id.add_time_ac_end_time_tv, "field 'addTimeAcEndTimeTv'");
        view = (View) finder.findRequiredView(source, R.id.add_time_ac_logic_tv, "field 'addTimeAcLogicTv'");
        target.addTimeAcLogicTv = finder.castView(view, R.id.add_time_ac_logic_tv, "field 'addTimeAcLogicTv'");
        // The delete view stays in the local view variable until the end of bind, because the two
        // row lookups below are not assigned to it. The final setOnClickListener call relies on
        // that, so assigning view in between would move the delete listener onto another view.
        view = (View) finder.findRequiredView(source, R.id.add_time_ac_delete, "field 'add_time_ac_delete' and method 'onViewClicked'");
        target.add_time_ac_delete = finder.castView(view, R.id.add_time_ac_delete, "field 'add_time_ac_delete'");
        ((View) finder.findRequiredView(source, R.id.add_time_ac_start_time_cl, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.add_time_ac_end_time_cl, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the field references are cleared here; the listeners stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.addTimeAcStartTimeTv = null;
        target.addTimeAcEndTimeTv = null;
        target.addTimeAcLogicTv = null;
        target.add_time_ac_delete = null;
    }
}
