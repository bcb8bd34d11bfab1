/*
 * Binds MyPetActivity's refresh layout, list and empty-state prompt to its package-private fields
 * by looking each one up by id as a required view and casting it to the field's type. unbind nulls
 * all three fields.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPetActivity$$ViewBinder<T extends MyPetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each id names the target field, so an error from a failed lookup or
   * cast can say which field it was.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'springview'");
    target.springview = finder.castView(view, R.id.refresh_view, "field 'springview'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.llyt_prompt, "field 'llyt_prompt'");
    target.llyt_prompt = finder.castView(view, R.id.llyt_prompt, "field 'llyt_prompt'");
  }

  @Override
  public void unbind(T target) {
    target.springview = null;
    target.mListView = null;
    target.llyt_prompt = null;
  }
}
