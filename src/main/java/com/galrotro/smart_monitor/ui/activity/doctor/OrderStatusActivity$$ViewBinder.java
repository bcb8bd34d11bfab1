/*
 * Connects the order status screen's layout to the widget fields of its activity for ButterKnife.
 * bind looks up each view id in the given source, casts the view to the field's declared type and
 * stores it on the target. unbind clears the same fields afterwards. The two methods must stay in
 * step: a field added to one list belongs in the other, and each field needs a matching id in the
 * layout the activity inflates.
 */
package com.galrotro.smart_monitor.ui.activity.doctor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.RatingBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type parameter lets subclasses of OrderStatusActivity reuse this binder. It writes the
 * activity's package-private fields directly, so it has to stay in the activity's package.
 */
public class OrderStatusActivity$$ViewBinder<T extends OrderStatusActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when the id is absent from source, and castView throws when the
     * found view is not of the requested class. The quoted field text only names the field in
     * those error messages. Because every lookup here is required, a layout missing any of these
     * ids fails at bind time instead of leaving a null field for later code to trip over.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tv_pet_interrogation = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pet_interrogation, "field 'tv_pet_interrogation'"), R.id.tv_pet_interrogation, "field 'tv_pet_interrogation'");
        target.tv_pet_age = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pet_age, "field 'tv_pet_age'"), R.id.tv_pet_age, "field 'tv_pet_age'");
        target.tv_pet_size = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pet_size, "field 'tv_pet_size'"), R.id.tv_pet_size, "field 'tv_pet_size'");
        target.tv_consultation_hours = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_consultation_hours, "field 'tv_consultation_hours'"), R.id.tv_consultation_hours, "field 'tv_consultation_hours'");
        target.tv_terminal_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_terminal_time, "field 'tv_terminal_time'"), R.id.tv_terminal_time, "field 'tv_terminal_time'");
        target.tv_consultation_time_count = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_consultation_time_count, "field 'tv_consultation_time_count'"), R.id.tv_consultation_time_count, "field 'tv_consultation_time_count'");
        target.tv_consultation_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_consultation_time, "field 'tv_consultation_time'"), R.id.tv_consultation_time, "field 'tv_consultation_time'");
        target.tv_payment_amounts = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_payment_amounts, "field 'tv_payment_amounts'"), R.id.tv_payment_amounts, "field 'tv_payment_amounts'");
        target.tv_symptom_description = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_symptom_description, "field 'tv_symptom_description'"), R.id.tv_symptom_description, "field 'tv_symptom_description'");
        // z_z, z_l and dj are bound like any other view. Their ids share the field names, so
        // renaming one means changing both the R.id entry and the target field.
        target.z_z = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.z_z, "field 'z_z'"), R.id.z_z, "field 'z_z'");
        target.tv_consultation_result = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_consultation_result, "field 'tv_consultation_result'"), R.id.tv_consultation_result, "field 'tv_consultation_result'");
        target.z_l = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.z_l, "field 'z_l'"), R.id.z_l, "field 'z_l'");
        target.tv_refund_reason = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_refund_reason, "field 'tv_refund_reason'"), R.id.tv_refund_reason, "field 'tv_refund_reason'");
        // bar_order_status uses the app's own RatingBar widget, not the Android one, so the layout
        // must declare that custom class or the cast fails.
        target.bar_order_status = (RatingBar) finder.castView((View) finder.findRequiredView(source, R.id.bar_order_status, "field 'bar_order_status'"), R.id.bar_order_status, "field 'bar_order_status'");
        target.dj = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.dj, "field 'dj'"), R.id.dj, "field 'dj'");
        target.tv_content_evaluation = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content_evaluation, "field 'tv_content_evaluation'"), R.id.tv_content_evaluation, "field 'tv_content_evaluation'");
        target.layout_content_evaluation = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_content_evaluation, "field 'layout_content_evaluation'"), R.id.layout_content_evaluation, "field 'layout_content_evaluation'");
        target.layout_refund_reason = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_refund_reason, "field 'layout_refund_reason'"), R.id.layout_refund_reason, "field 'layout_refund_reason'");
        target.tv_refund_tips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_refund_tips, "field 'tv_refund_tips'"), R.id.tv_refund_tips, "field 'tv_refund_tips'");
        target.layout_order_bottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_order_bottom, "field 'layout_order_bottom'"), R.id.layout_order_bottom, "field 'layout_order_bottom'");
        target.layout_order_result = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_order_result, "field 'layout_order_result'"), R.id.layout_order_result, "field 'layout_order_result'");
        target.iv_refund_status = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_refund_status, "field 'iv_refund_status'"), R.id.iv_refund_status, "field 'iv_refund_status'");
        // The two buttons only get their references here; the activity attaches their click
        // listener itself.
        target.btn_confirmation = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_confirmation, "field 'btn_confirmation'"), R.id.btn_confirmation, "field 'btn_confirmation'");
        target.btn_refuse = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_refuse, "field 'btn_refuse'"), R.id.btn_refuse, "field 'btn_refuse'");
        target.tv_user_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'"), R.id.tv_user_name, "field 'tv_user_name'");
        // This is the only lookup where the field name and the id differ: the view is found under
        // R.id.refresh_view, while the description string carries the field name springview.
        target.springview = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_view, "field 'springview'"), R.id.refresh_view, "field 'springview'");
        // The head image must be declared as the app's CircleImageView in the layout for this cast
        // to succeed.
        target.iv_head_img = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_head_img, "field 'iv_head_img'"), R.id.iv_head_img, "field 'iv_head_img'");
        target.tv_doctor_num = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_doctor_num, "field 'tv_doctor_num'"), R.id.tv_doctor_num, "field 'tv_doctor_num'");
    }

    /**
     * Nulls every field that bind assigned, in the same order, so the activity stops holding view
     * references once it is torn down. Listeners the activity set on these views are not touched
     * here.
     */
    @Override
    public void unbind(T target) {
        target.tv_pet_interrogation = null;
        target.tv_pet_age = null;
        target.tv_pet_size = null;
        target.tv_consultation_hours = null;
        target.tv_terminal_time = null;
        target.tv_consultation_time_count = null;
        target.tv_consultation_time = null;
        target.tv_payment_amounts = null;
        target.tv_symptom_description = null;
        target.z_z = null;
        target.tv_consultation_result = null;
        target.z_l = null;
        target.tv_refund_reason = null;
        target.bar_order_status = null;
        target.dj = null;
        target.tv_content_evaluation = null;
        target.layout_content_evaluation = null;
        target.layout_refund_reason = null;
        target.tv_refund_tips = null;
        target.layout_order_bottom = null;
        target.layout_order_result = null;
        target.iv_refund_status = null;
        target.btn_confirmation = null;
        target.btn_refuse = null;
        target.tv_user_name = null;
        target.springview = null;
        target.iv_head_img = null;
        target.tv_doctor_num = null;
    }
}
