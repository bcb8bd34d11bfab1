/*
 * Routes the seller-reply screen's two buttons to ConfirmRefundActivity.onViewClicked(View). It
 * reuses the receipt screen's button ids, so that layout must contain views with those ids or bind
 * throws.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;

public class ConfirmRefundActivity$$ViewBinder<T extends com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.ConfirmRefundActivity> implements ButterKnife.ViewBinder<T> {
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
   * Nothing to clear because no fields are bound; the two listeners stay on their buttons.
   */
  @Override
  public void unbind(T target) {
  }
}
