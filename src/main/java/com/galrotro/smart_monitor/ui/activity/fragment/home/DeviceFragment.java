/*
 * Drives a home tab that shows current temperature and humidity for two sensors, A and B, of the
 * chosen scene. It also offers drop-down lists for scene and scene type and a shortcut panel for
 * adding devices. When isApMode(false) is true, readings come over the TCP socket: sendTemHumi
 * sends four requests, an Rx interval repeats them every 5 s, and replies come back as ApMsgEvent
 * through EventBus. Otherwise queryScenes fetches scenes over HTTP, mHandler settles the scene and
 * calls startCheckConnect, and its 5 s fixed-rate task calls timerQueryCurrentHumidness. Both
 * paths end in showTempAndHumi; the three isHide flags keep popups exclusive, and isHideTag pauses
 * both polls while the tab is paused or hidden.
 */
package com.galrotro.smart_monitor.ui.activity.fragment.home;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.CurrHumidnessInfo;
import com.galrotro.smart_monitor.entity.SceneInfo;
import com.galrotro.smart_monitor.entity.SensorTypeEntity;
import com.galrotro.smart_monitor.event.ApFailEvent;
import com.galrotro.smart_monitor.event.ApMsgEvent;
import com.galrotro.smart_monitor.event.RefreshDeviceMainEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.DeviceManager;
import com.galrotro.smart_monitor.socket.ApMsgType;
import com.galrotro.smart_monitor.socket.SocketJsonUtils;
import com.galrotro.smart_monitor.thread.NotDoHandlerMessageNonUIThread;
import com.galrotro.smart_monitor.ui.activity.fragment.BaseTabFragment;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.dialog.ConnectDialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.new_device.activity.AddSceneNewActivity;
import com.galrotro.smart_monitor.ui.widget.ListScrollView;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.CheckPasswordListener;
import com.galrotro.smart_monitor.util.DensityUtils;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.RxPermissionsUtlis;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.wifi.TCPsocket;
import com.galrotro.smart_monitor.util.wifi.entity.CommonEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 设备
 */
public class DeviceFragment extends BaseTabFragment implements View.OnTouchListener  {
    /**
     * animation_out plays when a popup or the add panel is shown and animation_in when one is
     * hidden. Both are loaded once in initView and shared by all three popups.
     */
    private Animation animation_in, animation_out;
    private ImageView iv_camera, iv_arrow, iv_arrow_scene_type, iv_control_panel, iv_yuan;
    private TextView tv_scene_type, tv_environment, tv_temperature_unit, tv_humidity_unit, tv_temperature_unit_b, tv_humidity_unit_b;
    private TextView tv_no_add_right,tv_no_add_left,tv_temperature,tv_humidity,tv_no_add_right_b,tv_no_add_left_b,tv_temperature_b,tv_humidity_b;
    private ListView popu_list, popu_list_scene_type;
    private LinearLayout llyt_environment_selection,llyt_add_device;
    private LazyAdapter mAdapter, mAdapter_scene_type;
    /**
     * Scenes from the last get_scenes reply, backing mAdapter. onResume clears it and mHandler
     * refills it, so it stays empty until that reply arrives.
     */
    private ArrayList<SceneInfo> environmentArr = new ArrayList<>();//场景
    /**
     * True means hidden: isHide is for the scene list and isHide_add for the add panel
     * (isHide_scene_type below is for the scene-type list). Click handlers check them in turn, so
     * a tap first closes whichever popup is open.
     */
    private boolean isHide = true, isHide_add = true;
    private LinearLayout llyt_enter_temperature, llyt_enter_humidity;
    private LinearLayout llyt_enter_temperature_b, llyt_enter_humidity_b;
    private ConstraintLayout layout_conent;
    /**
     * Single-thread scheduler created in initDate and shut down in onDestroy. It runs the HTTP
     * polling task that startCheckConnect schedules, so it must exist before a scene is settled.
     */
    private ScheduledExecutorService mScheduExec;
    /**
     * Handle of the polling task. Non-null means polling is already scheduled, which
     * startCheckConnect uses to avoid scheduling a second task.
     */
    private ScheduledFuture mQueryTemFuture;
    /**
     * Read by the polling task on the scheduler thread, hence atomic. It is set true when polling
     * starts and false in closeCheckMoDeFuture.
     */
    private AtomicBoolean mQueryTem = new AtomicBoolean(false);
    private TextView tv_auto_connect,tv_mobile_connect,tv_manually_add,tv_scan,llyt_add_device_m;
    /**
     * Four fixed entries built in initSensorTypeAdapter, with codes "1" to "4" that match the
     * scene_type_code preference.
     */
    private ArrayList<SensorTypeEntity> sceneTypeList = new ArrayList<>();//场景
    private boolean isHide_scene_type = true;
    /**
     * Scene currently shown. The polling task reads this field on every tick, so changing it
     * redirects the next poll without rescheduling.
     */
    private String sceneId;
    /**
     * True while paused or hidden. The Rx socket poll and timerQueryCurrentHumidness both skip
     * their work while it is set.
     */
    private boolean isHideTag;//放在后台的时候
    /**
     * Remembers that the tab was hidden, so that onResume does not clear isHideTag while another
     * tab is showing.
     */
    private boolean isHiddenChanged;//切换tab的时候
    private Disposable subscribe;
    /**
     * A polling failure shows the offline toast only when this is exactly 0, and then sets it to
     * 1. onResume sets -1, which silences that toast until a scene is picked and the value returns
     * to 0.
     */
    private int queryFailCount = 0;//用于标识查询数据失败几次了
    /**
     * Becomes 1 after the empty-result toast has shown once, and goes back to 0 when a scene is
     * picked.
     */
    private  int emptyResultToastCount = 0;//表示查询结果为空的toast只推送一次
    /**
     * Tap counter and last tap time for changeAppUrl, which explains how quick taps open the
     * server switch dialog.
     */
    private int change_count = 1;
    private long old_time=0;
    @Override
    protected void initView(Bundle savedInstanceState) {

        // The layout is set before super.initView, and every lookup below goes through
        // mContentView.
        setContentView(R.layout.fragment_device);
        super.initView(savedInstanceState);
        // onTouch near the end of this class returns true, so touches that reach the root are
        // consumed here and do not pass to views behind the fragment.
        mContentView.setOnTouchListener(DeviceFragment.this);//禁止穿透
        showDeviceTabTitle();
        layout_conent = mContentView.findViewById(R.id.layout_conent);
        View top = mContentView.findViewById(R.id.top);
        PublicMethod.setTextHeight(mContext, top);
        iv_yuan = mContentView.findViewById(R.id.iv_yuan);
        // Language codes 10 and 11 select one refresh-circle drawable and 12 selects another. Any
        // other code leaves the layout's background.
        if ("10".equals(SPUtils.get(mContext, "language_code", "")) || "11".equals(SPUtils.get(mContext, "language_code", ""))) {
            iv_yuan.setBackgroundResource(R.drawable.yuan_china);
        } else if ("12".equals(SPUtils.get(mContext, "language_code", ""))) {
            iv_yuan.setBackgroundResource(R.drawable.yuan);
        }
        tv_scene_type = mContentView.findViewById(R.id.tv_scene_type);
        iv_arrow_scene_type = mContentView.findViewById(R.id.iv_arrow_scene_type);
        popu_list_scene_type = mContentView.findViewById(R.id.popu_list_scene_type);
        // Default is "1". Codes 1 to 4 pick the matching sensor_use_type label, and any other
        // value leaves the label from the layout.
        String scene_type_code = SPUtils.get(mContext, "scene_type_code", "1").toString();
        if ("1".equals(scene_type_code)) {
            tv_scene_type.setText(mContext.getString(R.string.sensor_use_type_1));
        } else if ("2".equals(scene_type_code)) {
            tv_scene_type.setText(mContext.getString(R.string.sensor_use_type_2));
        } else if ("3".equals(scene_type_code)) {
            tv_scene_type.setText(mContext.getString(R.string.sensor_use_type_3));
        } else if ("4".equals(scene_type_code)) {
            tv_scene_type.setText(mContext.getString(R.string.sensor_use_type_4));
        }

        iv_arrow = mContentView.findViewById(R.id.iv_arrow);
        llyt_environment_selection = mContentView.findViewById(R.id.llyt_environment_selection);
        tv_environment = mContentView.findViewById(R.id.tv_environment);
        tv_no_add_left=mContentView.findViewById(R.id.tv_no_add_left);
        tv_no_add_right=mContentView.findViewById(R.id.tv_no_add_right);
        tv_temperature=mContentView.findViewById(R.id.tv_temperature);
        // Each call loads the LED font from assets again, four times in total in this method.
        setLEDTypeface(tv_temperature);
        tv_temperature_unit = mContentView.findViewById(R.id.tv_temperature_unit);
        tv_humidity=mContentView.findViewById(R.id.tv_humidity);
        setLEDTypeface(tv_humidity);
        tv_humidity_unit=mContentView.findViewById(R.id.tv_humidity_unit);

        tv_no_add_left_b=mContentView.findViewById(R.id.tv_no_add_left_b);
        tv_no_add_right_b=mContentView.findViewById(R.id.tv_no_add_right_b);
        tv_temperature_b=mContentView.findViewById(R.id.tv_temperature_b);
        setLEDTypeface(tv_temperature_b);
        tv_temperature_unit_b = mContentView.findViewById(R.id.tv_temperature_unit_b);
        tv_humidity_b=mContentView.findViewById(R.id.tv_humidity_b);
        setLEDTypeface(tv_humidity_b);
        tv_humidity_unit_b=mContentView.findViewById(R.id.tv_humidity_unit_b);
        iv_camera = mContentView.findViewById(R.id.iv_camera);
        iv_control_panel = mContentView.findViewById(R.id.iv_control_panel);
        popu_list = mContentView.findViewById(R.id.popu_list);


        ListScrollView listView = mContentView.findViewById(R.id.listscrollview);
        listView.setListView(popu_list);

        // scale_amplify is the show animation and scale_narrow the hide animation; the show and
        // hide helpers below all use them.
        animation_out = AnimationUtils.loadAnimation(mContext, R.anim.scale_amplify);
        animation_in = AnimationUtils.loadAnimation(mContext, R.anim.scale_narrow);

        llyt_enter_temperature = mContentView.findViewById(R.id.llyt_enter_temperature);
        llyt_enter_humidity = mContentView.findViewById(R.id.llyt_enter_humidity);

        llyt_enter_temperature_b = mContentView.findViewById(R.id.llyt_enter_temperature_b);
        llyt_enter_humidity_b = mContentView.findViewById(R.id.llyt_enter_humidity_b);
        llyt_add_device=mContentView.findViewById(R.id.llyt_add_device);
        tv_auto_connect=mContentView.findViewById(R.id.tv_auto_connect);
        tv_mobile_connect=mContentView.findViewById(R.id.tv_mobile_connect);
        tv_manually_add=mContentView.findViewById(R.id.tv_manually_add);
        tv_scan=mContentView.findViewById(R.id.tv_scan);
        // The adapters are attached to popu_list and popu_list_scene_type, so they are set up only
        // after those views are found.
        initEnvironmentAdapter();
        initSensorTypeAdapter();
        llyt_environment_selection.setOnClickListener(this);// 点击事件
        mContentView.findViewById(R.id.llyt_scene_type).setOnClickListener(this);

        iv_camera.setOnClickListener(this);
        iv_control_panel.setOnClickListener(this);

        llyt_enter_temperature.setOnClickListener(this);
        llyt_enter_humidity.setOnClickListener(this);

        llyt_enter_temperature_b.setOnClickListener(this);
        llyt_enter_humidity_b.setOnClickListener(this);
        tv_auto_connect.setOnClickListener(this);
        tv_mobile_connect.setOnClickListener(this);
        tv_manually_add.setOnClickListener(this);
        tv_scan.setOnClickListener(this);
        llyt_add_device_m=mContentView.findViewById(R.id.llyt_add_device_m);
        llyt_add_device_m.setOnClickListener(this);
        RelativeLayout layout = mContentView.findViewById(R.id.layout);
        // post defers the work until layout, when getHeight returns a measured value. The add
        // panel's top margin becomes height minus half of 50 dp plus the status bar height. For
        // example, height 600 px with 50 dp = 150 px gives 600 - 75 + a 72 px status bar = 597 px.
        layout.post(()->{
            int height = layout.getHeight();
            LogUtils.e(TAG,"height=="+height);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) llyt_add_device.getLayoutParams();
            layoutParams.topMargin=height-SizeUtils.dp2px(50)/2+ BarUtils.getStatusBarHeight();
            llyt_add_device.setLayoutParams(layoutParams);
        });
        mContentView.findViewById(R.id.tv_sure_or_cancel_m).setOnClickListener(this);
        // tab_title_ig may be absent, so its listener is set only when the view exists; its taps
        // feed the counter in changeAppUrl.
        if (tab_title_ig!=null)tab_title_ig.setOnClickListener(this);
        iv_yuan.setOnClickListener(this);
        // Closes at most one open popup per touch: the scene list first, then the scene type list,
        // then the add panel. Returning false lets the touch still reach child views.
        layout_conent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isHide) {
                    hiddenPopuWindow();
                }else if (!isHide_scene_type) {
                    hiddenPopuWindow_scene_type();
                }else if (!isHide_add) {
                    hiddenAddPopuWindow();
                }
                return false;
            }
        });
        LogUtils.e(TAG,"isHideTag===="+isHideTag);
        // One socket request is sent right away so values appear before the first interval tick.
        if (isApMode(false)){
            LogUtils.e(TAG,"isHideTag===="+isHideTag);
            sendTemHumi();
        }
        //AP模式下每5秒获取一次温湿度数据
        subscribe = Observable.interval(5000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            LogUtils.e(TAG,"isHideTag===="+isHideTag);
            if (!isHideTag){
                if (isApMode(false)){
                    sendTemHumi();
                }
            }

        });
    }
    @Override
    public void onClick(View v) {
        // Most cases follow one pattern: if any popup is open the tap only closes it, and the real
        // action runs only when all three flags say hidden. Cases that start with isApMode(true)
        // return first whenever that call is true.
        switch (v.getId()) {
            // The refresh event is posted in every mode. In socket mode the four requests are sent
            // and the method returns. Otherwise the values are blanked to the not-added state
            // before the HTTP query, so old numbers do not stay on screen while it runs.
            case R.id.iv_yuan://刷新
                EventBus.getDefault().post(new RefreshDeviceMainEvent());
                if (isApMode(false)){
                    showProgressDialog();
                    sendTemHumi();
                    return;
                }
                // Without a scene there is nothing to query, so refresh stops here.
                if (TextUtils.isEmpty(sceneId)) {
                    return;
                }
                if (!isHide) {
                    hiddenPopuWindow();
                } else if (!isHide_add) {
                    hiddenAddPopuWindow();
                } else if (!isHide_scene_type) {
                    hiddenPopuWindow_scene_type();
                } else {
                    showProgressDialog();
                    showNoTempAndHumbUI();
                    queryCurrentHumidness(sceneId);
                }
                break;
            // AddSceneNewActivity gets the extra tag 1 and opens only when isApMode(true) is
            // false; the add panel closes first.
            case R.id.tv_sure_or_cancel_m://添加场景
                if (!isApMode(true)) {
                    hiddenAddPopuWindow();
                    Intent intent = new Intent(mContext, AddSceneNewActivity.class);
                    intent.putExtra("tag", 1);
                    startActivity(intent);
                }
                break;
            case R.id.iv_camera://摄像头
                if (isApMode(true)) return;
                if (!isHide) {
                    hiddenPopuWindow();
                } else if (!isHide_add) {
                    hiddenAddPopuWindow();
                } else if (!isHide_scene_type) {
                    hiddenPopuWindow_scene_type();
                } else {
                    // The camera screen is refused on x86 ABIs with a toast.
                    if ("x86".equals(AppUtils.getAbi())) {
                        ToastUtil.showLong(mContext, getString(R.string.permissions8));
                        return;
                    }
                    // Called only for its side effect; the returned instance is not used.
                    DeviceManager.getmInstance(mContext);
                    DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
                        @Override
                        public void onComplete() {
                            // Storage and audio permissions are requested before the camera screen
                            // opens; a denial does nothing.
                            new RxPermissionsUtlis(getActivity(), getString(R.string.permissions6), new RxPermissionsUtlis.PermissionCallbacks() {
                                @Override
                                public void onPermissionsGranted() {
                                    // Third-party login is skipped when the camera login already
                                    // succeeded or when either stored credential is empty.
                                    // thirdLogin runs only when both credentials are present and
                                    // no success is recorded, and its failure callback does
                                    // nothing.
                                    if ((boolean) SPUtils.get(mContext, "camera_is_login_success", false)
                                            || TextUtils.isEmpty(SPUtils.get(mContext, "userPhoneOrEmail", "").toString())
                                            || TextUtils.isEmpty(SPUtils.get(mContext, "camera_login_password", "").toString())
                                        ) {
                                        UILuancher.startdCameraActivity(mContext);
                                    } else {
                                        PublicMethod.thirdLogin(mContext, new RequestListener() {
                                            @Override
                                            public void onComplete(JSONObject result) {
                                                UILuancher.startdCameraActivity(mContext);
                                            }

                                            @Override
                                            public void onFailure(String result) {

                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onPermissionsDenied() {

                                }
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);

                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
                break;
            case R.id.llyt_environment_selection://场景选择
                // The scene list toggles only when the other two popups are hidden. Otherwise the
                // tap just closes the open one.
                if (isApMode(true)) return;
                if (!isHide_add) {
                    hiddenAddPopuWindow();
                } else if (!isHide_scene_type) {
                    hiddenPopuWindow_scene_type();
                } else {
                    if (isHide) {
                        showPopuWindow();
                    } else {
                        hiddenPopuWindow();
                    }
                }

                break;
            // There is no isApMode gate here, so the scene-type list works in both modes.
            case R.id.llyt_scene_type://环境选择
                if (!isHide_add) {
                    hiddenAddPopuWindow();
                } else if (!isHide) {
                    hiddenPopuWindow();
                } else {
                    if (isHide_scene_type) {
                        showPopuWindow_scene_type();
                    } else {
                        hiddenPopuWindow_scene_type();

                    }
                }

                break;
            case R.id.iv_control_panel://控制面板
                if (!isHide) {
                    hiddenPopuWindow();
                } else if (!isHide_add) {
                    hiddenAddPopuWindow();
                } else if (!isHide_scene_type) {
                    hiddenPopuWindow_scene_type();
                } else {
                    // In socket mode the control panel opens with "00" without the login dialog or
                    // the EquipmentId check.
                    if (isApMode(false)) {
                        UILuancher.startControlPanelActivity(mContext, "00");
                        return;
                    }
                    DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
                        @Override
                        public void onComplete() {
                            // With no bound equipment the PDHT0748 toast shows instead of the
                            // control panel.
                            if (StringUtils.isEmpty((String) SPUtils.get(mContext, "EquipmentId", ""))) {
                                ToastUtil.showShort(mContext, getString(R.string.PDHT0748));
                            } else {
                                UILuancher.startControlPanelActivity(mContext, "00");
                            }
                        }

                        @Override
                        public void onFail() {

                        }
                    });

                }
                break;
            case R.id.llyt_enter_temperature://A温度
                if (!isHide) {
                    hiddenPopuWindow();
                } else if (!isHide_add) {
                    hiddenAddPopuWindow();
                } else if (!isHide_scene_type) {
                    hiddenPopuWindow_scene_type();
                } else {
                    // The displayed value and its unit are joined into one string, e.g. "21.5" and
                    // "℃" give "21.5℃".
                    if (isApMode(false)) {
                        UILuancher.startThermometerActivity(mContext, "A",tv_temperature.getText().toString()+tv_temperature_unit.getText().toString());
                        return;
                    }
                    // Requires both the bound equipment and sensor_a_temp_code, which
                    // showTempAndHumi stores when sensor A reports a temperature. Only then does
                    // the password check run.
                    if (TextUtils.isEmpty(SPUtils.get(mContext, "EquipmentId", "").toString())
                            || TextUtils.isEmpty(SPUtils.get(mContext, "sensor_a_temp_code", "").toString())) {
                        ToastUtil.showShort(mContext, R.string.not_add_device);
                        return;
                    }
                        // The thermometer screen opens only from the OnPasswordRight callback.
                        PublicMethod.checkCotrolPanelPwd(mContext, new CheckPasswordListener() {
                            @Override
                            public void OnPasswordRight() {
                                UILuancher.startThermometerActivity(mContext, "A",tv_temperature.getText().toString()+tv_temperature_unit.getText().toString());
                            }
                        });

                }
                break;
            case R.id.llyt_enter_humidity://A湿度
                if (isApMode(true)) return;
                if (!isHide) {
                    hiddenPopuWindow();
                } else if (!isHide_add) {
                    hiddenAddPopuWindow();
                } else if (!isHide_scene_type) {
                    hiddenPopuWindow_scene_type();
                } else {
                    if (TextUtils.isEmpty(SPUtils.get(mContext, "EquipmentId", "").toString())
                            || TextUtils.isEmpty(SPUtils.get(mContext, "sensor_a_humid_code", "").toString())) {
                        ToastUtil.showShort(mContext, R.string.not_add_device);
                        return;
                    }
                        PublicMethod.checkCotrolPanelPwd(mContext, new CheckPasswordListener() {
                            @Override
                            public void OnPasswordRight() {
                                // Codes 1 and 3 are the scene types for which showTempAndHumi
                                // displays A humidity. For codes 2 and 4 the password check passes
                                // but nothing opens.
                                if ("1".equals(SPUtils.get(mContext, "scene_type_code", "1").toString()) || "3".equals(SPUtils.get(mContext, "scene_type_code", "1").toString())) {
                                    UILuancher.startMoistMeterActivity(mContext, "A", tv_humidity.getText().toString());
                                }
                            }
                        });

                }
                break;
            case R.id.llyt_enter_temperature_b://B温度
                if (!isHide) {
                    hiddenPopuWindow();
                } else if (!isHide_add) {
                    hiddenAddPopuWindow();
                } else if (!isHide_scene_type) {
                    hiddenPopuWindow_scene_type();
                } else {
                    if (isApMode(false)) {
                        // Joins value and unit the same way as for sensor A, using the B views.
                        UILuancher.startThermometerActivity(mContext, "B", tv_temperature_b.getText().toString()+tv_temperature_unit_b.getText().toString());
                        return;
                    }
                    if (TextUtils.isEmpty(SPUtils.get(mContext, "EquipmentId", "").toString())
                            || TextUtils.isEmpty(SPUtils.get(mContext, "sensor_b_temp_code", "").toString())) {
                        ToastUtil.showShort(mContext, R.string.not_add_device);
                        return;
                    }
                        PublicMethod.checkCotrolPanelPwd(mContext, new CheckPasswordListener() {
                            @Override
                            public void OnPasswordRight() {
                                UILuancher.startThermometerActivity(mContext, "B", tv_temperature_b.getText().toString()+tv_temperature_unit_b.getText().toString());
                            }
                        });

                }
                break;
            case R.id.llyt_enter_humidity_b://B湿度
                if (!isHide) {
                    hiddenPopuWindow();
                } else if (!isHide_add) {
                    hiddenAddPopuWindow();
                } else if (!isHide_scene_type) {
                    hiddenPopuWindow_scene_type();
                } else {
                    // Unlike the other sensor cases, this socket-mode check runs after the popup
                    // checks, so an open popup is still closed in socket mode.
                    if (isApMode(true)) return;
                    if (TextUtils.isEmpty(SPUtils.get(mContext, "EquipmentId", "").toString())
                            || TextUtils.isEmpty(SPUtils.get(mContext, "sensor_b_humid_code", "").toString())) {
                        ToastUtil.showShort(mContext, R.string.not_add_device);
                        return;
                    }
                        PublicMethod.checkCotrolPanelPwd(mContext, new CheckPasswordListener() {
                            @Override
                            public void OnPasswordRight() {
                                // Codes 1 and 4 are the scene types for which B humidity is
                                // displayed. Codes 2 and 3 show the aquarium label instead, so
                                // nothing opens.
                                if ("1".equals(SPUtils.get(mContext, "scene_type_code", "1").toString()) || "4".equals(SPUtils.get(mContext, "scene_type_code", "1").toString())) {
                                    UILuancher.startMoistMeterActivity(mContext, "B", tv_humidity_b.getText().toString());
                                }
                            }
                        });
                }
                break;
            // The add panel closes first, then a dialog offers three routes. The camera route is
            // refused on x86 and otherwise opens the online flow with 0; the second camera route
            // passes 0 and 2, and the control panel route passes 1.
            case R.id.tv_auto_connect://自动连接
                if (isApMode(true)) return;
                hiddenAddPopuWindow();
                DialogUtils.showSmartConnectDialog(mContext, new ConnectDialogListener() {
                    @Override
                    public void cameraConnect() {
                        if ("x86".equals(AppUtils.getAbi())) {
                            ToastUtil.showLong(mContext, getString(R.string.permissions8));
                            return;
                        }
                        UILuancher.startIntelligentOnlineActivity(mContext,0);
                    }

                    @Override
                    public void cameraYsConnect() {
                        UILuancher.startIntelligentOnlineActivity(mContext,0,2);
                    }

                    @Override
                    public void contralPenalConnect() {
                        UILuancher.startIntelligentOnlineActivity(mContext,1);
                    }
                });
                break;
            // No socket-mode gate here; the online flow opens with 2.
            case R.id.tv_mobile_connect://移动连接
                hiddenAddPopuWindow();
                UILuancher.startIntelligentOnlineActivity(mContext,2);
                break;
            case R.id.tv_manually_add://手动添加
                if (isApMode(true)) return;
                hiddenAddPopuWindow();
                UILuancher.startAddDeviceActivity(mContext);
                break;
            case R.id.tv_scan://扫一扫
                if (isApMode(true)) return;
                hiddenAddPopuWindow();
                new RxPermissionsUtlis(getActivity(), getString(R.string.permissions2), new RxPermissionsUtlis.PermissionCallbacks() {
                    @Override
                    public void onPermissionsGranted() {
                        UILuancher.startCaptureActivity(mContext);
                    }

                    @Override
                    public void onPermissionsDenied() {

                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

                break;
            // The backdrop behind the add panel closes the panel when tapped.
            case R.id.llyt_add_device_m:
                if (!isHide_add) {
                    hiddenAddPopuWindow();
                }
                break;
            // In socket mode the panel toggles without the login dialog. Otherwise it toggles only
            // after the login dialog completes.
            case R.id.tab_title_right://场景管理
                if (isApMode(false)) {
                    showWindow();
                    return;
                }
                DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
                    @Override
                    public void onComplete() {
                       showWindow();
                    }

                    @Override
                    public void onFail() {

                    }
                });

                break;
            // The popup checks run inside the login callback, so login comes first and the My
            // screen opens only when no popup is open.
            case R.id.tab_title_left://我的
                if (isApMode(true)) return;
                DialogUtils.showIsLoginDialog(mContext, new DialogListener() {
                    @Override
                    public void onComplete() {
                        if (!isHide) {
                            hiddenPopuWindow();
                        } else if (!isHide_add) {
                            hiddenAddPopuWindow();
                        } else if (!isHide_scene_type) {
                            hiddenPopuWindow_scene_type();
                        }else {
                            UILuancher.startMyActivity(mContext);

                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });

                break;
            // Each tap on the title counts toward the tap sequence in changeAppUrl.
            case R.id.tab_title_ig://tab的title,用此来快速切换正式和测试接口
                changeAppUrl();
                break;
        }
    }

    /**
     * 切换接口地址
     */
    private void changeAppUrl() {
        // change_count starts at 1, and the dialog opens on the call that finds it at 5. The first
        // tap ever moves it to 2, each tap within 800 ms of the previous one adds 1, and a slower
        // tap restarts at 2. So 1→2→3→4→5 takes four quick taps, and the next tap, at any delay,
        // opens the dialog.
        if (change_count==5){
            // Defaults to true. The title names the server this flag flips to, and the value saved
            // later is the negation of this read.
            Boolean change_tag = (Boolean) SPUtils.get(mContext, "CHANGE_APP_URL", true);
            // Reset before the dialog shows so the next round counts from 1 again; old_time keeps
            // its value.
            change_count = 1;
            StyledDialog.buildNormalInput("切换到" + (change_tag ? "测试" : "正式") + "服务器", "请输入切换密码", null, getString(R.string.confirm), getString(R.string.cancel), new MyDialogListener() {
                @Override
                public void onFirst() {

                }

                @Override
                public void onSecond() {

                }

                // Runs on the UI thread. The input must equal the fixed constant; on a mismatch a
                // toast shows and false is returned, which keeps the dialog open.
                @Override
                public boolean onInputValid(CharSequence input1, CharSequence input2, EditText edtInput1, EditText edtInput2) {
                    //UI线程执行
                    //input1和input2是EditText中的输入内容
                    //return false注意拦截消失
                    if ("SWITCH_PASSWORD_PLACEHOLDER".equals(input1.toString())) {
                        LogUtils.e("!change_tag==" + !change_tag);
                        // The flag is flipped and isLogin is set to "false". Then the app is
                        // relaunched after an 800 ms sleep that blocks the UI thread.
                        SPUtils.put(mContext, "CHANGE_APP_URL", !change_tag);
                        //把登录信息也销毁了
                        SPUtils.put(mContext, "isLogin", "false");
                        try {
                            Thread.sleep(800);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        com.blankj.utilcode.util.AppUtils.relaunchApp(true);
                    } else {
                        ToastUtil.showShort(mContext, "请输入正确的切换密码！");
                        return false;
                    }
                    return super.onInputValid(input1, input2, edtInput1, edtInput2);
                }
            }).setMsgColor(R.color.color_5C5C5C).setInputSize(15).setMsgSize(15).setTitleColor(R.color.color_E26523)
                    .setTitleSize(17).setBtnSize(13).setBtnColor(R.color.color_412210, R.color.color_412210, 0).show();
        }else {
            // old_time is 0 only before the first tap. After that, the gap since the previous tap
            // decides between counting on and restarting at 2.
            if (old_time>0){
                long time = System.currentTimeMillis() - old_time;
                if (time <= 800) {
                    old_time = System.currentTimeMillis();
                    change_count++;
                } else {
                    old_time = System.currentTimeMillis();
                    change_count=2;
                }
            }else {
                old_time = System.currentTimeMillis();
                change_count++;
            }
        }
    }

    /**
     * Toggles the add panel, but if the scene list is open it only closes that list. An open
     * scene-type list is not checked here.
     */
    private  void showWindow(){
        if (!isHide) {
            hiddenPopuWindow();
        } else if (isHide_add) {
            showAddPopuWindow();
        } else {
            hiddenAddPopuWindow();
        }
    }
    /**
     * Rows show scene names. Row 0 gets the pop_up_box background with a fixed 99 × 41 dp size and
     * a 5 px top margin on the text; every other row gets pop_up_box_t.
     */
    private void initEnvironmentAdapter() {
        mAdapter = new LazyAdapter<SceneInfo>(mContext, environmentArr) {

            @Override
            public View layoutView(ArrayList<?> data, int position, View view, ArrayList<SceneInfo> resArrList) {

                if (view == null) {
                    view = mContext.getLayoutInflater().inflate(R.layout.item_popuwindow_listview, null);
                }
                LinearLayout llyt_name = view.findViewById(R.id.llyt_name);
                TextView tv_name = view.findViewById(R.id.tv_name);
                tv_name.setText(environmentArr.get(position).getSceneName());
                if (position == 0) {
                    llyt_name.setBackgroundResource(R.drawable.pop_up_box);
                    ViewGroup.LayoutParams layoutParams = llyt_name.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(mContext, 41);
                    layoutParams.width = DensityUtils.dp2px(mContext, 99);
                    llyt_name.setLayoutParams(layoutParams);
                    //tv_name
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tv_name.setLayoutParams(layoutParams1);
                    // The margin is set after setLayoutParams, but on the same params object the
                    // view now holds.
                    layoutParams1.setMargins(0, 5, 0, 0);
                } else {
                    llyt_name.setBackgroundResource(R.drawable.pop_up_box_t);
                }
                return view;
            }
        };
        popu_list.setAdapter(mAdapter);
        popu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Pending CallHttpManager requests are cancelled first. Then the chosen scene, its
                // equipment id and its password are saved; a scene without equipment clears both
                // keys.
                CallHttpManager.initInstance(mContext).cancelAll();
                hiddenPopuWindow();
                tv_environment.setText(environmentArr.get(position).getSceneName());
                SPUtils.put(mContext, "sceneId", environmentArr.get(position).getSceneId());
                if (!TextUtils.isEmpty(environmentArr.get(position).getEquipmentId())) {
                    SPUtils.put(mContext, "EquipmentId", environmentArr.get(position).getEquipmentId());
                    SPUtils.put(mContext, "equipment_pwd", environmentArr.get(position).getPwd());
                } else {
                    SPUtils.put(mContext, "EquipmentId", "");
                    SPUtils.put(mContext, "equipment_pwd", "");
                }
                sceneId = environmentArr.get(position).getSceneId();
                Log.e("==================>>", sceneId + "");
                // Both toast counters return to 0, so the offline toast and the empty-result toast
                // can each show once for the new scene.
                queryFailCount = 0;
                emptyResultToastCount = 0;
                showProgressDialog();
                showNoTempAndHumbUI();
                // If polling already runs this returns at once. The running task reads sceneId on
                // each tick and so follows the new scene.
                startCheckConnect();
            }
        });
    }

    private void initSensorTypeAdapter() {
        // Codes come from the position: index 0 becomes "1", up to index 3 becoming "4".
        int[] names = new int[]{R.string.sensor_use_type_1,R.string.sensor_use_type_2,R.string.sensor_use_type_3,R.string.sensor_use_type_4};
        sceneTypeList.clear();
        for (int i = 0; i < names.length; i++) {
            SensorTypeEntity entity = new SensorTypeEntity(mContext.getString(names[i]),String.valueOf(i+1));
            sceneTypeList.add(entity);
        }
        mAdapter_scene_type = new LazyAdapter<SensorTypeEntity>(mContext, sceneTypeList) {

            @Override
            public View layoutView(ArrayList<?> data, int position, View view, ArrayList<SensorTypeEntity> resArrList) {

                if (view == null) {
                    view = mContext.getLayoutInflater().inflate(R.layout.item_scene_type, null);
                }
                LinearLayout llyt_name = view.findViewById(R.id.llyt_name);
                TextView tv_name = view.findViewById(R.id.tv_name);
                tv_name.setText(sceneTypeList.get(position).getName());
                // Same first-row styling as the scene list, but 120 dp wide.
                if (position == 0) {
                    llyt_name.setBackgroundResource(R.drawable.pop_up_box);
                    ViewGroup.LayoutParams layoutParams = llyt_name.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(mContext, 41);
                    layoutParams.width = DensityUtils.dp2px(mContext, 120);
                    llyt_name.setLayoutParams(layoutParams);
                    //tv_name
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tv_name.setLayoutParams(layoutParams1);
                    layoutParams1.setMargins(0, 5, 0, 0);
                } else {
                    llyt_name.setBackgroundResource(R.drawable.pop_up_box_t);
                }
                return view;
            }
        };
        popu_list_scene_type.setAdapter(mAdapter_scene_type);
        popu_list_scene_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hiddenPopuWindow_scene_type();
                tv_scene_type.setText(sceneTypeList.get(position).getName());
                String sensor_type = sceneTypeList.get(position).getCode();
                SPUtils.put(mContext, "scene_type_code", sensor_type);
                // Without bound equipment only the label and the preference change; the sensor
                // views stay as they are.
                if (TextUtils.isEmpty(SPUtils.get(mContext, "EquipmentId", "").toString())) {
                    return;
                }

                // Humidity visibility per code: 1 shows A and B, 2 shows neither (aquarium label
                // on both sides), 3 shows A only, and 4 shows B only. A humidity unit shows only
                // when its value text is non-empty and not "--".
                if ("1".equals(sensor_type)) {
                    tv_no_add_right.setVisibility(View.GONE);
                    tv_humidity.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(tv_humidity.getText().toString()) && !"--".equals(tv_humidity.getText().toString())){
                        tv_humidity_unit.setVisibility(View.VISIBLE);
                    }else {
                        tv_humidity_unit.setVisibility(View.GONE);
                    }
                    tv_no_add_right_b.setVisibility(View.GONE);
                    tv_humidity_b.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(tv_humidity_b.getText().toString()) && !"--".equals(tv_humidity_b.getText().toString())){
                        tv_humidity_unit_b.setVisibility(View.VISIBLE);
                    }else {
                        tv_humidity_unit_b.setVisibility(View.GONE);
                    }
                } else if ("2".equals(sensor_type)) {
                    tv_no_add_right.setVisibility(View.VISIBLE);
                    tv_humidity.setVisibility(View.GONE);
                    tv_humidity_unit.setVisibility(View.GONE);
                    tv_no_add_right.setText(mContext.getString(R.string.aquarium));
                    tv_no_add_right_b.setVisibility(View.VISIBLE);
                    tv_humidity_b.setVisibility(View.GONE);
                    tv_humidity_unit_b.setVisibility(View.GONE);
                    tv_no_add_right_b.setText(mContext.getString(R.string.aquarium));
                } else if ("3".equals(sensor_type)) {
                    tv_no_add_right.setVisibility(View.GONE);
                    tv_humidity.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(tv_humidity.getText().toString()) && !"--".equals(tv_humidity.getText().toString())){
                        tv_humidity_unit.setVisibility(View.VISIBLE);
                    }else {
                        tv_humidity_unit.setVisibility(View.GONE);
                    }
                    tv_no_add_right_b.setVisibility(View.VISIBLE);
                    tv_humidity_b.setVisibility(View.GONE);
                    tv_humidity_unit_b.setVisibility(View.GONE);
                    tv_no_add_right_b.setText(mContext.getString(R.string.aquarium));
                } else if ("4".equals(sensor_type)) {
                    tv_no_add_right.setVisibility(View.VISIBLE);
                    tv_humidity.setVisibility(View.GONE);
                    tv_humidity_unit.setVisibility(View.GONE);
                    tv_no_add_right.setText(mContext.getString(R.string.aquarium));
                    tv_no_add_right_b.setVisibility(View.GONE);
                    tv_humidity_b.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(tv_humidity_b.getText().toString()) && !"--".equals(tv_humidity_b.getText().toString())){
                        tv_humidity_unit_b.setVisibility(View.VISIBLE);
                    }else {
                        tv_humidity_unit_b.setVisibility(View.GONE);
                    }
                }

            }
        });

    }

    /**
     * Saves the code and applies the same visibility rules as a scene-type pick, without updating
     * the scene-type label. It is called with the server's sensorType; optInt gives 0 when that is
     * missing, so "0" is stored and no branch changes the views.
     */
    private void setCode(String sensor_type){
        SPUtils.put(mContext, "scene_type_code", sensor_type);
        if (TextUtils.isEmpty(SPUtils.get(mContext, "EquipmentId", "").toString())) {
            return;
        }
        if ("1".equals(sensor_type)) {
            tv_no_add_right.setVisibility(View.GONE);
            tv_humidity.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(tv_humidity.getText().toString()) && !"--".equals(tv_humidity.getText().toString())){
                tv_humidity_unit.setVisibility(View.VISIBLE);
            }else {
                tv_humidity_unit.setVisibility(View.GONE);
            }
            tv_no_add_right_b.setVisibility(View.GONE);
            tv_humidity_b.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(tv_humidity_b.getText().toString()) && !"--".equals(tv_humidity_b.getText().toString())){
                tv_humidity_unit_b.setVisibility(View.VISIBLE);
            }else {
                tv_humidity_unit_b.setVisibility(View.GONE);
            }
        } else if ("2".equals(sensor_type)) {
            tv_no_add_right.setVisibility(View.VISIBLE);
            tv_humidity.setVisibility(View.GONE);
            tv_humidity_unit.setVisibility(View.GONE);
            tv_no_add_right.setText(mContext.getString(R.string.aquarium));
            tv_no_add_right_b.setVisibility(View.VISIBLE);
            tv_humidity_b.setVisibility(View.GONE);
            tv_humidity_unit_b.setVisibility(View.GONE);
            tv_no_add_right_b.setText(mContext.getString(R.string.aquarium));
        } else if ("3".equals(sensor_type)) {
            tv_no_add_right.setVisibility(View.GONE);
            tv_humidity.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(tv_humidity.getText().toString()) && !"--".equals(tv_humidity.getText().toString())){
                tv_humidity_unit.setVisibility(View.VISIBLE);
            }else {
                tv_humidity_unit.setVisibility(View.GONE);
            }
            tv_no_add_right_b.setVisibility(View.VISIBLE);
            tv_humidity_b.setVisibility(View.GONE);
            tv_humidity_unit_b.setVisibility(View.GONE);
            tv_no_add_right_b.setText(mContext.getString(R.string.aquarium));
        } else if ("4".equals(sensor_type)) {
            tv_no_add_right.setVisibility(View.VISIBLE);
            tv_humidity.setVisibility(View.GONE);
            tv_humidity_unit.setVisibility(View.GONE);
            tv_no_add_right.setText(mContext.getString(R.string.aquarium));
            tv_no_add_right_b.setVisibility(View.GONE);
            tv_humidity_b.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(tv_humidity_b.getText().toString()) && !"--".equals(tv_humidity_b.getText().toString())){
                tv_humidity_unit_b.setVisibility(View.VISIBLE);
            }else {
                tv_humidity_unit_b.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 显示添加场景的快捷键布局
     */
    private void showAddPopuWindow() {
        // Setting isHide_add false makes the click handlers close the panel on the next tap.
        llyt_add_device.setVisibility(View.VISIBLE);
        llyt_add_device_m.setVisibility(View.VISIBLE);
        llyt_add_device.startAnimation(animation_out);
        isHide_add = false;
    }

    /**
     * 隐藏添加场景的快捷键布局
     */
    private void hiddenAddPopuWindow() {
        // The panel and its backdrop llyt_add_device_m are both set GONE, and isHide_add true
        // marks the panel closed.
        llyt_add_device.startAnimation(animation_in);
        llyt_add_device.setVisibility(View.GONE);
        llyt_add_device_m.setVisibility(View.GONE);
        isHide_add = true;
    }

    /**
     * 显示场景列表
     */
    private void showPopuWindow() {
        // The arrow drawable swaps to down_arrow and rotates, and isHide false marks the scene
        // list as open.
        iv_arrow.setBackgroundResource(R.drawable.down_arrow);
        setRotateAnimation(iv_arrow);
        popu_list.setVisibility(View.VISIBLE);
        popu_list.startAnimation(animation_out);
        isHide = false;
    }

    /**
     * 隐藏场景列表
     */
    private void hiddenPopuWindow() {
        // Mirror of showPopuWindow, using up_arrow and the hide animation.
        iv_arrow.setBackgroundResource(R.drawable.up_arrow);
        setRotateAnimation(iv_arrow);
        popu_list.startAnimation(animation_in);
        popu_list.setVisibility(View.GONE);
        isHide = true;
    }

    /**
     * 显示场景类型列表
     */
    private void showPopuWindow_scene_type() {
        // Same steps as showPopuWindow, applied to the scene-type arrow and list.
        iv_arrow_scene_type.setBackgroundResource(R.drawable.down_arrow);
        setRotateAnimation(iv_arrow_scene_type);
        popu_list_scene_type.setVisibility(View.VISIBLE);
        popu_list_scene_type.startAnimation(animation_out);
        isHide_scene_type = false;
    }

    /**
     * 隐藏场景类型列表
     */
    private void hiddenPopuWindow_scene_type() {
        // Same steps as hiddenPopuWindow, applied to the scene-type arrow and list.
        iv_arrow_scene_type.setBackgroundResource(R.drawable.up_arrow);
        setRotateAnimation(iv_arrow_scene_type);
        popu_list_scene_type.startAnimation(animation_in);
        popu_list_scene_type.setVisibility(View.GONE);
        isHide_scene_type = true;
    }

    /**
     * Rotates from 0° to 180° around the view centre over 500 ms, and fillAfter keeps the final
     * angle. Each call starts again at 0°, so what shows after a toggle is the swapped drawable
     * turned half a turn.
     */
    private void setRotateAnimation(ImageView iv) {
        AnimationSet animationSet = new AnimationSet(true);
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 180f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setDuration(500);//设置动画持续时间

        //保持动画状态
        animationSet.setFillBefore(false);
        animationSet.setFillAfter(true);
        animationSet.addAnimation(rotateAnimation);
        iv.startAnimation(animationSet);
    }

    @Override
    protected void setListener() {

    }

    //设置液晶字体
    private void setLEDTypeface(TextView tv) {
        Typeface mFaceLED;
        mFaceLED = Typeface.createFromAsset(mContext.getAssets(), "UnidreamLED.ttf");
        tv.setTypeface(mFaceLED);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void  initDate(Bundle bundle) {
        setEvent();
        // One thread; startCheckConnect schedules its polling task on this executor.
        mScheduExec = Executors.newScheduledThreadPool(1);
    }

    /**
     * The body is {"get_scenes": {"userId", "accessToken"}}. Success hands the reply to mHandler
     * as message 1, which applies it on the looper thread; failures are ignored and the list stays
     * as onResume left it.
     */
    private void queryScenes() {
        try {
            JSONObject para = new JSONObject();
            para.put("userId", AccountManager.getInstance().getUserId());
            para.put("accessToken", AccountManager.getInstance().getToken());
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("get_scenes", para);
            String jsonString = jsonObject1.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "get_scenes", jsonString,
                    new RequestListener() {
                        @Override
                        public void onComplete(JSONObject result) {
                            mHandler.obtainMessage(1, result).sendToTarget();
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
     * Handler with no arguments, bound to the looper of the thread that constructs the fragment.
     * Message 1 carries a get_scenes reply.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        JSONObject o = (JSONObject) msg.obj;
                        // Rows are parsed with fastjson into SceneInfo, and each name is cut by
                        // getLimitNumberWords with a limit of 5.
                        environmentArr.clear();
                        int length = o.getJSONArray("rows").length();
                        for (int i = 0; i < length; i++) {
                            SceneInfo sceneInfo = JSON.parseObject(o.getJSONArray("rows").getJSONObject(i).toString(), SceneInfo.class);
                            sceneInfo.setSceneName(AppUtils.getLimitNumberWords(sceneInfo.getSceneName(), 5));
                            environmentArr.add(sceneInfo);
                        }
                        mAdapter.notifyDataSetChanged();

                        Log.e("请求", "environmentArr.size()==" + environmentArr.size());
                        // With one scene or none, the arrow hides and the selector is not
                        // clickable.
                        iv_arrow.setVisibility(environmentArr.size() > 1 ? View.VISIBLE : View.GONE);
                        llyt_environment_selection.setClickable(environmentArr.size() <= 1 ? false : true);

                        if (environmentArr.size() > 0) {
                            // The saved sceneId is kept if it is still in the list. If it is empty
                            // or gone, the first scene is chosen, shown under the default-scene
                            // name and saved. In every case EquipmentId and equipment_pwd follow
                            // the chosen scene, and both are emptied if it has no equipment.
                            sceneId = SPUtils.get(mContext, "sceneId", "").toString();
                            if (TextUtils.isEmpty(sceneId)) {
                                //默认选中第一个场景
                                sceneId = environmentArr.get(0).getSceneId();
                                tv_environment.setText(getString(R.string.input_device_default_scene));
                                SPUtils.put(mContext, "sceneId", sceneId);
                                if (!TextUtils.isEmpty(environmentArr.get(0).getEquipmentId())) {
                                    SPUtils.put(mContext, "EquipmentId", environmentArr.get(0).getEquipmentId());
                                    SPUtils.put(mContext, "equipment_pwd", environmentArr.get(0).getPwd());
                                } else {
                                    SPUtils.put(mContext, "EquipmentId", "");
                                    SPUtils.put(mContext, "equipment_pwd", "");
                                }
                            } else {
                                // getSceneInfo runs several times with the same id, each a linear
                                // search. An empty scene name leaves the label as onResume cleared
                                // it.
                                if (getSceneInfo(sceneId) != null) {
                                    //判断是否显示系统默认场景名字
                                    if (!TextUtils.isEmpty(getSceneInfo(sceneId).getSceneName())) {
                                        tv_environment.setText(getSceneInfo(sceneId).getSceneName());
                                    }
                                    if (!TextUtils.isEmpty(getSceneInfo(sceneId).getEquipmentId())) {
                                        SPUtils.put(mContext, "EquipmentId", getSceneInfo(sceneId).getEquipmentId());
                                        SPUtils.put(mContext, "equipment_pwd", getSceneInfo(sceneId).getPwd());
                                    } else {
                                        SPUtils.put(mContext, "EquipmentId", "");
                                        SPUtils.put(mContext, "equipment_pwd", "");
                                    }
                                } else {
                                    //默认选中第一个场景
                                    sceneId = environmentArr.get(0).getSceneId();
                                    tv_environment.setText(getString(R.string.input_device_default_scene));
                                    SPUtils.put(mContext, "sceneId", sceneId);
                                    if (!TextUtils.isEmpty(environmentArr.get(0).getEquipmentId())) {
                                        SPUtils.put(mContext, "EquipmentId", environmentArr.get(0).getEquipmentId());
                                        SPUtils.put(mContext, "equipment_pwd", environmentArr.get(0).getPwd());
                                    } else {
                                        SPUtils.put(mContext, "EquipmentId", "");
                                        SPUtils.put(mContext, "equipment_pwd", "");
                                    }
                                }
                            }
                            // Polling starts only after a scene is settled, and later replies do
                            // not schedule a second task.
                            startCheckConnect();
                        } else {
                            //没有场景的时候全部置空
                            SPUtils.put(mContext, "sceneId", "");
                            SPUtils.put(mContext, "EquipmentId", "");
                        }
                    } catch (Exception e) {
                        // Any parse error, such as a missing rows array, is only printed, and
                        // environmentArr may then be empty or partly filled.
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

    };


    /**
     * Returns the first scene whose id equals the argument, or null if none matches.
     */
    private SceneInfo getSceneInfo(String sceneId) {
        SceneInfo s = null;
        for (int i = 0; i < environmentArr.size(); i++) {
            if (sceneId.equals(environmentArr.get(i).getSceneId())) {
                return environmentArr.get(i);
            }
        }
        return s;
    }


    /**
     * 查询温湿度数据
     */
    private void queryCurrentHumidness(String sceneId) {
        // Same body shape as get_scenes, with sceneId added, under current_humidness.
        try {
            JSONObject para = new JSONObject();
            para.put("userId", AccountManager.getInstance().getUserId());
            para.put("accessToken", AccountManager.getInstance().getToken());
            Log.e("=======sceneId======>>", sceneId + "");
            para.put("sceneId", sceneId);
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("current_humidness", para);
            String jsonString = jsonObject1.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "current_humidness", jsonString,
                    new RequestListener() {
                        @Override
                        public void onComplete(JSONObject result) {
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The reply is applied on the UI thread. The dialog
                                        // closes, and sensorType goes through setCode before the
                                        // rows are drawn, so showTempAndHumi reads the updated
                                        // scene_type_code.
                                        dismissProgressDialog();
                                        try {
                                            String rows = result.getString("rows");
                                            Log.e("=============>>", rows.toString() + "");
                                            int code = result.optInt("sensorType");
                                            setCode(code+"");
                                            // rows is a JSON array string that Gson parses into
                                            // CurrHumidnessInfo items. Each item updates sensor A
                                            // or B according to its type.
                                            ArrayList<CurrHumidnessInfo> list = new Gson().fromJson(rows, new TypeToken<ArrayList<CurrHumidnessInfo>>() {
                                            }.getType());
                                            Log.e("iv_head----点击事件", list.size() + "");
                                            if (list != null && list.size() > 0) {
                                                for (int i = 0; i < list.size(); i++) {
                                                    CurrHumidnessInfo humidness = list.get(i);
                                                    String temperature = humidness.getTemperature();
                                                    String humidnessCode = humidness.getHumidness();
                                                    String type = humidness.getType();
                                                    String category = humidness.getCategory();
                                                    showTempAndHumi(category,type,temperature,humidnessCode);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        }

                        @Override
                        public void onFailure(String result) {
                                // On failure only the dialog closes. The views keep whatever
                                // showNoTempAndHumbUI or an earlier reply left.
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgressDialog();
                                    }
                                });
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws one sensor's reading. A null or empty temperature or humidity skips that half, which
     * lets a socket reply update one value at a time.
     */
    private void showTempAndHumi(String category,String type,String temperaturesStr,String humidnessStr){
        try {
            if (!TextUtils.isEmpty(temperaturesStr)) {//temperatures
                String temperatures = temperaturesStr;
                // In socket mode the raw value goes through SocketJsonUtils.setCurTemp, and its
                // temp field is used instead.
                if (isApMode(false)) {
                    temperatures = SocketJsonUtils.setCurTemp(temperatures).optString("temp");
                }
                // "65535" and "--" mean no reading. Any other value is divided by 10, e.g. "215"
                // gives 21.5 and "-50" gives -5.0; a non-number throws into the catch below.
                if (!temperatures.equals("65535") && !temperatures.equals("--")) {
                    double aDouble = Double.parseDouble(temperatures);
                    temperatures = aDouble / 10 + "";
                }
                // Type A or B also stores the category as that sensor's temperature code, which
                // the temperature click cases require. Any other type changes no views.
                if ("A".equals(type)) {
                    SPUtils.put(mContext, "sensor_a_temp_code", category);
                    tv_no_add_left.setVisibility(View.GONE);
                    tv_temperature.setVisibility(View.VISIBLE);
                    tv_temperature_unit.setVisibility(View.VISIBLE);
                } else if ("B".equals(type)) {
                    SPUtils.put(mContext, "sensor_b_temp_code", category);
                    tv_no_add_left_b.setVisibility(View.GONE);
                    tv_temperature_b.setVisibility(View.VISIBLE);
                    tv_temperature_unit_b.setVisibility(View.VISIBLE);
                }
                if (!"65535".equals(temperatures) && !temperatures.equals("--")) {
                    // Unit preference "2" converts the value with centigrade2Fahrenheit2 and shows
                    // ℉. Any other preference keeps the divided Celsius text with ℃.
                    if ("2".equals(SPUtils.get(mContext, "temperature_unit", "1"))) {
                        String temperature = AppUtils.centigrade2Fahrenheit2(temperatures);
                        if ("A".equals(type)) {
                            tv_temperature.setText(temperature);
                            tv_temperature_unit.setText("℉");
                        } else if ("B".equals(type)) {
                            tv_temperature_b.setText(temperature);
                            tv_temperature_unit_b.setText("℉");
                        }
                    } else {
                        if ("A".equals(type)) {
                            tv_temperature.setText(temperatures);
                            tv_temperature_unit.setText("℃");
                        } else if ("B".equals(type)) {
                            tv_temperature_b.setText(temperatures);
                            tv_temperature_unit_b.setText("℃");
                        }
                    }
                } else {
                    if ("A".equals(type)) {
                        tv_temperature.setText("--");
                        tv_temperature_unit.setVisibility(View.GONE);
                    } else if ("B".equals(type)) {
                        tv_temperature_b.setText("--");
                        tv_temperature_unit_b.setVisibility(View.GONE);
                    }
                }

            }
            // Read after setCode may have updated it, so humidity follows the latest scene type.
            String scene_type_code = SPUtils.get(mContext, "scene_type_code", "1").toString();
            if (!TextUtils.isEmpty(humidnessStr)) {//humidness
                String humidness = humidnessStr;
                if (isApMode(false)) {
                    humidness = SocketJsonUtils.setCurTemp(humidness).optString("humi");
                }
                // Humidity is shown as received, with no division. Visible sides per scene type: A
                // for 1 and 3, B for 1 and 4. The other listed codes show the aquarium label, and
                // a code outside 1–4 changes nothing.
                if (!"65535".equals(humidness) && !humidness.equals("--")) {
                    if ("A".equals(type)) {
                        SPUtils.put(mContext, "sensor_a_humid_code", category);
                        if ("1".equals(scene_type_code) || "3".equals(scene_type_code)) {
                            tv_no_add_right.setVisibility(View.GONE);
                            tv_humidity.setVisibility(View.VISIBLE);
                            tv_humidity_unit.setVisibility(View.VISIBLE);
                            tv_humidity.setText(humidness);
                        } else if ("2".equals(scene_type_code) || "4".equals(scene_type_code)) {
                            tv_no_add_right.setVisibility(View.VISIBLE);
                            tv_humidity.setVisibility(View.GONE);
                            tv_humidity_unit.setVisibility(View.GONE);
                            tv_no_add_right.setText(mContext.getString(R.string.aquarium));
                        }
                    } else if ("B".equals(type)) {
                        SPUtils.put(mContext, "sensor_b_humid_code", category);
                        if ("1".equals(scene_type_code) || "4".equals(scene_type_code)) {
                            tv_no_add_right_b.setVisibility(View.GONE);
                            tv_humidity_b.setVisibility(View.VISIBLE);
                            tv_humidity_unit_b.setVisibility(View.VISIBLE);
                            tv_humidity_b.setText(humidness);
                        } else if ("2".equals(scene_type_code) || "3".equals(scene_type_code)) {
                            tv_no_add_right_b.setVisibility(View.VISIBLE);
                            tv_humidity_b.setVisibility(View.GONE);
                            tv_humidity_unit_b.setVisibility(View.GONE);
                            tv_no_add_right_b.setText(mContext.getString(R.string.aquarium));
                        }
                    }
                } else {
                    // With no reading the category is still stored. Where humidity is visible it
                    // shows "--" with the unit hidden.
                    if ("A".equals(type)) {
                        SPUtils.put(mContext, "sensor_a_humid_code", category);
                        if ("1".equals(scene_type_code) || "3".equals(scene_type_code)) {
                            tv_no_add_right.setVisibility(View.GONE);
                            tv_humidity.setVisibility(View.VISIBLE);
                            tv_humidity_unit.setVisibility(View.GONE);
                            tv_humidity.setText("--");
                        } else if ("2".equals(scene_type_code) || "4".equals(scene_type_code)) {
                            tv_no_add_right.setVisibility(View.VISIBLE);
                            tv_humidity.setVisibility(View.GONE);
                            tv_humidity_unit.setVisibility(View.GONE);
                            tv_no_add_right.setText(mContext.getString(R.string.aquarium));
                        }
                    } else if ("B".equals(type)) {
                        SPUtils.put(mContext, "sensor_b_humid_code", category);
                        if ("1".equals(scene_type_code) || "4".equals(scene_type_code)) {
                            tv_no_add_right_b.setVisibility(View.GONE);
                            tv_humidity_b.setVisibility(View.VISIBLE);
                            tv_humidity_unit_b.setVisibility(View.GONE);
                            tv_humidity_b.setText("--");
                        } else if ("2".equals(scene_type_code) || "3".equals(scene_type_code)) {
                            tv_no_add_right_b.setVisibility(View.VISIBLE);
                            tv_humidity_b.setVisibility(View.GONE);
                            tv_humidity_unit_b.setVisibility(View.GONE);
                            tv_no_add_right_b.setText(mContext.getString(R.string.aquarium));
                        }
                    }
                }
            }
        }catch (Exception e){
            // Any exception stops drawing partway, and views already changed stay changed.
            e.printStackTrace();
        }

    }

    /**
     * Consumes every touch on the root view it was attached to in initView.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * EventBus calls this on the posting thread, so view changes go through runOnUiThread. After a
     * socket failure the values are blanked and, when logged in, scenes are fetched over HTTP
     * again.
     */
    public void onEvent(ApFailEvent event) {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showNoTempAndHumbUI();
            }
        });
        if ("true".equals(SPUtils.get(mContext, "isLogin", "false").toString())) {
            try {
                // Errors from getmInstance are ignored so the scene query still runs.
                DeviceManager.getmInstance(mContext);
            } catch (Exception e) {
            }
            queryScenes();
        }

    }

    /**
     * Resets both sensors to the not-added state: the labels show, the numbers are hidden and set
     * to "0", and the units are hidden.
     */
    private void showNoTempAndHumbUI(){
        tv_no_add_left.setVisibility(View.VISIBLE);
        tv_temperature.setVisibility(View.GONE);
        tv_temperature.setText("0");
        tv_temperature_unit.setVisibility(View.GONE);

        tv_no_add_right.setVisibility(View.VISIBLE);
        tv_humidity.setVisibility(View.GONE);
        tv_humidity.setText("0");
        tv_humidity_unit.setVisibility(View.GONE);
        tv_no_add_right.setText(mContext.getString(R.string.not_added));

        tv_no_add_left_b.setVisibility(View.VISIBLE);
        tv_temperature_b.setVisibility(View.GONE);
        tv_temperature_b.setText("0");
        tv_temperature_unit_b.setVisibility(View.GONE);

        tv_no_add_right_b.setVisibility(View.VISIBLE);
        tv_humidity_b.setVisibility(View.GONE);
        tv_humidity_b.setText("0");
        tv_humidity_unit_b.setVisibility(View.GONE);
        tv_no_add_right_b.setText(mContext.getString(R.string.not_added));
    }
    /**
     * Handles socket replies for temperature and humidity. The seq field looks up a cached value
     * naming the sensor the request was for: "0" means A and anything else means B. Drawing is
     * posted to the UI thread with that captured value, then the cache entry is removed on this
     * thread.
     */
    public void onEvent(ApMsgEvent event) {
        if (event == null) return;
        String msg = event.getMsg();
        if (TextUtils.isEmpty(msg)) return;
        if (event.getType() == ApMsgType.GetCurTempAck) {
            JSONObject jsonObject = SocketJsonUtils.setCurTemp(msg);
            if (jsonObject == null) return;
            // Plus signs are removed before scaling, e.g. "+215" becomes "215" and then shows as
            // 21.5.
            final String value = jsonObject.optString("getCurTempAck").replace("+", "");
            String seq = jsonObject.optString("seq");
            final String resendId = "" + String.valueOf(TCPsocket.Companion.getInstance().getMsgCach().get(seq));
            if (TextUtils.isEmpty(resendId)) return;
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    // Temperature goes in the third argument with null humidity, so only the
                    // temperature half of showTempAndHumi runs.
                    showTempAndHumi(parseType(resendId,1),parseType(resendId),value,null);
                }
            });

            TCPsocket.Companion.getInstance().getMsgCach().remove(seq);
        } else if (event.getType() == ApMsgType.GetCurHumiAck) {
            JSONObject jsonObject = SocketJsonUtils.setCurTemp(msg);
            if (jsonObject == null) return;
            final String value = jsonObject.optString("getCurHumiAck");
            String seq = jsonObject.optString("seq");
            final String resendId = "" +String.valueOf( TCPsocket.Companion.getInstance().getMsgCach().get(seq));
            if (TextUtils.isEmpty(resendId)) return;
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    // Humidity goes in the fourth argument with null temperature, so only the
                    // humidity half runs.
                    showTempAndHumi(parseType(resendId,2),parseType(resendId),null,value);
                }
            });
            TCPsocket.Companion.getInstance().getMsgCach().remove(seq);
        }
    }

    /**
     * Category for a socket reading. With resendId "0", code 1 gives "0" and code 2 gives "2";
     * otherwise code 2 gives "1" and any other code "3". So A temperature maps to "0", A humidity
     * to "2", B temperature to "3" and B humidity to "1".
     */
    private String parseType(String resendId,int code){
        String type = "0";
        if (resendId.equals("0")){
            type = code==1?"0":"2";
            return type;
        }

        type = code==2?"1":"3";
        return type;
    }

    /**
     * "0" maps to sensor A and every other value to B.
     */
    private String parseType(String resendId){
        String type = "0";
        if (resendId.equals("0")){
            type = "A";
            return type;
        }

        type = "B";
        return type;
    }



    /**
     * Stops HTTP polling: the flag goes false, the task is cancelled with interrupt, and the
     * handle is cleared so startCheckConnect can schedule again.
     */
    public void closeCheckMoDeFuture() {
        if (mQueryTemFuture != null) {
            mQueryTem.set(false);
            mQueryTemFuture.cancel(true);
            mQueryTemFuture = null;
        }
    }

    private void startCheckConnect() {
        LogUtils.e("走到定时1");
        // Returns at once when a task exists, so at most one polling task is scheduled at a time.
        if (mQueryTemFuture != null) return;
        LogUtils.e("走到定时2");
        mQueryTem.set(true);
        // First run after 5 s, then every 5 s. In socket mode a tick does nothing but the task
        // stays scheduled, so polling resumes on its own once that mode ends.
        mQueryTemFuture = mScheduExec.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (isApMode(false)) {
                    LogUtils.e("isQueryTem——已关闭");
                    return;
                }
                if (mQueryTem.get() && !isApMode(false)) {
                    //更新温湿度视图
                    timerQueryCurrentHumidness(sceneId);
                }
            }
        }, 5000, 5000, TimeUnit.MILLISECONDS);
    }
    /**
     * Sends four socket requests on a new background thread, 200 ms apart: temperature for 0 then
     * 1, then humidity for 0 then 1. Nothing is sent when the socket manager is null, and an
     * interrupt stops the remaining sends.
     */
    private void sendTemHumi(){
        new NotDoHandlerMessageNonUIThread(){
            @Override
            public void doRun() {
                super.doRun();
                IConnectionManager socketManager = TCPsocket.Companion.getInstance().getSocketManager();
                if (socketManager!=null){
                    try {
                        Thread.sleep(200);
                        socketManager.send(new CommonEntity(SocketJsonUtils.getCurTemp(0)));
                        Thread.sleep(200);
                        socketManager.send(new CommonEntity(SocketJsonUtils.getCurTemp(1)));
                        Thread.sleep(200);
                        socketManager.send(new CommonEntity(SocketJsonUtils.getCurHumi(0)));
                        Thread.sleep(200);
                        socketManager.send(new CommonEntity(SocketJsonUtils.getCurHumi(1)));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    @Override
    public void onResume() {
        LogUtils.e("走到onResume======");
        // An onResume that follows a tab switch away keeps isHideTag true; otherwise polling is
        // allowed again.
        if (!isHiddenChanged)isHideTag=false;//否则的话就是在当前界面
        super.onResume();
        // The scene list, label and arrow are reset here and rebuilt when the get_scenes reply
        // reaches mHandler.
        llyt_environment_selection.setClickable(false);
        environmentArr.clear();
        mAdapter.notifyDataSetChanged();
        tv_environment.setText("");
        iv_arrow.setBackgroundResource(R.drawable.down_arrow);
        iv_arrow.setVisibility(View.GONE);
        iv_arrow.setAnimation(null);
        // Socket mode stops here, and the Rx interval supplies the readings.
        if (isApMode(false)){
            return ;
        }
        if ("true".equals(SPUtils.get(mContext, "isLogin", "false").toString())) {
            try {
                DeviceManager.getmInstance(mContext);
            } catch (Exception e) {
            }
            Log.e("走到了======","走到了");
            // -1 keeps polling failures from toasting until a scene is picked again.
            queryFailCount = -1;
            queryScenes();
            // If a scene is already known, one immediate query runs alongside the scene fetch.
            if (!TextUtils.isEmpty(sceneId))queryCurrentHumidness(sceneId);
        }
    }

    @Override
    public void onPause() {
        LogUtils.e("走到onPause======");
        // Pauses both polls until onResume or onHiddenChanged(false) clears the flag.
        isHideTag=true;
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding sets both flags and showing clears both, so the tab's own visibility decides
        // whether polling runs.
        if (hidden){
            LogUtils.e("走到onHiddenChanged======");
            isHideTag=true;
            isHiddenChanged = true;
        }else {
            LogUtils.e("走到onHiddenChanged======");
            isHideTag=false;
            isHiddenChanged = false;
        }
    }

    /**
     * 轮询查询温湿度数据
     */
    private void timerQueryCurrentHumidness(String sceneId) {
        // Skipped while paused or hidden; the scheduled task keeps ticking meanwhile.
        if (isHideTag)return;
        try {
            JSONObject para = new JSONObject();
            para.put("userId", AccountManager.getInstance().getUserId());
            para.put("accessToken", AccountManager.getInstance().getToken());
            para.put("sceneId", sceneId);
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("current_humidness", para);
            String jsonString = jsonObject1.toString();

            // Same body as queryCurrentHumidness but sent through
            // CallHttpManager.queryCurrentHumidness, and no setCode step runs on the reply.
            CallHttpManager.initInstance(mContext).queryCurrentHumidness(mContext, "current_humidness", jsonString,
                    new RequestListener() {
                        @Override
                        public void onComplete(JSONObject result) {

                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String rows = result.getString("rows");
                                        LogUtils.e(rows.toString() + "");

                                        ArrayList<CurrHumidnessInfo> list = new Gson().fromJson(rows, new TypeToken<ArrayList<CurrHumidnessInfo>>() {
                                        }.getType());
                                        if (list != null && list.size() > 0) {
                                            for (int i = 0; i < list.size(); i++) {
                                                CurrHumidnessInfo humidness = list.get(i);
                                                String temperature = humidness.getTemperature();
                                                String humidnessCode = humidness.getHumidness();
                                                String type = humidness.getType();
                                                String category = humidness.getCategory();
                                                showTempAndHumi(category,type,temperature,humidnessCode);
                                            }
                                        } else {

                                            // Empty rows toast PDHT0748 only once per scene pick.
                                            if (emptyResultToastCount == 0) {
                                                ToastUtil.showShort(mContext, R.string.PDHT0748);
                                                emptyResultToastCount++;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Closed after every successful reply, including one that
                                    // failed to parse.
                                    dismissProgressDialog();

                                }
                            });
                        }

                        @Override
                        public void onFailure(String result) {
                            LogUtils.e(result);
                            // Failures act only when the count is exactly 0. They toast unless the
                            // message equals the literal compared here, then set the count to 1,
                            // so later failures stay quiet until it is reset. The dialog closes
                            // only in the toasting branch.
                            if (queryFailCount == 0) {
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!result.equals("异常")) {
                                            LogUtils.e("设备已离线");
                                            ToastUtil.showShort(mContext, getString(R.string.PDHT2047));
                                            dismissProgressDialog();
                                        }
                                    }
                                });
                                queryFailCount++;
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The Rx interval is stopped before super. Then the polling task is cancelled and the
        // executor is stopped with shutdownNow.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        super.onDestroy();
        closeCheckMoDeFuture();
        if (mScheduExec != null) {
            mScheduExec.shutdownNow();
        }
    }
}
