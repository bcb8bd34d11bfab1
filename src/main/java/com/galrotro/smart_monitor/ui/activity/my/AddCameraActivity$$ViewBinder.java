/*
 * ButterKnife binder for AddCameraActivity. bind looks up the two annotated fields and routes
 * clicks on btn_ok to the target's onClick through a debouncing listener, and unbind nulls the two
 * fields again.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.widget.ClearEditText;

public class AddCameraActivity$$ViewBinder<T extends AddCameraActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so a missing
    // view is reported at bind time.
    view = finder.findRequiredView(source, R.id.tv_device_id, "field 'tv_device_id'");
    target.tv_device_id = (TextView) finder.castView(view, R.id.tv_device_id, "field 'tv_device_id'");
    view = finder.findRequiredView(source, R.id.et_device_pwd, "field 'et_device_pwd'");
    target.et_device_pwd = (ClearEditText) finder.castView(view, R.id.et_device_pwd, "field 'et_device_pwd'");
    view = finder.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat taps, so save is not started twice by a double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_device_id = null;
    target.et_device_pwd = null;
  }
}
