package com.galrotro.smart_monitor.ui.activity.my;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.entity.MessageNumEntity;
import com.galrotro.smart_monitor.entity.UserInfo;
import com.galrotro.smart_monitor.event.NewMessageEvent;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.mall.product.MyCartActivity;
import com.galrotro.smart_monitor.ui.activity.mall.shop.MyMallActivity;
import com.galrotro.smart_monitor.ui.new_device.activity.MySceneActivity;
import com.galrotro.smart_monitor.ui.new_homes.webview.MyWebViewActivity;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONObject;

/**
 * 我的
 */

public class MyActivity extends BaseActivity implements View.OnClickListener {

    private CircleImageView iv_user_img;
    private TextView tv_user_name;
    private TextView tv_message_num;
    private LinearLayout llyt_scene_editor;
    private LinearLayout llyt_alarm_info;
    private LinearLayout llyt_my_community; // 我的小区
    private LinearLayout llyt_address; // 地址管理
    private LinearLayout llyt_my_mall; // 我的商城
    private LinearLayout llyt_my_cart; // 我的购物车
    private LinearLayout llyt_my_wealth; // 我的财富
    private LinearLayout llyt_pay_password;// 支付密码设置
    private LinearLayout llyt_my_doctor; // 我是医生
    private TextView tv_doctor;
    private LinearLayout llyt_my_lawyer; // 申请律师
    private TextView apply_lawyer;
    private LinearLayout llyt_my_pet;
    private LinearLayout llyt_system_setting;
    private LinearLayout llyt_intermediary; // 我的中介

    private boolean isDoctor = false; // 判断是否是医生
    private boolean isLawyer = false; // 判断是否是律师
    private ImageView iv_doctor_logo; // 代表医生的标识
    private ImageView iv_lawyer_logo; //代表律师的标识
    private ImageView iv_vip; //代表用户是否是VIP的标识
    private TextView tv_title;
    private LinearLayout btn_back;
    private LinearLayout llyt_message_center;

    private LinearLayout my_kfzx; //客服中心
    private ImageView new_addfriends_lev_bg;//会员等级
    private ImageView new_addfriends_lev_bg_zj;//中介等级
    private LinearLayout my_jy_ll;
    private TextView my_jy_tv;   //查看成长值

    private TextView my_real_name_status;   //中介状态
    private ImageView iv_redDot;

    private TextView tv_intermediary_text;
    private ImageView iv_intermediary;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my;
    }

    @Override
    public void initView() {
        tv_title = findViewById(io.rong.imkit.R.id.tv_title);
        tv_title.setText(R.string.my);
        llyt_message_center = findViewById(R.id.llyt_message_center);
        tv_message_num = findViewById(R.id.tv_message_num);
        iv_user_img = findViewById(R.id.iv_user_img);
        tv_user_name = findViewById(R.id.tv_user_name);
        llyt_scene_editor = findViewById(R.id.llyt_scene_editor);
        llyt_alarm_info = findViewById(R.id.llyt_alarm_info);
        llyt_intermediary = findViewById(R.id.llyt_intermediary);
        tv_intermediary_text = findViewById(R.id.tv_intermediary_text);
        iv_intermediary = findViewById(R.id.iv_intermediary);
        my_real_name_status = findViewById(R.id.my_real_name_status);
        llyt_address = findViewById(R.id.llyt_address);
        iv_doctor_logo = findViewById(R.id.iv_doctor_logo);
        iv_lawyer_logo = findViewById(R.id.iv_lawyer_logo);
        iv_vip = findViewById(R.id.iv_vip);
        llyt_my_community = findViewById(R.id.llyt_my_community);
        llyt_my_mall = findViewById(R.id.llyt_my_mall);
        llyt_my_cart = findViewById(R.id.llyt_my_cart);
        llyt_my_wealth = findViewById(R.id.llyt_my_wealth);
        llyt_pay_password = findViewById(R.id.llyt_pay_password);
        llyt_my_doctor = findViewById(R.id.llyt_my_doctor);
        tv_doctor = findViewById(R.id.tv_doctor);
        llyt_my_lawyer = findViewById(R.id.llyt_my_lawyer);
        apply_lawyer = findViewById(R.id.apply_lawyer);
        llyt_my_pet = findViewById(R.id.llyt_my_pet);
        llyt_system_setting = findViewById(R.id.llyt_system_setting);
        my_kfzx = findViewById(R.id.my_kfzx);
        new_addfriends_lev_bg = findViewById(R.id.new_addfriends_lev_bg);
        new_addfriends_lev_bg_zj = findViewById(R.id.new_addfriends_lev_bg_zj);
        my_jy_ll = findViewById(R.id.my_jy_ll);
        my_jy_tv = findViewById(R.id.my_jy_tv);
        iv_redDot = findViewById(R.id.iv_redDot);

        Log.e("用户类型状态1医生,2用户,3律师,4通用", "" + SPUtils.get(mContext, "user_type", "2"));
        if ("1".equals(SPUtils.get(mContext, "user_type", "2").toString()) || "4".equals(SPUtils.get(mContext, "user_type", "2").toString())) {
            isDoctor = true;
        } else {
            isDoctor = false;
        }
        if ("3".equals(SPUtils.get(mContext, "user_type", "2").toString()) || "4".equals(SPUtils.get(mContext, "user_type", "2").toString())) {
            isLawyer = true;
        } else {
            isLawyer = false;
        }

        Log.e("isDoctor=======>>", "" + isDoctor);
        tv_doctor.setText(isDoctor ? R.string.i_am_a_doctor : R.string.apply_for_a_doctor);
        iv_doctor_logo.setVisibility(isDoctor ? View.VISIBLE : View.GONE);
        iv_lawyer_logo.setVisibility(isLawyer ? View.VISIBLE : View.GONE);
        Log.e("isLawyer=======>>", "" + isLawyer);
        apply_lawyer.setText(isLawyer ? R.string.i_am_a_lawyer : R.string.apply_for_a_lawyer);
        btn_back = findViewById(R.id.btn_back);
        showUserInfo(AccountManager.getInstance().getInfo());
        iv_user_img.setOnClickListener(this);
        llyt_scene_editor.setOnClickListener(this);
        llyt_alarm_info.setOnClickListener(this);
        llyt_intermediary.setOnClickListener(this);
        llyt_address.setOnClickListener(this);
        llyt_my_community.setOnClickListener(this);
        llyt_my_mall.setOnClickListener(this);
        llyt_my_cart.setOnClickListener(this);
        llyt_my_wealth.setOnClickListener(this);
        llyt_pay_password.setOnClickListener(this);
        llyt_my_doctor.setOnClickListener(this);
        llyt_my_lawyer.setOnClickListener(this);
        llyt_my_pet.setOnClickListener(this);
        llyt_system_setting.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        llyt_message_center.setOnClickListener(this);
        my_kfzx.setOnClickListener(this);
        my_jy_ll.setOnClickListener(this);
        new_addfriends_lev_bg_zj.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        queryUserInfo(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getToken(), AccountManager.getInstance().getSceneId());
        queryMessageNum();
    }

    public void onEvent(NewMessageEvent event) {
        if (event != null) {
            Log.e("请求","接收到了推送");
            iv_redDot.setVisibility(event.isHaveNewMsg() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 查询用户信息
     */
    private void queryUserInfo(String userId, final String token, final String defaulrScene) {
        try {
            JSONObject userobj = new JSONObject();
            userobj.put("userId", userId);
            userobj.put("accessToken", token);

            JSONObject datajson = new JSONObject();
            datajson.put("userinfo", userobj);

            CallHttpManager.initInstance(mContext).postData(mContext, "userinfo", datajson.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final UserInfo mUserInfo = new Gson().fromJson(result.toString(), UserInfo.class);
                                //是否是管理员
                                SPUtils.put(mContext, "isAdmin", mUserInfo.getIsAdmin());
                                //客服类型
                                SPUtils.put(mContext, "customerService", mUserInfo.getCustomerService());
                                //客服列表
                                SPUtils.put(mContext, "customerServiceList", mUserInfo.getCustomerServiceList());

                                PersonInfo info = new Gson().fromJson(result.toString(), PersonInfo.class);
                                if (info != null) {
                                    info.setAccessToken(token);
                                    info.setSceneId(defaulrScene);
                                    if (mUserInfo != null) {
                                        info.setTagName(PublicMethod.arrayListToString(mUserInfo.getTagNameList()));
                                        info.setTagId(PublicMethod.arrayListToString(mUserInfo.getTagIdList()));
                                    }
                                    DaoManager.getInstance().getDaoSession().getPersonInfoDao().insertOrReplace(info);
                                }

                                showUserInfo(info);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String error) {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showUserInfo(PersonInfo info) {
        if (info != null) {
            try {
                //用户头像
                String headImge = info.getHeadImage();
                if (TextUtils.isEmpty(headImge)) {
                    iv_user_img.setWithBorder(false);
                    iv_user_img.setImageResource(R.drawable.my_not_logged_in);
                } else {
                    iv_user_img.setWithBorder(true);
                    iv_user_img.setBorderColor(Color.parseColor("#ffffff"));
                    iv_user_img.setBorderWidth(5);
                    ImageManager.getInstance().loadAvatarImage(mContext, headImge, iv_user_img, R.drawable.my_not_logged_in_anzhuo);
                }
                //用户昵称
                String nickName = info.getNickName();
                if (!TextUtils.isEmpty(nickName)) {
                    tv_user_name.setText(nickName);
                }

                Log.e("医生的状态=======>>", "" + info.getValidated());
                boolean isDoctorValidated = "2".equals(info.getValidated()) ? true : false;
                isDoctor = isDoctorValidated;
                tv_doctor.setText(isDoctor ? R.string.i_am_a_doctor : R.string.apply_for_a_doctor);
                iv_doctor_logo.setVisibility(isDoctor ? View.VISIBLE : View.GONE);
                iv_lawyer_logo.setVisibility(isLawyer ? View.VISIBLE : View.GONE);
                Log.e("律师的状态=======>>", "" + info.getValidated_l());
                boolean isLawyerValidated = "2".equals(info.getValidated_l()) ? true : false;
                isLawyer = isLawyerValidated;
                apply_lawyer.setText(isLawyerValidated ? R.string.i_am_a_lawyer : R.string.apply_for_a_lawyer);
                SPUtils.put(mContext, "user_type", info.getType());
                //用户是否是VIP
                String ms = info.getVipLevel();
                if ("1".equals(ms)) {
                    iv_vip.setVisibility(View.INVISIBLE);
                } else if ("2".equals(ms)) {
                    iv_vip.setVisibility(View.VISIBLE);
                    iv_vip.setBackgroundResource(R.drawable.vip);
                } else if ("3".equals(ms)) {
                    iv_vip.setVisibility(View.VISIBLE);
                    iv_vip.setBackgroundResource(R.drawable.svip);
                }
                ImageManager.getInstance().loadAvatarImage(mContext, info.getGradeUrl(), new_addfriends_lev_bg, R.drawable.post_lev_bg2);
                my_jy_tv.setText(info.getExperienceUpgrade());//显示用户经验值（成长值）
                if (AccountManager.getInstance().getIsMedium() == 1) {//是否是中介用户
                    tv_intermediary_text.setText(getString(R.string.intermediary_information));
                    iv_intermediary.setVisibility(AccountManager.getInstance().getInfo().getMediumIsStatus() == 1 ? View.VISIBLE : View.GONE);
                } else {
                    tv_intermediary_text.setText(getString(R.string.my_intermediary));
                    iv_intermediary.setVisibility(AccountManager.getInstance().getInfo().getMediumIsStatus() == 1 ? View.VISIBLE : View.GONE);
                     if(!TextUtils.isEmpty(info.getMediumUrl())){
                         new_addfriends_lev_bg_zj.setVisibility(View.VISIBLE);
                         ImageManager.getInstance().loadAvatarImage(mContext, info.getMediumUrl(), new_addfriends_lev_bg_zj, R.drawable.bg_sequ);
                     }
                    my_real_name_status.setVisibility(View.GONE);
                }
                if (info.getIsPolice() == 1) {
                    iv_redDot.setVisibility(View.VISIBLE);
                } else {
                    iv_redDot.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_user_img://my
                UILuancher.startMyInfoActivity(mContext);
                break;
            case R.id.llyt_scene_editor://my
                ActivityUtils.startActivity(MySceneActivity.class);
                break;
            case R.id.llyt_alarm_info://my
                UILuancher.startAlertInfoActivity(mContext);
                break;
            case R.id.llyt_intermediary://my 我的中介
                if (AccountManager.getInstance().getIsMedium() == 1) {
                    UILuancher.startMediationAdminisActivity(mContext);
                } else {
                    UILuancher.startMyIntermediaryActivity(mContext);
                }
                break;
            case R.id.llyt_address://my
                UILuancher.startMyAddressActivity(mContext);
                break;
            case R.id.llyt_my_community://my
                UILuancher.startMyCommunityActivity(mContext);
                break;
            case R.id.llyt_my_mall://my
                ActivityUtils.startActivity(MyMallActivity.class);
                break;
            case R.id.llyt_my_cart://my
                ActivityUtils.startActivity(MyCartActivity.class);
                break;
            case R.id.llyt_my_wealth://my
                UILuancher.startMyWealthActivity(mContext);
                break;
            case R.id.llyt_pay_password://my
                UILuancher.startPasswordSettingActivity(mContext);
                break;
            case R.id.llyt_my_doctor://my
                if ("1".equals(AccountManager.getInstance().getInfo().getValidated())) {
                    ToastUtil.showShort(mContext, R.string.auth_tips);
                } else if ("3".equals(AccountManager.getInstance().getInfo().getValidated())) {
                    ToastUtil.showShort(mContext, R.string.auth_tips2);
                    UILuancher.startAuthInfoActivity(mContext);
                } else {
                    UILuancher.startAuthInfoActivity(mContext);
                }
                break;
            case R.id.llyt_my_lawyer://my
                if ("1".equals(AccountManager.getInstance().getInfo().getValidated_l())) {
                    ToastUtil.showShort(mContext, R.string.auth_tips);
                } else if ("3".equals(AccountManager.getInstance().getInfo().getValidated_l())) {
                    ToastUtil.showShort(mContext, R.string.auth_tips2);
                    UILuancher.startApplyForLawyer(mContext);
                } else {
                    UILuancher.startApplyForLawyer(mContext);
                }
                break;
            case R.id.llyt_my_pet://my
                UILuancher.startMyPetActivity(mContext, 1);
                break;
            case R.id.llyt_system_setting://my
                UILuancher.startSetingActivity(mContext);
                break;
            case R.id.llyt_message_center://my
                MessageCenterActivity.startMessageCenterActivity(mContext);
                break;
            case R.id.my_kfzx://my
                UILuancher.startCustomerCenterActivity(mContext);
                break;
            case R.id.my_jy_ll://my 点击以下位置进入经验等级页面
                MyWebViewActivity.loadUrl(mContext, "file:///android_asset/html/leve.html", null);
                break;
            case R.id.new_addfriends_lev_bg_zj:
                MyWebViewActivity.loadUrl(mContext, "file:///android_asset/html/leve_zj.html", null);
                break;
            default:
                break;
        }
    }

    private void alipayLogin() {
        Runnable authRunnable = () -> {
            // 构造AuthTask 对象
            AuthTask authTask = new AuthTask(MyActivity.this);
            // 调用授权接口，获取授权结果
            Map<String, String> stringStringMap = authTask.authV2("", true);

            LogUtils.e(TAG, "stringStringMap==" + stringStringMap.toString());

            String resultStatus = stringStringMap.get("resultStatus");

            if (StringUtils.equals(resultStatus, "9000")) {
                String resultCode = stringStringMap.get("result_code");
                if (StringUtils.equals(resultCode, "200")) {
                    String user_id = stringStringMap.get("user_id");
                    LogUtils.e(TAG, "user_id==" + user_id);
                }
            }

        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();

    }

    /**
     * 查询未读消息数量
     */
    private void queryMessageNum() {
        try {
            JSONObject userobj = new JSONObject();
            userobj.put("userId", AccountManager.getInstance().getUserId());
            userobj.put("accessToken", AccountManager.getInstance().getToken());

            JSONObject datajson = new JSONObject();
            datajson.put("new_informs", userobj);

            CallHttpManager.initInstance(mContext).postData(mContext, "new_informs", datajson.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                MessageNumEntity messageNumEntity = new Gson().fromJson(result.toString(), MessageNumEntity.class);
                                if (messageNumEntity != null) {
                                    int totalNum = messageNumEntity.getTotalNum();
                                    if (totalNum > 0) {
                                        tv_message_num.setVisibility(View.VISIBLE);
                                        if (totalNum > 99) {
                                            tv_message_num.setText("99+");
                                        } else {
                                            tv_message_num.setText(String.valueOf(totalNum));
                                        }
                                    } else {
                                        tv_message_num.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String error) {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
