/*
 * Binds and releases the three views HotspotFragment reads from its inflated layout. bind looks up
 * each one in the source view through the finder as a required view and casts it to the field's
 * type. unbind sets the same fields back to null, so the fragment keeps no view after its view is
 * destroyed.
 */
package com.galrotro.smart_monitor.ui.activity.home.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HotspotFragment$$ViewBinder<T extends HotspotFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, 2131297939, "field 'mRecyclerView'"), 2131297939, "field 'mRecyclerView'");
        target.springview = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.springview, "field 'springview'"), R.id.springview, "field 'springview'");
        target.tv_prompt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_prompt, "field 'tv_prompt'"), R.id.tv_prompt, "field 'tv_prompt'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.springview = null;
        target.tv_prompt = null;
    }
}
