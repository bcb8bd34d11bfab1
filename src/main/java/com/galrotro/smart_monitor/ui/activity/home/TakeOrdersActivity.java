/*
 * Screen where a user switches taking orders on or off, in a mode chosen by the type extra, which
 * picks labels, images, the status field read and the event class posted. initView wires three
 * tabs to other screens, loads the rotation animation and fetches the user's current state, which
 * chooses through showEnd which of the two panels is visible. Tapping start (after the
 * float-window check) or the end image sets status, sends changeDiagnose, switches the panels and
 * posts an AnimatedEvents or AnimatedEventsL on EventBus. A failed request reverts these changes.
 * Leaving through either back path posts the visible state before finishing.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotro.smart_monitor.entity.UserStateBean;
import com.galrotro.smart_monitor.event.AnimatedEvents;
import com.galrotro.smart_monitor.event.AnimatedEventsL;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.FloatWindowPermission.FloatWindowManager;
import com.galrotro.smart_monitor.util.SPUtils;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import io.rong.imkit.R;

import org.json.JSONObject;

public class TakeOrdersActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Mode from the type extra, default 1. Value 1 selects AnimatedEvents and the diagnose status;
     * any other value selects AnimatedEventsL and the lawyer status.
     */
    private int type;
    /**
     * A value of 1 shows the main_tab_msg_count badge until tab1 is tapped; any other value hides
     * it.
     */
    private int ischeck;

    /**
     * Status sent to changeDiagnose: 1 while taking orders, 3 when stopped. It starts at 3.
     */
    private int status = 3;

    private ImageView tab1Img;
    private TextView tabTv1;
    private LinearLayout tab1;
    private LinearLayout tab2;
    private LinearLayout btnBack;
    private TextView tvTitle;
    private LinearLayout tab3;
    private TextView tabTv2;
    private ImageView isImage;
    TextView main_tab_msg_count;
    private TextView tabTv3;

    private LinearLayout mStart,mEnd;
    private LinearLayout mStartTreatment;
    private ImageView mEndTreatment;
    private Animation operatingAnim;
    //开启中动画的图片
    private ImageView mIvStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type",1);
        ischeck = getIntent().getIntExtra("ischeck",0);
        btnBack = findViewById(com.galrotro.smart_monitor.R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same path as the hardware back key: report the visible state before closing.
                delivery();
                finish();
            }
        });
        // tv_title resolves through the imported io.rong.imkit.R, while the other ids are
        // qualified with the app's own R class.
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("我要接单");
        tab1 = findViewById(com.galrotro.smart_monitor.R.id.tab1);
        tabTv1 = findViewById(com.galrotro.smart_monitor.R.id.tab_tv1);
        tab1Img = findViewById(com.galrotro.smart_monitor.R.id.tab1_img);
        tab2 = findViewById(com.galrotro.smart_monitor.R.id.tab2);
        tabTv2 = findViewById(com.galrotro.smart_monitor.R.id.tab_tv2);
        tab3 = findViewById(com.galrotro.smart_monitor.R.id.tab3);
        tabTv3 = findViewById(com.galrotro.smart_monitor.R.id.tab_tv3);
        isImage = findViewById(com.galrotro.smart_monitor.R.id.isImage);
        main_tab_msg_count = findViewById(com.galrotro.smart_monitor.R.id.main_tab_msg_count);

        mStart =  findViewById(com.galrotro.smart_monitor.R.id.identity_start_treatment_layout);
        mEnd =  findViewById(com.galrotro.smart_monitor.R.id.identity_in_the_order_layout);
        mStartTreatment = findViewById(com.galrotro.smart_monitor.R.id.identity_start_treatment);
        mEndTreatment = findViewById(com.galrotro.smart_monitor.R.id.identity_bg);
        mIvStart = findViewById(com.galrotro.smart_monitor.R.id.identity_start);

        mStartTreatment.setOnClickListener(this);
        mEndTreatment.setOnClickListener(this);

        if (ischeck==1){
            main_tab_msg_count.setVisibility(View.VISIBLE);
        }else{
            main_tab_msg_count.setVisibility(View.GONE);
        }

        // Type 2 changes only the label and isImage, keeping the layout's tab1 image. Other values
        // change neither.
        if (type==1){
            tabTv1.setText("收到的问询留言");
            tab1Img.setImageDrawable(getResources().getDrawable(com.galrotro.smart_monitor.R.drawable.icon_tab1));
            isImage.setImageDrawable(getResources().getDrawable(com.galrotro.smart_monitor.R.drawable.treatment));
        }else if (type==2){
            isImage.setImageDrawable(getResources().getDrawable(com.galrotro.smart_monitor.R.drawable.start_2));
            tabTv1.setText("收到的法律留言");
        }

        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ischeck==1){
                    main_tab_msg_count.setVisibility(View.GONE);
                }

                Intent intentm = new Intent(TakeOrdersActivity.this,MessageInquisitionActivity.class);
                intentm.putExtra("type",type);
                // Passes the stored userId as a string, or an empty string when none is stored.
                intentm.putExtra("otherUserId",SPUtils.get(TakeOrdersActivity.this, "userId", "")+"");
                intentm.putExtra("clickPosition",2);
                startActivity(intentm);
            }
        });

        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentm = new Intent(TakeOrdersActivity.this,InterrogationRecordActivity.class);
                intentm.putExtra("type",type);
                intentm.putExtra("tab",0);
                intentm.putExtra("flag",3);
                intentm.putExtra("clickPosition",2);
                startActivity(intentm);
            }
        });

        tab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentm = new Intent(TakeOrdersActivity.this,PriceSetActivity.class);
                intentm.putExtra("type",type);
                startActivity(intentm);
            }
        });

        initAnimation(this);
        getUserState();
    }


    /**
     * 初始化动画
     */
    private void initAnimation(Context context) {
        if (operatingAnim == null) {
            // Loaded once and reused on later calls. The LinearInterpolator keeps the rotation
            // speed constant instead of easing in and out.
            operatingAnim = AnimationUtils.loadAnimation(context, com.galrotro.smart_monitor.R.drawable.doctor_rotate_animotion);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
        }
    }
    /**
     * 开启旋转动画
     */
    private void startAnimation() {
        // If initAnimation has not run, nothing starts.
        if (operatingAnim != null) {
            mIvStart.startAnimation(operatingAnim);
        }
    }

    /**
     * 停止旋转动画
     */
    private void stopAnimation() {
        mIvStart.clearAnimation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.galrotro.smart_monitor.R.id.identity_start_treatment:
                // Orders start only when applyOrShowFloatWindow returns true; otherwise nothing
                // changes here.
                if (FloatWindowManager.getInstance().applyOrShowFloatWindow(mContext)){
                    //接单
                    goToOn();
                }
                break;
            case com.galrotro.smart_monitor.R.id.identity_bg:
                //结束接单
                status = 3;
                changeStatus();
                showEnd(false);
                if (type==1){
                    EventBus.getDefault().post(new AnimatedEvents( 2,type));
                }else{
                    EventBus.getDefault().post(new AnimatedEventsL( 2,type));
                }
                break;
        }
    }

    /**
     * 开始接单
     */
    private void goToOn() {
        // The panels and the event change at once, before the server answers. changeStatus undoes
        // them if the request fails.
        status = 1;
        changeStatus();
        showEnd(true);
        if (type==1){
            EventBus.getDefault().post(new AnimatedEvents( 1,type));
        }else{
            EventBus.getDefault().post(new AnimatedEventsL( 1,type));
        }
    }


    /**
     * 显示接单中界面还是开始接单界面
     *
     * @param isStart true,接单中界面  false,开始接单界面
     */
    public void showEnd(boolean isStart) {
        // Exactly one of the two panels is visible. mEnd being visible is what delivery later
        // reads as taking orders.
        mStart.setVisibility(isStart ? View.GONE : View.VISIBLE);
        mEnd.setVisibility(isStart ? View.VISIBLE : View.GONE);
        if (isStart) {
            // The order flag is stored through SPUtils together with the panel change, and the
            // spinner follows the same flag.
            SPUtils.putIsOrder(mContext,true);
            startAnimation();
        } else {
            SPUtils.putIsOrder(mContext,false);
            stopAnimation();
        }

    }

    private void changeStatus() {
        // Snapshot of the status being sent, so a late failure can tell whether the user has
        // toggled again in the meantime.
        final int sent = status;
        CallHttpManager.getInstance(mContext).postData(mContext, "changeDiagnose",
                JsonUtils.parseChangeStatus(status + "",type),
                new RequestListener() {
                    @Override
                    public void onComplete(final JSONObject result) {
                        TakeOrdersActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Success is only logged; the UI was already switched before
                                // sending.
                                Log.e("result",result.toString()+"");
                            }
                        });
                    }

                    @Override
                    public void onFailure(String error) {
                        TakeOrdersActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Reverts only if no newer toggle happened. Example: 1 is sent and
                                // the failure arrives while status is still 1, so status becomes
                                // 3, the start panel shows and code 2 is posted. If the user has
                                // already stopped (status 3), the failed start is ignored.
                                if (status == sent) {
                                    status = sent == 1 ? 3 : 1;
                                    showEnd(status == 1);
                                    int code = status == 1 ? 1 : 2;
                                    if (type==1){
                                        EventBus.getDefault().post(new AnimatedEvents(code,type));
                                    }else{
                                        EventBus.getDefault().post(new AnimatedEventsL(code,type));
                                    }
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so delivery reports the state and finishes instead of the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            delivery();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Posts code 1 while orders are being taken and 2 otherwise, then finishes.
     */
    private void delivery(){
        // The code comes from which panel is showing, not from status, so it matches what the user
        // sees.
        int code = mEnd.getVisibility() == View.VISIBLE ? 1 : 2;
        if (type==1){
            EventBus.getDefault().post(new AnimatedEvents( code,type));
        }else{
            EventBus.getDefault().post(new AnimatedEventsL( code,type));
        }
        finish();
    }

    @Override
    public int getLayoutId() {
        return com.galrotro.smart_monitor.R.layout.activity_take_orders;
    }

    /**
     * 获取用户状态
     */
    public void getUserState() {
        try {
            //创建Json请求参数
            JSONObject params = new JSONObject();
            // Body shape: {"getUserState":{"userId":...,"accessToken":...}}.
            params.put("userId",AccountManager.getInstance().getUserId());
            params.put("accessToken",AccountManager.getInstance().getToken());
            JSONObject reqData = new JSONObject();
            reqData.put("getUserState", params);
            String param = reqData.toString();
            //发起Http请求
            CallHttpManager.initInstance(mContext)
                    .postData(mContext, "getUserState", param, new RequestListener() {
                        //请求成功
                        @Override
                        public void onComplete(final JSONObject result) {
                            TakeOrdersActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Gson gson = new Gson();
                                    // The whole reply is mapped onto UserStateBean with Gson.
                                    UserStateBean userStateBean =  gson.fromJson(result.toString(),UserStateBean.class);
                                    Log.e("咨询状态",""+userStateBean.getLawyerStatus());
                                    if (type==1){
                                        // A status of 1 or 2 counts as taking orders; any other
                                        // value shows the start panel. Only the panels, spinner
                                        // and stored flag change here: no event is posted and the
                                        // status field keeps its value.
                                        if (userStateBean.getDiagnoseStatus()==1||userStateBean.getDiagnoseStatus()==2){
                                            //已开启接单
                                            showEnd(true);
                                        }else{
                                            showEnd(false);
                                        }
                                    }else{
                                        if (userStateBean.getLawyerStatus()==1||userStateBean.getLawyerStatus()==2){
                                            //已开启接单
                                            showEnd(true);
                                        }else{
                                            showEnd(false);
                                        }
                                    }
                                }
                            });
                        }

                        //请求失败
                        @Override
                        public void onFailure(String errorMessage) {
                            // On failure neither panel's visibility is changed.
                            TakeOrdersActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                        }
                    });

        } catch (Exception e) {
            // Errors while building the request are only printed, and no request is sent.
            e.printStackTrace();
            TakeOrdersActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }
}
