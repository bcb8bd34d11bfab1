/*
 * Connects the activity's view fields to the views in its inflated layout and sends button clicks
 * to the activity's onClick method. bind looks up each required view by resource id through the
 * ButterKnife finder, casts it to the field's declared type and stores it on the target. Four
 * buttons get listeners that all forward to target.onClick, which then switches on the view id.
 * unbind nulls the same thirteen fields, so the activity may use them only between bind and
 * unbind.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.util.RichEditor.view.RichEditor;

public class AuthInfoActivity$$ViewBinder<T extends com.galrotro.smart_monitor.ui.activity.my.AuthInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
    target.iv_bg = (ImageView) finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
    view = finder.findRequiredView(source, R.id.pictureSelector, "field 'pictureSelector'");
    target.pictureSelector = (LinearLayout) finder.castView(view, R.id.pictureSelector, "field 'pictureSelector'");
    // The layout id here is et_new_content, but it is stored in the field mEditor, so the
    // description names the field rather than the id.
    view = finder.findRequiredView(source, R.id.et_new_content, "field 'mEditor'");
    target.mEditor = (RichEditor) finder.castView(view, R.id.et_new_content, "field 'mEditor'");
    view = finder.findRequiredView(source, R.id.mGridView, "field 'mGridView'");
    target.mGridView = (RecyclerView) finder.castView(view, R.id.mGridView, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.mGridViewID, "field 'mGridViewID'");
    target.mGridViewID = (RecyclerView) finder.castView(view, R.id.mGridViewID, "field 'mGridViewID'");
    view = finder.findRequiredView(source, R.id.mScrollView, "field 'mScrollView'");
    target.mScrollView = (ScrollView) finder.castView(view, R.id.mScrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
    target.et_name = (EditText) finder.castView(view, R.id.et_name, "field 'et_name'");
    view = finder.findRequiredView(source, R.id.et_telephoner, "field 'et_telephoner'");
    target.et_telephoner = (EditText) finder.castView(view, R.id.et_telephoner, "field 'et_telephoner'");
    view = finder.findRequiredView(source, R.id.tv_doctor_year, "field 'tv_doctor_year'");
    target.tv_doctor_year = (TextView) finder.castView(view, R.id.tv_doctor_year, "field 'tv_doctor_year'");
    view = finder.findRequiredView(source, R.id.et_standard_fees, "field 'et_standard_fees'");
    target.et_standard_fees = (EditText) finder.castView(view, R.id.et_standard_fees, "field 'et_standard_fees'");
    view = finder.findRequiredView(source, R.id.tv_good_species, "field 'tv_good_species'");
    target.tv_good_species = (TextView) finder.castView(view, R.id.tv_good_species, "field 'tv_good_species'");
    view = finder.findRequiredView(source, R.id.tv_communication_language, "field 'tv_communication_language'");
    target.tv_communication_language = (TextView) finder.castView(view, R.id.tv_communication_language, "field 'tv_communication_language'");
    // btn_submit is both stored in a field and wired to onClick, so its lookup description names
    // both uses.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = (Button) finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on submit
    // reaches onClick once instead of starting the upload chain twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three picker buttons are never stored in fields; only their listener is attached, which
    // is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_doctor_year, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_good_species, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_communication_language, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.iv_bg = null;
    target.pictureSelector = null;
    target.mEditor = null;
    target.mGridView = null;
    target.mGridViewID = null;
    target.mScrollView = null;
    target.et_name = null;
    target.et_telephoner = null;
    target.tv_doctor_year = null;
    target.et_standard_fees = null;
    target.tv_good_species = null;
    target.tv_communication_language = null;
    target.btn_submit = null;
  }
}
