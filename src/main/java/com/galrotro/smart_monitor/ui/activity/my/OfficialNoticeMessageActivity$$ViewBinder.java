/*
 * Binds the notice activity's refresh layout and list view from its inflated layout by resource
 * id, and clears both references on unbind. Each field gets its view here before the activity's
 * own code uses it.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OfficialNoticeMessageActivity$$ViewBinder<T extends OfficialNoticeMessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // ButterKnife's findRequiredView fails with the quoted field description when the id is
        // absent from the layout, and castView then checks the view's type.
        target.springview = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_view, "field 'springview'"), R.id.refresh_view, "field 'springview'");
        target.mListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.mListView, "field 'mListView'"), R.id.mListView, "field 'mListView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling both fields drops the activity's hold on the views once they are unbound.
        target.springview = null;
        target.mListView = null;
    }
}
