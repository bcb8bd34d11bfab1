package com.galrotro.smart_monitor.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;

/**
 * Butter Knife binder for ImageZoomActivity. bind finds four required views by id and assigns them
 * to the activity's package-private fields; the quoted field names appear in the error when a view
 * is missing or has the wrong type. initView uses mPager, mPagerCount and tvSpace without looking
 * them up, so it needs bind to have run first.
 */
public class ImageZoomActivity$$ViewBinder<T extends ImageZoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mPager, "field 'mPager'");
    target.mPager = (ViewPager) finder.castView(view, R.id.mPager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.pager_count, "field 'mPagerCount'");
    target.mPagerCount = (TextView) finder.castView(view, R.id.pager_count, "field 'mPagerCount'");
    view = finder.findRequiredView(source, R.id.iv_transparent, "field 'iv_transparent'");
    target.iv_transparent = (ImageView) finder.castView(view, R.id.iv_transparent, "field 'iv_transparent'");
    view = finder.findRequiredView(source, R.id.tv_space, "field 'tvSpace'");
    target.tvSpace = (TextView) finder.castView(view, R.id.tv_space, "field 'tvSpace'");
  }

  /**
   * Clears the same four fields so the activity stops holding the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mPager = null;
    target.mPagerCount = null;
    target.iv_transparent = null;
    target.tvSpace = null;
  }
}
