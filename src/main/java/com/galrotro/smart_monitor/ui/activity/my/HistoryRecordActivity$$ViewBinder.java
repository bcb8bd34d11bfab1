/*
 * Binds each of the activity's view fields to its view in the inflated layout by id. It also
 * routes clicks on the date chooser to the activity's onClick. The bind method must run before the
 * activity uses those fields, and unbind clears the same fields again.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Each findRequiredView/castView pair looks up the id under source and casts it to the field's
 * declared type. The quoted string names the field in the error raised when the id is absent, so a
 * layout that lacks any of these ids fails here rather than later with a null field.
 */
public class HistoryRecordActivity$$ViewBinder<T extends HistoryRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    view = finder.findRequiredView(source, R.id.text2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text2, "field 'text2'");
    // The id is refresh_view but the field is springview, so renaming either side means editing
    // both strings and the assignment.
    view = finder.findRequiredView(source, R.id.refresh_view, "field 'springview'");
    target.springview = finder.castView(view, R.id.refresh_view, "field 'springview'");
    view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.llyt_prompt, "field 'llyt_prompt'");
    target.llyt_prompt = finder.castView(view, R.id.llyt_prompt, "field 'llyt_prompt'");
    view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tv_prompt'");
    target.tv_prompt = finder.castView(view, R.id.tv_prompt, "field 'tv_prompt'");
    view = finder.findRequiredView(source, R.id.ll_popup1, "field 'll_popup1'");
    target.ll_popup1 = finder.castView(view, R.id.ll_popup1, "field 'll_popup1'");
    view = finder.findRequiredView(source, R.id.iv_bg, "field 'iv_bg'");
    target.iv_bg = finder.castView(view, R.id.iv_bg, "field 'iv_bg'");
    // The message names both the field and the click method, because this one view feeds two
    // bindings.
    view = finder.findRequiredView(source, R.id.llyt_choose_date, "field 'llyt_choose_date' and method 'onClick'");
    target.llyt_choose_date = finder.castView(view, R.id.llyt_choose_date, "field 'llyt_choose_date'");
    // DebouncingOnClickListener drops repeat taps that arrive before the previous click has been
    // handled, so a fast double tap opens the date dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields assigned in bind, so a field added there needs a matching line
    // here.
    target.text = null;
    target.text2 = null;
    target.springview = null;
    target.mListView = null;
    target.llyt_prompt = null;
    target.tv_prompt = null;
    target.ll_popup1 = null;
    target.iv_bg = null;
    target.llyt_choose_date = null;
    target.tv_date = null;
  }
}
