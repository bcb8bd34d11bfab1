/*
 * Connects a ConfirmPayActivity to its layout. bind finds each required view by id, casts it to
 * the type of the matching field and stores it on the target, then routes the confirm button's
 * clicks to the target's onViewClicked. unbind clears the same twelve view fields, so the activity
 * no longer holds the views once it is torn down. bind must run after the layout is set on source,
 * because every lookup is required and fails when an id is missing.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;

public class ConfirmPayActivity$$ViewBinder<T extends com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.ConfirmPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls works the same way. findRequiredView throws if source has no view with
    // the id, and the quoted text names the field in that error. castView then casts the view to
    // the field's declared type, for example CircleImageView for acUlingCl1Header.
    view = finder.findRequiredView(source, R.id.activity_confirm_pay_name, "field 'activityConfirmPayName'");
    target.activityConfirmPayName = finder.castView(view, R.id.activity_confirm_pay_name, "field 'activityConfirmPayName'");
    view = finder.findRequiredView(source, R.id.activity_confirm_pay_account, "field 'activityConfirmPayAccount'");
    target.activityConfirmPayAccount = finder.castView(view, R.id.activity_confirm_pay_account, "field 'activityConfirmPayAccount'");
    view = finder.findRequiredView(source, R.id.activity_confirm_pay_money, "field 'activityConfirmPayMoney'");
    target.activityConfirmPayMoney = finder.castView(view, R.id.activity_confirm_pay_money, "field 'activityConfirmPayMoney'");
    view = finder.findRequiredView(source, R.id.ac_uling_cl1_header, "field 'acUlingCl1Header'");
    target.acUlingCl1Header = finder.castView(view, R.id.ac_uling_cl1_header, "field 'acUlingCl1Header'");
    view = finder.findRequiredView(source, R.id.ac_uling_cl1_name, "field 'acUlingCl1Name'");
    target.acUlingCl1Name = finder.castView(view, R.id.ac_uling_cl1_name, "field 'acUlingCl1Name'");
    view = finder.findRequiredView(source, R.id.ac_con_pay_et1, "field 'acConPayEt1'");
    target.acConPayEt1 = finder.castView(view, R.id.ac_con_pay_et1, "field 'acConPayEt1'");
    view = finder.findRequiredView(source, R.id.ac_uling_cl2_header, "field 'acUlingCl2Header'");
    target.acUlingCl2Header = finder.castView(view, R.id.ac_uling_cl2_header, "field 'acUlingCl2Header'");
    view = finder.findRequiredView(source, R.id.ac_uling_cl2_name, "field 'acUlingCl2Name'");
    target.acUlingCl2Name = finder.castView(view, R.id.ac_uling_cl2_name, "field 'acUlingCl2Name'");
    view = finder.findRequiredView(source, R.id.ac_con_pay_et2, "field 'acConPayEt2'");
    target.acConPayEt2 = finder.castView(view, R.id.ac_con_pay_et2, "field 'acConPayEt2'");
    // These three ConstraintLayout rows are the ones ConfirmPayActivity hides together when
    // isRuling is true.
    view = finder.findRequiredView(source, R.id.ac_uling_cl4, "field 'ac_uling_cl4'");
    target.ac_uling_cl4 = finder.castView(view, R.id.ac_uling_cl4, "field 'ac_uling_cl4'");
    view = finder.findRequiredView(source, R.id.ac_uling_cl5, "field 'ac_uling_cl5'");
    target.ac_uling_cl5 = finder.castView(view, R.id.ac_uling_cl5, "field 'ac_uling_cl5'");
    view = finder.findRequiredView(source, R.id.ac_uling_cl6, "field 'ac_uling_cl6'");
    target.ac_uling_cl6 = finder.castView(view, R.id.ac_uling_cl6, "field 'ac_uling_cl6'");
    // This binding is for clicks only. No field holds this button, so unbind has no matching line
    // for it.
    view = finder.findRequiredView(source, R.id.ac_agency_details_status_but, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run the reset
    // that the first click posts. This keeps a quick double tap from starting two update requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls every bound field but leaves the button's click listener attached. The target must not
   * use these views after this call.
   */
  @Override
  public void unbind(T target) {
    target.activityConfirmPayName = null;
    target.activityConfirmPayAccount = null;
    target.activityConfirmPayMoney = null;
    target.acUlingCl1Header = null;
    target.acUlingCl1Name = null;
    target.acConPayEt1 = null;
    target.acUlingCl2Header = null;
    target.acUlingCl2Name = null;
    target.acConPayEt2 = null;
    target.ac_uling_cl4 = null;
    target.ac_uling_cl5 = null;
    target.ac_uling_cl6 = null;
  }
}
