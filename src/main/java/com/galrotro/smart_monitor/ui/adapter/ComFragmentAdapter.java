/*
 * Supplies pages to a FragmentPagerAdapter from the list given to the constructor, so page order
 * and count follow that list.
 */
package com.galrotro.smart_monitor.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments.
 */
public class ComFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Stored by reference, so the caller's list and this adapter share one list.
     */
    private final List<Fragment> fragments;

    public ComFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list's range throws from List.get.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
