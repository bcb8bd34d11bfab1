/*
 * Wires CreamPostActivity's three view fields to the views with the matching ids in the source,
 * and clears them on unbind. Each lookup uses findRequiredView, which throws when the id is
 * absent; castView then converts the view to the field's type. The quoted field names are used in
 * those error messages.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CreamPostActivity$$ViewBinder<T extends com.galrotro.smart_monitor.ui.activity.home.CreamPostActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.springview = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_view, "field 'springview'"), R.id.refresh_view, "field 'springview'");
        target.llyt_prompt = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llyt_prompt, "field 'llyt_prompt'"), R.id.llyt_prompt, "field 'llyt_prompt'");
        target.mListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.mListView, "field 'mListView'"), R.id.mListView, "field 'mListView'");
    }

    /**
     * Nulls the same three fields that bind set, so the activity stops holding those views.
     */
    @Override
    public void unbind(T target) {
        target.springview = null;
        target.llyt_prompt = null;
        target.mListView = null;
    }
}
