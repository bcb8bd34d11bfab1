/*
 * Connects the search screen's fields to the views of its inflated layout, and later lets them go.
 * bind looks up each of the seven ids in the source through the Finder, casts the view to the
 * field's type and stores it on the target. unbind sets the same seven fields back to null. bind
 * must run before the activity touches any of these fields, and they must not be used after
 * unbind.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;

public class SearchPostsActivity$$ViewBinder<T extends com.galrotro.smart_monitor.ui.new_homes.activity.SearchPostsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout. A
    // layout that lacks any of these views therefore stops binding instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tv_prompt'");
    target.tv_prompt = finder.castView(view, R.id.tv_prompt, "field 'tv_prompt'");
    view = finder.findRequiredView(source, R.id.edi_sou, "field 'edi_sou'");
    target.edi_sou = finder.castView(view, R.id.edi_sou, "field 'edi_sou'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.qing_kong, "field 'qing_kong'");
    target.qing_kong = finder.castView(view, R.id.qing_kong, "field 'qing_kong'");
    view = finder.findRequiredView(source, R.id.image_sousuo, "field 'image_sousuo'");
    target.image_sousuo = finder.castView(view, R.id.image_sousuo, "field 'image_sousuo'");
    view = finder.findRequiredView(source, R.id.btn_back_click, "field 'btn_back_click'");
    target.btn_back_click = finder.castView(view, R.id.btn_back_click, "field 'btn_back_click'");
  }

  @Override
  public void unbind(T target) {
    // Drops the target's references to each view that bind stored, in the same order.
    target.springview = null;
    target.tv_prompt = null;
    target.edi_sou = null;
    target.mListView = null;
    target.qing_kong = null;
    target.image_sousuo = null;
    target.btn_back_click = null;
  }
}
