/*
 * ButterKnife binder for SelectTempAndHumActivity: bind assigns four label views and two clickable
 * rows, and sends clicks on either row to the activity's onViewClicked, which tells them apart by
 * view id.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;

public class SelectTempAndHumActivity$$ViewBinder<T extends SelectTempAndHumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The four labels are referenced only as fields; the activity rewrites their text and colour
    // from intent extras.
    target.selectTempHumacTv1 = finder.castView(finder.findRequiredView(source, R.id.select_temp_humac_tv1, "field 'selectTempHumacTv1'"), R.id.select_temp_humac_tv1, "field 'selectTempHumacTv1'");
    target.selectTempHumacTv2 = finder.castView(finder.findRequiredView(source, R.id.select_temp_humac_tv2, "field 'selectTempHumacTv2'"), R.id.select_temp_humac_tv2, "field 'selectTempHumacTv2'");
    target.selectTempHumacTv3 = finder.castView(finder.findRequiredView(source, R.id.select_temp_humac_tv3, "field 'selectTempHumacTv3'"), R.id.select_temp_humac_tv3, "field 'selectTempHumacTv3'");
    target.selectTempHumacTv4 = finder.castView(finder.findRequiredView(source, R.id.select_temp_humac_tv4, "field 'selectTempHumacTv4'"), R.id.select_temp_humac_tv4, "field 'selectTempHumacTv4'");
    // The same looked-up view is stored as a field and given the click listener, so the activity
    // can later make that row unclickable.
    view = finder.findRequiredView(source, R.id.select_temp_humac_cl, "field 'select_temp_humac_cl' and method 'onViewClicked'");
    target.select_temp_humac_cl = finder.castView(view, R.id.select_temp_humac_cl, "field 'select_temp_humac_cl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The second row is wired the same way as the first.
    view = finder.findRequiredView(source, R.id.select_temp_humac_cl2, "field 'select_temp_humac_cl2' and method 'onViewClicked'");
    target.select_temp_humac_cl2 = finder.castView(view, R.id.select_temp_humac_cl2, "field 'select_temp_humac_cl2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the six fields only; the listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.selectTempHumacTv1 = null;
    target.selectTempHumacTv2 = null;
    target.selectTempHumacTv3 = null;
    target.selectTempHumacTv4 = null;
    target.select_temp_humac_cl = null;
    target.select_temp_humac_cl2 = null;
  }
}
