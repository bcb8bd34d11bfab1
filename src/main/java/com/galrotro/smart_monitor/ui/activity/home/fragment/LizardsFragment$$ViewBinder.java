/*
 * Looks up the list view in the fragment's inflated layout as a required view and casts it into
 * LizardsFragment's mListView on bind; unbind sets that field back to null.
 */
package com.galrotro.smart_monitor.ui.activity.home.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;

public class LizardsFragment$$ViewBinder<T extends LizardsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.mListView, "field 'mListView'"), R.id.mListView, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        target.mListView = null;
    }
}
