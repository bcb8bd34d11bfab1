/*
 * Shows a buyer's or seller's order list as eleven swipeable tabs, each backed by a
 * CurrentFragment built for the same type and its own status code. initView reads the type from
 * the intent and sets the title. It then copies the bound tab strip and the theme color into
 * static fields before it builds the tabs. setMsgView is static and works only through those
 * fields, so it has a strip to update only between initView and onDestroy. Each resume posts a
 * LazyFragmentRefreshEvent on the default EventBus.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.event.LazyFragmentRefreshEvent;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.fragment.CurrentFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.widget.MsgView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONObject;

public class ImBuyerOrSellerActivity extends BaseActivity {

    SlidingTabLayout stl_main;
    ViewPager vpMain;
    private ArrayList<Fragment> mFragments;
    /**
     * Static so that initTabLayout and the static setMsgView path share it; a missing extra reads
     * as 0, which counts as seller.
     */
    private static   int type;//标识买家或者卖家 1买家，否则卖家
    /**
     * Static copy of stl_main, which lets setMsgView reach the tab strip without an activity
     * instance; it is null before initView and after onDestroy.
     */
    private static SlidingTabLayout stlMain;
    private static MsgView stlMain_msg;
    /**
     * Resolved once in initView and used by setMsgView as the badge background.
     */
    private static int color;
    @Override
    public int getLayoutId() {
        return R.layout.activity_mediation_adminis;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 0);
        setTitleAndBack(getStrForResources(type == 1 ? R.string.im_buyer : R.string.im_seller), true);
        stlMain = stl_main;
        color = getResources().getColor(R.color.theme_color);
        initTabLayout();

    }

    private void initTabLayout() {
        // Titles are paired with mFragments by position, so adding, removing or reordering a title
        // needs the same change in the list below and in the tab indices used by setMsgView.
        String[] mTitles = {"全部", "待审核", "已审核","待付款", "待发货", "待收货","待评价","申请退款","待裁决","待打款","已结束"};
        mFragments = new ArrayList<>();

        mFragments.add(CurrentFragment.getInstance(type,0));    //全部

        mFragments.add(CurrentFragment.getInstance(type,11));   //待审核

        mFragments.add(CurrentFragment.getInstance(type,10));   //已审核


        mFragments.add(CurrentFragment.getInstance(type,3));    //待付款

        mFragments.add(CurrentFragment.getInstance(type,4));    //待发货

        mFragments.add(CurrentFragment.getInstance(type,5));    //待收货

        // Unlike the other tabs, this one uses the three-argument getInstance, passing 0 as the
        // status and 2 as an extra argument.
        mFragments.add(CurrentFragment.getInstance(type,0,2));    //待评价

        mFragments.add(CurrentFragment.getInstance(type,7));    //申请退款

        mFragments.add(CurrentFragment.getInstance(type,8));    //待裁决

        mFragments.add(CurrentFragment.getInstance(type,9));    //待打款

        mFragments.add(CurrentFragment.getInstance(type,2));    //已结束

        // stlMain must already hold stl_main here, which initView ensures by assigning it before
        // calling this method.
        stlMain.setViewPager(vpMain, mTitles, this, mFragments);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume, including the first, so any subscriber to this event hears each
        // time the screen returns to the foreground.
        EventBus.getDefault().post(new LazyFragmentRefreshEvent());
    }



    /**
     * Updates the count badges on tabs 1 and 3 through 9; tabs 0, 2 and 10 are not touched. optInt
     * turns a missing or non-numeric key into 0, which hides that badge. A count above 99 shows as
     * "99+": examine 150 puts "99+" on tab 1, while examine 7 puts "7". Call it on the UI thread
     * while stlMain is set.
     */
    public static void setMsgView(JSONObject jsonObject) {
        int examine = jsonObject.optInt("examine");
        if (examine > 0) {
            stlMain.showMsg(1, examine);
            stlMain.setMsgMargin(1, 2f, 5f);
            stlMain_msg = stlMain.getMsgView(1);
            stlMain_msg.setText(examine > 99 ? "99+" : examine + "");
            stlMain_msg.setBackgroundColor(color);
        } else {
            stlMain.hideMsg(1);
        }

        int obligations = jsonObject.optInt("obligations");
        if (obligations > 0) {
            stlMain.showMsg(3, obligations);
            stlMain.setMsgMargin(3, 2f, 5f);
            stlMain_msg = stlMain.getMsgView(3);
            stlMain_msg.setText(obligations > 99 ? "99+" : obligations + "");
            stlMain_msg.setBackgroundColor(color);
        } else {
            stlMain.hideMsg(3);
        }

        int back = jsonObject.optInt("back");
        if (back > 0) {
            stlMain.showMsg(4, back);
            stlMain.setMsgMargin(4, 2f, 5f);
            stlMain_msg = stlMain.getMsgView(4);
            stlMain_msg.setText(back > 99 ? "99+" : back + "");
            stlMain_msg.setBackgroundColor(color);
        } else {
            stlMain.hideMsg(4);
        }

        int received = jsonObject.optInt("received");
        if (received > 0) {
            stlMain.showMsg(5, received);
            stlMain.setMsgMargin(5, 2f, 5f);
            stlMain_msg = stlMain.getMsgView(5);
            stlMain_msg.setText(received > 99 ? "99+" : received + "");
            stlMain_msg.setBackgroundColor(color);
        } else {
            stlMain.hideMsg(5);
        }

        int evaluate = jsonObject.optInt("evaluate");
        if (evaluate > 0) {
            stlMain.showMsg(6, evaluate);
            stlMain.setMsgMargin(6, 2f, 5f);
            stlMain_msg = stlMain.getMsgView(6);
            stlMain_msg.setText(evaluate > 99 ? "99+" : evaluate + "");
            stlMain_msg.setBackgroundColor(color);
        } else {
            stlMain.hideMsg(6);
        }

        int refund = jsonObject.optInt("refund");
        if (refund > 0) {
            stlMain.showMsg(7, refund);
            stlMain.setMsgMargin(7, 2f, 5f);
            stlMain_msg = stlMain.getMsgView(7);
            stlMain_msg.setText(refund > 99 ? "99+" : refund + "");
            stlMain_msg.setBackgroundColor(color);
        } else {
            stlMain.hideMsg(7);
        }

        int judge = jsonObject.optInt("judge");
        if (judge > 0) {
            stlMain.showMsg(8, judge);
            stlMain.setMsgMargin(8, 2f, 5f);
            stlMain_msg = stlMain.getMsgView(8);
            stlMain_msg.setText(judge > 99 ? "99+" : judge + "");
            stlMain_msg.setBackgroundColor(color);
        } else {
            stlMain.hideMsg(8);
        }

        int make = jsonObject.optInt("make");
        if (make > 0) {
            stlMain.showMsg(9, make);
            stlMain.setMsgMargin(9, 2f, 5f);
            stlMain_msg = stlMain.getMsgView(9);
            stlMain_msg.setText(make > 99 ? "99+" : make + "");
            stlMain_msg.setBackgroundColor(color);
        } else {
            stlMain.hideMsg(9);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static hold on this screen's tab strip; a setMsgView call after this point
        // finds stlMain null.
        stlMain_msg=null;
        stlMain=null;
    }
}
