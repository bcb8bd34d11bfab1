/*
 * Connects PasswordNextSettingActivity to its layout. bind looks up the tips text, both password
 * grids and the action button by id, and casts each into the activity's field. It also routes
 * clicks on the button to the activity's no-argument onClick. unbind nulls the same four fields,
 * so the activity no longer holds the views.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;

public class PasswordNextSettingActivity$$ViewBinder<T extends PasswordNextSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so every id
    // used here must exist in activity_password_next_setting.
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
    view = finder.findRequiredView(source, R.id.pswView_first, "field 'pswView_first'");
    target.pswView_first = finder.castView(view, R.id.pswView_first, "field 'pswView_first'");
    view = finder.findRequiredView(source, R.id.pswView_second, "field 'pswView_second'");
    target.pswView_second = finder.castView(view, R.id.pswView_second, "field 'pswView_second'");
    view = finder.findRequiredView(source, R.id.btn_nextOrFinish, "field 'btn_nextOrFinish' and method 'onClick'");
    target.btn_nextOrFinish = finder.castView(view, R.id.btn_nextOrFinish, "field 'btn_nextOrFinish'");
    // DebouncingOnClickListener filters taps that arrive in quick succession, so a burst of taps
    // on the button runs onClick once rather than stepping through both stages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_tips = null;
    target.pswView_first = null;
    target.pswView_second = null;
    target.btn_nextOrFinish = null;
  }
}
