/*
 * Connects the activity's seven view fields to the layout's views by id, and sends clicks from
 * both image views and all three buttons to the activity's single onViewClicked handler. bind
 * fills the fields and unbind sets them to null again. RealIntermediaryActivity.getIntentDatas
 * changes button visibility during initView, so bind must have run before then. Any use of the
 * fields after unbind fails with a NullPointerException.
 */
package com.galrotro.smart_monitor.ui.activity.my.intermediary;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;

public class RealIntermediaryActivity$$ViewBinder<T extends com.galrotro.smart_monitor.ui.activity.my.intermediary.RealIntermediaryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the source, and the quoted description
    // names the field in that error, so a layout without et_name fails here rather than later.
    view = (View) finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = (EditText) finder.castView(view, R.id.et_name, "field 'etName'");
    view = (View) finder.findRequiredView(source, R.id.et_telephoner, "field 'etTelephoner'");
    target.etTelephoner = (EditText) finder.castView(view, R.id.et_telephoner, "field 'etTelephoner'");
    view = (View) finder.findRequiredView(source, R.id.ac_rel_int_add_image1, "field 'acRelIntAddImage1' and method 'onViewClicked'");
    target.acRelIntAddImage1 = (ImageView) finder.castView(view, R.id.ac_rel_int_add_image1, "field 'acRelIntAddImage1'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
    // handled. A double tap on an image or button therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ac_rel_int_add_image2, "field 'acRelIntAddImage2' and method 'onViewClicked'");
    target.acRelIntAddImage2 = (ImageView) finder.castView(view, R.id.ac_rel_int_add_image2, "field 'acRelIntAddImage2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ac_rel_int_add_btn_yes, "field 'acRelIntAddBtnYes' and method 'onViewClicked'");
    target.acRelIntAddBtnYes = (TextView) finder.castView(view, R.id.ac_rel_int_add_btn_yes, "field 'acRelIntAddBtnYes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ac_rel_int_add_btn_no, "field 'acRelIntAddBtnNo' and method 'onViewClicked'");
    target.acRelIntAddBtnNo = (TextView) finder.castView(view, R.id.ac_rel_int_add_btn_no, "field 'acRelIntAddBtnNo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description string names the field exactly as the activity declares it,
    // ac_rel_int_add_btn_submit, so binding errors point at the real field.
    view = (View) finder.findRequiredView(source, R.id.ac_rel_int_add_btn_submit, "field 'ac_rel_int_add_btn_submit' and method 'onViewClicked'");
    target.ac_rel_int_add_btn_submit = (TextView) finder.castView(view, R.id.ac_rel_int_add_btn_submit, "field 'ac_rel_int_add_btn_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Releases every view reference set in bind so the target no longer holds the views once it is
    // torn down.
    target.etName = null;
    target.etTelephoner = null;
    target.acRelIntAddImage1 = null;
    target.acRelIntAddImage2 = null;
    target.acRelIntAddBtnYes = null;
    target.acRelIntAddBtnNo = null;
    target.ac_rel_int_add_btn_submit = null;
  }
}
