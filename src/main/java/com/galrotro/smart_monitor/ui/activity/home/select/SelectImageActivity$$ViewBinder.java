/*
 * Binds SelectImageActivity's two views for ButterKnife. bind finds id_btn_select and id_gridView
 * in source, requires each one to exist, casts them to TextView and GridView, and stores them in
 * mBtnSelect and mGirdView. unbind nulls both fields so the target no longer holds the views.
 */
package com.galrotro.smart_monitor.ui.activity.home.select;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;

public class SelectImageActivity$$ViewBinder<T extends com.galrotro.smart_monitor.ui.activity.home.select.SelectImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.id_btn_select, "field 'mBtnSelect'");
    target.mBtnSelect = (TextView) finder.castView(view, R.id.id_btn_select, "field 'mBtnSelect'");
    view = (View) finder.findRequiredView(source, R.id.id_gridView, "field 'mGirdView'");
    target.mGirdView = (GridView) finder.castView(view, R.id.id_gridView, "field 'mGirdView'");
  }

  @Override
  public void unbind(T target) {
    target.mBtnSelect = null;
    target.mGirdView = null;
  }
}
