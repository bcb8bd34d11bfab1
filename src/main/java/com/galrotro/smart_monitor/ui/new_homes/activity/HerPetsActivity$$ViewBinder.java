/*
 * Binds HerPetsActivity's recycler view, swipe-refresh layout and prompt text: bind looks each one
 * up in source through ButterKnife's Finder, casts it to the field's type and stores it on the
 * target, and unbind sets the same three fields back to null.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;

public class HerPetsActivity$$ViewBinder<T extends HerPetsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A required lookup makes binding fail if the id is absent from the layout.
    view = finder.findRequiredView(source, 2131297939, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131297939, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, 2131297942, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, 2131297942, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tv_prompt'");
    target.tv_prompt = finder.castView(view, R.id.tv_prompt, "field 'tv_prompt'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.tv_prompt = null;
  }
}
