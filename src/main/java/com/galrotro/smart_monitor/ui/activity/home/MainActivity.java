package com.galrotro.smart_monitor.ui.activity.home;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.galrotro.smart_monitor.AppManager;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.FriendEntity;
import com.galrotro.smart_monitor.bean.SystemMsgEntity;
import com.galrotro.smart_monitor.entity.BundingEntity;
import com.galrotro.smart_monitor.event.CameraConnectErrorEvent;
import com.galrotro.smart_monitor.event.FirstBundingControlPanelEvent;
import com.galrotro.smart_monitor.event.MainEvent;
import com.galrotro.smart_monitor.event.MsgTipEvent;
import com.galrotro.smart_monitor.event.RefreshDeviceMainEvent;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.im.MessageManager;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.FriendManager;
import com.galrotro.smart_monitor.service.UpDateVersionUtil;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.fragment.home.DeviceFragment;
import com.galrotro.smart_monitor.ui.activity.fragment.home.DoctorFragment;
import com.galrotro.smart_monitor.ui.activity.fragment.home.MainMessageFragment;
import com.galrotro.smart_monitor.ui.activity.mall.MallFragment;
import com.galrotro.smart_monitor.ui.activity.mall.product.ProductDetailsActivity;
import com.galrotro.smart_monitor.ui.activity.mall.shop.ShopActivity;
import com.galrotro.smart_monitor.ui.activity.my.LoginActivity;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.new_device.DeviceDefaultFragment;
import com.galrotro.smart_monitor.ui.new_device.DeviceNewFragment;
import com.galrotro.smart_monitor.ui.new_homes.fragment.HomeFragment;
import com.galrotro.smart_monitor.util.ClipboardUtils;
import com.galrotro.smart_monitor.util.LocationUtils;
import com.galrotro.smart_monitor.util.RxTimerUtil;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.UtilsKt;
import com.galrotro.smart_monitor.util.wifi.TCPsocket;
import com.landalia.entity.Account;
import com.landalia.global.AccountPersist;
import com.landalia.global.MainService;
import com.landalia.global.NpcCommon;
import com.landalia.soundwave.SoundWaveManager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.List;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener, IUnReadMessageObserver, Utils.OnAppStatusChangedListener {

    private LinearLayout mTabHome, mTabMsg, mTabDoctor, mTabLawyer, mTabDevice;
    private FragmentManager mFragmentManager;
    private HomeFragment mHomeFragment;
    private MainMessageFragment mMessageFragment;
    private DoctorFragment mDoctorFragment,mLegalFragment;
    private ConstraintLayout cv_img_activity,dialog_bg;
    private boolean isAdd;
    private TextView main_tab_msg_count;
    private AlertDialog dialog;
    private String url;
    public static final String DEFUALT_INDEX = "defualt_index";
    private long exitTime = 0;//点击返回键退出的时间
    private boolean isLoad = true;
    private DeviceFragment mDeviceFragment;
    private DeviceNewFragment mDeviceNewFragment;
    private ImageView main_ac_more_menu_1,main_ac_more_menu_2,main_ac_more_menu_3;
    private int mIndexTable = 0;
    private MallFragment mMallFragment;
    private Bundle bundle;
    private DeviceDefaultFragment mDeviceDefaultFragment;

    @Override
    public int getLayoutId() {
        // This activity is registered for app foreground and background callbacks here, and
        // onDestroy unregisters it.
        AppUtils.registerAppStatusChangedListener(this);
        return R.layout.activity_main_home;
    }

    @Override
    public void onForeground(Activity activity) {
        //回到APP是否显示要配网提示
        if (MyApp.getInstance().isNeedApTip()) {
            // The AP tip flag is reset after AP mode is started, so a single request triggers this
            // only once on returning to the app.
            LogUtils.e(TAG, "退出直连11111");
            UtilsKt.startApMode();
            MyApp.getInstance().setNeedApTip(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.e("MainActivity:", "MainActivity :onStart ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("MainActivity:", "MainActivity :onResume ");
        // The clipboard is read 500 ms after every resume, not only at first launch. Any shared
        // store or goods text is therefore picked up whenever the user returns.
        RxTimerUtil.timer(500, aLong -> checkClipboard());
    }

    private void checkClipboard() {
        CharSequence editText = ClipboardUtils.getText();
        LogUtils.e(TAG,"读取到的剪切板内容=="+editText);
        if (editText != null) {
            String content = editText.toString();
            String token = "";
            if (!TextUtils.isEmpty(content)) {
                int flag = 0;
                // 'ф' is checked before '∮', so text containing both is treated as goods (flag 2).
                // Only the piece between the first and second separator becomes the token. For
                // example, "xфabcфy" gives "abc", while text that ends at the separator gives an
                // empty token and no request.
                if (content.contains("ф")) {
                    flag = 2;
                    String[] split = content.split("ф");
                    if (split.length > 1) {
                        token = split[1];
                    }
                } else if (content.contains("∮")) {
                    flag = 1;
                    String[] split = content.split("∮");
                    if (split.length > 1) {
                        token = split[1];
                    }
                }
                // No request is made unless a separator was found and it is followed by non-empty
                // text.
                if (flag > 0 && !TextUtils.isEmpty(token)) {
                    getGoodsShopInfo(token, flag);
                }
            }
        }
    }

    /**
     * 获取 商品或门店信息
     *
     * @param token 令牌
     * @param flag  1 门店 2 商品
     */
    private void getGoodsShopInfo(String token, int flag) {
        try {
            JSONObject object = new JSONObject();
            object.put("token", token);
            object.put("flag", flag);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("getGoodsShopInfo", object);
            String entity = jsonObject.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "getGoodsShopInfo", entity, new RequestListener() {
                @Override
                public void onComplete(JSONObject object) {
                    runOnUiThread(() -> {
                        String objectImg = object.optString("objectImg");
                        String objectName = object.optString("objectName");
                        int objectId = object.optInt("objectId");
                        String objectPrice = object.optString("price");
                        if (flag == 2 && !TextUtils.isEmpty(objectImg)) {
                            // For goods (flag 2), objectImg can be a comma-separated list and only
                            // the first entry is shown. For example, "a.jpg,b.jpg" gives "a.jpg".
                            objectImg = objectImg.split(",")[0];
                        }
                        showKLDialog(flag, objectImg, objectName, objectId, objectPrice);
                    });
                }

                @Override
                public void onFailure(String reason) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showKLDialog(int flag, String objectImg, String objectName, int objectId, String objectPrice) {
        DialogUtils.showKLDialog(mContext, objectImg, objectName, objectPrice, new DialogListener() {
            @Override
            public void onComplete() {
                if (flag == 1) {
                    //门店详情
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    // One Bundle is reused for both targets. Clearing it stops a shopId from an
                    // earlier run being passed along with goodsId, or the reverse.
                    bundle.clear();
                    bundle.putInt("shopId", objectId);
                    ActivityUtils.startActivity(bundle, MainActivity.this, ShopActivity.class);
                } else {
                    //商品详情
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    bundle.clear();
                    bundle.putInt("goodsId", objectId);
                    ActivityUtils.startActivity(bundle, MainActivity.this, ProductDetailsActivity.class);
                }
                // The clipboard is emptied on both confirm and dismiss, so the same token is not
                // offered again by the check run on the next onResume.
                ClipboardUtils.copyText("");
            }

            @Override
            public void onFail() {
                ClipboardUtils.copyText("");
            }
        });
    }


    private void showDialog() {
        // One dialog instance is built and kept. Later calls only show it again when it is not
        // already showing. It cannot be cancelled by back or by touching outside, so a button must
        // be chosen.
        if (dialog == null){
            dialog = new AlertDialog.Builder(mContext).setMessage(getString(R.string.PDGJ0752))
                    .setPositiveButton(mContext.getString(R.string.go_settings), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                            LocationUtils.openGpsSettings();
                        }
                    }).setNegativeButton(mContext.getString(R.string.permissions_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            arg0.dismiss();
                            // The cancel button records permissions_frist as true before showing
                            // the toast.
                            SPUtils.put(mContext, "permissions_frist", true);
                            ToastUtil.showLong(mContext, getString(R.string.PDGJ0753));
                        }
                    }).create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }else {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
        LogUtils.e("MainActivity:", "MainActivity :onCreate ");
        url = MyApp.getInstance().isLocal() ? HttpUrl.DEBUG_CHECK_VERSION : HttpUrl.RELEASE_CHECK_VERSION;

        bindService(this);
        SoundWaveManager.init(this);

        // The policy popup is shown until the user agrees. Refusing exits the app, and neither
        // back nor an outside touch dismisses it.
        if (!((Boolean) SPUtils.get("AgreeToTheAgreement", false))){
            showPolicyPopup();
        }

        //ap模式下设备连接中则进入直连提示页，否则检查版本更新
        if (TCPsocket.Companion.getInstance().getSocketManager() != null && TCPsocket.Companion.getInstance().getSocketManager().isConnect()) {
            ActivityUtils.startActivity(ApModeTipsActivity.class);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new UpDateVersionUtil(MainActivity.this, null).checkVersion(url, false, 1);
                }
            });
        }
    }

    private void showPolicyPopup() {

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(getString(R.string.software_association));
        //设置部分文字点击事件
        ClickableSpan cs = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                UILuancher.startAgreementActivity(mContext, 0);
            }
        };
        // The offsets 0-11 and 12-18 are counted against the text built so far, before the popup
        // prefix is inserted. SpannableStringBuilder moves spans along with their text on insert,
        // so inserting at 0 later keeps both links on the same words. Changing any of these string
        // resources means recounting the offsets.
        ssb.setSpan(cs, 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(UtilsKt.getColors(R.color.color_3385FF)), 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(getString(R.string.and));
        ssb.append(getString(R.string.privacy_policy));
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                UILuancher.startAgreementActivity(mContext, 1);
            }
        }, 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(UtilsKt.getColors(R.color.color_3385FF)), 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This insert must stay after every setSpan call, because the span offsets above assume
        // the builder does not start with the prefix yet.
        ssb.insert(0,getString(R.string.policy_popup_content));
        ssb.append(getString(R.string.policy_popup_content1));
        ConfirmPopupView confirmPopupView = new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asConfirm(getString(R.string.policy_popup_title), ssb,
                        getString(R.string.not_in_use), getString(R.string.agree),
                        () -> {
                            SPUtils.put("AgreeToTheAgreement", true);
                        }, AppUtils::exitApp,
                        false);
        confirmPopupView.show();
        // The content view exists only once the popup has been laid out, so the movement method is
        // posted. Without LinkMovementMethod the two ClickableSpans draw as links but ignore taps.
        confirmPopupView.post(()->((TextView)confirmPopupView.findViewById(R.id.tv_content)).setMovementMethod(LinkMovementMethod.getInstance()));

    }

    //上传APPWD
    private void upLoadAPinfo() {
        String ApPwd = (String) SPUtils.get(mContext, "ap_3_ssid_password", "");//AP WIFI密码
        LogUtils.e(TAG, "AP_3_SSID_PASSWORD isEmpty==" + StringUtils.isEmpty(ApPwd));
        // Nothing is sent when no AP password is stored.
        if (StringUtils.isEmpty(ApPwd)) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("appwd", ApPwd);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ApPwd", object);
            String entity = jsonObject.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "ApPwd", entity, new RequestListener() {
                @Override
                public void onComplete(JSONObject object) {
                    LogUtils.e(TAG, "result==" + object.toString());
                    //清空SP里储存的密码
                    SPUtils.put(mContext, "ap_3_ssid_password", "");
                }

                @Override
                public void onFailure(String reason) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        mFragmentManager = getSupportFragmentManager();
        if (getIntent() != null) {
            //底部选择项
            mIndexTable = getIntent().getIntExtra(DEFUALT_INDEX, 0);
            // This local url comes from the launch bundle and is used as the avatar prefix. It is
            // separate from the version-check url field.
            Bundle bundle = getIntent().getBundleExtra("launchBundle");
            if (bundle != null) {
                Message message = bundle.getParcelable("message");
                String url = bundle.getString("url");
                // Without a message, nothing is opened. mIndexTable has already been read at this
                // point, so the starting tab still applies.
                if (message == null) {
                    return;
                }
                int type = 1;
                if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
                    type = 0;
                }
                // A chat is opened only for targets found in the local friend table. An empty head
                // image passes a null avatar instead of a bare prefix.
                FriendEntity friendEntity = FriendManager.getInstance().queryFriend(message.getTargetId());
                if (friendEntity != null) {
                    UserInfo userInfo = new UserInfo(message.getTargetId(),
                            friendEntity.getNickName(),
                            TextUtils.isEmpty(friendEntity.getHeadImage()) ? null : Uri.parse(url + friendEntity.getHeadImage())
                    );
                    UILuancher.startChatActivity(mContext, type, userInfo);
                }
            }
        }
    }

    @Override
    public void initView() {
        mTabHome = findViewById(R.id.main_tab_home);
        mTabMsg = findViewById(R.id.main_tab_msg);
        mTabDoctor = findViewById(R.id.main_tab_doctor);
        mTabLawyer = findViewById(R.id.main_tab_lawyer);
        mTabDevice = findViewById(R.id.main_tab_device);
        main_tab_msg_count = findViewById(R.id.main_tab_msg_count);
        cv_img_activity = findViewById(R.id.cv_img_activity);
        dialog_bg = findViewById(R.id.dialog_bg);
        main_ac_more_menu_1 = findViewById(R.id.main_ac_more_menu_1);
        main_ac_more_menu_2 = findViewById(R.id.main_ac_more_menu_2);
        main_ac_more_menu_3 = findViewById(R.id.main_ac_more_menu_3);
        initRecyclerView();
        mTabHome.setOnClickListener(this);
        mTabMsg.setOnClickListener(this);
        mTabDoctor.setOnClickListener(this);
        mTabLawyer.setOnClickListener(this);
        mTabDevice.setOnClickListener(this);
        // An index of 0 opens home, 1 opens messages, and any other value opens the device tab.
        // performClick is used so the same AP-mode and fragment logic as a real tap is applied.
        if (mIndexTable == 0) {
            mTabHome.performClick();
        } else if (mIndexTable == 1) {
            mTabMsg.performClick();
        } else {
            mTabDevice.performClick();
        }
        initCount();
        //检测isNewinterface
        if ("true".equals(SPUtils.get(mContext, "isLogin", "false"))) {
            getIsNewInterface();
        }
    }

    private void initRecyclerView() {

        cv_img_activity.setOnClickListener(this);
        dialog_bg.setOnClickListener(this);
        main_ac_more_menu_1.setOnClickListener(this);
        main_ac_more_menu_2.setOnClickListener(this);
        main_ac_more_menu_3.setOnClickListener(this);

    }

    private void initCount() {
        getMessageCount();
    }

    @Override
    public void onClick(View v) {
        // The transaction is begun for every click. The device tab and the more-menu item 3 never
        // commit it, because selectDeviceFragment opens its own transaction. The login-gated cases
        // commit it only inside the dialog's onComplete.
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        switch (v.getId()) {
            case R.id.main_tab_home:
                //判断是否显示AP模式提示
                if (isApMode(true)) return;
                showFragment(mFragmentTransaction, mTabHome);
                if (mHomeFragment == null) {
                    mFragmentTransaction.add(R.id.page_container,
                            mHomeFragment = new HomeFragment());
                } else {
                    mFragmentTransaction.show(mHomeFragment);
                }
                mFragmentTransaction.commit();
                mHomeFragment.querySysMsgNum();
                break;
            case R.id.main_tab_lawyer:
                //判断是否显示AP模式提示
                if (isApMode(true)) return;
                showFragment(mFragmentTransaction, mTabLawyer);
                if (mMallFragment == null) {
                    mFragmentTransaction.add(R.id.page_container,
                            mMallFragment = new MallFragment());
                } else {
                    mFragmentTransaction.show(mMallFragment);
                }

                mFragmentTransaction.commit();
                break;
            case R.id.main_tab_device:
                selectDeviceFragment();
                break;
            case R.id.main_tab_msg:
                //判断是否显示AP模式提示
                if (isApMode(true)) return;
                showFragment(mFragmentTransaction, mTabMsg);
                if (mMessageFragment == null) {
                    mFragmentTransaction.add(R.id.page_container,
                            mMessageFragment = new MainMessageFragment());
                } else {
                    mFragmentTransaction.show(mMessageFragment);
                }
                mFragmentTransaction.commit();
                break;
            case R.id.main_tab_doctor:
                //判断是否显示AP模式提示
                if (isApMode(true)) return;
                // The doctor tab switches only after the login dialog reports success. On onFail
                // the tab selection and the visible page stay as they were.
                DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
                    @Override
                    public void onComplete() {
                        showFragment(mFragmentTransaction, mTabDoctor);
                        if (mDoctorFragment == null) {
                            // The doctor tab and more-menu item 1 share this one fragment. It is
                            // created with mode 1, and its second argument is 1 for doctor
                            // accounts and 0 otherwise.
                            mDoctorFragment = DoctorFragment.initInstance(1, AccountManager.getInstance().isDoctor() ? 1 : 0);
                            mFragmentTransaction.add(R.id.page_container, mDoctorFragment);
                        } else {
                            mFragmentTransaction.show(mDoctorFragment);
                        }
                        mFragmentTransaction.commit();
                    }

                    @Override
                    public void onFail() {

                    }
                });

                break;
            case R.id.cv_img_activity:
                //判断是否显示AP模式提示
                if (isApMode(true)) return;
                if (isAdd) {
                    closeView(v);
                } else {
                    openView(v);
                }
                break;
            case R.id.dialog_bg:
                closeView(cv_img_activity);
                break;
            case R.id.main_ac_more_menu_1:
                DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
                    @Override
                    public void onComplete() {
                        showFragment(mFragmentTransaction, main_ac_more_menu_1);
                        if (mDoctorFragment == null) {
                            mDoctorFragment = DoctorFragment.initInstance(1, AccountManager.getInstance().isDoctor() ? 1 : 0);
                            mFragmentTransaction.add(R.id.page_container, mDoctorFragment);
                        } else {
                            mFragmentTransaction.show(mDoctorFragment);
                        }
                        mFragmentTransaction.commit();
                        closeView(cv_img_activity);
                    }

                    @Override
                    public void onFail() {

                    }
                });

                break;
            case R.id.main_ac_more_menu_2://法务
                DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
                    @Override
                    public void onComplete() {
                        showFragment(mFragmentTransaction, main_ac_more_menu_2);
                        if (mLegalFragment == null) {
                            // The legal page reuses DoctorFragment with mode 2, and its second
                            // argument is 2 for doctor accounts and 0 otherwise. It is kept
                            // separate from mDoctorFragment so both can be hidden and shown
                            // independently.
                            mLegalFragment = DoctorFragment.initInstance(2, AccountManager.getInstance().isDoctor() ? 2 : 0);
                            mFragmentTransaction.add(R.id.page_container, mLegalFragment);
                        } else {
                            mFragmentTransaction.show(mLegalFragment);
                        }
                        mFragmentTransaction.commit();
                        closeView(cv_img_activity);
                    }

                    @Override
                    public void onFail() {

                    }
                });
                break;
            case R.id.main_ac_more_menu_3:
                closeView(cv_img_activity);
                setSelected();
                // Item 3 is marked selected, but no fragment is switched here. It opens a separate
                // activity instead.
                main_ac_more_menu_3.setSelected(true);
                UILuancher.startIntermediaryTypeActivity(mContext, null);
                break;
        }
    }

    private int isNewInterFac = 2;//0-使用原生默认  1-新UI  2-旧UI

    //获取是否显示新版本
    private void getIsNewInterface() {
        if (isApMode(false)) return;
        showProgressDialog();
        try {
            JSONObject object = new JSONObject();
            object.put("accessToken", AccountManager.getInstance().getToken());
            object.put("userId", AccountManager.getInstance().getUserId());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("getIsNewInterface", object);
            String entity = jsonObject.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "getIsNewInterface", entity, new RequestListener() {
                @Override
                public void onComplete(JSONObject object) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        // 0 selects DeviceDefaultFragment, 1 selects DeviceNewFragment, and 2
                        // selects DeviceFragment. A missing key falls back to 2. Any other number
                        // matches no case in selectDeviceFragment, so no device page is committed.
                        isNewInterFac = object.optInt("isNewInterFac", 2);
                        LogUtils.e(TAG, "当前值为isNewInterFac ===" + isNewInterFac);

                        Fragment fragment = mFragmentManager.findFragmentById(R.id.page_container);
                        LogUtils.e(TAG, "当前值为===" + (fragment instanceof DeviceNewFragment || fragment instanceof DeviceFragment));
                        // The device page is rebuilt when the device tab is marked (apOperation
                        // marks it and hides every page before asking), or when the container
                        // already holds a device page (new, legacy or default). Hidden fragments
                        // stay in the container, so the fragment found by container id is the one
                        // added last, not necessarily the visible one.
                        if (mTabDevice.isSelected() || fragment != null && (fragment instanceof DeviceNewFragment || fragment instanceof DeviceFragment || fragment instanceof DeviceDefaultFragment)) {
                            selectDeviceFragment();
                        }
                    });

                }

                @Override
                public void onFailure(String reason) {
                    dismissProgressDialog();
                    // After a failed request the old device UI is used (value 2), whatever the
                    // server returned before.
                    isNewInterFac = 2;
                    //如果出错 选择设备界面加载原来老版本
                    Fragment fragment = mFragmentManager.findFragmentById(R.id.page_container);
                    if (mTabDevice.isSelected() || fragment != null && (fragment instanceof DeviceNewFragment || fragment instanceof DeviceFragment || fragment instanceof DeviceDefaultFragment)) {
                        selectDeviceFragment();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selectDeviceFragment() {
        LogUtils.e(TAG, "当前值为isNewInterFac111 ===" + isNewInterFac);
        //按isNewInterFac渲染设备页面
        switch (isNewInterFac) {
            case 0:
                commitDeviceDefaultFragment();
                break;
            case 1:
                commitDeviceNewFragment();
                break;
            case 2:
                commitDeviceFragment();
                break;
        }

    }

    private void commitDeviceNewFragment() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        showFragment(transaction, mTabDevice);
        if (mDeviceNewFragment == null) {
            transaction.add(R.id.page_container,
                    mDeviceNewFragment = new DeviceNewFragment());
        } else {
            transaction.show(mDeviceNewFragment);
        }
        // commitAllowingStateLoss is used because this can run from network callbacks and delayed
        // handlers after state may already be saved.
        transaction.commitAllowingStateLoss();


    }

    private void commitDeviceFragment() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        showFragment(transaction, mTabDevice);
        if (mDeviceFragment == null) {
            transaction.add(R.id.page_container,
                    mDeviceFragment = new DeviceFragment());
        } else {
            transaction.show(mDeviceFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    private void commitDeviceDefaultFragment() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        showFragment(transaction, mTabDevice);
        if (mDeviceDefaultFragment == null) {
            transaction.add(R.id.page_container,
                    mDeviceDefaultFragment = new DeviceDefaultFragment());
        } else {
            transaction.show(mDeviceDefaultFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    //动画开启
    private void openView(View v) {
        // The rotation overshoots to -155 and settles at -135. closeView starts from -135, so the
        // two values must stay in step.
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(v, "rotation", 0, -155f,-135f);
        mAnimator.setDuration(400);
        mAnimator.start();
        dialog_bg.setVisibility(View.VISIBLE);
        cv_img_activity.setSelected(true);
        // isAdd records whether the menu is open. It decides whether the centre button opens or
        // closes the menu, and closeView resets it.
        isAdd = true;
        // Menu items 1 and 2 end at (-200, -130) and item 3 at (200, -130), each overshooting by
        // 20 first. Item 2 starts 100 ms and item 3 starts 200 ms after item 1.
        ObjectAnimator mAnimator1 = ObjectAnimator.ofFloat(main_ac_more_menu_1, "translationX", 0, -220f,-200f);
        mAnimator1.setDuration(400);
        mAnimator1.start();
        ObjectAnimator mAnimator2 = ObjectAnimator.ofFloat(main_ac_more_menu_1, "translationY", 0, -150f,-130f);
        mAnimator2.setDuration(400);
        mAnimator2.start();
        ObjectAnimator mAnimator3 = ObjectAnimator.ofFloat(main_ac_more_menu_1, "rotation", 0, -380f,-360f);
        mAnimator3.setDuration(400);
        mAnimator3.start();
        RxTimerUtil.timer(100, aLong -> {
            ObjectAnimator mAnimator4 = ObjectAnimator.ofFloat(main_ac_more_menu_2, "translationX", 0, -220f,-200f);
            mAnimator4.setDuration(400);
            mAnimator4.start();
            ObjectAnimator mAnimator5 = ObjectAnimator.ofFloat(main_ac_more_menu_2, "translationY", 0, -150f,-130f);
            mAnimator5.setDuration(400);
            mAnimator5.start();
            ObjectAnimator mAnimator6 = ObjectAnimator.ofFloat(main_ac_more_menu_2, "rotation", 0, -380f,-360f);
            mAnimator6.setDuration(400);
            mAnimator6.start();
        });
        RxTimerUtil.timer(200, aLong -> {
            ObjectAnimator mAnimator7 = ObjectAnimator.ofFloat(main_ac_more_menu_3, "translationX", 0, 220,200f);
            mAnimator7.setDuration(400);
            mAnimator7.start();
            ObjectAnimator mAnimator8 = ObjectAnimator.ofFloat(main_ac_more_menu_3, "translationY", 0, -150f,-130f);
            mAnimator8.setDuration(400);
            mAnimator8.start();
            ObjectAnimator mAnimator9 = ObjectAnimator.ofFloat(main_ac_more_menu_3, "rotation", 0, -380f,-360f);
            mAnimator9.setDuration(400);
            mAnimator9.start();
        });
    }

    //动画关闭
    private void closeView(View v) {
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(v, "rotation", -135f, 20f,0);
        mAnimator.setDuration(400);
        mAnimator.start();
        // Hiding the dim background here also stops it from taking further taps that would call
        // closeView again.
        dialog_bg.setVisibility(View.GONE);
        cv_img_activity.setSelected(false);
        isAdd = false;
        RxTimerUtil.cancel();
        ObjectAnimator mAnimator1 = ObjectAnimator.ofFloat(main_ac_more_menu_1, "translationX", -200f,0);
        mAnimator1.setDuration(400);
        mAnimator1.start();
        ObjectAnimator mAnimator2 = ObjectAnimator.ofFloat(main_ac_more_menu_1, "translationY", -130f,0);
        mAnimator2.setDuration(400);
        mAnimator2.start();

        ObjectAnimator mAnimator4 = ObjectAnimator.ofFloat(main_ac_more_menu_2, "translationX", -220f,0);
        mAnimator4.setDuration(400);
        mAnimator4.start();
        ObjectAnimator mAnimator5 = ObjectAnimator.ofFloat(main_ac_more_menu_2, "translationY", -130f,0);
        mAnimator5.setDuration(400);
        mAnimator5.start();

        ObjectAnimator mAnimator7 = ObjectAnimator.ofFloat(main_ac_more_menu_3, "translationX", 200f,0);
        mAnimator7.setDuration(400);
        mAnimator7.start();
        ObjectAnimator mAnimator8 = ObjectAnimator.ofFloat(main_ac_more_menu_3, "translationY", -130f,0);
        mAnimator8.setDuration(400);
        mAnimator8.start();
    }

    //设置颜色
    private ColorStateList getColorStateListTest(int color) {
        // ColorStateList uses the first entry whose states match. state_enabled is listed first,
        // so it matches almost every view state. All four entries use the same colour, so the
        // result is a single colour in every state.
        int[][] states = new int[4][];
        int[] colors = new int[4];
        int i = 0;
        // 可用状态
        states[i] = new int[]{android.R.attr.state_enabled};
        colors[i] = ContextCompat.getColor(mContext, color);
        i++;

        // 按钮为不可用状态时。
        states[i] = new int[]{-android.R.attr.state_enabled};
        colors[i] = ContextCompat.getColor(mContext, color);
        i++;

        // 未选中状态
        states[i] = new int[]{-android.R.attr.state_checked};
        colors[i] = ContextCompat.getColor(mContext, color);
        i++;

        // 按钮按下时。
        states[i] = new int[]{android.R.attr.state_pressed};
        colors[i] = ContextCompat.getColor(mContext, color);
        i++;

        return new ColorStateList(states, colors);

    }

    /**
     * 展示Fragment
     *
     * @param mFragmentTransaction
     * @param v
     */
    private void showFragment(FragmentTransaction mFragmentTransaction, View v) {
        // Every known page is hidden before the target is added or shown, and all tab and menu
        // selections are cleared before the chosen view is selected. This keeps exactly one page
        // and one tab marked.
        hideAllFragment(mFragmentTransaction);
        setSelected();
        v.setSelected(true);
    }

    @Override
    public void onCountChanged(int integer) {

        List<SystemMsgEntity> systemMsgEntities = DaoManager.getInstance().getDaoSession().getSystemMsgEntityDao().loadAll();
        int count = 0;
        if (systemMsgEntities != null && systemMsgEntities.size() > 0 && systemMsgEntities.get(0) != null) {
            count = 1;
        }
        LogUtils.e("获取到的未读消息integer==" + integer + "\ncount==" + count);
        // The badge adds 1 to the unread count when at least one system message row exists. For
        // example, 9 unread plus a stored system message shows "10" on the wide background. A
        // total of 0 hides the badge.
        main_tab_msg_count.setVisibility((integer + count) == 0 ? View.GONE : View.VISIBLE);
        main_tab_msg_count.setText((integer + count) + "");
        main_tab_msg_count.setBackgroundResource((integer + count) >= 10 ? R.drawable.xiaoxikuang : R.drawable.a_red_dot);
    }

    @Override
    protected void onDestroy() {
        // RxTimerUtil is cancelled before super.onDestroy so that delayed clipboard or animation
        // steps do not run against a destroyed activity.
        RxTimerUtil.cancel();
        super.onDestroy();
        LogUtils.e("MainActivity:", "MainActivity :onDestroy ");
        // This removes the unread-count observer that getMessageCount registers from initView.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this);
        AppUtils.unregisterAppStatusChangedListener(this);
    }

    @Override
    public void onBackground(Activity activity) {
    }

    private void setSelected() {
        mTabHome.setSelected(false);
        mTabMsg.setSelected(false);
        mTabDoctor.setSelected(false);
        mTabDevice.setSelected(false);
        mTabLawyer.setSelected(false);
        main_ac_more_menu_1.setSelected(false);
        main_ac_more_menu_2.setSelected(false);
        main_ac_more_menu_3.setSelected(false);
    }

    /**
     * Any new page fragment field must also be hidden here, or it stays visible under the newly
     * shown one. Pages restored with the activity are in no field and are hidden by the loop.
     */
    private void hideAllFragment(FragmentTransaction mFragmentTransaction) {
        for (Fragment fragment : mFragmentManager.getFragments()) {
            if (fragment.getId() == R.id.page_container) {
                mFragmentTransaction.hide(fragment);
            }
        }
        if (mMessageFragment != null) {
            mFragmentTransaction.hide(mMessageFragment);
        }
        if (mHomeFragment != null) {
            mFragmentTransaction.hide(mHomeFragment);
        }
        if (mDoctorFragment != null) {
            mFragmentTransaction.hide(mDoctorFragment);
        }
        if (mLegalFragment != null) {
            mFragmentTransaction.hide(mLegalFragment);
        }
        if (mMallFragment != null) {
            mFragmentTransaction.hide(mMallFragment);
        }
        if (mDeviceFragment != null) {
            mFragmentTransaction.hide(mDeviceFragment);
        }
        if (mDeviceNewFragment != null) {
            mFragmentTransaction.hide(mDeviceNewFragment);
        }
        if (mDeviceDefaultFragment != null) {
            mFragmentTransaction.hide(mDeviceDefaultFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and never reaches the default finish behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void exit() {
        // Back must be pressed twice within 2000 ms to exit. A press at 0 ms and another at 1500
        // ms exits, while a second press at 2500 ms only shows the toast again and restarts the
        // window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.showLong(mContext, getString(R.string.then_click_one_exit_procedure));
            exitTime = System.currentTimeMillis();
        } else {
            // Failures in changeStatus are swallowed so that exit still clears the stack and kills
            // the process.
            try {
                changeStatus();
            } catch (Exception e) {
            }
            SPUtils.putIsOrder(mContext, false);
            // 清空堆栈
            AppManager.getInstance().closeAllActivity();

            // 从系统中kill掉进程
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    public void onEvent(MsgTipEvent event) {
        if (event != null && event.getType() == 2 && isLoad) {
        }
    }

    public void getMessageCount() {
        //注册消息监听
        RongIM.getInstance().addUnReadMessageCountChangedObserver(this, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
    }

    private void changeStatus() {
        // Two changeDiagnose requests are sent, for types 1 and 2, both with status "3". Their
        // results are ignored.
        CallHttpManager.getInstance(mContext).postData(mContext, "changeDiagnose", JsonUtils.parseChangeStatus("3", 1), new RequestListener() {
            @Override
            public void onComplete(JSONObject object) {
            }

            @Override
            public void onFailure(String reason) {
            }
        });
        CallHttpManager.getInstance(mContext).postData(mContext, "changeDiagnose", JsonUtils.parseChangeStatus("3", 2), new RequestListener() {
            @Override
            public void onComplete(JSONObject object) {
            }

            @Override
            public void onFailure(String reason) {
            }
        });
    }

    public void onEvent(RefreshDeviceMainEvent event) {
        // The device page is refreshed only while the stored login flag is "true".
        if (event != null && "true".equals(SPUtils.get(mContext, "isLogin", "false"))) {
            getIsNewInterface();
        }
    }

    public void onEvent(MainEvent event) {
        if (event != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loginFail();
                }
            });
        }
    }

    private void loginFail() {
        //清空融云信息
        MessageManager.getmIntance(mContext).logout();

        // The stored session is reset: token, user, scene and device ids are emptied, temperature
        // unit and video length go back to "1", and is_login_out is set to "true".
        SPUtils.put(mContext, "access_token_expire_time", 0L);
        SPUtils.put(mContext, "is_login_out", "true");
        SPUtils.put(mContext, "token", "");
        SPUtils.put(mContext, "userId", "");
        SPUtils.put(mContext, "isLogin", "false");
        SPUtils.put(mContext, "temperature_unit", "1");
        SPUtils.put(mContext, "video_length", "1");
        SPUtils.put(mContext, "sceneId", "");
        SPUtils.put(mContext, "EquipmentId", "");
        SPUtils.put(mContext, "user_type", "");
        AccountPersist.getInstance().setActiveAccount(mContext, new Account());//清空登录的用户信息
        NpcCommon.mThreeNum = "";
        Intent intent = new Intent(mContext, MainService.class);
        mContext.stopService(intent);
        DaoManager.getInstance().getDaoSession().getGroupEntityDao().deleteAll();
        Intent intent2 = new Intent(mContext, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("isShowDialog", "true");
        // LoginActivity is opened with isShowDialog "true" and error_code "1004".
        bundle.putString("error_code", "1004");
        intent2.putExtras(bundle);
        SPUtils.put(mContext, "is_login_out", "true");
        mContext.startActivity(intent2);
    }

    @Override
    public void apOperation() {
        // The tab change is delayed 200 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
                showFragment(mFragmentTransaction, mTabDevice);
                // In AP mode the old DeviceFragment is always used. Otherwise this transaction
                // only hides pages and marks the device tab, and the device page is added by
                // getIsNewInterface's callback, which sees the device tab marked.
                if (!MyApp.getInstance().getApMode()) {
                    getIsNewInterface();
                } else {
                    if (mDeviceFragment == null) {
                        mDeviceFragment = new DeviceFragment();
                        mFragmentTransaction.add(R.id.page_container, mDeviceFragment);
                    } else {
                        mFragmentTransaction.show(mDeviceFragment);
                    }
                }
                mFragmentTransaction.commitAllowingStateLoss();
            }
        }, 200);
    }

    public void onEvent(CameraConnectErrorEvent event) {
        if (event != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String errorMessage = event.getErrorMessage();
                    Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();

                }
            });
        }
    }

    public void onEvent(FirstBundingControlPanelEvent event) {
        if (event != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BundingEntity bundingEntity = event.getBundingEntity();
                    // The binding dialog is shown only when isFirst is "1". The present currency
                    // amount is formatted into bunding_success_tips.
                    if (bundingEntity != null && "1".equals(bundingEntity.getIsFirst())) {
                        DialogUtils.showOkDialog(mContext, mContext.getString(R.string.ok_thanks), mContext.getString(R.string.bunding_success), String.format(mContext.getString(R.string.bunding_success_tips), bundingEntity.getPresentCurrency()), new DialogListener() {
                            @Override
                            public void onComplete() {
                            }

                            @Override
                            public void onFail() {
                            }
                        });
                    }
                }
            });
        }
    }

    public void bindService(Context context) {
    }
}
