/*
 * Wires the three view fields of GoodSpeciesActivity to views found by resource id in the given
 * source, and clears them again on unbind. Each lookup goes through findRequiredView, so a layout
 * lacking one of these ids fails at bind time instead of leaving a null field.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GoodSpeciesActivity$$ViewBinder<T extends GoodSpeciesActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.refresh_view, "field 'springview'");
		target.springview = (SmartRefreshLayout) finder.castView(view, R.id.refresh_view, "field 'springview'");
		view = (View) finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
		target.mListView = (ListView) finder.castView(view, R.id.mListView, "field 'mListView'");
		view = (View) finder.findRequiredView(source, R.id.tv_prompt, "field 'tv_prompt'");
		target.tv_prompt = (TextView) finder.castView(view, R.id.tv_prompt, "field 'tv_prompt'");
	}

	@Override
	public void unbind(T target) {
		// Nulling the fields drops the activity's references to the views, so any use of them
		// after unbind throws.
		target.springview = null;
		target.mListView = null;
		target.tv_prompt = null;
	}
}
