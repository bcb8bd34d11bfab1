/*
 * Wires the submit-order screen's widgets into the package-visible fields of a SubmitOrderActivity
 * and clears them again. bind looks up each view by resource id through ButterKnife's Finder,
 * which raises an error naming the field when a required id is absent from the layout, and
 * castView then narrows the view to the field's declared type. unbind sets the same sixteen fields
 * back to null. The list in bind, the list in unbind and the fields declared on the activity must
 * be kept in step, and those fields cannot be private because this class assigns them directly.
 */
package com.galrotro.smart_monitor.ui.activity.doctor;

import android.view.View;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;

/**
 * The type parameter lets one binder serve SubmitOrderActivity or any subclass, since every field
 * it touches is declared on that class.
 */
public class SubmitOrderActivity$$ViewBinder<T extends SubmitOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each view is only needed until it has been cast
    // and stored.
    View view;
    // The quoted description is used only in the error message when the id is missing, so it
    // should name the field being bound.
    view = finder.findRequiredView(source, R.id.tv_pet_interrogation, "field 'tv_pet_interrogation'");
    // castView infers the target type from the field being assigned, so a layout widget of a
    // different class than the field fails here rather than later.
    target.tv_pet_interrogation = finder.castView(view, R.id.tv_pet_interrogation, "field 'tv_pet_interrogation'");
    view = finder.findRequiredView(source, R.id.et_pet_description, "field 'et_pet_description'");
    target.et_pet_description = finder.castView(view, R.id.et_pet_description, "field 'et_pet_description'");
    view = finder.findRequiredView(source, R.id.tv_pet_description_num, "field 'tv_pet_description_num'");
    target.tv_pet_description_num = finder.castView(view, R.id.tv_pet_description_num, "field 'tv_pet_description_num'");
    view = finder.findRequiredView(source, R.id.doctor_detail_age, "field 'doctor_detail_age'");
    target.doctor_detail_age = finder.castView(view, R.id.doctor_detail_age, "field 'doctor_detail_age'");
    view = finder.findRequiredView(source, R.id.doctor_detail_item, "field 'doctor_detail_item'");
    target.doctor_detail_item = finder.castView(view, R.id.doctor_detail_item, "field 'doctor_detail_item'");
    view = finder.findRequiredView(source, R.id.doctor_detail_language, "field 'doctor_detail_language'");
    target.doctor_detail_language = finder.castView(view, R.id.doctor_detail_language, "field 'doctor_detail_language'");
    view = finder.findRequiredView(source, R.id.doctor_detail_price, "field 'doctor_detail_price'");
    target.doctor_detail_price = finder.castView(view, R.id.doctor_detail_price, "field 'doctor_detail_price'");
    view = finder.findRequiredView(source, R.id.doctor_detail_real_price, "field 'doctor_detail_real_price'");
    target.doctor_detail_real_price = finder.castView(view, R.id.doctor_detail_real_price, "field 'doctor_detail_real_price'");
    view = finder.findRequiredView(source, R.id.iv_submit_order_num, "field 'iv_submit_order_num'");
    target.iv_submit_order_num = finder.castView(view, R.id.iv_submit_order_num, "field 'iv_submit_order_num'");
    view = finder.findRequiredView(source, R.id.iv_submit_order_head, "field 'iv_submit_order_head'");
    target.iv_submit_order_head = finder.castView(view, R.id.iv_submit_order_head, "field 'iv_submit_order_head'");
    view = finder.findRequiredView(source, R.id.tv_pet_name, "field 'tv_pet_name'");
    target.tv_pet_name = finder.castView(view, R.id.tv_pet_name, "field 'tv_pet_name'");
    // layout_select_pet is a RelativeLayout that the activity uses as a tap target for choosing a
    // pet.
    view = finder.findRequiredView(source, R.id.layout_select_pet, "field 'layout_select_pet'");
    target.layout_select_pet = finder.castView(view, R.id.layout_select_pet, "field 'layout_select_pet'");
    view = finder.findRequiredView(source, R.id.tv_confirmation_money, "field 'tv_confirmation_money'");
    target.tv_confirmation_money = finder.castView(view, R.id.tv_confirmation_money, "field 'tv_confirmation_money'");
    view = finder.findRequiredView(source, R.id.tv_submit_order_name, "field 'tv_submit_order_name'");
    target.tv_submit_order_name = finder.castView(view, R.id.tv_submit_order_name, "field 'tv_submit_order_name'");
    view = finder.findRequiredView(source, R.id.tv_submit_order_doctor_type, "field 'tv_submit_order_doctor_type'");
    target.tv_submit_order_doctor_type = finder.castView(view, R.id.tv_submit_order_doctor_type, "field 'tv_submit_order_doctor_type'");
    // bar_submit_order is the app's own RatingBar widget, not the platform one, and must be
    // declared with that class in the layout.
    view = finder.findRequiredView(source, R.id.bar_submit_order, "field 'bar_submit_order'");
    target.bar_submit_order = finder.castView(view, R.id.bar_submit_order, "field 'bar_submit_order'");
  }

  /**
   * Nulling every bound field drops the activity's references to its views, so any use of these
   * fields after unbind will find null.
   */
  @Override
  public void unbind(T target) {
    target.tv_pet_interrogation = null;
    target.et_pet_description = null;
    target.tv_pet_description_num = null;
    target.doctor_detail_age = null;
    target.doctor_detail_item = null;
    target.doctor_detail_language = null;
    target.doctor_detail_price = null;
    target.doctor_detail_real_price = null;
    target.iv_submit_order_num = null;
    target.iv_submit_order_head = null;
    target.tv_pet_name = null;
    target.layout_select_pet = null;
    target.tv_confirmation_money = null;
    target.tv_submit_order_name = null;
    target.tv_submit_order_doctor_type = null;
    target.bar_submit_order = null;
  }
}
