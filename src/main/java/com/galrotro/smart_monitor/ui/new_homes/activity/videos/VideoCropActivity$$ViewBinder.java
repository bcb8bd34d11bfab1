/*
 * Connects VideoCropActivity's view fields to the views in its layout and later clears them. bind
 * looks up each required view by resource id in the source, casts it to the field's type and
 * assigns it; the quoted string names the field in the error ButterKnife raises when a view is
 * missing or has the wrong type. unbind sets the same seven fields back to null, so it belongs
 * after bind and leaves the activity holding none of these views.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.videos;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.widget.CircleProgressView;

public class VideoCropActivity$$ViewBinder<T extends VideoCropActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each line passes the same id twice, once to find the view and once to report it, so a
        // layout missing one of these ids stops the whole bind here.
        target.mVideoView = (VideoView) finder.castView((View) finder.findRequiredView(source, R.id.uVideoView, "field 'mVideoView'"), R.id.uVideoView, "field 'mVideoView'");
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.id_rv_id, "field 'mRecyclerView'"), R.id.id_rv_id, "field 'mRecyclerView'");
        target.positionIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.positionIcon, "field 'positionIcon'"), R.id.positionIcon, "field 'positionIcon'");
        target.seekBarLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.id_seekBarLayout, "field 'seekBarLayout'"), R.id.id_seekBarLayout, "field 'seekBarLayout'");
        target.layoutBottom = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'"), R.id.layout_bottom, "field 'layoutBottom'");
        target.mCropProgressBg = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.circle_progress_bg, "field 'mCropProgressBg'"), R.id.circle_progress_bg, "field 'mCropProgressBg'");
        target.mCropProgress = (CircleProgressView) finder.castView((View) finder.findRequiredView(source, R.id.circle_progress, "field 'mCropProgress'"), R.id.circle_progress, "field 'mCropProgress'");
    }

    @Override
    public void unbind(T target) {
        target.mVideoView = null;
        target.mRecyclerView = null;
        target.positionIcon = null;
        target.seekBarLayout = null;
        target.layoutBottom = null;
        target.mCropProgressBg = null;
        target.mCropProgress = null;
    }
}
