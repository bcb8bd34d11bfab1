/*
 * Connects CameraYSConnectActivity's fields to the views in its layout, sends their clicks to the
 * activity, and clears those fields again when unbind is called. bind asks the ButterKnife finder
 * for each id inside source. Every lookup is required, so a missing view throws instead of leaving
 * a null field. Each found view is cast to its field's declared type and stored straight into the
 * target. Clickable views get a DebouncingOnClickListener whose doClick calls
 * target.onViewClicked, so one activity method receives every click and tells the views apart by
 * id. unbind undoes only the field assignments.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.rong.imkit.R;

/**
 * T extends CameraYSConnectActivity, so the binder also accepts subclasses. It writes fields
 * directly, so each bound field in the activity must stay visible to this package and have a type
 * the cast can produce.
 */
public class CameraYSConnectActivity$$ViewBinder<T extends CameraYSConnectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Order matters only where the shared local view is reused: each lookup into view must get its
   * own castView and setOnClickListener before the next lookup overwrites the local. A missing id
   * stops binding at that line with an exception naming the field or method from the description
   * string.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Only this id comes from the imported R. Every other id names com.galrotro.smart_monitor.R in
    // full.
    target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    // Each field line finds the id in source and then casts the view to the field's type. A layout
    // view of the wrong type therefore fails here at bind time, with the field name in the
    // message, and not later when the activity first uses it.
    target.iv_dot_1 = finder.castView(finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.iv_dot_1, "field 'iv_dot_1'"), com.galrotro.smart_monitor.R.id.iv_dot_1, "field 'iv_dot_1'");
    target.iv_dot_2 = finder.castView(finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.iv_dot_2, "field 'iv_dot_2'"), com.galrotro.smart_monitor.R.id.iv_dot_2, "field 'iv_dot_2'");
    target.iv_dot_3 = finder.castView(finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.iv_dot_3, "field 'iv_dot_3'"), com.galrotro.smart_monitor.R.id.iv_dot_3, "field 'iv_dot_3'");
    target.iv_dot_4 = finder.castView(finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.iv_dot_4, "field 'iv_dot_4'"), com.galrotro.smart_monitor.R.id.iv_dot_4, "field 'iv_dot_4'");
    target.iv_dot_5 = finder.castView(finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.iv_dot_5, "field 'iv_dot_5'"), com.galrotro.smart_monitor.R.id.iv_dot_5, "field 'iv_dot_5'");
    target.iv_dot_6 = finder.castView(finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.iv_dot_6, "field 'iv_dot_6'"), com.galrotro.smart_monitor.R.id.iv_dot_6, "field 'iv_dot_6'");
    target.iv_arrow_1 = finder.castView(finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.iv_arrow_1, "field 'iv_arrow_1'"), com.galrotro.smart_monitor.R.id.iv_arrow_1, "field 'iv_arrow_1'");
    target.iv_arrow_2 = finder.castView(finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.iv_arrow_2, "field 'iv_arrow_2'"), com.galrotro.smart_monitor.R.id.iv_arrow_2, "field 'iv_arrow_2'");
    View view;
    // btn_hang_up both fills a field and takes clicks, so its description names both. The same
    // found view is cast and given the listener, so the field and the clickable view are one
    // object.
    view = finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.btn_hang_up, "field 'btn_hang_up' and method 'onViewClicked'");
    target.btn_hang_up = finder.castView(view, com.galrotro.smart_monitor.R.id.btn_hang_up, "field 'btn_hang_up'");
    // DebouncingOnClickListener turns off clicks for all of its instances after one click, until a
    // re-enable posted to the view runs. A second tap on any bound view in that window is dropped.
    // doClick is the hook it calls for the accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener forwards the clicked view itself. Because onViewClicked in the activity
        // switches on getId, a new clickable view also needs a case there.
        target.onViewClicked(v);
      }
    });
    target.realplay_sv = finder.castView(finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.realplay_sv, "field 'realplay_sv'"), com.galrotro.smart_monitor.R.id.realplay_sv, "field 'realplay_sv'");
    target.title_bar = finder.castView(finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.title_bar, "field 'title_bar'"), com.galrotro.smart_monitor.R.id.title_bar, "field 'title_bar'");
    target.activity_camera_connect = finder.castView(finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.activity_camera_connect, "field 'activity_camera_connect'"), com.galrotro.smart_monitor.R.id.activity_camera_connect, "field 'activity_camera_connect'");
    target.play_cont = finder.castView(finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.play_cont, "field 'play_cont'"), com.galrotro.smart_monitor.R.id.play_cont, "field 'play_cont'");
    target.llyt_v_control_bottom = finder.castView(finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.llyt_v_control_bottom, "field 'llyt_v_control_bottom'"), com.galrotro.smart_monitor.R.id.llyt_v_control_bottom, "field 'llyt_v_control_bottom'");
    target.control_bottom = finder.castView(finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.control_bottom, "field 'control_bottom'"), com.galrotro.smart_monitor.R.id.control_bottom, "field 'control_bottom'");
    target.control_top = finder.castView(finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.control_top, "field 'control_top'"), com.galrotro.smart_monitor.R.id.control_top, "field 'control_top'");
    // tv_definition_v and tv_definition open the portrait and landscape quality menus. Both use
    // the same forwarder as every other clickable view.
    view = finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.tv_definition_v, "field 'tv_definition_v' and method 'onViewClicked'");
    target.tv_definition_v = finder.castView(view, com.galrotro.smart_monitor.R.id.tv_definition_v, "field 'tv_definition_v'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.tv_definition, "field 'tv_definition' and method 'onViewClicked'");
    target.tv_definition = finder.castView(view, com.galrotro.smart_monitor.R.id.tv_definition, "field 'tv_definition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.iv_rotate_v, "field 'iv_rotate_v' and method 'onViewClicked'");
    target.iv_rotate_v = finder.castView(view, com.galrotro.smart_monitor.R.id.iv_rotate_v, "field 'iv_rotate_v'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.iv_close_voice_v, "field 'iv_close_voice_v' and method 'onViewClicked'");
    target.iv_close_voice_v = finder.castView(view, com.galrotro.smart_monitor.R.id.iv_close_voice_v, "field 'iv_close_voice_v'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.iv_close_voice, "field 'iv_close_voice' and method 'onViewClicked'");
    target.iv_close_voice = finder.castView(view, com.galrotro.smart_monitor.R.id.iv_close_voice, "field 'iv_close_voice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_intercom_v and iv_intercom get no click listener here. When the device supports talkback,
    // the activity gives them its own touch listener for push-to-talk.
    target.iv_intercom_v = finder.castView(finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.iv_intercom_v, "field 'iv_intercom_v'"), com.galrotro.smart_monitor.R.id.iv_intercom_v, "field 'iv_intercom_v'");
    view = finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.iv_photo_v, "field 'iv_photo_v' and method 'onViewClicked'");
    target.iv_photo_v = finder.castView(view, com.galrotro.smart_monitor.R.id.iv_photo_v, "field 'iv_photo_v'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.control_top_v = finder.castView(finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.control_top_v, "field 'control_top_v'"), com.galrotro.smart_monitor.R.id.control_top_v, "field 'control_top_v'");
    target.rlyt_pView = finder.castView(finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.rlyt_pView, "field 'rlyt_pView'"), com.galrotro.smart_monitor.R.id.rlyt_pView, "field 'rlyt_pView'");
    target.iv_intercom = finder.castView(finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.iv_intercom, "field 'iv_intercom'"), com.galrotro.smart_monitor.R.id.iv_intercom, "field 'iv_intercom'");
    view = finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.iv_photo, "field 'iv_photo' and method 'onViewClicked'");
    target.iv_photo = finder.castView(view, com.galrotro.smart_monitor.R.id.iv_photo, "field 'iv_photo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layout_voice_state = finder.castView(finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.layout_voice_state, "field 'layout_voice_state'"), com.galrotro.smart_monitor.R.id.layout_voice_state, "field 'layout_voice_state'");
    target.voice_state = finder.castView(finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.voice_state, "field 'voice_state'"), com.galrotro.smart_monitor.R.id.voice_state, "field 'voice_state'");
    // bar_view is found by a literal numeric id instead of an R constant, and it is typed as plain
    // View, so no castView step is needed. The id has to match the layout the activity inflates.
    target.bar_view = finder.findRequiredView(source, 2131296738, "field 'bar_view'");
    // From here on, the views fill no field. Each is found only to attach a click forwarder, so
    // the activity keeps no reference to them and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, 2131296784, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.iv_shut_down, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The six video_mode views only forward clicks. onViewClicked maps hd, sd and ld to levels 2,
    // 1 and 0 and then closes the portrait or landscape menu the view sits in.
    view = finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.video_mode_hd_v, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.video_mode_sd_v, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.video_mode_ld_v, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.video_mode_hd, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.video_mode_sd, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.video_mode_ld, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, com.galrotro.smart_monitor.R.id.iv_rotate, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls all 31 fields that bind assigned, in the same order, so the activity holds no view
   * references afterwards. The click listeners are not removed and stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.tv_title = null;
    target.iv_dot_1 = null;
    target.iv_dot_2 = null;
    target.iv_dot_3 = null;
    target.iv_dot_4 = null;
    target.iv_dot_5 = null;
    target.iv_dot_6 = null;
    target.iv_arrow_1 = null;
    target.iv_arrow_2 = null;
    target.btn_hang_up = null;
    target.realplay_sv = null;
    target.title_bar = null;
    target.activity_camera_connect = null;
    target.play_cont = null;
    target.llyt_v_control_bottom = null;
    target.control_bottom = null;
    target.control_top = null;
    target.tv_definition_v = null;
    target.tv_definition = null;
    target.iv_rotate_v = null;
    target.iv_close_voice_v = null;
    target.iv_close_voice = null;
    target.iv_intercom_v = null;
    target.iv_photo_v = null;
    target.control_top_v = null;
    target.rlyt_pView = null;
    target.iv_intercom = null;
    target.iv_photo = null;
    target.layout_voice_state = null;
    target.voice_state = null;
    target.bar_view = null;
  }
}
