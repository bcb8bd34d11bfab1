/*
 * Connects a DistillatedPostsFragment to its inflated layout: bind looks up three required views
 * by id in source and stores them in the target's fields, and unbind sets the same fields back to
 * null. The fragment reaches these through ButterKnife.bind in onCreateView and ButterKnife.unbind
 * in onDestroyView.
 */
package com.galrotro.smart_monitor.ui.new_homes.fragment.prt;

import android.view.View;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;

public class DistillatedPostsFragment$$ViewBinder<T extends DistillatedPostsFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target,Object source){
        // The list is found under the id mListView_ordinary although the field is mRecyclerView;
        // the quoted text names the field when the view is missing.
        target.mRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.mListView_ordinary, "field 'mRecyclerView'"), R.id.mListView_ordinary, "field 'mRecyclerView'");
        target.tv_prompt = finder.castView((View) finder.findRequiredView(source, R.id.tv_prompt, "field 'tv_prompt'"), R.id.tv_prompt, "field 'tv_prompt'");
        target.springview = finder.castView((View) finder.findRequiredView(source, R.id.springview, "field 'springview'"), R.id.springview, "field 'springview'");
    }

    @Override
    public void unbind(T target){
        target.mRecyclerView = null;
        target.tv_prompt = null;
        target.springview = null;
    }
}
