/*
 * Connects a SeleteTzActivity's five bound view fields to its layout and later releases them. bind
 * looks up each view by its resource id in the given source through the ButterKnife finder as a
 * required view, then casts it to the field's declared type and assigns it. unbind sets the same
 * five fields back to null, so activity code that runs after unbinding has to null-check them.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SeleteTzActivity$$ViewBinder<T extends SeleteTzActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field, so a missing or mistyped view is reported
    // against that field.
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tv_prompt'");
    target.tv_prompt = finder.castView(view, R.id.tv_prompt, "field 'tv_prompt'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.image_sousuo, "field 'image_sousuo'");
    target.image_sousuo = finder.castView(view, R.id.image_sousuo, "field 'image_sousuo'");
    view = finder.findRequiredView(source, R.id.btn_back_click, "field 'btn_back_click'");
    target.btn_back_click = finder.castView(view, R.id.btn_back_click, "field 'btn_back_click'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the same set that bind filled, so the activity keeps no view
    // references after unbinding.
    target.springview = null;
    target.tv_prompt = null;
    target.mListView = null;
    target.image_sousuo = null;
    target.btn_back_click = null;
  }
}
