/*
 * Pager adapter serving a list of fragments with styled tab titles. The page count comes from the
 * titles list, so the fragment list is expected to line up with it.
 */
package com.galrotro.smart_monitor.ui.adapter;

import android.text.Spanned;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MyTabAdapter extends FragmentPagerAdapter {
	private List<Spanned> tabs;
	private List<Fragment> liframe;

	public MyTabAdapter(FragmentManager fm, List<Spanned> tabs, List<Fragment> liframe) {
		super(fm);
		this.tabs = tabs;
		this.liframe = liframe;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index inside the titles list, and a null list gives an empty title.
		return tabs != null ? tabs.get(position%tabs.size()):"";
	}

	@Override
	public Fragment getItem(int position) {
		return liframe != null ? liframe.get(position):null;
	}

	@Override
	public int getCount() {
		return tabs != null ? tabs.size() : 0;
	}

}
