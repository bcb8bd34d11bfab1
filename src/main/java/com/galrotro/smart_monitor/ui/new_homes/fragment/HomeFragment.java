package com.galrotro.smart_monitor.ui.new_homes.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.MessageNumEntity;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.fragment.BaseTabFragment;
import com.galrotro.smart_monitor.ui.activity.home.fragment.CommunityFragment;
import com.galrotro.smart_monitor.ui.activity.home.fragment.HotspotFragment;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.new_homes.fragment.home.NewestFragment;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.util.SPUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 首页
 */
public class HomeFragment extends BaseTabFragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Three tabs (newest, hotspot, member) sit in one ViewPager. The tab highlight and the current
     * page are kept in step both ways: a tap moves the page, and a swipe moves the highlight.
     */
    private ViewPager mViewPager;
    private MyPagerAdapter mPagerAdapter;

    private NewestFragment newestFragment;
    private HotspotFragment hotspotFragment;
    private CommunityFragment communityFragment;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private LinearLayout llyt_newest, llyt_hotspot, llyt_vip;
    private CircleImageView post_btn;
    private TextView tv_sys_msg_num;
    private RelativeLayout rlyt_sys_msg_num;//消息条数显示

    /**
     * Set to true only at the end of initView. querySysMsgNum checks it so the badge views are
     * looked up before any query can write to them.
     */
    private boolean isHave = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_home_new);
        super.initView(savedInstanceState);

        // onTouch always returns true, so touches that reach the root view are consumed here and
        // do not fall through to views beneath this fragment.
        mContentView.setOnTouchListener(this);

        showHomeTabTitle();
        init();

        isHave = true;
    }

    /**
     * 每次从后台切换回来，执行该方法
     */
    @Override
    public void onStart() {
        super.onStart();
        LogUtils.e("====onStart======");
        // The login flag is stored as the string "true" or "false". A missing value defaults to
        // "false", so an unknown state counts as logged out.
        String spMode = SPUtils.get(mContext, "isLogin", "false").toString();
        boolean isLogin = "true".equals(spMode) ? true : false;
        // The badge query sends the account's userId and token, so it is only made when the user
        // is logged in.
        if (isLogin) {
            queryMessageNum();
        }
    }

    /**
     * The fragments go into fragmentList in tab order: 0 newest, 1 hotspot, 2 community (the vip
     * tab). onPageSelected and onClick rely on these indices.
     */
    private void init() {
        ImmersionBar.with(this).statusBarView(mContentView.findViewById(R.id.view))
                .keyboardEnable(true)
                .init();
        post_btn = mContentView.findViewById(R.id.post_btn);

        llyt_vip = mContentView.findViewById(R.id.llyt_vip);
        rlyt_sys_msg_num = mContentView.findViewById(R.id.rlyt_sys_msg_num);
        tv_sys_msg_num = mContentView.findViewById(R.id.tv_sys_msg_num);

        llyt_newest = mContentView.findViewById(R.id.llyt_newest);
        llyt_hotspot = mContentView.findViewById(R.id.llyt_hotspot);

        // The starting highlight matches page 0, set just below.
        llyt_newest.setSelected(true);
        llyt_hotspot.setSelected(false);
        llyt_vip.setSelected(false);

        mViewPager = mContentView.findViewById(R.id.mViewPager);
        //三个Fragment实例化
        newestFragment = new NewestFragment();
        hotspotFragment = new HotspotFragment();
        communityFragment = new CommunityFragment();
        fragmentList.add(newestFragment);
        fragmentList.add(hotspotFragment);
        fragmentList.add(communityFragment);

        showViewPager();
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        llyt_newest.setOnClickListener(this);
        llyt_hotspot.setOnClickListener(this);
        llyt_vip.setOnClickListener(this);

        post_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到发帖的页面
                DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
                    @Override
                    public void onComplete() {
                        UILuancher.startReleasePostActivity(mContext);
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });

    }

    private void showViewPager() {
        // The pages are nested inside this fragment, so they are managed by the child fragment
        // manager.
        mPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);

        // With three pages, a limit of 2 keeps every page alive, so switching tabs never destroys
        // a page or restores it from saved state.
        mViewPager.setOffscreenPageLimit(2);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 or 1 highlights the third tab.
                if (position == 0) {
                    llyt_newest.setSelected(true);
                    llyt_hotspot.setSelected(false);
                    llyt_vip.setSelected(false);
                } else if (position == 1) {
                    llyt_newest.setSelected(false);
                    llyt_hotspot.setSelected(true);
                    llyt_vip.setSelected(false);
                } else {
                    llyt_newest.setSelected(false);
                    llyt_hotspot.setSelected(false);
                    llyt_vip.setSelected(true);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The highlight is set directly because setCurrentItem to the page already shown does not
        // fire onPageSelected.
        switch (v.getId()) {
            case R.id.llyt_newest://最新
                llyt_newest.setSelected(true);
                llyt_hotspot.setSelected(false);
                llyt_vip.setSelected(false);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.llyt_hotspot:// 热点
                llyt_newest.setSelected(false);
                llyt_hotspot.setSelected(true);
                llyt_vip.setSelected(false);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.llyt_vip://会员
                llyt_newest.setSelected(false);
                llyt_hotspot.setSelected(false);
                llyt_vip.setSelected(true);
                mViewPager.setCurrentItem(2);
                break;
        }
    }


    /**
     * Always hands back the same instances held in fragmentList. The page count is the list size.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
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

    /**
     * Entry point for refreshing the badge from outside. It does nothing before initView has
     * finished, when logged out, or when isApMode(false) returns true.
     */
    public void querySysMsgNum() {
        String spMode = SPUtils.get(mContext, "isLogin", "false").toString();
        boolean isLogin = "true".equals(spMode) ? true : false;
        if (isHave && isLogin) {
            if (!isApMode(false)) {
                queryMessageNum();
            }
        }
    }

    private void queryMessageNum() {
        try {
            // Request body: {"new_informs":{"userId":…,"accessToken":…}}.
            JSONObject contentJson = new JSONObject();
            contentJson.put("userId", AccountManager.getInstance().getUserId());
            contentJson.put("accessToken", AccountManager.getInstance().getToken());
            JSONObject dataJson = new JSONObject();
            dataJson.put("new_informs", contentJson);

            String postData = dataJson.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "new_informs", postData, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    // The callback may arrive off the main thread, so the views are updated
                    // through runOnUiThread.
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Gson gson = new Gson();
                                MessageNumEntity entity = gson.fromJson(result.toString(), MessageNumEntity.class);
                                // A null result leaves the badge as it was. A count of 0 or less
                                // hides it. Above 99 it is capped, e.g. 42 shows "42" and 120
                                // shows "99+".
                                if (entity != null) {
                                    int totalNum = entity.getTotalNum();
                                    if (totalNum > 0) {
                                        rlyt_sys_msg_num.setVisibility(View.VISIBLE);
                                        if (totalNum > 99) {
                                            tv_sys_msg_num.setText("99+");
                                        } else {
                                            tv_sys_msg_num.setText(String.valueOf(totalNum));
                                        }
                                    } else {
                                        rlyt_sys_msg_num.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e) {
                                // A parse error is only logged, and the badge keeps its previous
                                // state. A request failure does the same.
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String error) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("====onResume======");

    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e("====onStop======");

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e("====onPause======");

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
