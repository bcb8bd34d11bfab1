/*
 * Adds a shared title bar to BaseFragment tab pages. initView binds the title bar views from
 * mContentView and sends their clicks to onClick, so mContentView must already hold a layout with
 * those ids. Each show*TabTitle method binds the views again, then sets which title parts are
 * visible and which right-hand icon is drawn for its tab. onClick opens search directly, and opens
 * the message center or the personal page through a login dialog. isApMode reads a mode flag from
 * the application singleton and can show a toast.
 */
package com.galrotro.smart_monitor.ui.activity.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.my.MessageCenterActivity;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.util.ToastUtil;

public class BaseTabFragment extends BaseFragment implements View.OnClickListener {

   private  LinearLayout mTitleTabLeft;
    public LinearLayout mTitleTabMiddle;
    public LinearLayout mTitleTabMiddle1;
   public RelativeLayout mTitleTabRight;

    private  ImageView mTitleLeftImage;
    private  ImageView mTitleMiddleImage;
    public  ImageView mTitleRightImage;
    public  ImageView iv_msg_add_red;
    private  RelativeLayout sousuo;
    private  RelativeLayout tab_sys_message_num;


    public TextView main_tab_msg_count;
    public TextView main_tab_msg_count1;


    public ImageView tab_title_ig;

    /**
     * It is read only while the views are bound. If it is true, the search view gets no click
     * listener, but setting it after a bind does not remove a listener already set.
     */
    private Boolean sousuoTag=false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitleTabView();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }



    /**
     * Each call looks up the views in mContentView again and attaches listeners again, so repeated
     * calls from the show methods just replace the same references and listeners.
     */
    private void initTitleTabView() {
        mTitleTabLeft = mContentView.findViewById(R.id.tab_title_left);
        tab_title_ig = mContentView.findViewById(R.id.tab_title_ig);
        mTitleTabMiddle = mContentView.findViewById(R.id.tab_title_middle);
        mTitleTabMiddle1 = mContentView.findViewById(R.id.tab_title_middle1);

        main_tab_msg_count = mContentView.findViewById(R.id.main_tab_msg_count);
        main_tab_msg_count1 = mContentView.findViewById(R.id.main_tab_msg_count1);

        mTitleTabRight = mContentView.findViewById(R.id.tab_title_right);

        mTitleLeftImage = mContentView.findViewById(R.id.tab_title_left_image);
        mTitleMiddleImage = mContentView.findViewById(R.id.tab_title_middle_image);
        mTitleRightImage = mContentView.findViewById(R.id.tab_title_right_image);
        iv_msg_add_red=mContentView.findViewById(R.id.iv_msg_add_red);

        //消息
        tab_sys_message_num = mContentView.findViewById(R.id.tab_sys_message_num);
        sousuo = mContentView.findViewById(R.id.sousuo);
        if(!sousuoTag) {
            sousuo.setOnClickListener(this);
        }
        mTitleTabLeft.setOnClickListener(this);
        mTitleTabMiddle.setOnClickListener(this);
        mTitleTabMiddle1.setOnClickListener(this);
        mTitleTabRight.setOnClickListener(this);
        tab_sys_message_num.setOnClickListener(this);
    }
    /**
     * It sets the background, not the image source, of the right-hand image.
     */
    public void setmTitleRightImage(int resId) {
        mTitleRightImage.setBackgroundResource(resId);
    }
    public void setmTitleTabMiddle(int resId) {
        mTitleTabMiddle.setBackgroundResource(resId);
    }
    public void setSousuoTag(Boolean tag) {
        sousuoTag=tag;
    }
    /**
     * The home layout shows the message and search entries and hides the middle and right sections
     * and the tab_title_ig image; mTitleTabMiddle1 keeps whatever visibility it had.
     */
    public  void showHomeTabTitle() {
        initTitleTabView();
        tab_sys_message_num.setVisibility(View.VISIBLE);
        sousuo.setVisibility(View.VISIBLE);
        mTitleTabLeft.setVisibility(View.VISIBLE);
        tab_title_ig.setVisibility(View.GONE);
        mTitleTabMiddle.setVisibility(View.GONE);
        mTitleTabRight.setVisibility(View.GONE);
    }




    /**
     * This message tab layout is the same as the device tab: no message entry, and a right button
     * that uses the add selector.
     */
    public void showMsgTabTitle() {
        initTitleTabView();
        tab_sys_message_num.setVisibility(View.GONE);
        mTitleTabLeft.setVisibility(View.VISIBLE);
        mTitleTabMiddle.setVisibility(View.GONE);
        mTitleTabRight.setVisibility(View.VISIBLE);
        setmTitleRightImage(R.drawable.home_title_add_selector);
    }

    public void showDeviceTabTitle() {
        initTitleTabView();
        tab_sys_message_num.setVisibility(View.GONE);
        mTitleTabLeft.setVisibility(View.VISIBLE);
        mTitleTabMiddle.setVisibility(View.GONE);
        mTitleTabRight.setVisibility(View.VISIBLE);
        setmTitleRightImage(R.drawable.home_title_add_selector);
    }
    /**
     * It matches the message and device tabs except for the time drawable on the right.
     */
    public void showDoctorTabTitle() {
        initTitleTabView();
        tab_sys_message_num.setVisibility(View.GONE);
        mTitleTabLeft.setVisibility(View.VISIBLE);
        mTitleTabMiddle.setVisibility(View.GONE);
        mTitleTabRight.setVisibility(View.VISIBLE);
        setmTitleRightImage(R.drawable.time);
    }

    /**
     * This is the only layout that shows the middle section; the right button uses the saixuan
     * drawable.
     */
    public void showPersonTabTitle() {
        initTitleTabView();
        tab_sys_message_num.setVisibility(View.GONE);
        mTitleTabLeft.setVisibility(View.VISIBLE);
        mTitleTabMiddle.setVisibility(View.VISIBLE);
        mTitleTabRight.setVisibility(View.VISIBLE);
        setmTitleRightImage(R.drawable.saixuan);
    }

    @Override
    public void onClick(View v) {
        // Only the search, message and left ids are handled; clicks on the middle, middle1 and
        // right views are ignored unless a subclass overrides this method.
        switch (v.getId()) {
            case  R.id.sousuo:
               UILuancher.startSearchPostsActivity(mContext, -1);
                break ;
            case R.id.tab_sys_message_num:
                // The message center is opened only from the onComplete callback of the dialog.
                DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
                    @Override
                    public void onComplete() {
                        MessageCenterActivity.startMessageCenterActivity(mContext);
                    }
                    @Override
                    public void onFail() {
                    }
                });
                break;
            case R.id.tab_title_left:
                DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
                    @Override
                    public void onComplete() {
                        UILuancher.startMyActivity(mContext);
                    }
                    @Override
                    public void onFail() {
                    }
                });
                break;
        }
    }

    /**
     * It returns the stored flag either way. The toast appears only when AP mode is on and
     * showTips is true, and it needs mContext to be set.
     */
    public boolean isApMode(boolean showTips) {
        boolean isApMode = MyApp.getInstance().getApMode();
        if (isApMode && showTips) {
            ToastUtil.showLong(mContext, getString(R.string.ap_mode_tips));
        }
        return isApMode;
    }

}
