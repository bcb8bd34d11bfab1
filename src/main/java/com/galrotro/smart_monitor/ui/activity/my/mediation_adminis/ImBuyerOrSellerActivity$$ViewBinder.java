/*
 * Connects ImBuyerOrSellerActivity to its layout: bind looks up the tab strip and the view pager
 * by id, casts each one and stores it in the activity's fields, and unbind sets those fields back
 * to null.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;
import com.flyco.tablayout.SlidingTabLayout;

public class ImBuyerOrSellerActivity$$ViewBinder<T extends ImBuyerOrSellerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws an exception naming 'stl_main' if the layout has no view with
        // this id.
        view = (View) finder.findRequiredView(source, R.id.stl_main, "field 'stl_main'");
        target.stl_main = (SlidingTabLayout) finder.castView(view, R.id.stl_main, "field 'stl_main'");
        view = (View) finder.findRequiredView(source, R.id.vp_main, "field 'vpMain'");
        target.vpMain = (ViewPager) finder.castView(view, R.id.vp_main, "field 'vpMain'");
    }

    @Override
    public void unbind(T target) {
        target.stl_main = null;
        target.vpMain = null;
    }
}
