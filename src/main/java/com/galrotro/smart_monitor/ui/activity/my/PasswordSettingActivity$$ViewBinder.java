/*
 * Connects PasswordSettingActivity to its layout. bind looks up the code input and both buttons by
 * id and casts each into the activity's field. Clicks on either button go to the same
 * onClick(View), which tells them apart by id. unbind nulls all three fields.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;

public class PasswordSettingActivity$$ViewBinder<T extends PasswordSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_check_code, "field 'et_check_code'");
    target.et_check_code = finder.castView(view, R.id.et_check_code, "field 'et_check_code'");
    view = finder.findRequiredView(source, R.id.btn_send_check_code, "field 'btn_send_check_code' and method 'onClick'");
    target.btn_send_check_code = finder.castView(view, R.id.btn_send_check_code, "field 'btn_send_check_code'");
    // DebouncingOnClickListener filters taps that arrive in quick succession, so a burst of taps
    // sends one code request or one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_check_code = null;
    target.btn_send_check_code = null;
    target.btn_next = null;
  }
}
