/*
 * Connects a VideoRecordActivity to the views in its layout. bind looks up each view by id in
 * source, casts it to the field's type and stores it on the target. For the five buttons handled
 * by onViewClicked, bind also installs a click listener that forwards the tapped view to that
 * method, which switches on the view id. unbind clears the same ten fields, so the activity's view
 * fields are null before bind and again after unbind.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.videos;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.widget.video_record.MyVideoView;
import com.galrotro.smart_monitor.ui.widget.video_record.RecordedButton;

public class VideoRecordActivity$$ViewBinder<T extends VideoRecordActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView and castView fail with an exception instead of returning null, and the
   * description string names the field in the error message. A layout without one of these ids
   * therefore stops binding at that line.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mGlSurfaceView = (SurfaceView) finder.castView((View) finder.findRequiredView(source, R.id.aliyun_preview, "field 'mGlSurfaceView'"), R.id.aliyun_preview, "field 'mGlSurfaceView'");
    // The local view is reused so the same instance receives both the field assignment and the
    // click listener. The description mentions both the field and the method for that reason.
    view = (View) finder.findRequiredView(source, R.id.iv_change_flash, "field 'iv_change_flash' and method 'onViewClicked'");
    target.iv_change_flash = (ImageView) finder.castView(view, R.id.iv_change_flash, "field 'iv_change_flash'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_change_camera, "field 'iv_change_camera' and method 'onViewClicked'");
    target.iv_change_camera = (ImageView) finder.castView(view, R.id.iv_change_camera, "field 'iv_change_camera'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'"), R.id.tv_hint, "field 'tvHint'");
    target.rb_start = (RecordedButton) finder.castView((View) finder.findRequiredView(source, R.id.rb_start, "field 'rb_start'"), R.id.rb_start, "field 'rb_start'");
    view = (View) finder.findRequiredView(source, R.id.video_record_break_iv, "field 'videoRecordBreakIv' and method 'onViewClicked'");
    target.videoRecordBreakIv = (ImageView) finder.castView(view, R.id.video_record_break_iv, "field 'videoRecordBreakIv'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.video_record_break_iv2, "field 'videoRecordBreakIv2' and method 'onViewClicked'");
    target.videoRecordBreakIv2 = (ImageView) finder.castView(view, R.id.video_record_break_iv2, "field 'videoRecordBreakIv2'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.video_record_ok, "field 'videoRecordOk' and method 'onViewClicked'");
    target.videoRecordOk = (ImageView) finder.castView(view, R.id.video_record_ok, "field 'videoRecordOk'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vv_play = (MyVideoView) finder.castView((View) finder.findRequiredView(source, R.id.vv_play, "field 'vv_play'"), R.id.vv_play, "field 'vv_play'");
    target.iv_photo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_photo, "field 'iv_photo'"), R.id.iv_photo, "field 'iv_photo'");
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay on the views,
   * still holding the target.
   */
  @Override public void unbind(T target) {
    target.mGlSurfaceView = null;
    target.iv_change_flash = null;
    target.iv_change_camera = null;
    target.tvHint = null;
    target.rb_start = null;
    target.videoRecordBreakIv = null;
    target.videoRecordBreakIv2 = null;
    target.videoRecordOk = null;
    target.vv_play = null;
    target.iv_photo = null;
  }
}
