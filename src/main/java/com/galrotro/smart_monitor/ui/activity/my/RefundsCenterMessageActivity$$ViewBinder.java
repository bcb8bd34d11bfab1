/*
 * Looks up the refresh layout and the list view by resource id in the inflated source and stores
 * them in the activity's package-private fields; unbind drops both references again.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RefundsCenterMessageActivity$$ViewBinder<T extends RefundsCenterMessageActivity> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A missing id makes findRequiredView fail here rather than leaving the field null.
		view = finder.findRequiredView(source, R.id.refresh_view, "field 'springview'");
		target.springview = (SmartRefreshLayout) finder.castView(view, R.id.refresh_view, "field 'springview'");
		view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
		target.mListView = (ListView) finder.castView(view, R.id.mListView, "field 'mListView'");
	}

	@Override public void unbind(T target) {
		target.springview = null;
		target.mListView = null;
	}
}
