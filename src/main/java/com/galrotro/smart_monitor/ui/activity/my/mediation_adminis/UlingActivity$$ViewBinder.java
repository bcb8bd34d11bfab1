/*
 * Connects UlingActivity to its layout through ButterKnife. bind looks up eight views and stores
 * them in the activity's fields, then puts click listeners on three more views. All three
 * listeners call the same target.onViewClicked, which tells the views apart by id. unbind clears
 * only the stored fields, and the listeners stay on their views.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;

public class UlingActivity$$ViewBinder<T extends UlingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ac_init_et_info, "field 'acInitEtInfo'");
    target.acInitEtInfo = finder.castView(view, R.id.ac_init_et_info, "field 'acInitEtInfo'");
    view = finder.findRequiredView(source, R.id.ac_uling_cl1_header, "field 'acUlingCl1Header'");
    target.acUlingCl1Header = finder.castView(view, R.id.ac_uling_cl1_header, "field 'acUlingCl1Header'");
    view = finder.findRequiredView(source, R.id.ac_uling_cl1_name, "field 'acUlingCl1Name'");
    target.acUlingCl1Name = finder.castView(view, R.id.ac_uling_cl1_name, "field 'acUlingCl1Name'");
    view = finder.findRequiredView(source, R.id.ac_uling_cl1_iv, "field 'acUlingCl1Iv'");
    target.acUlingCl1Iv = finder.castView(view, R.id.ac_uling_cl1_iv, "field 'acUlingCl1Iv'");
    view = finder.findRequiredView(source, R.id.ac_uling_cl2_header, "field 'acUlingCl2Header'");
    target.acUlingCl2Header = finder.castView(view, R.id.ac_uling_cl2_header, "field 'acUlingCl2Header'");
    view = finder.findRequiredView(source, R.id.ac_uling_cl2_name, "field 'acUlingCl2Name'");
    target.acUlingCl2Name = finder.castView(view, R.id.ac_uling_cl2_name, "field 'acUlingCl2Name'");
    view = finder.findRequiredView(source, R.id.ac_uling_cl2_iv, "field 'acUlingCl2Iv'");
    target.acUlingCl2Iv = finder.castView(view, R.id.ac_uling_cl2_iv, "field 'acUlingCl2Iv'");
    view = finder.findRequiredView(source, R.id.ac_uling_cl3_money, "field 'acUlingCl3Money'");
    target.acUlingCl3Money = finder.castView(view, R.id.ac_uling_cl3_money, "field 'acUlingCl3Money'");
    view = finder.findRequiredView(source, R.id.ac_uling_cl1, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled. This keeps a quick double tap on the submit view from sending the ruling twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        final View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_uling_cl2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        final View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_agency_details_status_but, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        final View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.acInitEtInfo = null;
    target.acUlingCl1Header = null;
    target.acUlingCl1Name = null;
    target.acUlingCl1Iv = null;
    target.acUlingCl2Header = null;
    target.acUlingCl2Name = null;
    target.acUlingCl2Iv = null;
    target.acUlingCl3Money = null;
  }
}
