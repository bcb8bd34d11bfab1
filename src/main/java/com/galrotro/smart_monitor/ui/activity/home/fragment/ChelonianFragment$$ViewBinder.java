/*
 * Binds the chelonian fragment's mListView field to the view with that id in the inflated layout,
 * and sets it back to null on unbind.
 */
package com.galrotro.smart_monitor.ui.activity.home.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;

public class ChelonianFragment$$ViewBinder<T extends ChelonianFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.mListView, "field 'mListView'"), R.id.mListView, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
    }
}
