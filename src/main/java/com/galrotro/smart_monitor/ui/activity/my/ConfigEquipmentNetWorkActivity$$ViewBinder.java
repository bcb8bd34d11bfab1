/*
 * Binds the two text fields by id and wires the finish button to target.onClick through
 * ButterKnife's debouncing listener, so rapid repeated taps trigger a single call. Unbind nulls
 * the two fields but leaves the button's listener in place, since the button is not stored in any
 * field.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;

public class ConfigEquipmentNetWorkActivity$$ViewBinder<T extends ConfigEquipmentNetWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_wifi_name, "field 'et_wifi_name'");
    target.et_wifi_name = finder.castView(view, R.id.et_wifi_name, "field 'et_wifi_name'");
    view = finder.findRequiredView(source, R.id.et_wifi_pwd, "field 'et_wifi_pwd'");
    target.et_wifi_pwd = finder.castView(view, R.id.et_wifi_pwd, "field 'et_wifi_pwd'");
    // The button is looked up as required only so a listener can be attached to it. It is not kept
    // in a field.
    view = finder.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_wifi_name = null;
    target.et_wifi_pwd = null;
  }
}
