/*
 * Shows a doctor's profile as three swipeable tabs, introduction, messages and evaluations, linked
 * to a TabLayout. getInstance stores the type, user id, counts and intro text in the arguments;
 * onCreateView reads them back, writes the message and evaluation counts into the tab titles and
 * builds the three child fragments, which MyPagerAdapter serves by position.
 */
package com.galrotro.smart_monitor.ui.activity.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class DoctorActivityFragment extends Fragment implements View.OnTouchListener {

    private View pageView;
    private Context mContext;
    private TabLayout tabLayout;
    private ViewPager mViewPager;
    private MyPagerAdapter mPagerAdapter;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab titles by page position; entries 1 and 2 are rewritten with counts in onCreateView, so
     * each time the view is built it shows the latest counts.
     */
    private String[] strings = {"简介","留言","评价"};

    private int type;
    private int otherUserId;
    private int leaveCount;
    private int evaluateCount;
    private String intro;

    public DoctorActivityFragment() {
    }

    public static DoctorActivityFragment getInstance(int type,int otherUserId,int leaveCount,int evaluateCount,String intro) {
        DoctorActivityFragment fragment = new DoctorActivityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("otherUserId", otherUserId);
        bundle.putInt("leaveCount", leaveCount);
        bundle.putInt("evaluateCount", evaluateCount);
        bundle.putString("intro", intro);
        fragment.setArguments(bundle);
        return fragment;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PublicMethod.setLanguage(getActivity(), SPUtils.get(getActivity(), "language_code", "ZH").toString());
        pageView = inflater.inflate(R.layout.fragment_doctor_activity, null);
        ButterKnife.bind(this,pageView);
        mContext = getActivity();

        // getArguments() must be set, as getInstance does; a fragment made with the bare
        // constructor has none. type falls back to 1, and the ids and counts to 0, when a key is
        // missing.
        type = getArguments().getInt("type", 1);
        otherUserId = getArguments().getInt("otherUserId", 0);
        leaveCount = getArguments().getInt("leaveCount", 0);
        evaluateCount = getArguments().getInt("evaluateCount", 0);
        intro = getArguments().getString("intro");

        mViewPager = pageView.findViewById(R.id.mViewPager);
        tabLayout =  pageView.findViewById(R.id.tabLayout);
        // A leaveCount of 5 makes the second title end in （5）, in full-width parentheses.
        strings[1]="留言（"+leaveCount+"）";
        strings[2]="评价（"+evaluateCount+"）";

        // Cleared first because the list is a field that outlives the view; without it a rebuilt
        // view would hold six pages.
        fragmentList.clear();
        fragmentList.add(IntroduceFragment.getInstance(intro));
        fragmentList.add(MessageInquisitionFragment.getInstance(type,otherUserId));
        fragmentList.add(EvaluateInfoListFragment.getInstance(type,otherUserId));
        showViewPager();
        return pageView;
    }

    private void showViewPager() {
        mPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // A limit of 2 around the current page keeps all three pages alive, so switching tabs does
        // not recreate them.
        mViewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Serves the prebuilt fragments from fragmentList; its count comes from that list and its
     * titles from strings, so the two must stay the same length.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return strings[position];
        }
    }

}
