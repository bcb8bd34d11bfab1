/*
 * Shows two record lists, online records and message records, under a two-segment switcher. Intent
 * extras choose the segment titles, the starting segment and whether the unread badge shows. Each
 * segment selection runs showFragment, which hides every record fragment and adds a newly built
 * one into frameLayout. The back key goes first to the ImageWatcher overlay and closes the screen
 * only when the overlay does not take it.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.home.fragment.MessageRecordFragment;
import com.galrotro.smart_monitor.ui.activity.home.fragment.OnLineRecordFragment;
import com.galrotro.smart_monitor.ui.widget.SegmentView;
import com.galrotro.smart_monitor.util.GlideSimpleLoader;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.github.ielse.imagewatcher.ImageWatcher;

/**
 * @desc : 问诊记录列表（在线问诊记录，留言问诊记录）
 */
public class InterrogationRecordActivity extends BaseActivity {

    private FragmentManager mFragmentManager;
    private OnLineRecordFragment onLineRecordFragment;
    private MessageRecordFragment messageRecordFragment;
    private LinearLayout btnBack;
    int flag;
    private RelativeLayout titleBg;
    private int clickPosition;
    private int type;
    private int tab;
    private String[] inquiryTabTitles = {"在线问询记录", "问询留言记录"};
    private String[] serviceTabTitles = {"在线服务记录", "留言服务记录"};
    private String[] consultTabTitles = {"在线咨询记录", "法律留言记录"};
    private SegmentView segmentView;
    private int ischeck;
    private TextView tv_space;
    TextView main_tab_msg_count;
    public ImageWatcher imageWatcher;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initView() {

        mFragmentManager = getSupportFragmentManager();
        type = getIntent().getIntExtra("type", 1);
        tab = getIntent().getIntExtra("tab", 0);
        flag = getIntent().getIntExtra("flag", 0);
        // Defaults: type 1, clickPosition 1 and tab 0 mean that with no extras the screen opens on
        // the inquiry titles with the online segment selected.
        clickPosition = getIntent().getIntExtra("clickPosition", 1);
        // Only the value 1 shows the unread badge, which opening the message segment hides again.
        ischeck=getIntent().getIntExtra("ischeck",0);

        tv_space=findViewById(R.id.tv_space);
        main_tab_msg_count=findViewById(R.id.main_tab_msg_count);

        imageWatcher=findViewById(R.id.vImageWatcher);
        imageWatcher.setErrorImageRes(R.drawable.bg_grid);
        imageWatcher.setLoader(new GlideSimpleLoader());

        // tv_space is sized by a shared helper, so the layout must contain this id along with the
        // others looked up here.
        PublicMethod.setTextHeight(mContext,tv_space);

        titleBg = findViewById(R.id.title_bg);
        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        segmentView = findViewById(R.id.segmentView);
        // Titles depend on both extras. For example, type 2 with clickPosition 1 gives the consult
        // titles, and clickPosition 2 gives the service titles for either type. Any other pair
        // sets no text on the segment view.
        if (clickPosition == 1 && type == 1) {
            segmentView.setText(inquiryTabTitles);//问诊记录
        }
        if (clickPosition == 2 && type == 1) {
            segmentView.setText(serviceTabTitles);//服务记录
        }
        if (clickPosition == 1 && type == 2) {
            segmentView.setText(consultTabTitles);//咨询记录
        }
        if (clickPosition == 2 && type == 2) {
            segmentView.setText(serviceTabTitles);//服务记录
        }
        if(ischeck==1){
            main_tab_msg_count.setVisibility(View.VISIBLE);
        }else {
            main_tab_msg_count.setVisibility(View.GONE);
        }
        // The checked segment and the shown fragment both come from tab, so the two start in step.
        // The listener set below keeps them in step on later clicks.
        segmentView.setCheckedItem(tab);
        showFragment(tab);
        segmentView.setOnItemClickListener(new SegmentView.OnItemClickListener() {
            @Override
            public void onItemClick(SegmentView.ItemView view, int position) {
                showFragment(position);
            }
        });
    }

    /**
     * 显示对应的Fragment
     *
     * @param position
     */
    private void showFragment(int position) {
        // The hides are only queued on this transaction. They take effect only when a case below
        // commits, so any position other than 0 or 1 leaves the screen as it was.
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        //隐藏全部Fragment
        hideAllFragment(fragmentTransaction);
        switch (position) {
            case 0:
                // Every selection builds and adds a new instance. hideAllFragment reaches the
                // instances held in the two fields and any record fragments already in the manager.
                onLineRecordFragment = OnLineRecordFragment.getInstance(type, 0,clickPosition);//在线记录
                fragmentTransaction.add(R.id.frameLayout, onLineRecordFragment);
                fragmentTransaction.commit();
                break;
            case 1:
                // The badge is hidden here because opening the message segment counts as seeing
                // it. It is not shown again while the activity lives.
                if(ischeck==1){
                    main_tab_msg_count.setVisibility(View.GONE);
                }
                messageRecordFragment = MessageRecordFragment.getInstance(type, 0,clickPosition,flag);//留言记录
                fragmentTransaction.add(R.id.frameLayout, messageRecordFragment);
                fragmentTransaction.commit();
                break;
            default:
                break;
        }
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param fragmentTransaction 用于对Fragment执行操作的事务
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        if (onLineRecordFragment != null) {
            fragmentTransaction.hide(onLineRecordFragment);
        }
        if (messageRecordFragment != null) {
            fragmentTransaction.hide(messageRecordFragment);
        }
        // The two fields hold only the most recent instance of each kind. This loop hides the
        // older instances that earlier selections left in the manager.
        for (Fragment fragment : mFragmentManager.getFragments()) {
            if (fragment instanceof OnLineRecordFragment || fragment instanceof MessageRecordFragment) {
                fragmentTransaction.hide(fragment);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the image viewer does not consume the key, the screen closes. Returning true in
        // both cases stops the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!imageWatcher.handleBackPressed()){
                exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        finish();
    }


    @Override
    public int getLayoutId() {
        // This layout must contain every id that initView looks up.
        return R.layout.activity_interrogation_record;
    }
}
