/*
 * Attaches the four list-screen views of RechargeFragment by resource id in bind and clears them
 * in unbind. Each quoted string names the field in the error ButterKnife raises when a required
 * view is missing from the inflated layout.
 */
package com.galrotro.smart_monitor.ui.activity.my.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;

public class RechargeFragment$$ViewBinder<T extends RechargeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'springview'");
    target.springview = finder.castView(view, R.id.refresh_view, "field 'springview'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.llyt_prompt, "field 'llyt_prompt'");
    target.llyt_prompt = finder.castView(view, R.id.llyt_prompt, "field 'llyt_prompt'");
    view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tv_prompt'");
    target.tv_prompt = finder.castView(view, R.id.tv_prompt, "field 'tv_prompt'");
  }

  /**
   * Reached through ButterKnife.unbind in onDestroyView; after it runs, the fragment's callbacks
   * find springview null and return early.
   */
  @Override public void unbind(T target) {
    target.springview = null;
    target.mListView = null;
    target.llyt_prompt = null;
    target.tv_prompt = null;
  }
}
