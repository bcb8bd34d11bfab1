/*
 * Wires the activity's four views and the post button's click handler for ButterKnife. bind looks
 * up each id in the source, casts it into the matching field of the target, and gives the post
 * button a debouncing listener that calls target.onViewClicked. unbind clears the same four fields
 * so the activity no longer holds the views.
 */
package com.galrotro.smart_monitor.ui.activity.my.intermediarytype;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;

public class IntermediaryTypeActivity$$ViewBinder<T extends IntermediaryTypeActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tv_prompt'");
        target.tv_prompt = finder.castView(view, R.id.tv_prompt, "field 'tv_prompt'");
        view = finder.findRequiredView(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'");
        target.mSmartRefreshLayout = finder.castView(view, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'");
        // The description string names both the field and the click method because this one view
        // feeds both.
        view = finder.findRequiredView(source, R.id.ac_intermediary_type_post, "field 'ac_intermediary_type_post' and method 'onViewClicked'");
        target.ac_intermediary_type_post = finder.castView(view, R.id.ac_intermediary_type_post, "field 'ac_intermediary_type_post'");

        ((View) view).setOnClickListener(new DebouncingOnClickListener() {

            // DebouncingOnClickListener drops clicks that follow another too closely, so a quick
            // double tap opens only one flow.
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }

        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener set in bind stays on the post button.
        target.mRecyclerView = null;
        target.tv_prompt = null;
        target.mSmartRefreshLayout = null;
        target.ac_intermediary_type_post = null;
    }
}
