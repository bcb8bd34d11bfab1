/*
 * Binds WebViewActivity's annotated fields to views and wires its return button to onClick. Each
 * view is found and cast through the finder. The tv_title id comes from the Rong IM kit's R class,
 * not the app's.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;

public class WebViewActivity$$ViewBinder<T extends com.galrotro.smart_monitor.ui.activity.home.WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted description is used in that
    // error.
    view = finder.findRequiredView(source, R.id.tv_theme_title, "field 'tv_theme_title'");
    target.tv_theme_title = finder.castView(view, R.id.tv_theme_title, "field 'tv_theme_title'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, io.rong.imkit.R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, io.rong.imkit.R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.llyt_head, "field 'llyt_head'");
    target.llyt_head = finder.castView(view, R.id.llyt_head, "field 'llyt_head'");
    view = finder.findRequiredView(source, R.id.imgBtn_return, "method 'onClick'");
    // The debouncing listener drops clicks that arrive too soon after the last one, so a double
    // tap on return calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  /**
   * Only the four view fields are cleared. The click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.tv_theme_title = null;
    target.tv_date = null;
    target.tv_title = null;
    target.llyt_head = null;
  }
}
