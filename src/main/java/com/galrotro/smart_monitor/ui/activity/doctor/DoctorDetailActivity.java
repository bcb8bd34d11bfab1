/*
 * Shows one doctor's profile, loaded by an id passed in the launching intent, and lets the user
 * start a consultation with that doctor. The showDoctorInfo reply is parsed into mEntity on the UI
 * thread. bindDate then fills the header views and, on its first run only, builds two pager pages:
 * synopsis and evaluations. Two button rows and the ViewPager are kept on the same page index, and
 * a scroll listener fades the title bar in as the banner scrolls away.
 */
package com.galrotro.smart_monitor.ui.activity.doctor;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.galrotro.smart_monitor.AppManager;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.DoctorDetailEntity;
import com.galrotro.smart_monitor.event.DoctorStatusEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.widget.ElideTextView;
import com.galrotro.smart_monitor.ui.widget.RatingBar;
import com.galrotro.smart_monitor.ui.widget.scroll.GradationScrollView;
import com.galrotro.smart_monitor.ui.widget.scroll.util.StatusBarUtil;
import com.galrotro.smart_monitor.util.DensityUtils;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description :宠物医生详情
 */
public class DoctorDetailActivity extends BaseActivity implements GradationScrollView.ScrollViewListener, View.OnClickListener {

    /**
     * Intent extra key under which the doctor's id is passed as a String.
     */
    public static final String DOCTOR_ID = "doctorId";
    /**
     * These package-visible fields are assigned by the generated view binder when ButterKnife.bind
     * runs in loadView; they are null before that.
     */
    TextView tv_doctor_detail_name;
    TextView tv_doctor_detail_tag;
    TextView tv_doctor_detail_age;
    ElideTextView tv_doctor_detail_free_price;
    TextView tv_doctor_detail_real_free_price;
    TextView tv_doctor_detail_language;
    TextView tv_doctor_detail_consult_number;
    TextView tv_doctor_detail_doctor_status;
    ImageView iv_doctor_detail_head;
    RatingBar bar_doctor_detail_level_status;

    private Button btn_look_doctor;
    private ViewPager mVpContent;

    /**
     * Latest server copy of the doctor. It is null until the first reply and is replaced on every
     * successful query.
     */
    private DoctorDetailEntity mEntity;
    private String doctorId;



    private GradationScrollView scrollView;
    private RelativeLayout title_layout, ivBanner;
    private TextView  tv_title, tv_space;
    private LinearLayout status1;

    /**
     * Banner height in pixels, set once after the first layout pass. onScrollChanged uses it as
     * the scroll distance over which the title bar fades in.
     */
    private int height;

    @Override
    public int getLayoutId() {
        return R.layout.activity_doctor_detail;
    }

    @Override
    public void loadView() {
        // requestFeature has to come before setContentView, because the window rejects feature
        // requests once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.setImgTransparent(this);
        TAG = getClass().getSimpleName();
        AppManager.getInstance().putActivity(TAG, this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mContext = this;
        setEvent();
        // initData must run before initView: initView ends with the first doctor query, which
        // sends the doctorId read in initData.
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, doctorId stays null and the first query is still sent with
            // it.
            doctorId = intent.getStringExtra(DOCTOR_ID);
        }
    }

    @Override
    public void initView() {

        tv_space = findViewById(R.id.tv_space);
        PublicMethod.setTextHeight5(mContext, tv_space);

        scrollView = findViewById(R.id.scrollview);
        title_layout = findViewById(R.id.doctor_detail_layout);
        tv_title = findViewById(R.id.doctor_detail_title);
        ivBanner = findViewById(R.id.iv_banner);
        status1 = findViewById(R.id.status1);

        mVpContent = findViewById(R.id.viewPager1);
        btn_look_doctor = findViewById(R.id.btn_look_doctor);
        findViewById(R.id.back).setOnClickListener(this);
        btn_look_doctor.setOnClickListener(this);
        ivBanner.setFocusable(true);
        ivBanner.setFocusableInTouchMode(true);
        ivBanner.requestFocus();
        initListeners();

        // Both button rows start with index 0 selected, which matches the pager's initial page.
        for (int i = 0; i < ids.length; i++) {
            findViewById(ids[i]).setOnClickListener(this);
            if (i == 0) {
                findViewById(ids[i]).setSelected(true);
            } else {
                findViewById(ids[i]).setSelected(false);
            }
        }

        for (int i = 0; i < ids1.length; i++) {
            findViewById(ids1[i]).setOnClickListener(this);
            if (i == 0) {
                findViewById(ids1[i]).setSelected(true);
            } else {
                findViewById(ids1[i]).setSelected(false);
            }
        }

        mVpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int arg0) {
                setBtnBg(arg0);
                setBtnBg1(arg0);
            }
        });

        // Passing a null listener makes the reply go through bindDate, which fills the whole
        // screen.
        queryQueryDoctor(null);
    }

    private FragmentPagerAdapter mPagerAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Button ids in page order. In each row, index 0 selects the synopsis page and index 1 the
     * evaluations page, the same order in which initDates adds the fragments.
     */
    private int[] ids = {R.id.btn_message_msg_bar, R.id.btn_message_friend_bar};
    private int[] ids1 = {R.id.btn_doctor_detail_synopsis, R.id.btn_doctor_detail_evaluation};

    private SynopsisFragment mSynopsisFragment;
    private EvaluateFragment mEvaluateFragment;

    /**
     * Creates the adapter and both fragments only once. bindDate runs again on every refresh from
     * onEvent; without this early return, mFragments would grow by two pages each time.
     */
    private void initDates() {
        if (mPagerAdapter != null) {
            return;
        }
        mPagerAdapter = new MessagePagerAdapter(getSupportFragmentManager());
        mSynopsisFragment = new SynopsisFragment();
        mEvaluateFragment = new EvaluateFragment();
        mFragments.add(mSynopsisFragment);
        mFragments.add(mEvaluateFragment);
        mVpContent.setAdapter(mPagerAdapter);
        mPagerAdapter.notifyDataSetChanged();
    }

    private class MessagePagerAdapter extends FragmentPagerAdapter {

        public MessagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page positions index straight into mFragments, so position 0 is the synopsis and
            // position 1 the evaluations.
            return mFragments.get((position));
        }

        @Override
        public int getCount() {
            return mFragments == null ? 0 : mFragments.size();
        }
    }

    /**
     * Copies mEntity into the header views and passes the intro and doctor id to the page
     * fragments. initDates is called first because the fragment fields it creates are used at the
     * end of this method.
     */
    private void bindDate() {
        if (mEntity == null) {
            return;
        }
        initDates();
        tv_doctor_detail_name.setText(mEntity.getDoctorName() + "        " + mEntity.getDoctorTypeName());
        tv_doctor_detail_tag.setText(getString(R.string.good_species_s, mEntity.getItemName()));
        tv_doctor_detail_age.setText(getString(R.string.doctor_age, mEntity.getDoctorAge() + ""));
        // The list price is visible only to VIP accounts. The real price below is set for every
        // account.
        tv_doctor_detail_free_price.setVisibility(AccountManager.getInstance().isVip() ? View.VISIBLE : View.GONE);
        tv_doctor_detail_free_price.setText(mEntity.getFeePrice() + "");
        tv_doctor_detail_real_free_price.setText(getString(R.string.pet_money_times, mEntity.getRealFeePrice() + ""));
        tv_doctor_detail_language.setText(getString(R.string.communication_languages, mEntity.getLanguage()));
        tv_doctor_detail_consult_number.setText(getString(R.string.consultation_time, mEntity.getConsultNumber() + ""));
        tv_doctor_detail_doctor_status.setText(getDoctorStatusName());
        ImageManager.getInstance().loadAvatarDoctorImage(mContext,mEntity.getHeadImage(),iv_doctor_detail_head);
        bar_doctor_detail_level_status.setStar((float) mEntity.getLevel());
        mSynopsisFragment.setIntro(mEntity.getIntro());
        mEvaluateFragment.setUserId(doctorId);
        mEvaluateFragment.queryQueryEvaluate();
        tv_doctor_detail_free_price.setColor(Color.WHITE);
    }

    private int mChoice = 0; // 保存是选择的哪一页

    /**
     * Selects only the first-row button at index arg0; an index outside 0..1 leaves both buttons
     * unselected.
     */
    private void setBtnBg(int arg0) {
        for (int i = 0; i < ids.length; i++) {
            if (i == arg0) {
                findViewById(ids[i]).setSelected(true);
            } else {
                findViewById(ids[i]).setSelected(false);
            }
        }
    }

    private void setBtnBg1(int arg0) {
        for (int i = 0; i < ids1.length; i++) {
            if (i == arg0) {
                findViewById(ids1[i]).setSelected(true);
            } else {
                findViewById(ids1[i]).setSelected(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The two rows share click handling. Either button for a page selects that page in both
        // rows and moves the pager to it.
        switch (v.getId()) {
            case R.id.btn_message_msg_bar:
            case R.id.btn_doctor_detail_synopsis:
                mChoice = 0;
                setBtnBg(0);
                setBtnBg1(mChoice);
                mVpContent.setCurrentItem(mChoice);
                break;
            case R.id.btn_message_friend_bar:
            case R.id.btn_doctor_detail_evaluation:
                mChoice = 1;
                setBtnBg(1);
                setBtnBg1(mChoice);
                mVpContent.setCurrentItem(mChoice);
                break;
            case R.id.btn_look_doctor:
                // A tap while a query is in flight is ignored, so repeated taps cannot stack
                // requests.
                if(isPost){
                    break;
                }
                // The doctor is fetched again before deciding, so the VIP and diagnose checks use
                // the server's current state, not what was shown at load.
                queryQueryDoctor(new StatusListener() {
                    @Override
                    public void onStatus() {
                        if(mEntity == null){
                            return;
                        }
                        // A max VIP level of "3" admits only SVip accounts, and "2" admits only
                        // VVip accounts; any other value skips the check. For example, level "2"
                        // with a user who is not VVip shows the no-right toast and never reaches
                        // the order screen.
                        if("3".equals(mEntity.getMaxVipLevel())){
                            if(!AccountManager.getInstance().isSVip()){
                                ToastUtil.showLong(mContext,getString(R.string.no_right_view_doctor));
                                return;
                            }
                        }else if("2".equals(mEntity.getMaxVipLevel())){
                            if(!AccountManager.getInstance().isVVip()){
                                ToastUtil.showLong(mContext,getString(R.string.no_right_view_doctor));
                                return;
                            }
                        }
                        // Status 1 opens the order screen with the fresh entity. Statuses 2 and 3
                        // only show a toast, and any other value does nothing.
                        if (mEntity.getDiagnoseStatus() == 1) {
                            UILuancher.startSubmitOrderActivity(DoctorDetailActivity.this,mEntity);
                        }else if(mEntity.getDiagnoseStatus() == 2){
                            ToastUtil.showLong(mContext,getString(R.string.diagnose_loading_tip));
                        }else if(mEntity.getDiagnoseStatus() == 3){
                            ToastUtil.showLong(mContext,getString(R.string.diagnose_off_line_tip));
                        }
                    }
                });
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Maps the diagnose status to a label. Any value outside 1 to 3 falls back to the
     * diagnose_off_doctor text.
     */
    private String getDoctorStatusName(){
        String text = getString(R.string.diagnose_off_doctor);
        if(mEntity.getDiagnoseStatus() == 1){
            text = getString(R.string.diagnose_wait_doctor);
        }else if(mEntity.getDiagnoseStatus() == 2){
            text = getString(R.string.diagnose_loading_doctor);
        }else if(mEntity.getDiagnoseStatus() == 3){
            text = getString(R.string.diagnose_off_doctor);
        }
        return text;
    }

    /**
     * Waits for the first layout pass so the banner has a measured height before the scroll
     * listener is attached. This means the fade range is known before any scroll event is handled.
     */
    private void initListeners() {
        ViewTreeObserver viewTreeObserver = ivBanner.getViewTreeObserver();
        viewTreeObserver
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        title_layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        height = ivBanner.getHeight();
                        scrollView.setScrollViewListener(DoctorDetailActivity.this);
                    }
                });
    }

    private boolean isPost = false;
    private void queryQueryDoctor(StatusListener listener) {
        // isPost stays true until the reply or a failure arrives; the consult button checks it to
        // drop taps in the meantime.
        isPost = true;
        CallHttpManager.getInstance(mContext).postData(mContext, "showDoctorInfo", JsonUtils.parseQueryDoctorDetail("showDoctorInfo", doctorId),
                new RequestListener() {
                    @Override
                    public void onComplete(final JSONObject result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isPost = false;
                                // The whole JSON reply is parsed as a DoctorDetailEntity, which
                                // replaces the previous one.
                                mEntity = new Gson().fromJson(result.toString(), DoctorDetailEntity.class);
                                // Without a listener, the full screen is rebound. With a listener,
                                // only the status label is refreshed, from the server's status
                                // name, and then the listener runs.
                                if(listener == null){
                                    bindDate();
                                }else{
                                    tv_doctor_detail_doctor_status.setText(mEntity.getDiagnoseStatusName());
                                    listener.onStatus();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        // Clearing the flag on failure lets the next tap send a new query; mEntity
                        // keeps its last value.
                        isPost = false;
                    }
                });
    }

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y <= 0) {
            title_layout.setBackgroundColor(Color.argb(0, 239, 103, 31));
            status1.setVisibility(View.GONE);
            tv_space.setBackgroundColor(Color.argb(0, 239, 103, 31));
        } else if (y > 0 && y <= height) {
            float scale = (float) y / height;
            float alpha = (255 * scale);
            title_layout.setBackgroundColor(Color.argb((int) alpha, 239, 103, 31));
            tv_space.setBackgroundColor(Color.argb((int) alpha, 239, 103, 31));
            status1.setVisibility(View.GONE);
        } else if (y > 0 && y >= height - DensityUtils.dp2px(this, 55)) {
            title_layout.setBackgroundColor(Color.argb(255, 239, 103, 31));
            tv_space.setBackgroundColor(Color.argb(255, 239, 103, 31));
            status1.setVisibility(View.VISIBLE);
        } else {
            title_layout.setBackgroundColor(Color.argb(255, 239, 103, 31));
            tv_space.setBackgroundColor(Color.argb(255, 239, 103, 31));
        }
    }

    /**
     * Any non-null DoctorStatusEvent reloads the doctor and rebinds the whole screen, so a changed
     * diagnose status is shown.
     */
    public void onEvent(DoctorStatusEvent event) {
        if(event != null) {
            queryQueryDoctor(null);
        }
    }

    /**
     * Callback for queryQueryDoctor. It runs on the UI thread after mEntity has been replaced by
     * the fresh reply.
     */
    private interface StatusListener{
        void onStatus();
    }
}
