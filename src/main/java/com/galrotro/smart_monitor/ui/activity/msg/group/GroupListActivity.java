/*
 * Shows a two-page ViewPager of GroupFragment instances, with two tab buttons above it, and keeps
 * the highlighted button in step with the visible page. initView wires both buttons to this
 * listener, fills the fragment list, sets the adapter and then listens for page changes. A button
 * click moves the pager, and a swipe reselects the button through setBtnBg. The inner adapter
 * reads the activity's own fragment list, so the list must be filled before the adapter is
 * attached.
 */
package com.galrotro.smart_monitor.ui.activity.msg.group;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupListActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager mVpContent;
    private FragmentPagerAdapter mPagerAdapter;

    /**
     * Backing store for MessagePagerAdapter; index i is page i and pairs with ids[i].
     */
    private List<Fragment> mFragments = new ArrayList<>();
   
    /**
     * Button at index i controls page i, so this order must match the order in which initDate adds
     * fragments.
     */
    private int[] ids = {R.id.btn_message_msg_bar, R.id.btn_message_friend_bar};

    private int mChoice = 0;


    @Override
    public void initView() {
        setTitleAndBack(getString(R.string.group),true);
        mVpContent = findViewById(R.id.vp_message_content);
        mPagerAdapter = new MessagePagerAdapter(getSupportFragmentManager());
        // The first button starts selected because the pager opens on page 0.
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
            if (i == 0) {
                findViewById(ids[i]).setSelected(true);
            } else {
                findViewById(ids[i]).setSelected(false);
            }
        }
        // Runs before the page listener is added, so attaching the adapter here does not route
        // through setBtnBg.
        initDate();
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reached when a swipe or setCurrentItem changes the page, so the highlight
                // follows the page however it was reached.
                setBtnBg(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    private void initDate() {
        mFragments.add(GroupFragment.initInstance("1"));
        mFragments.add(GroupFragment.initInstance("2"));


        // The adapter is attached only after both fragments are in the list, so getCount reports 2
        // when the pager first queries it.
        mVpContent.setAdapter(mPagerAdapter);

    }

    /**
     * Leaves exactly one button selected for pos 0 or 1; a pos outside that range deselects both.
     */
    private void setBtnBg(int pos) {
        for (int i = 0; i < ids.length; i++) {
            if (i == pos) {
                findViewById(ids[i]).setSelected(true);
            } else {
                findViewById(ids[i]).setSelected(false);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Each branch sets mChoice to the page index, highlights its button and then jumps the
        // pager, e.g. the second button gives page 1.
        switch (v.getId()) {
            case R.id.btn_message_msg_bar:
                mChoice = 0;
                setBtnBg(mChoice);
                mVpContent.setCurrentItem(mChoice);
                break;
            case R.id.btn_message_friend_bar:
                mChoice = 1;
                setBtnBg(mChoice);
                mVpContent.setCurrentItem(mChoice);
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_group_list;
    }


    /**
     * Serves pages straight from mFragments rather than creating fragments on demand, so position
     * must stay below the list size.
     */
    private class MessagePagerAdapter extends FragmentPagerAdapter {
        public MessagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list reports 0 pages instead of throwing.
            return mFragments == null ? 0 : mFragments.size();
        }


    }
}
