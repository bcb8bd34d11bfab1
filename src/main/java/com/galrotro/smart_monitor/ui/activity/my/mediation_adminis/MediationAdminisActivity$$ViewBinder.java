/*
 * Binds MediationAdminisActivity's tab strip and pager by id. The activity copies stlmain into its
 * static stlMain in initView, so binding must come first. unbind clears both fields.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;
import com.flyco.tablayout.SlidingTabLayout;

public class MediationAdminisActivity$$ViewBinder<T extends MediationAdminisActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails at bind time when the layout lacks this id.
        target.stlmain = (SlidingTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.stl_main, "field 'stlmain'"), R.id.stl_main, "field 'stlmain'");
        target.vpMain = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_main, "field 'vpMain'"), R.id.vp_main, "field 'vpMain'");
    }

    @Override
    public void unbind(T target) {
        target.stlmain = null;
        target.vpMain = null;
    }
}
