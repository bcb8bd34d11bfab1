/*
 * Attaches the views of the order status layout to the fields of MedicalOrderStatusActivity, and
 * later detaches them. bind handles the fields one at a time. It looks up each id through the
 * ButterKnife Finder, which fails with the quoted field description if the view is missing. It
 * then casts the view to the field's declared widget type and stores it. unbind sets every field
 * that bind assigned back to null, so the activity no longer holds the views. The activity's
 * fields are package-private, so this binder sits in the same package to write them directly.
 */
package com.galrotro.smart_monitor.ui.activity.doctor;

import android.view.View;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;

/**
 * T is bounded by the activity class, so bind can assign its fields without reflection.
 * ButterKnife finds this binder by the activity's class name plus the $$ViewBinder suffix, so
 * renaming either class breaks the pairing.
 */
public class MedicalOrderStatusActivity$$ViewBinder<T extends com.galrotro.smart_monitor.ui.activity.doctor.MedicalOrderStatusActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * source is whatever object the Finder searches, such as an activity or a view. The Finder hides
   * how that search is done, so the same method serves any kind of source.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup, and each value is consumed by the castView call right
    // after it.
    View view;
    // Every binding here is required. A missing id throws from findRequiredView, and the quoted
    // text names the field in that error, so a new field also needs its id in the layout. A view
    // of the wrong widget type fails in castView with the same text.
    view = finder.findRequiredView(source, R.id.Start, "field 'Start'");
    target.Start = finder.castView(view, R.id.Start, "field 'Start'");
    // z_z is bound by its id as it stands; the activity hides this layout for lawyer orders.
    view = finder.findRequiredView(source, R.id.z_z, "field 'z_z'");
    target.z_z = finder.castView(view, R.id.z_z, "field 'z_z'");
    view = finder.findRequiredView(source, R.id.tv_pet_age, "field 'tv_pet_age'");
    target.tv_pet_age = finder.castView(view, R.id.tv_pet_age, "field 'tv_pet_age'");
    view = finder.findRequiredView(source, R.id.tv_pet_size, "field 'tv_pet_size'");
    target.tv_pet_size = finder.castView(view, R.id.tv_pet_size, "field 'tv_pet_size'");
    view = finder.findRequiredView(source, R.id.tv_consultation_hours, "field 'tv_consultation_hours'");
    target.tv_consultation_hours = finder.castView(view, R.id.tv_consultation_hours, "field 'tv_consultation_hours'");
    view = finder.findRequiredView(source, R.id.tv_terminal_time, "field 'tv_terminal_time'");
    target.tv_terminal_time = finder.castView(view, R.id.tv_terminal_time, "field 'tv_terminal_time'");
    view = finder.findRequiredView(source, R.id.tv_consultation_time_count, "field 'tv_consultation_time_count'");
    target.tv_consultation_time_count = finder.castView(view, R.id.tv_consultation_time_count, "field 'tv_consultation_time_count'");
    view = finder.findRequiredView(source, R.id.tv_consultation_time, "field 'tv_consultation_time'");
    target.tv_consultation_time = finder.castView(view, R.id.tv_consultation_time, "field 'tv_consultation_time'");
    view = finder.findRequiredView(source, R.id.tv_payment_amounts, "field 'tv_payment_amounts'");
    target.tv_payment_amounts = finder.castView(view, R.id.tv_payment_amounts, "field 'tv_payment_amounts'");
    view = finder.findRequiredView(source, R.id.tv_symptom_description, "field 'tv_symptom_description'");
    target.tv_symptom_description = finder.castView(view, R.id.tv_symptom_description, "field 'tv_symptom_description'");
    view = finder.findRequiredView(source, R.id.tv_consultation_result, "field 'tv_consultation_result'");
    target.tv_consultation_result = finder.castView(view, R.id.tv_consultation_result, "field 'tv_consultation_result'");
    view = finder.findRequiredView(source, R.id.tv_refund_reason, "field 'tv_refund_reason'");
    target.tv_refund_reason = finder.castView(view, R.id.tv_refund_reason, "field 'tv_refund_reason'");
    view = finder.findRequiredView(source, R.id.bar_order_status, "field 'bar_order_status'");
    target.bar_order_status = finder.castView(view, R.id.bar_order_status, "field 'bar_order_status'");
    view = finder.findRequiredView(source, R.id.layout_refund_reason, "field 'layout_refund_reason'");
    target.layout_refund_reason = finder.castView(view, R.id.layout_refund_reason, "field 'layout_refund_reason'");
    view = finder.findRequiredView(source, R.id.tv_refund_tips, "field 'tv_refund_tips'");
    target.tv_refund_tips = finder.castView(view, R.id.tv_refund_tips, "field 'tv_refund_tips'");
    view = finder.findRequiredView(source, R.id.layout_order_bottom, "field 'layout_order_bottom'");
    target.layout_order_bottom = finder.castView(view, R.id.layout_order_bottom, "field 'layout_order_bottom'");
    view = finder.findRequiredView(source, R.id.layout_consultation_result, "field 'layout_consultation_result'");
    target.layout_consultation_result = finder.castView(view, R.id.layout_consultation_result, "field 'layout_consultation_result'");
    view = finder.findRequiredView(source, R.id.iv_refund_status, "field 'iv_refund_status'");
    target.iv_refund_status = finder.castView(view, R.id.iv_refund_status, "field 'iv_refund_status'");
    view = finder.findRequiredView(source, R.id.btn_confirmation, "field 'btn_confirmation'");
    target.btn_confirmation = finder.castView(view, R.id.btn_confirmation, "field 'btn_confirmation'");
    view = finder.findRequiredView(source, R.id.btn_refuse, "field 'btn_refuse'");
    target.btn_refuse = finder.castView(view, R.id.btn_refuse, "field 'btn_refuse'");
    // This is the only binding whose field name differs from its id. The view with id refresh_view
    // fills the springview field, and the error text quotes the field name, not the id.
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'springview'");
    target.springview = finder.castView(view, R.id.refresh_view, "field 'springview'");
    view = finder.findRequiredView(source, R.id.tv_pet_interrogation, "field 'tv_pet_interrogation'");
    target.tv_pet_interrogation = finder.castView(view, R.id.tv_pet_interrogation, "field 'tv_pet_interrogation'");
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
    view = finder.findRequiredView(source, R.id.item_doctor_comment_num, "field 'item_doctor_comment_num'");
    target.item_doctor_comment_num = finder.castView(view, R.id.item_doctor_comment_num, "field 'item_doctor_comment_num'");
    view = finder.findRequiredView(source, R.id.iv_submit_order_head, "field 'iv_submit_order_head'");
    target.iv_submit_order_head = finder.castView(view, R.id.iv_submit_order_head, "field 'iv_submit_order_head'");
    view = finder.findRequiredView(source, R.id.tv_submit_order_name, "field 'tv_submit_order_name'");
    target.tv_submit_order_name = finder.castView(view, R.id.tv_submit_order_name, "field 'tv_submit_order_name'");
    view = finder.findRequiredView(source, R.id.tv_submit_order_doctor_type, "field 'tv_submit_order_doctor_type'");
    target.tv_submit_order_doctor_type = finder.castView(view, R.id.tv_submit_order_doctor_type, "field 'tv_submit_order_doctor_type'");
    view = finder.findRequiredView(source, R.id.tv_pet_doctor_order_num, "field 'tv_pet_doctor_order_num'");
    // This is the last of 32 bindings. unbind below must clear the same 32 fields, or the activity
    // keeps references to views that bind attached.
    target.tv_pet_doctor_order_num = finder.castView(view, R.id.tv_pet_doctor_order_num, "field 'tv_pet_doctor_order_num'");
  }

  /**
   * Clears the fields bind set, in the same order. It needs no finder because it only drops
   * references. Any activity code that runs afterwards and touches these fields will find null.
   */
  @Override public void unbind(T target) {
    target.Start = null;
    target.z_z = null;
    target.tv_pet_age = null;
    target.tv_pet_size = null;
    target.tv_consultation_hours = null;
    target.tv_terminal_time = null;
    target.tv_consultation_time_count = null;
    target.tv_consultation_time = null;
    target.tv_payment_amounts = null;
    target.tv_symptom_description = null;
    target.tv_consultation_result = null;
    target.tv_refund_reason = null;
    target.bar_order_status = null;
    target.layout_refund_reason = null;
    target.tv_refund_tips = null;
    target.layout_order_bottom = null;
    target.layout_consultation_result = null;
    target.iv_refund_status = null;
    target.btn_confirmation = null;
    target.btn_refuse = null;
    target.springview = null;
    target.tv_pet_interrogation = null;
    target.doctor_detail_age = null;
    target.doctor_detail_item = null;
    target.doctor_detail_language = null;
    target.doctor_detail_price = null;
    target.doctor_detail_real_price = null;
    target.item_doctor_comment_num = null;
    target.iv_submit_order_head = null;
    target.tv_submit_order_name = null;
    target.tv_submit_order_doctor_type = null;
    target.tv_pet_doctor_order_num = null;
  }
}
