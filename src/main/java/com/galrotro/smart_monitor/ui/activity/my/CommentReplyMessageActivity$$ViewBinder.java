/*
 * Looks up the refresh layout (id refresh_view) and the list view for CommentReplyMessageActivity
 * and stores them in its springview and mListView fields. findRequiredView fails at once if either
 * view is missing from the layout, and unbind nulls both fields.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;

public class CommentReplyMessageActivity$$ViewBinder<T extends CommentReplyMessageActivity> implements ButterKnife.ViewBinder<T> {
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
