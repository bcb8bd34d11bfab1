/*
 * Connects CustomerCenterActivity's nine annotated view fields to the views of its layout. bind
 * looks up each view by resource id in source, casts it to the field's type and stores it on
 * target. unbind clears the same nine fields afterwards.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;

public class CustomerCenterActivity$$ViewBinder<T extends com.galrotro.smart_monitor.ui.activity.my.CustomerCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // With ButterKnife, findRequiredView throws if the id is missing from source, and the quoted
    // description names the field in that error, so every view here must exist in the layout.
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    // castView converts the found View to the declared field type, which is why each field can
    // keep its concrete widget class.
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tv_prompt'");
    target.tv_prompt = finder.castView(view, R.id.tv_prompt, "field 'tv_prompt'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.image_sousuo, "field 'image_sousuo'");
    target.image_sousuo = finder.castView(view, R.id.image_sousuo, "field 'image_sousuo'");
    view = finder.findRequiredView(source, R.id.btn_back_click, "field 'btn_back_click'");
    target.btn_back_click = finder.castView(view, R.id.btn_back_click, "field 'btn_back_click'");
    view = finder.findRequiredView(source, R.id.ll_ll, "field 'll_ll'");
    target.ll_ll = finder.castView(view, R.id.ll_ll, "field 'll_ll'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.kf_call_ll, "field 'kf_call_ll'");
    target.kf_call_ll = finder.castView(view, R.id.kf_call_ll, "field 'kf_call_ll'");
    view = finder.findRequiredView(source, R.id.kf_mesg_ll, "field 'kf_mesg_ll'");
    target.kf_mesg_ll = finder.castView(view, R.id.kf_mesg_ll, "field 'kf_mesg_ll'");
  }

  @Override
  public void unbind(T target) {
    // Because the fields are set back to null here, any code that may run after unbinding has to
    // null-check them, as the activity does with springview.
    target.springview = null;
    target.tv_prompt = null;
    target.mListView = null;
    target.image_sousuo = null;
    target.btn_back_click = null;
    target.ll_ll = null;
    target.tv = null;
    target.kf_call_ll = null;
    target.kf_mesg_ll = null;
  }
}
