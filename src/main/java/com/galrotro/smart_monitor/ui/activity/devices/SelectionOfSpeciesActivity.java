/*
 * Lets the user switch between two species pages, chelonians and lizards, held in a ViewPager.
 * Both fragments are built once in initView and served by an inner state pager adapter from a
 * shared list. Page index and header tab highlight are kept in step both ways. Tapping a header
 * tab sets the page, and swiping a page updates the highlight. A static field exposes the latest
 * instance until it is destroyed.
 */
package com.galrotro.smart_monitor.ui.activity.devices;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.home.fragment.ChelonianFragment;
import com.galrotro.smart_monitor.ui.activity.home.fragment.LizardsFragment;

import java.util.ArrayList;

public class SelectionOfSpeciesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in initView to the latest created instance and cleared when that instance is destroyed,
     * so other classes can reach this screen.
     */
    public static SelectionOfSpeciesActivity instance = null;

    private LinearLayout btn_back, llyt_chelonian, llyt_lizards;
    private ChelonianFragment chelonianFragment;
    private LizardsFragment lizardsFragment;
    /**
     * Index 0 is the chelonian page and index 1 the lizards page; the click handler and page
     * listener rely on this order.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    private SelectPagerAdapter mPagerAdapter;
    private ViewPager mViewPager;
    private boolean isHave = false;

    @Override
    public void initView() {
        instance = this;
        llyt_chelonian = findViewById(R.id.llyt_chelonian);
        llyt_lizards = findViewById(R.id.llyt_lizards);
        btn_back = findViewById(R.id.btn_back);

        btn_back.setOnClickListener(this);
        llyt_chelonian.setOnClickListener(this);
        llyt_lizards.setOnClickListener(this);

        llyt_chelonian.setSelected(true);
        llyt_lizards.setSelected(false);

        mViewPager = findViewById(R.id.mViewPager);
        chelonianFragment = new ChelonianFragment();
        lizardsFragment = new LizardsFragment();
        fragmentList.add(chelonianFragment);
        fragmentList.add(lizardsFragment);

        showViewPager();
        // The chelonian tab is marked selected above, so page 0 is shown to match it.
        mViewPager.setCurrentItem(0);
    }

    /**
     * 显示物种选择的viewPager
     */
    private void showViewPager() {
        mPagerAdapter = new SelectPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // A limit of 2 covers both pages, so neither fragment is torn down while switching.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 highlights the lizards tab, which fits the two-page
                // list.
                if (position == 0) {
                    llyt_chelonian.setSelected(true);
                    llyt_lizards.setSelected(false);

                } else {
                    llyt_chelonian.setSelected(false);
                    llyt_lizards.setSelected(true);


                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Hands back the same prebuilt fragment instances from fragmentList rather than creating new
     * ones, and reports the page count as the list size.
     */
    class SelectPagerAdapter extends FragmentStatePagerAdapter {

        public SelectPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Each tab click sets both highlights itself and then moves the pager to the matching
            // page.
            case R.id.llyt_chelonian:
                llyt_chelonian.setSelected(true);
                llyt_lizards.setSelected(false);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.llyt_lizards:
                llyt_chelonian.setSelected(false);
                llyt_lizards.setSelected(true);
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_selection_of_species;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps a newer instance's reference intact when an older instance is destroyed
        // after it.
        if (instance == this) {
            instance = null;
        }
    }
}
