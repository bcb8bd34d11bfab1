/*
 * Copies the refresh layout and list view from the inflated layout into the activity's springview
 * and mListView fields in bind, and nulls both in unbind. findRequiredView fails with the given
 * field description when an id is absent, so both views must exist in the layout.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DoctorCommentMessageActivity$$ViewBinder<T extends DoctorCommentMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'springview'");
    target.springview = finder.castView(view, R.id.refresh_view, "field 'springview'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
  }

  @Override
  public void unbind(T target) {
    target.springview = null;
    target.mListView = null;
  }
}
