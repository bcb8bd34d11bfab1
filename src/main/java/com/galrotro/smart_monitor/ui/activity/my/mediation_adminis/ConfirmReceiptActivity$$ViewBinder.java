/*
 * Routes both buttons of the receipt screen, confirm and decline, to the same onViewClicked(View)
 * on ConfirmReceiptActivity. The clicked view is passed along so the target can tell the two apart
 * by id.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;

public class ConfirmReceiptActivity$$ViewBinder<T extends com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.ConfirmReceiptActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_confirm_receipt_ok, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Both lookups are required, so the layout must hold both ids or bind throws.
    view = finder.findRequiredView(source, R.id.activity_confirm_receipt_no, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Empty because no view fields are bound; both listeners stay attached.
   */
  @Override
  public void unbind(T target) {
  }
}
