/*
 * Connects the seven view fields of SearchIssueActivity to the views with the matching resource
 * ids, and later disconnects them. bind looks up each id in the given source through the
 * ButterKnife finder and casts the result to the field's declared type. unbind sets the same seven
 * fields back to null. The activity's listeners read these fields, so bind has to run before any
 * of them is used.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchIssueActivity$$ViewBinder<T extends SearchIssueActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field description passed here lets the finder name the field when a required id is
    // missing; castView then converts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.springview, "field 'springview'");
    target.springview = finder.castView(view, R.id.springview, "field 'springview'");
    view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tv_prompt'");
    target.tv_prompt = finder.castView(view, R.id.tv_prompt, "field 'tv_prompt'");
    view = finder.findRequiredView(source, R.id.edi_sou, "field 'edi_sou'");
    target.edi_sou = finder.castView(view, R.id.edi_sou, "field 'edi_sou'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.qing_kong, "field 'qing_kong'");
    target.qing_kong = finder.castView(view, R.id.qing_kong, "field 'qing_kong'");
    view = finder.findRequiredView(source, R.id.image_sousuo, "field 'image_sousuo'");
    target.image_sousuo = finder.castView(view, R.id.image_sousuo, "field 'image_sousuo'");
    view = finder.findRequiredView(source, R.id.btn_back_click, "field 'btn_back_click'");
    target.btn_back_click = finder.castView(view, R.id.btn_back_click, "field 'btn_back_click'");
  }

  /**
   * Clears exactly the fields bind set, so the activity no longer refers to its views after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.springview = null;
    target.tv_prompt = null;
    target.edi_sou = null;
    target.mListView = null;
    target.qing_kong = null;
    target.image_sousuo = null;
    target.btn_back_click = null;
  }
}
