/*
 * Binds CaseActivity's three view fields to views in its layout and clears them again. bind looks
 * up each required id in the source, casts it to the field's type and assigns it; unbind sets the
 * same three fields to null.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CaseActivity$$ViewBinder<T extends com.galrotro.smart_monitor.ui.activity.my.CaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the id is missing or has the wrong
    // type; springview is filled from refresh_view.
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'springview'");
    target.springview = (SmartRefreshLayout) finder.castView(view, R.id.refresh_view, "field 'springview'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = (ListView) finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.llyt_prompt, "field 'llyt_prompt'");
    target.llyt_prompt = (LinearLayout) finder.castView(view, R.id.llyt_prompt, "field 'llyt_prompt'");
  }

  @Override
  public void unbind(T target) {
    target.springview = null;
    target.mListView = null;
    target.llyt_prompt = null;
  }
}
