/*
 * Wires a ScannerActivity to its layout by finding the surface view, viewfinder and toolbar by id
 * and storing them in the activity's fields, and by routing clicks on the back icon, the photo
 * title and the share view to the activity's single onViewClicked handler. bind must run before
 * the activity reads those fields; unbind clears only the three fields and leaves the click
 * listeners on the views.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;
import com.king.zxing.ViewfinderView;

public class ScannerActivity$$ViewBinder<T extends ScannerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field or method in that error.
    view = finder.findRequiredView(source, R.id.surfaceView, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surfaceView, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.viewfinderView, "field 'viewfinderView'");
    target.viewfinderView = finder.castView(view, R.id.viewfinderView, "field 'viewfinderView'");
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'tool_bar'");
    target.tool_bar = finder.castView(view, R.id.tool_bar, "field 'tool_bar'");
    view = finder.findRequiredView(source, R.id.ivLeft, "method 'onViewClicked'");
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTitle_photo, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.surfaceView = null;
    target.viewfinderView = null;
    target.tool_bar = null;
  }
}
