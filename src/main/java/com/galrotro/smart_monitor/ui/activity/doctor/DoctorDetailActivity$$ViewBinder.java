/*
 * Binds the ten views of the doctor detail layout onto the package-visible fields of a
 * DoctorDetailActivity, and clears them again. bind looks up each view by id through the
 * ButterKnife finder and casts it to the field's declared type. unbind sets every field back to
 * null. The activity runs bind through ButterKnife.bind(this) after setContentView, so the layout
 * must already be inflated.
 */
package com.galrotro.smart_monitor.ui.activity.doctor;

import android.view.View;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;

public class DoctorDetailActivity$$ViewBinder<T extends DoctorDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description when the id is not in the
   * inflated layout, so every id here must exist in activity_doctor_detail. castView then converts
   * the view to the field's type; for example, the free price field is an ElideTextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_doctor_detail_name, "field 'tv_doctor_detail_name'");
    target.tv_doctor_detail_name = finder.castView(view, R.id.tv_doctor_detail_name, "field 'tv_doctor_detail_name'");
    view = finder.findRequiredView(source, R.id.tv_doctor_detail_tag, "field 'tv_doctor_detail_tag'");
    target.tv_doctor_detail_tag = finder.castView(view, R.id.tv_doctor_detail_tag, "field 'tv_doctor_detail_tag'");
    view = finder.findRequiredView(source, R.id.tv_doctor_detail_age, "field 'tv_doctor_detail_age'");
    target.tv_doctor_detail_age = finder.castView(view, R.id.tv_doctor_detail_age, "field 'tv_doctor_detail_age'");
    view = finder.findRequiredView(source, R.id.tv_doctor_detail_free_price, "field 'tv_doctor_detail_free_price'");
    target.tv_doctor_detail_free_price = finder.castView(view, R.id.tv_doctor_detail_free_price, "field 'tv_doctor_detail_free_price'");
    view = finder.findRequiredView(source, R.id.tv_doctor_detail_real_free_price, "field 'tv_doctor_detail_real_free_price'");
    target.tv_doctor_detail_real_free_price = finder.castView(view, R.id.tv_doctor_detail_real_free_price, "field 'tv_doctor_detail_real_free_price'");
    view = finder.findRequiredView(source, R.id.tv_doctor_detail_language, "field 'tv_doctor_detail_language'");
    target.tv_doctor_detail_language = finder.castView(view, R.id.tv_doctor_detail_language, "field 'tv_doctor_detail_language'");
    view = finder.findRequiredView(source, R.id.tv_doctor_detail_consult_number, "field 'tv_doctor_detail_consult_number'");
    target.tv_doctor_detail_consult_number = finder.castView(view, R.id.tv_doctor_detail_consult_number, "field 'tv_doctor_detail_consult_number'");
    view = finder.findRequiredView(source, R.id.tv_doctor_detail_doctor_status, "field 'tv_doctor_detail_doctor_status'");
    target.tv_doctor_detail_doctor_status = finder.castView(view, R.id.tv_doctor_detail_doctor_status, "field 'tv_doctor_detail_doctor_status'");
    view = finder.findRequiredView(source, R.id.iv_doctor_detail_head, "field 'iv_doctor_detail_head'");
    target.iv_doctor_detail_head = finder.castView(view, R.id.iv_doctor_detail_head, "field 'iv_doctor_detail_head'");
    // The target field is the app's own RatingBar widget, not the platform one, so the view at
    // this id must be of that class for the cast to succeed.
    view = finder.findRequiredView(source, R.id.bar_doctor_detail_level_status, "field 'bar_doctor_detail_level_status'");
    target.bar_doctor_detail_level_status = finder.castView(view, R.id.bar_doctor_detail_level_status, "field 'bar_doctor_detail_level_status'");
  }

  /**
   * Drops the references so the target no longer holds the views. Any access to these fields after
   * unbinding sees null.
   */
  @Override public void unbind(T target) {
    target.tv_doctor_detail_name = null;
    target.tv_doctor_detail_tag = null;
    target.tv_doctor_detail_age = null;
    target.tv_doctor_detail_free_price = null;
    target.tv_doctor_detail_real_free_price = null;
    target.tv_doctor_detail_language = null;
    target.tv_doctor_detail_consult_number = null;
    target.tv_doctor_detail_doctor_status = null;
    target.iv_doctor_detail_head = null;
    target.bar_doctor_detail_level_status = null;
  }
}
