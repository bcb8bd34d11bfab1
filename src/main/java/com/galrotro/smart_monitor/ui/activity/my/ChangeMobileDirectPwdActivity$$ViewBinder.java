/*
 * Connects the ChangeMobileDirectPwdActivity layout to its fields and click handler. bind looks up
 * the two password inputs by id and assigns them to the target. It also makes a tap on the save
 * button call target.onClick(). unbind nulls the two field references, and the button's listener
 * stays attached.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.widget.ClearEditText;

public class ChangeMobileDirectPwdActivity$$ViewBinder<T extends ChangeMobileDirectPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_new_wifi_pwd, "field 'et_new_wifi_pwd'");
    target.et_new_wifi_pwd = finder.castView(view, R.id.et_new_wifi_pwd, "field 'et_new_wifi_pwd'");
    view = finder.findRequiredView(source, R.id.et_wifi_pwd, "field 'et_wifi_pwd'");
    target.et_wifi_pwd = finder.castView(view, R.id.et_wifi_pwd, "field 'et_wifi_pwd'");
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    // Butter Knife's debouncing listener ignores further clicks until the current one has been
    // handled, which keeps a double tap from sending the password change twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_new_wifi_pwd = null;
    target.et_wifi_pwd = null;
  }
}
