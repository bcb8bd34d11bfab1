/*
 * Connects RefusedActivity's five view fields to their layout ids and later clears them. bind
 * looks up each view with findRequiredView, so a layout that lacks one of these ids fails at bind
 * time with a message naming the field. castView then converts the found view to the field's
 * declared type. unbind sets all five fields back to null.
 */
package com.galrotro.smart_monitor.ui.activity.doctor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;

public class RefusedActivity$$ViewBinder<T extends com.galrotro.smart_monitor.ui.activity.doctor.RefusedActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tv_refused_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_refused_title, "field 'tv_refused_title'"), R.id.tv_refused_title, "field 'tv_refused_title'");
    target.tv_refused_tips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_refused_tips, "field 'tv_refused_tips'"), R.id.tv_refused_tips, "field 'tv_refused_tips'");
    target.tv_refused_num = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_refused_num, "field 'tv_refused_num'"), R.id.tv_refused_num, "field 'tv_refused_num'");
    target.edit_refused_content = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_refused_content, "field 'edit_refused_content'"), R.id.edit_refused_content, "field 'edit_refused_content'");
    target.btn_refused_ok = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_refused_ok, "field 'btn_refused_ok'"), R.id.btn_refused_ok, "field 'btn_refused_ok'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields keeps the target from holding on to its views after unbinding.
    target.tv_refused_title = null;
    target.tv_refused_tips = null;
    target.tv_refused_num = null;
    target.edit_refused_content = null;
    target.btn_refused_ok = null;
  }
}
