/*
 * Shows four intermediary-management pages as tabs in a SlidingTabLayout over a ViewPager. It
 * opens on the tab named by the "event_tag" extra. A server call then reports which tabs have new
 * items, and those tabs get a dot badge. The current instance and the tab strip are kept in static
 * fields so that static setCurrentTab can switch tabs; initView sets them and onDestroy clears
 * them. Each resume and each tab switch posts LazyFragmentRefreshEvent so the pages reload their
 * data.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galrotro.smart_monitor.AppManager;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.event.LazyFragmentRefreshEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.home.MainActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.fragment.CurrentFragment;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.fragment.OneFragment;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.fragment.TwoFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.widget.MsgView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONObject;

public class MediationAdminisActivity extends BaseActivity {

    SlidingTabLayout stlmain;
    ViewPager vpMain;

    /**
     * A static copy of the bound stlmain for setCurrentTab. Before initView or after onDestroy it
     * is null, so setCurrentTab throws inside its try block and does nothing.
     */
    private static SlidingTabLayout stlMain;
    private int color;//消息提示的颜色

    private MsgView stlMain_msg;
    private ArrayList<Fragment> mFragments;
    private static MediationAdminisActivity activity;
    public static Activity getActivity() {
        return activity;
    }
    /**
     * Starts as "0", but a missing extra replaces it with null. setCurrentTab then skips the
     * switch because the value is empty.
     */
    private String event_tag = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_mediation_adminis;
    }

    @Override
    public void initView() {
        activity = this;

        stlMain = stlmain;

        setTitleAndRightText(getStrForResources(R.string.intermediary_information), getStrForResources(R.string.set_fw_money), true);

        Intent intent = getIntent();
        if (intent != null) {
            event_tag = intent.getStringExtra("event_tag");
        }
        // Color for the unread badges drawn in setMsgView.
        color = getResources().getColor(R.color.theme_color);
        initTabLayout();
        getAdminNewMesssage();

    }

    private void initTabLayout() {
        stlMain.setTabSpaceEqual(true);
        mFragments = new ArrayList<>();
        // The order of the fragments must match the title array below and the tab indices 0 to 3
        // used in setMsgView.
        mFragments.add(OneFragment.getInstance());
        mFragments.add(new TwoFragment());
        // The two CurrentFragment pages differ only in the second argument passed to getInstance.
        mFragments.add(CurrentFragment.getInstance(0, 8));
        mFragments.add(CurrentFragment.getInstance(0, 9));//待付款
        stlMain.setViewPager(vpMain, new String[]{ getString(R.string.real_intermediary), getString(R.string.post_verify), getString(R.string.jfcj), getString(R.string.pending_payment)}, this, mFragments);


        //根据标识切换
        setCurrentTab(event_tag);
    }


    /**
     * 根据标识切换标签页
     *
     * @param event_tag
     */
    public static void setCurrentTab(String event_tag) {
        try {
            if (!TextUtils.isEmpty(event_tag)) {
                // The tag is parsed as a tab index, so "2" selects the third tab. A non-numeric
                // tag such as "x" throws NumberFormatException, which the catch swallows, and no
                // refresh event is posted.
                stlMain.setCurrentTab(Integer.parseInt(event_tag));
                //刷新所有版块
                EventBus.getDefault().post(new LazyFragmentRefreshEvent());
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void rightOnClick(View view) {
        super.rightOnClick(view);
        // The right-hand title text opens the fee-setting screen.
        UILuancher.startSetFwMoneyActivity(mContext);
    }

    @Override
    protected void onResume() {
        // Posted on every resume, including the first one, so the pages refresh after returning
        // from other screens.
        super.onResume();
        // 刷新一下FRagment数据
        EventBus.getDefault().post(new LazyFragmentRefreshEvent());

    }


    private void getAdminNewMesssage() {
        try {
            final JSONObject postData = new JSONObject();
            postData.put("accessToken", AccountManager.getInstance().getToken());
            postData.put("userId", AccountManager.getInstance().getUserId());
            JSONObject json = new JSONObject();
            json.put("getAdminNewMesssage", postData);
            CallHttpManager.initInstance(mContext).postData(mContext, "getAdminNewMesssage", json.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(() -> {
                        // The reply may arrive after this instance was destroyed or replaced by
                        // another one. Badges are drawn only when the static fields still point at
                        // this instance.
                        if (activity == MediationAdminisActivity.this && stlMain != null) {
                            setMsgView(result);
                        }
                    });
                }

                @Override
                public void onFailure(String result) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each flag equal to 1 shows a dot on one tab: realName on 0, examine on 1, judge on 2 and
     * make on 3. For {"examine":1}, only tab 1 gets a badge. Flags of 0 do not remove a badge that
     * is already shown.
     */
    private void setMsgView(JSONObject result) {
        if (result.optInt("realName") == 1) {
            stlMain.showMsg(0, 0);
            stlMain_msg = stlMain.getMsgView(0);
            stlMain_msg.setBackgroundColor(color);
        }
        if (result.optInt("examine") == 1) {
            stlMain.showMsg(1, 0);
            stlMain_msg = stlMain.getMsgView(1);
            stlMain_msg.setBackgroundColor(color);
        }
        if (result.optInt("judge") == 1) {
            stlMain.showMsg(2, 0);
            stlMain_msg = stlMain.getMsgView(2);
            stlMain_msg.setBackgroundColor(color);
        }
        if (result.optInt("make") == 1) {
            stlMain.showMsg(3, 0);
            stlMain_msg = stlMain.getMsgView(3);
            stlMain_msg.setBackgroundColor(color);
        }
    }

    @Override
    public void onBackPressed() {
        // When MainActivity is not in the AppManager stack, it is started first so that going back
        // does not leave the app with no main screen.
        if (!AppManager.getInstance().containsName("MainActivity")) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Clears the static references so that setCurrentTab and late server replies stop reaching
        // this destroyed instance.
        super.onDestroy();
        stlMain_msg = null;
        stlMain = null;
        activity = null;
    }

}
