/*
 * Connects the views of the pet category detail layout to the matching fields of
 * PetSpeciesDetailActivityNew and routes three clicks to its onViewClicked. bind looks up each
 * view by id, casts it to the field's type and assigns it, then sets click listeners on the post
 * button, the back icon and the search icon. unbind sets the same sixteen fields back to null. The
 * click listeners stay on their views.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.CustomListView;
import com.galrotro.smart_monitor.ui.widget.RoundedImageView;
import com.flyco.tablayout.SlidingTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type parameter lets the binder fill any subclass of the activity. The fields it writes are
 * package-private, so they must stay visible to this class.
 */
public class PetSpeciesDetailActivityNew$$ViewBinder<T extends PetSpeciesDetailActivityNew> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is only needed until it is cast and
    // stored.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_username, "field 'toolbar_username'");
    target.toolbar_username = (TextView) finder.castView(view, R.id.toolbar_username, "field 'toolbar_username'");
    view = finder.findRequiredView(source, R.id.iv_pet_image, "field 'iv_pet_image'");
    target.iv_pet_image = (RoundedImageView) finder.castView(view, R.id.iv_pet_image, "field 'iv_pet_image'");
    view = finder.findRequiredView(source, R.id.tv_petTypeName, "field 'tv_petTypeName'");
    target.tv_petTypeName = (TextView) finder.castView(view, R.id.tv_petTypeName, "field 'tv_petTypeName'");
    view = finder.findRequiredView(source, R.id.tv_total_posts, "field 'tv_total_posts'");
    target.tv_total_posts = (TextView) finder.castView(view, R.id.tv_total_posts, "field 'tv_total_posts'");
    view = finder.findRequiredView(source, R.id.tv_today_posts, "field 'tv_today_posts'");
    target.tv_today_posts = (TextView) finder.castView(view, R.id.tv_today_posts, "field 'tv_today_posts'");
    view = finder.findRequiredView(source, R.id.tv_pet_explain, "field 'tv_pet_explain'");
    target.tv_pet_explain = (TextView) finder.castView(view, R.id.tv_pet_explain, "field 'tv_pet_explain'");
    view = finder.findRequiredView(source, R.id.mListView_cream, "field 'mListView_cream'");
    target.mListView_cream = (CustomListView) finder.castView(view, R.id.mListView_cream, "field 'mListView_cream'");
    view = finder.findRequiredView(source, R.id.tv_more_reply, "field 'tv_more_reply'");
    target.tv_more_reply = (TextView) finder.castView(view, R.id.tv_more_reply, "field 'tv_more_reply'");
    view = finder.findRequiredView(source, R.id.llyt_reply_all, "field 'llyt_reply_all'");
    target.llyt_reply_all = (LinearLayout) finder.castView(view, R.id.llyt_reply_all, "field 'llyt_reply_all'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = (LinearLayout) finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.stl_main, "field 'stlMain'");
    target.stlMain = (SlidingTabLayout) finder.castView(view, R.id.stl_main, "field 'stlMain'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
    // The description names both a field and a method because this view is stored and also gets a
    // click listener below.
    view = finder.findRequiredView(source, R.id.post_btn, "field 'post_btn' and method 'onViewClicked'");
    target.post_btn = (CircleImageView) finder.castView(view, R.id.post_btn, "field 'post_btn'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so fast repeated taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_space, "field 'tv_space'");
    // tv_space is declared as a plain View, so no cast is needed.
    target.tv_space = view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout_'");
    target.refreshLayout_ = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout_'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The back and search icons are looked up only to attach click listeners. They have no field,
    // which is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_sousuo, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views. The listeners set in bind
    // still point at the target.
    target.toolbar_username = null;
    target.iv_pet_image = null;
    target.tv_petTypeName = null;
    target.tv_total_posts = null;
    target.tv_today_posts = null;
    target.tv_pet_explain = null;
    target.mListView_cream = null;
    target.tv_more_reply = null;
    target.llyt_reply_all = null;
    target.ll = null;
    target.stlMain = null;
    target.viewpager = null;
    target.post_btn = null;
    target.tv_space = null;
    target.refreshLayout_ = null;
    target.toolbar = null;
  }
}
