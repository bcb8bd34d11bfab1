/*
 * Wires click handling for RearingRecommendedSettingInterface: bind looks up two required views in
 * the source and routes each click, through a debouncing listener, to the target's single onClick
 * method. unbind does nothing, since no fields of the target are assigned.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;

public class RearingRecommendedSettingInterface$$ViewBinder<T extends RearingRecommendedSettingInterface> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first view is looked up by a raw numeric id. findRequiredView fails with the given
    // description if the view is absent.
    view = (View) finder.findRequiredView(source, 2131296784, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_right_play, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
