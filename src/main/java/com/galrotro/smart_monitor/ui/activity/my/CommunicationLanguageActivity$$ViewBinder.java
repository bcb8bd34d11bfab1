/*
 * Binds the activity's three view fields to the views found by id in the given source and clears
 * them again on unbind. Each lookup is required, so binding fails if any of these ids is missing
 * from the layout. The class attaches no listeners.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;

public class CommunicationLanguageActivity$$ViewBinder<T extends CommunicationLanguageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'springview'");
    target.springview = finder.castView(view, R.id.refresh_view, "field 'springview'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tv_prompt'");
    target.tv_prompt = finder.castView(view, R.id.tv_prompt, "field 'tv_prompt'");
  }

  /**
   * Nulls the same three fields that bind assigned, so the target holds no view references
   * afterwards.
   */
  @Override public void unbind(T target) {
    target.springview = null;
    target.mListView = null;
    target.tv_prompt = null;
  }
}
