/*
 * Binds NewestFragment's recycler view, refresh layout and prompt text view to their layout ids,
 * then clears them again on unbind.
 */
package com.galrotro.smart_monitor.ui.new_homes.fragment.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewestFragment$$ViewBinder<T extends NewestFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, and the quoted field name
        // is the text it puts in that error.
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.springview, "field 'springview'");
        target.springview = (SmartRefreshLayout) finder.castView(view, R.id.springview, "field 'springview'");
        view = (View) finder.findRequiredView(source, R.id.tv_prompt, "field 'tv_prompt'");
        target.tv_prompt = (TextView) finder.castView(view, R.id.tv_prompt, "field 'tv_prompt'");
    }

    @Override
    public void unbind(T target) {
        // NewestFragment reaches this through ButterKnife.unbind in onDestroyView, so these fields
        // are null between view destruction and the next bind.
        target.mRecyclerView = null;
        target.springview = null;
        target.tv_prompt = null;
    }
}
