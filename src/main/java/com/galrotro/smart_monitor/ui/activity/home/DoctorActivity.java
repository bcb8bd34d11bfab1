/*
 * Shows the profile of one of two kinds of expert, chosen by the "type" extra (1 or 2). The id of
 * the profile to show comes from the "userId" extra. initView binds the views, sets type-specific
 * labels and requests the profile once. The response is parsed into DoctorInfo, which fills the
 * header and builds three fragments for a tabbed ViewPager. The leave and online buttons open
 * message screens after checking for one's own profile and the status code. The dd button confirms
 * through a dialog, asks the server to send an SMS, then runs a 60-second countdown on a Handler
 * that onDestroy cancels.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.DoctorInfo;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.home.fragment.EvaluateInfoListFragment;
import com.galrotro.smart_monitor.ui.activity.home.fragment.IntroduceFragment;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.new_homes.fragment.MessageInquisition.MessageInquisitionNewFragment;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.ui.widget.RatingBar;
import com.galrotro.smart_monitor.util.GlideSimpleLoader;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.github.ielse.imagewatcher.ImageWatcher;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 医生详情
 */
public class DoctorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shown in place of the set icon when the loaded sex value is 0.
     */
    TextView set1;
    /**
     * Stays null until getDoctorInfo succeeds. The leave and online branches of onClick do nothing
     * while it is null, and getVCode reads the profile's user id from it.
     */
    private DoctorInfo data;
    // 控件
    private TextView tvTitle, btnRightText, doctorName, doctorTypeName, tagNameList, languageNameList, doctorAge, feePrice, leavePrice, consultNumber, diagnoseStatusName,
            tvLeftTitle, leave, online, dd;
    private LinearLayout btnBack, titleBar;
    private RelativeLayout btnRightImage, titleBg;
    private ImageView ivRightImage, set;
    private CircleImageView headImage;
    private RatingBar level;
    /**
     * Tab titles read by position in getPageTitle, so their order must match fragmentList. Indexes
     * 1 and 2 are rewritten with counts after loading: a leave count of 3 gives "留言（3）".
     */
    private String[] strings = {"简介", "留言", "评价"};
    /**
     * Public field; onKeyDown lets it handle the back key before the activity does.
     */
    public ImageWatcher imageWatcher;
    private TabLayout tabLayout;
    private MyPagerAdapter mPagerAdapter;
    private ViewPager mViewPager;
    /**
     * Filled only in the success callback of getDoctorInfo, in the order introduction, messages,
     * evaluations. MyPagerAdapter reads it directly.
     */
    private List<Fragment> fragmentList;
    private FragmentManager mFragmentManager;
    /**
     * Defaults to 1 when the extra is absent. Any value other than 1 or 2 leaves the titles unset
     * and skips both request branches.
     */
    private int type;// 医生=1  律师=2
    /**
     * Id of the shown profile, kept as a string. The fragments get it as an int, with an empty
     * value treated as 0.
     */
    private String userId;
    private int leaveCount;
    private int evaluateCount;
    private int otherUserId;
    private String intro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // handler stays null until countdownTime has run. Removing mRunnable stops a running
        // countdown so it no longer writes to dd after the activity is gone.
        if (handler != null) {
            handler.removeCallbacks(mRunnable);
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_doctor;
    }

    @Override
    public void initView() {

        // Read before any view setup because the labels below and the request in getDoctorInfo
        // both branch on it.
        type = getIntent().getIntExtra("type", 1);
        userId = getIntent().getStringExtra("userId");

        tabLayout = findViewById(R.id.tabLayout);
        imageWatcher = findViewById(R.id.image_watcher);
        imageWatcher.setErrorImageRes(R.drawable.bg_grid); // 配置error图标
        imageWatcher.setLoader(new GlideSimpleLoader()); // 配置loader接口

        titleBar = findViewById(R.id.title_bar);
        titleBg = findViewById(R.id.title_bg);
        tvLeftTitle = findViewById(R.id.tv_left_title);
        btnBack = findViewById(R.id.ll_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoctorActivity.this.finish();
            }
        });
        tvTitle = findViewById(io.rong.imkit.R.id.tv_title);
        btnRightText = findViewById(R.id.btn_right_text);
        btnRightImage = findViewById(R.id.rl_rlght_image);
        ivRightImage = findViewById(R.id.iv_right_image);
        doctorName = findViewById(R.id.doctorName);
        doctorTypeName = findViewById(R.id.doctorTypeName);
        set = findViewById(R.id.set);
        set1 = findViewById(R.id.set1);
        tagNameList = findViewById(R.id.tagNameList);
        doctorAge = findViewById(R.id.doctorAge);
        feePrice = findViewById(R.id.feePrice);
        leavePrice = findViewById(R.id.leavePrice);
        languageNameList = findViewById(R.id.languageNameList);
        consultNumber = findViewById(R.id.consultNumber);
        headImage = findViewById(R.id.headImage);
        diagnoseStatusName = findViewById(R.id.diagnoseStatusName);
        level = findViewById(R.id.level);
        dd = findViewById(R.id.dd);
        online = findViewById(R.id.online);
        leave = findViewById(R.id.leave);

        mViewPager = findViewById(R.id.mViewPager);
        fragmentList = new ArrayList<>();

        // 初始化数据

        if (type == 1) {
            tvTitle.setText("达人详情");
            online.setText("在线问询");
            leave.setText("问询留言");
        }
        if (type == 2) {
            tvTitle.setText("律师详情");
            online.setText("在线咨询");
            leave.setText("法律留言");
        }

        // All three views go to this activity's onClick, which tells them apart by view id.
        leave.setOnClickListener(this);
        online.setOnClickListener(this);
        dd.setOnClickListener(this);

        // Called last, after every view is bound, because the response callback writes into these
        // views.
        getDoctorInfo();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the image watcher consumes back, for example by closing an open preview, the activity
        // stays; otherwise it finishes. Both paths return true, so super never receives the back
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (imageWatcher.handleBackPressed()) {
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // 显示进入弹窗
    private void startUpDialog() {
        // Sets the app-wide identification value to 0 before the dialog is shown.
        MyApp.setIdentification(0);
        // Confirming calls getVCode; cancelling does nothing.
        DialogUtils.showOkDialogCenter_duam_xin(mContext,
                getStrForResources(R.string.cancel),
                getStrForResources(R.string.select_ok),
                getStrForResources(R.string.sms_call_doctor_online),
                getStrForResources(R.string.pet_eggs_times),
                new DialogListener() {
                    @Override
                    public void onComplete() { // 确定
                        getVCode();
                    }

                    @Override
                    public void onFail() { // 取消
                    }
                });
    }

    // 发送短信
    private void getVCode() {
        try {
            showProgressDialog(); // 显示进度框
            JSONObject param = new JSONObject();
            // The caller's id comes from SharedPreferences with an empty default. The other side
            // is the user id of the loaded profile.
            param.put("userId", SPUtils.get(mContext, "userId", ""));
            param.put("otherUserId", data.getUserId());
            param.put("type", type);

            // The parameters are wrapped under the action name, giving {"getShortMessage":{...}},
            // the same shape getDoctorInfo sends.
            JSONObject object = new JSONObject();
            object.put("getShortMessage", param);
            // 参数
            String requestData = object.toString();
            showProgressDialog();
            CallHttpManager.getInstance(mContext).postData(mContext, "getShortMessage"
                    , requestData, new RequestListener() {
                        @Override
                        public void onComplete(JSONObject result) {
                            // Callbacks switch to the UI thread before touching views. On success
                            // the progress dialog closes, a toast confirms and the countdown
                            // starts.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    ToastUtil.showShort(mContext, R.string.vcode_send_success);
                                    countdownTime();
                                }
                            });
                        }

                        @Override
                        public void onFailure(String msg) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            // Any exception while building or sending the request is printed, and the progress
            // dialog is closed on the UI thread.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Seconds left in the countdown. It is put back to 60 when the countdown ends, so the next run
     * starts at 60 again.
     */
    private int time = 60;
    private Handler handler;
    private Runnable mRunnable;

    // 发送验证码倒计时
    private void countdownTime() {
        // A new Handler is created on each call, bound to the looper of the calling thread, which
        // is the UI thread here. Each call replaces handler and mRunnable, so onDestroy removes
        // only the latest runnable.
        handler = new Handler();
        mRunnable = new Runnable() {
            public void run() {
                // Trace: the first tick shows "60S" and drops time to 59, and so on until "1S"
                // drops it to 0. The tick one second later restores the button, so dd stays
                // disabled for about 60 seconds.
                if (time == 0) {
                    time = 60;
                    dd.setClickable(true);
                    dd.setText(mContext.getResources().getString(R.string.get_msg_code));

                    // Returning without posting again is what ends the loop; the removeCallbacks
                    // clears any copy still queued.
                    handler.removeCallbacks(mRunnable);
                    return;
                }
                dd.setClickable(false);
                dd.setText(String.valueOf(time) + "S");
                time--;
                handler.postDelayed(mRunnable, 1000);
            }
        };
        // post runs the first tick at once, so "60S" appears without a one-second delay.
        handler.post(mRunnable);
    }

    public void getDoctorInfo() {
        try {

            JSONObject param = new JSONObject();

            // 请求数据
            String requestData;
            JSONObject mainObj = new JSONObject();
            // 请求动作
            String requestFlag = "";
            // 拼接参数

            if (type == 1) {
                // For type 1 the shown id is sent as both userId and doctorId.
                requestFlag = "getDoctorInfo";
                param.put("userId", userId);
                param.put("doctorId", userId);
            }

            if (type == 2) {
                requestFlag = "getLawyerByInfo";
                // For type 2 the logged-in id from preferences is sent as userId, the shown id as
                // lawyerId, plus flag 4.
                param.put("userId", SPUtils.get(this, "userId", ""));
                param.put("lawyerId", userId);
                param.put("flag", 4);
            }


            // The parameters are nested under the action name, matching the action passed to
            // postData.
            mainObj.put(requestFlag, param);
            // 参数
            requestData = mainObj.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, requestFlag, requestData, new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The whole response maps onto DoctorInfo. Any parse or view error
                                // in this block is caught and printed, which leaves the pager
                                // without pages.
                                data = new Gson().fromJson(result.toString(), DoctorInfo.class);
                                String item, tagName = "", language = "";
                                // Joins tags with a full-width comma, so ["cat","dog"] gives
                                // "cat，dog", and a null list gives "". The check is on the joined
                                // text, so an empty first item drops the comma: ["","dog"] gives
                                // "dog".
                                List<String> tags = data.getTagNameList();
                                if (tags != null) {
                                    for (Object str : data.getTagNameList()) {
                                        item = (String) str;
                                        if (TextUtils.isEmpty(tagName)) {
                                            tagName = item;
                                        } else {
                                            tagName = tagName + "，" + item;
                                        }
                                    }
                                }

                                List<String> languageName = data.getLanguageNameList();
                                if (languageName != null) {
                                    for (String str : data.getLanguageNameList()) {
                                        item = str;
                                        if (TextUtils.isEmpty(language)) {
                                            language = item;
                                        } else {
                                            language = language + "，" + item;
                                        }
                                    }
                                }
                                // The language line is set for both types, before the
                                // type-specific fields.
                                languageNameList.setText("沟通语言：" + language);

                                if (type == 1) {
                                    doctorName.setText(data.getDoctorName());
                                    doctorAge.setText("医        龄：" + data.getDoctorAge());
                                    doctorTypeName.setText(data.getDoctorTypeName());
                                    tagNameList.setText("擅长物种：" + tagName);
                                    feePrice.setText("问询收费：" + data.getFeePrice() + "宠物蛋/次");
                                    leavePrice.setText("留言收费：" + data.getLeavePrice() + "宠物蛋/次");
                                    level.setStar(data.getLevel());
                                    consultNumber.setText("咨询次数：" + data.getConsultNumber());
                                }

                                if (type == 2) {
                                    // Type 2 reads different getters. Its tag line uses getTagName
                                    // directly rather than the joined list.
                                    doctorName.setText(data.getName());
                                    doctorAge.setText("法        龄：" + data.getLawyerAge());
                                    doctorTypeName.setText(data.getLawyerType());
                                    tagNameList.setText("擅长法律：" + data.getTagName());
                                    feePrice.setText("问询收费：" + data.getFeePrice() + "宠物蛋/次");
                                    leavePrice.setText("留言收费：" + data.getLeavePrice() + "宠物蛋/次");
                                    level.setStar(data.getLawyerLevel());
                                    consultNumber.setText("咨询次数：" + data.getFeeCount());
                                }

                                // Sex 1 and 2 pick an icon, and 0 hides the icon and shows set1.
                                // Any other value leaves both views as the layout has them.
                                switch (data.getSex()) {
                                    case 1:
                                        set.setImageDrawable(getResources().getDrawable(R.drawable.set1));
                                        break;
                                    case 2:
                                        set.setImageDrawable(getResources().getDrawable(R.drawable.sex2));
                                        break;
                                    case 0:
                                        set.setVisibility(View.GONE);
                                        set1.setVisibility(View.VISIBLE);
                                        break;
                                }
                                ImageManager.getInstance().loadAvatarImage(mContext, data.getHeadImage(), headImage, R.drawable.morentouxiang);

                                diagnoseStatusName.setText(data.getDiagnoseStatusName());

                                // The check compares the displayed status text. When it reads
                                // offline, the dd button is highlighted orange with white text.
                                if (diagnoseStatusName.getText().equals("离线")) {
                                    dd.setBackgroundColor(getResources().getColor(R.color.color_orange));
                                    dd.setTextColor(getResources().getColor(R.color.white));
                                }

                                // Status codes 1 to 3 each pick a badge background; any other code
                                // keeps the default. Code 1 is also the only one that lets the
                                // online button open a chat.
                                switch (data.getDiagnoseStatus()) {
                                    case 1:
                                        diagnoseStatusName.setBackground(getResources().getDrawable(R.drawable.shape_diagnose_status1));
                                        break;
                                    case 2:
                                        diagnoseStatusName.setBackground(getResources().getDrawable(R.drawable.shape_diagnose_status2));
                                        break;
                                    case 3:
                                        diagnoseStatusName.setBackground(getResources().getDrawable(R.drawable.shape_diagnose_status3));
                                        break;
                                }

                                // Titles are updated before showViewPager so the tabs are created
                                // with the counts.
                                strings[1] = "留言（" + data.getLeaveCount() + "）";
                                strings[2] = "评价（" + data.getEvaluateCount() + "）";
                                // The list is not cleared first, so each successful load appends
                                // three fragments; the shown code loads once, from initView.
                                fragmentList.add(IntroduceFragment.getInstance(data.getIntro()));
                                // A non-numeric userId makes parseInt throw. The catch below then
                                // skips showViewPager, and no pages appear.
                                fragmentList.add(MessageInquisitionNewFragment.getInstance(type, Integer.parseInt(TextUtils.isEmpty(userId) ? "0" : userId), 4));
                                fragmentList.add(EvaluateInfoListFragment.getInstance(type, Integer.parseInt(TextUtils.isEmpty(userId) ? "0" : userId)));
                                showViewPager();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                @Override
                public void onFailure(String msg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    /**
     * Built only after fragmentList holds its pages. An offscreen limit of 2 with three pages
     * keeps every page alive, and setupWithViewPager builds the tabs from getPageTitle.
     */
    private void showViewPager() {
        mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leave:
                // Before the profile has loaded, the leave tap is ignored.
                if (data == null) {
                    break;
                }
                // The stored id is a string and the profile id is converted with String.valueOf.
                // Equality means the user is viewing their own profile.
                if (SPUtils.get(mContext, "userId", "").equals(String.valueOf(data.getUserId()))) {
                    ToastUtil.showLong(mContext, "不能向自己留言");
                    return;
                }

                // DoctorInfo travels as an intent extra, so the message screen receives the same
                // loaded profile.
                Intent intent2 = new Intent(this, SendMessageActivity.class);
                intent2.putExtra("type", type);
                intent2.putExtra("data", data);
                startActivity(intent2);
                break;
            case R.id.online:
                if (data != null) {
                    // The type 1 and type 2 branches mirror each other and differ only in target
                    // activity and tip strings.
                    if (type == 1) {
                        if (SPUtils.get(mContext, "userId", "").equals(String.valueOf(data.getUserId()))) {
                            ToastUtil.showLong(mContext, "不能向自己问询");
                            return;
                        }
                        // Only status 1 opens the chat. Statuses 2 and 3 show a tip, and any other
                        // code does nothing.
                        if (data.getDiagnoseStatus() == 1) {
                            Intent intent = new Intent(this, OnlineMessageActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("data", data);
                            startActivity(intent);
                        } else if (data.getDiagnoseStatus() == 2) {
                            ToastUtil.showLong(mContext, getString(R.string.diagnose_loading_tip));
                        } else if (data.getDiagnoseStatus() == 3) {
                            ToastUtil.showLong(mContext, getString(R.string.diagnose_off_line_tip));
                        }
                    }

                    if (type == 2) {
                        if (SPUtils.get(mContext, "userId", "").equals(String.valueOf(data.getUserId()))) {
                            ToastUtil.showLong(mContext, "不能向自己咨询");
                            return;
                        }
                        if (data.getDiagnoseStatus() == 1) {
                            Intent intent = new Intent(this, OnLineLawyerMessageActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("data", data);
                            startActivity(intent);
                        } else if (data.getDiagnoseStatus() == 2) {
                            ToastUtil.showLong(mContext, getString(R.string.diagnose_loading_tip2));
                        } else if (data.getDiagnoseStatus() == 3) {
                            ToastUtil.showLong(mContext, getString(R.string.diagnose_off_line_tip2));
                        }
                    }
                }
                break;
            // The choice rests on the displayed status text rather than the code. Before a
            // successful load it therefore sees the layout's default text, and any text other than
            // the two busy labels opens the SMS dialog.
            case R.id.dd:
                if (type == 1) {
                    if (diagnoseStatusName.getText().equals("诊疗中")) {
                        ToastUtil.showShort(mContext, "达人正在诊疗中");
                    } else if (diagnoseStatusName.getText().equals("待诊中")) {
                        ToastUtil.showShort(mContext, "达人在线，无需发送短信");
                    } else {
                        startUpDialog();
                    }
                } else if (type == 2) {
                    if (diagnoseStatusName.getText().equals("咨询中")) {
                        ToastUtil.showShort(mContext, "律师正在咨询中");
                    } else if (diagnoseStatusName.getText().equals("待咨询")) {
                        ToastUtil.showShort(mContext, "律师在线，无需发送短信");
                    } else {
                        startUpDialog();
                    }
                }
                break;
        }
    }

    /**
     * Serves pages and titles from the activity's fragmentList and strings. getCount follows the
     * list size, so tabs appear once the list is filled.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instances built from the response instead of creating new
            // fragments.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions must stay below 3, the length of strings, which matches the three
            // fragments added per load.
            return strings[position];
        }
    }
}
