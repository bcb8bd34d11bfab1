/*
 * Binds and releases the three view fields of CommunityFragment: bind looks each one up by
 * resource id in the inflated layout and casts it to the field's type, and unbind sets all three
 * back to null.
 */
package com.galrotro.smart_monitor.ui.activity.home.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityFragment$$ViewBinder<T extends com.galrotro.smart_monitor.ui.activity.home.fragment.CommunityFragment> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, T target, Object source) {
		// findRequiredView takes a description of the field, which names it in the error raised
		// when the id is absent from the layout.
		target.mListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.mListView, "field 'mListView'"), R.id.mListView, "field 'mListView'");
		target.springview = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(
				source, R.id.springview, "field 'springview'"), R.id.springview, "field 'springview'");
		target.tv_prompt = (TextView) finder.castView((View) finder.findRequiredView(
				source, R.id.tv_prompt, "field 'tv_prompt'"), R.id.tv_prompt, "field 'tv_prompt'");
	}


	@Override
	public void unbind(T target) {
		target.mListView = null;
		target.springview = null;
		target.tv_prompt = null;
	}

}
