/*
 * Hosts a two-page message screen: a ViewPager shows a message page and a friend page, and the
 * user switches pages by swiping or with two tab buttons whose selected state follows the current
 * page. A title-bar action opens or closes a small popup menu together with a covering space view.
 * The menu leads to adding friends or, for VIP accounts only, to picking friends for a group.
 * Red-dot badges on the add-friend entries show whether any system message rows exist in the local
 * database; they refresh at setup and on each AddFriendMsgEvent. initView must run before any
 * click, page or event callback, because those callbacks use the views it looks up.
 */
package com.galrotro.smart_monitor.ui.activity.fragment.home;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.SystemMsgEntity;
import com.galrotro.smart_monitor.event.AddFriendMsgEvent;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.home.fragment.MessageFragment;
import com.galrotro.smart_monitor.ui.activity.fragment.BaseTabFragment;
import com.galrotro.smart_monitor.ui.activity.home.fragment.FriendFragment;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:主界面消息
 */

public class MainMessageFragment extends BaseTabFragment implements View.OnClickListener ,View.OnTouchListener{
    private ViewPager mVpContent;
    private FragmentPagerAdapter mPagerAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab button ids, indexed by page position: 0 is the message page and 1 the friend page.
     * setBtnBg and the loop in initView rely on this order matching the order of mFragments.
     */
    private int[] ids = {R.id.btn_message_msg_bar, R.id.btn_message_friend_bar};

    private RelativeLayout mBtnAddFriend;
    private TextView mBtnGroup;
    /**
     * Holds whether the popup and its space view are shown; hideWindow resets it to false so the
     * next title click opens the popup again.
     */
    private boolean isShowWindow;
    private LinearLayout mLayoutWindow;
    /**
     * Set only by tab button clicks; a page change made by swiping leaves it unchanged.
     */
    private int mChoice = 0;
    private View view;
    private ImageView mIvRed;
    @Override
    protected void setListener() {

    }

    public void onClick(View v){
        super.onClick(v);
        switch (v.getId()) {
            // A tab click marks the tab and moves the pager; onPageSelected then calls setBtnBg
            // again with the same position, which yields the same result.
            case R.id.btn_message_msg_bar:
                mChoice = 0;
                setBtnBg(0);
                mVpContent.setCurrentItem(mChoice);
                break;
            case R.id.btn_message_friend_bar:
                mChoice = 1;
                setBtnBg(1);
                mVpContent.setCurrentItem(mChoice);
                break;
            case R.id.tab_title_right:
                // The popup only opens after the login check passes; otherwise nothing changes.
                if (!isLogin(true)){
                    return;
                }
                // Flips the popup and the space view together, so the space view can catch taps
                // outside the menu and close it.
                isShowWindow = !isShowWindow;
                view.setVisibility(isShowWindow ? View.VISIBLE : View.GONE);
                mLayoutWindow.setVisibility(isShowWindow ? View.VISIBLE : View.GONE);
                break;

            case R.id.btn_msg_add_friend:
                // Opening the add-friend screen deletes every stored system message. Both badges
                // are then hidden directly, which matches what bindRed would show for an empty
                // table.
                DaoManager.getInstance().getDaoSession().getSystemMsgEntityDao().deleteAll();
                mIvRed.setVisibility(View.GONE);
                iv_msg_add_red.setVisibility(View.GONE);
                hideWindow();
                UILuancher.startAddMsgFriendActivity(mContext);
                break;
            case R.id.btn_msg_group:
                // A non-VIP account gets a toast and returns, and the popup stays open.
                if (!AccountManager.getInstance().isVip()){
                    ToastUtil.showLong(mContext, getString(R.string.create_group_msg_tips));
                    return;
                }
                hideWindow();
                UILuancher.startSelectFriendListActivity(mContext, 1);
                break;

        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_main_message);
        super.initView(savedInstanceState);
        // onTouch returns true, so touches that reach the root view are consumed there.
        mContentView.setOnTouchListener(this);
        setEvent();
        showMsgTabTitle();
        ImmersionBar.with(this).statusBarView(mContentView.findViewById(R.id.top_view)).keyboardEnable(true).init();
        mVpContent = mContentView.findViewById(R.id.vp_message_content);
        mBtnAddFriend = mContentView.findViewById(R.id.btn_msg_add_friend);
        mBtnGroup = mContentView.findViewById(R.id.btn_msg_group);
        mLayoutWindow = mContentView.findViewById(R.id.msg_widow_layout);
        view = mContentView.findViewById(R.id.space);
        mIvRed = mContentView.findViewById(R.id.iv_msg_add_friend_red);
        iv_msg_add_red = mContentView.findViewById(R.id.iv_msg_add_red);
        mBtnGroup.setOnClickListener(this);
        mBtnAddFriend.setOnClickListener(this);
        // The adapter is created before initDate fills mFragments and attaches it; getCount reads
        // the list at call time, so it sees both pages.
        mPagerAdapter = new MessagePagerAdapter(getChildFragmentManager());
        // The initial selection marks only the first tab, matching the pager's starting page 0.
        for (int i = 0; i < ids.length; i++) {
            mContentView.findViewById(ids[i]).setOnClickListener(this);
            if (i == 0) {
                mContentView.findViewById(ids[i]).setSelected(true);
            } else {
                mContentView.findViewById(ids[i]).setSelected(false);
            }
        }
        initDate();
        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setBtnBg(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tapping the space view closes the popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideWindow();
            }
        });
        bindRed();
    }

    private ImageView iv_msg_add_red;
    /**
     * Loads all SystemMsgEntity rows and checks only whether a first row exists. For example, 3
     * rows make both badges visible, while a null or empty list hides them.
     */
    public void bindRed(){
        List<SystemMsgEntity> list = DaoManager.getInstance().getDaoSession().getSystemMsgEntityDao().loadAll();
        SystemMsgEntity entity = null;
        if (list != null && list.size() > 0){
            entity = list.get(0);
        }
        mIvRed.setVisibility(entity == null ? View.GONE : View.VISIBLE);
        iv_msg_add_red.setVisibility(entity == null ? View.GONE : View.VISIBLE);
    }


    private void hideWindow(){
        isShowWindow = false;
        mLayoutWindow.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
    }
    /**
     * The order of the adds fixes the page positions: MessageFragment at 0 and FriendFragment at
     * 1, matching ids.
     */
    private void initDate() {
        mFragments.add(new MessageFragment());
        mFragments.add(new FriendFragment());
        mVpContent.setAdapter(mPagerAdapter);
    }

    private void setBtnBg(int choice) {
        for (int i = 0; i < ids.length; i++) {
            if (i == choice) {
                mContentView.findViewById(ids[i]).setSelected(true);
            } else {
                mContentView.findViewById(ids[i]).setSelected(false);
            }
        }
    }

    /**
     * Null events are ignored; otherwise bindRed is posted to the UI thread through the host
     * activity, because it changes view visibility.
     */
    public void onEvent(AddFriendMsgEvent event){
        if (event!=null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bindRed();
                }
            });
        }
    }

    /**
     * Serves the fragments held in mFragments by position, so the page count follows that list.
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
            return mFragments == null ? 0 : mFragments.size();
        }
    }

    /**
     * Returns true for every event on the root view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;

    }

}
