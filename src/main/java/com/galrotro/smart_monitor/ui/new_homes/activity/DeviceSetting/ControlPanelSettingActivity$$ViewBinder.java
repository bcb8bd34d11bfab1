/*
 * Connects the settings screen's layout to the activity's fields and routes taps to it. `bind`
 * runs the same steps for each of the twelve row containers: find the view by id, cast it, store
 * it in the matching field, and attach a debouncing listener that forwards to the activity's
 * single `onViewClicked`. It then binds one image view and three text views with no listeners.
 * `unbind` sets to null every field that `bind` filled. The activity's code that reads these
 * fields works only between the two calls.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;

/**
 * The type bound is `ControlPanelSettingActivity` or a subclass, so the fields it writes must be
 * visible to this binder in the same package rather than private.
 */
public class ControlPanelSettingActivity$$ViewBinder<T extends ControlPanelSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each row, because each row needs the view twice: once to cast and store, once to
    // attach the listener.
    View view;
    view = finder.findRequiredView(source, R.id.ac_cp_setting_conL1, "field 'acCpSettingConL1' and method 'onViewClicked'");
    target.acCpSettingConL1 = finder.castView(view, R.id.ac_cp_setting_conL1, "field 'acCpSettingConL1'");
    // The ButterKnife debouncing listener drops a click that arrives before the previous click has
    // been handled on the main thread, so a fast double tap opens one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every row forwards to the same method, which tells them apart by `v.getId()`, so a new
        // row needs a matching case there or its taps do nothing.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_cp_setting_conL2, "field 'acCpSettingConL2' and method 'onViewClicked'");
    target.acCpSettingConL2 = finder.castView(view, R.id.ac_cp_setting_conL2, "field 'acCpSettingConL2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_cp_setting_conL3, "field 'acCpSettingConL3' and method 'onViewClicked'");
    target.acCpSettingConL3 = finder.castView(view, R.id.ac_cp_setting_conL3, "field 'acCpSettingConL3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_cp_setting_conL4, "field 'acCpSettingConL4' and method 'onViewClicked'");
    target.acCpSettingConL4 = finder.castView(view, R.id.ac_cp_setting_conL4, "field 'acCpSettingConL4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_cp_setting_conL5, "field 'acCpSettingConL5' and method 'onViewClicked'");
    target.acCpSettingConL5 = finder.castView(view, R.id.ac_cp_setting_conL5, "field 'acCpSettingConL5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_cp_setting_conL6, "field 'acCpSettingConL6' and method 'onViewClicked'");
    target.acCpSettingConL6 = finder.castView(view, R.id.ac_cp_setting_conL6, "field 'acCpSettingConL6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_cp_setting_conL7, "field 'acCpSettingConL7' and method 'onViewClicked'");
    target.acCpSettingConL7 = finder.castView(view, R.id.ac_cp_setting_conL7, "field 'acCpSettingConL7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_cp_setting_conL8, "field 'acCpSettingConL8' and method 'onViewClicked'");
    target.acCpSettingConL8 = finder.castView(view, R.id.ac_cp_setting_conL8, "field 'acCpSettingConL8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_cp_setting_conL9, "field 'acCpSettingConL9' and method 'onViewClicked'");
    target.acCpSettingConL9 = finder.castView(view, R.id.ac_cp_setting_conL9, "field 'acCpSettingConL9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_cp_setting_conL10, "field 'acCpSettingConL10' and method 'onViewClicked'");
    target.acCpSettingConL10 = finder.castView(view, R.id.ac_cp_setting_conL10, "field 'acCpSettingConL10'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_cp_setting_conL11, "field 'acCpSettingConL11' and method 'onViewClicked'");
    target.acCpSettingConL11 = finder.castView(view, R.id.ac_cp_setting_conL11, "field 'acCpSettingConL11'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ac_cp_setting_conL12, "field 'acCpSettingConL12' and method 'onViewClicked'");
    target.acCpSettingConL12 = finder.castView(view, R.id.ac_cp_setting_conL12, "field 'acCpSettingConL12'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are found and cast in one expression and get no click handling; the text views
    // show values that the activity fills in later.
    target.iv_right_redDot = finder.castView((View) finder.findRequiredView(source, R.id.iv_right_redDot, "field 'iv_right_redDot'"), R.id.iv_right_redDot, "field 'iv_right_redDot'");
    target.ac_cp_setting_conL8_tv = finder.castView((View) finder.findRequiredView(source, R.id.ac_cp_setting_conL8_tv, "field 'ac_cp_setting_conL8_tv'"), R.id.ac_cp_setting_conL8_tv, "field 'ac_cp_setting_conL8_tv'");
    target.ac_cp_setting_conL10_tv = finder.castView((View) finder.findRequiredView(source, R.id.ac_cp_setting_conL10_tv, "field 'ac_cp_setting_conL10_tv'"), R.id.ac_cp_setting_conL10_tv, "field 'ac_cp_setting_conL10_tv'");
    target.ac_cp_setting_conL9_tv = finder.castView((View) finder.findRequiredView(source, R.id.ac_cp_setting_conL9_tv, "field 'ac_cp_setting_conL9_tv'"), R.id.ac_cp_setting_conL9_tv, "field 'ac_cp_setting_conL9_tv'");
  }

  /**
   * Nulls all sixteen fields so the activity no longer holds the views. It does not remove the
   * click listeners, which stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.acCpSettingConL1 = null;
    target.acCpSettingConL2 = null;
    target.acCpSettingConL3 = null;
    target.acCpSettingConL4 = null;
    target.acCpSettingConL5 = null;
    target.acCpSettingConL6 = null;
    target.acCpSettingConL7 = null;
    target.acCpSettingConL8 = null;
    target.acCpSettingConL9 = null;
    target.acCpSettingConL10 = null;
    target.acCpSettingConL11 = null;
    target.acCpSettingConL12 = null;
    target.iv_right_redDot = null;
    target.ac_cp_setting_conL8_tv = null;
    target.ac_cp_setting_conL10_tv = null;
    target.ac_cp_setting_conL9_tv = null;
  }
}
