/*
 * Wires the views of an AddTemperatureActivity layout into that activity's package-private fields
 * by resource id, and routes clicks on six containers to the activity's single onViewClicked(View)
 * handler. bind runs against a view source and fills seventeen fields, and unbind clears those
 * same fields afterwards. The activity's switch on view id decides what each click does, so the
 * ids used here and the case labels there must match.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;

/**
 * T is bounded by AddTemperatureActivity so the binder can write its fields and call onViewClicked
 * directly, without casting.
 */
public class AddTemperatureActivity$$ViewBinder<T extends AddTemperatureActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required: a missing id makes ButterKnife's Finder fail with the quoted
   * description instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_temp_ac_time, "field 'addTempAcTime'");
    // castView converts the found View to the field's declared type, which is inferred from the
    // assignment, so a layout widget of another class fails here at bind time.
    target.addTempAcTime = finder.castView(view, R.id.add_temp_ac_time, "field 'addTempAcTime'");
    view = finder.findRequiredView(source, R.id.add_temp_ac_open_iv, "field 'addTempAcOpenIv'");
    target.addTempAcOpenIv = finder.castView(view, R.id.add_temp_ac_open_iv, "field 'addTempAcOpenIv'");
    view = finder.findRequiredView(source, R.id.add_temp_ac_start_time_tv, "field 'addTempAcStartTimeTv'");
    target.addTempAcStartTimeTv = finder.castView(view, R.id.add_temp_ac_start_time_tv, "field 'addTempAcStartTimeTv'");
    view = finder.findRequiredView(source, R.id.add_temp_ac_end_time_tv, "field 'addTempAcEndTimeTv'");
    target.addTempAcEndTimeTv = finder.castView(view, R.id.add_temp_ac_end_time_tv, "field 'addTempAcEndTimeTv'");
    view = finder.findRequiredView(source, R.id.add_temp_ac_tem_less_tv, "field 'addTempAcTemLessTv'");
    target.addTempAcTemLessTv = finder.castView(view, R.id.add_temp_ac_tem_less_tv, "field 'addTempAcTemLessTv'");
    view = finder.findRequiredView(source, R.id.add_temp_ac_greater_less_tv, "field 'addTempAcGreaterLessTv'");
    target.addTempAcGreaterLessTv = finder.castView(view, R.id.add_temp_ac_greater_less_tv, "field 'addTempAcGreaterLessTv'");
    view = finder.findRequiredView(source, R.id.add_temp_ac_logic_tv, "field 'addTempAcLogicTv'");
    target.addTempAcLogicTv = finder.castView(view, R.id.add_temp_ac_logic_tv, "field 'addTempAcLogicTv'");
    view = finder.findRequiredView(source, R.id.imageView7, "field 'imageView7'");
    target.imageView7 = finder.castView(view, R.id.imageView7, "field 'imageView7'");
    view = finder.findRequiredView(source, R.id.imageView17, "field 'imageView17'");
    target.imageView17 = finder.castView(view, R.id.imageView17, "field 'imageView17'");
    view = finder.findRequiredView(source, R.id.textView26, "field 'textView26'");
    target.textView26 = finder.castView(view, R.id.textView26, "field 'textView26'");
    view = finder.findRequiredView(source, R.id.textView36, "field 'textView36'");
    target.textView36 = finder.castView(view, R.id.textView36, "field 'textView36'");
    // The description names both the field and the click method because this view serves both; the
    // text only appears in the failure message.
    view = finder.findRequiredView(source, R.id.add_temp_ac_start_time_cl, "field 'add_temp_ac_start_time_cl' and method 'onViewClicked'");
    target.add_temp_ac_start_time_cl = finder.castView(view, R.id.add_temp_ac_start_time_cl, "field 'add_temp_ac_start_time_cl'");
    // Clicks go through a debouncing listener, which ignores a further click that arrives before
    // the main thread's next frame, so a rapid double tap yields one onViewClicked call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view itself is passed on, and onViewClicked tells the containers apart by
          // its id.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_temp_ac_end_time_cl, "field 'add_temp_ac_end_time_cl' and method 'onViewClicked'");
    target.add_temp_ac_end_time_cl = finder.castView(view, R.id.add_temp_ac_end_time_cl, "field 'add_temp_ac_end_time_cl'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The layout id differs from the field name, so renaming either side means editing both this
    // lookup and the field.
    view = finder.findRequiredView(source, R.id.temperature_controlled, "field 'temperature_controlled_period'");
    target.temperature_controlled_period = finder.castView(view, R.id.temperature_controlled, "field 'temperature_controlled_period'");
    view = finder.findRequiredView(source, R.id.textview, "field 'textview'");
    target.textview = finder.castView(view, R.id.textview, "field 'textview'");
    view = finder.findRequiredView(source, R.id.add_temp_ac_delete, "field 'add_temp_ac_delete' and method 'onViewClicked'");
    target.add_temp_ac_delete = finder.castView(view, R.id.add_temp_ac_delete, "field 'add_temp_ac_delete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.con_text, "field 'con_text'");
    target.con_text = finder.castView(view, R.id.con_text, "field 'con_text'");
    // This container, like the two lookups after it, only gets a listener and is never stored on
    // the activity.
    view = finder.findRequiredView(source, R.id.add_temp_ac_open_cl, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_temp_ac_tem_less_cl, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add_temp_ac_tem_greater_cl, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Nulls every field that bind set, so the activity stops holding its views; the click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.addTempAcTime = null;
    target.addTempAcOpenIv = null;
    target.addTempAcStartTimeTv = null;
    target.addTempAcEndTimeTv = null;
    target.addTempAcTemLessTv = null;
    target.addTempAcGreaterLessTv = null;
    target.addTempAcLogicTv = null;
    target.imageView7 = null;
    target.imageView17 = null;
    target.textView26 = null;
    target.textView36 = null;
    target.add_temp_ac_start_time_cl = null;
    target.add_temp_ac_end_time_cl = null;
    target.temperature_controlled_period = null;
    target.textview = null;
    target.add_temp_ac_delete = null;
    target.con_text = null;
  }
}
