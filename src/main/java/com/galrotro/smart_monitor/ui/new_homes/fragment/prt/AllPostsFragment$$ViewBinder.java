/*
 * Binds the three view fields of an AllPostsFragment to views found by id in its inflated layout.
 * Unbinding sets the same fields back to null.
 */
package com.galrotro.smart_monitor.ui.new_homes.fragment.prt;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type parameter lets this binder serve AllPostsFragment and its subclasses. The target's
 * fields are assigned directly, so they cannot be private.
 */
public class AllPostsFragment$$ViewBinder<T extends AllPostsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup uses findRequiredView, so a missing id fails at bind time with the quoted
        // field description in the error, instead of leaving a null field.
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source,
                R.id.mListView_ordinary, "field 'mRecyclerView'"), R.id.mListView_ordinary,
                "field 'mRecyclerView'");
        target.tv_prompt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_prompt,
                "field 'tv_prompt'"), R.id.tv_prompt, "field 'tv_prompt'");
        target.springview = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.springview, "field 'springview'"), R.id.springview, "field 'springview'");
    }

    /**
     * Clears the same three fields that bind sets. It is reached through ButterKnife.unbind in the
     * fragment's onDestroyView.
     */
    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.tv_prompt = null;
        target.springview = null;
    }
}
