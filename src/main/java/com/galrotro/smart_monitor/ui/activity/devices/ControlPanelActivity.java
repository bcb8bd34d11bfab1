/*
 * Shows one device's outlets as a refreshable list and lets the user toggle each outlet or open
 * its settings. In network mode the data comes over HTTP; in AP mode requests go over the device
 * socket and the replies arrive through the onEvent handlers. When the screen is started with a
 * recommended-template code, it builds a ControlPanelBean from the template and pushes it to the
 * server as a strict chain of requests: aperture updates, optional timers, the temperature range,
 * per-row temperature rules, then switching outlets off. Each step starts the next from its
 * response callback on the UI thread, sharing index counters and a progress percentage, and a
 * failed request before the switch-off stage offers a restart.
 */
package com.galrotro.smart_monitor.ui.activity.devices;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.ControlPanelBean;
import com.galrotro.smart_monitor.bean.GetTemperatureRuleJSONBean;
import com.galrotro.smart_monitor.entity.TempUpperAndlLowerInfo;
import com.galrotro.smart_monitor.entity.TimerInfo;
import com.galrotro.smart_monitor.event.APControlPanelInfo;
import com.galrotro.smart_monitor.event.ApMsgEvent;
import com.galrotro.smart_monitor.event.CloseBreakEvent;
import com.galrotro.smart_monitor.event.ControlPanelEvent;
import com.galrotro.smart_monitor.event.ControlPanelInfo;
import com.galrotro.smart_monitor.event.UnBindControlPanelEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ControlManager;
import com.galrotro.smart_monitor.socket.ApMsgType;
import com.galrotro.smart_monitor.socket.SocketJsonUtils;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseApActivity;
import com.galrotro.smart_monitor.ui.adapter.ControlPanelAdapter;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.CheckPasswordListener;
import com.galrotro.smart_monitor.util.ControlPanelUtil;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.LoadDialog;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 操作面板
 */

public class ControlPanelActivity extends BaseApActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private TextView tv_title;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ControlPanelAdapter mAdapter;
    /**
     * Filled from the equipment_aperture response (ssid also from the template query) and handed
     * to the settings screen; equipmentId comes from preferences in initData.
     */
    private String equipmentId, aperture, type, sceneName, ssid;
    private RelativeLayout btn_right_image;
    /**
     * sensorType and sceneId come from the last panel query. mPosition is the row last tapped,
     * which the ControlPanelEvent and SwitchStateAck handlers update because their events carry no
     * position.
     */
    private int sensorType, sceneId, mPosition;
    private ImageView iv_right_redDot;
    /**
     * Set in initView and cleared in onDestroy.
     */
    public static ControlPanelActivity instance;
    /**
     * Intent extra key for the template code read by getChoice; the value "00" means no template
     * setup.
     */
    public static final String CRECOMMENDED_LOGO = "crecommended_logo";
    private String c_logo_type;
    /**
     * is_update_tag turns on the settings badge when the stored version lags the server's and is
     * passed to the settings screen; is_online reflects the first row's online flag and gates
     * network-mode item clicks.
     */
    private boolean is_update_tag, is_online;

    ControlPanelUtil controlPanelUtil;

    /**
     * Created on the first title tap in AP mode; the Handler brings the Timer's background
     * callback back to the UI thread so sendMessages can show dialogs.
     */
    private Handler handler;
    private Timer delayTimer;
    private TimerTask task;
    /**
     * change_count counts title taps spaced at most interval milliseconds apart.
     */
    private int change_count = 1, addTimerSize;
    /**
     * old_time is the timestamp of the previous title tap in milliseconds, and interval is the
     * longest gap that still continues a burst.
     */
    private long old_time = 0, interval = 800;
    private LinearLayout llyt_prompt;

    public int state = 0;

    // 推荐绘制的数据
    private ArrayList<ControlPanelInfo> controlArr = new ArrayList<>();
    /**
     * Template rows picked by getChoice, converted into control_panel_bean by getCYdatas.
     */
    private ArrayList<ControlPanelInfo> templateArr = new ArrayList<>();
    /**
     * Index of the next aperture to update in the template chain, which is also the count of
     * finished updates.
     */
    private int updateBack = 0;
    /**
     * Row index for the timer pass and then the rule pass; temperature_range resets it to 0
     * between them.
     */
    private int addTimerProgress = 0;
    /**
     * Index of the next outlet to switch off at the end of the chain.
     */
    private int isOpen = 0;
    /**
     * Shared limits holder; temperature_range writes the new limits into it.
     */
    private TempUpperAndlLowerInfo info = TempUpperAndlLowerInfo.getInstance();
    private List<List<TimerInfo>> timerList = new ArrayList<>();
    /**
     * Configuration the template chain pushes: rows with remark, attribute, category, timers and
     * rules, plus the temperature range. For code 111 it is replaced by the bean held in MyApp.
     */
    private ControlPanelBean control_panel_bean = new ControlPanelBean();
    /**
     * all_lenth is the number of steps the chain counts and progress how many have finished;
     * together they give the percentage shown in LoadDialog.
     */
    private int all_lenth = 0, progress = 0;


    @Override
    public void initData() {
        super.initData();
        // Empty when no device is bound; getData and initView then show the prompt instead of
        // querying.
        equipmentId = (String) SPUtils.get(mContext, "EquipmentId", "");

    }

    @Override
    public void initView() {
        // Published before any request so other screens can reach this screen; onDestroy clears it
        // only if it still points here.
        instance = this;
        setTitleAndBack(getString(R.string.control_panel), true);
        tv_title = findViewById(io.rong.imkit.R.id.tv_title);
        iv_right_redDot = findViewById(R.id.iv_right_redDot);
        ImageView ivRightImage = findViewById(R.id.iv_right_image);
        ivRightImage.setImageResource(R.drawable.conyrol_panel_r);
        btn_right_image = findViewById(R.id.btn_right_image);
        btn_right_image.setVisibility(View.VISIBLE);

        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Title taps only count in AP mode, where a burst of them can switch the heartbeat
                // server.
                if (MyApp.getInstance().getApMode()) {
                    changeAppUrl();
                }
            }
        });

        btn_right_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the state gathered by the last panel query and version check; these are
                // still null or defaults if those calls have not completed.
                UILuancher.startControlPanelSettingActivity(mContext, is_online, ssid, is_update_tag, sensorType, sceneId, sceneName, type, aperture);
            }
        });

        mRecyclerView = findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        llyt_prompt = findViewById(R.id.llyt_prompt);

        initRecylerView();
        initListener();

        // Posted so the spinner appears once the view is attached. getData then runs from the
        // message queue after initView returns, after getChoice has already issued its request.
        mSwipeRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
                getData();
            }
        });


        // In network mode a bound device may run the template setup through getChoice; in AP mode
        // the check list is requested from the device instead.
        if (!isApMode(false)) { // 非AP模式
            if (!TextUtils.isEmpty(equipmentId)) {
                getChoice();
            } else {
                showPrompt(true);
            }
        } else {
            sendCheckList();
        }
    }

    /**
     * AP模式下，统计标题的连续点击次数
     */
    private void changeAppUrl() {
        // The no-argument Handler binds to the thread that creates it, which is the UI thread here
        // because this runs from a click listener.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    sendMessages();
                    super.handleMessage(msg);
                }
            };
        }

        long time = System.currentTimeMillis();
        // Example: taps at 0, 500 and 1000 ms count 1, 2 and 3; a tap 900 ms after the previous
        // one restarts the count at 1.
        if ((time - old_time) <= interval) {
            change_count++;
        } else {
            change_count = 1;
        }
        // Each tap pushes the countdown back, so sendMessages runs once, interval after the final
        // tap of a burst.
        delay();
        old_time = time;

    }

    private void sendMessages() {
        // Runs on the UI thread once a tap burst ends. Exactly five taps open the dialog for the
        // test heartbeat server and exactly six the one for the production server; any other count
        // only resets.
        LogUtils.e(TAG, "连续点击了：" + change_count);
        if (change_count == 5) {
            StyledDialog.buildNormalInput("切换测试心跳服务器", "请输入切换密码", null, getString(R.string.confirm), getString(R.string.cancel), new MyDialogListener() {
                @Override
                public void onFirst() {
                }

                @Override
                public void onSecond() {
                }

                @Override
                public boolean onInputValid(CharSequence input1, CharSequence input2, EditText ed1, EditText ed2) {
                    // A mismatch returns false with a toast and sends nothing over the socket.
                    if (!"CHANGE_ME_PASSWORD".equals(input1.toString())) {
                        ToastUtil.showShort(mContext, "请输入正确的切换密码！");
                        return false;
                    }

                    // Sends the test-mode command with a fixed host and port over the device
                    // socket, then closes the dialog.
                    sendMessage(SocketJsonUtils.setTestMode("192.168.0.196", 9823));
                    StyledDialog.dismiss();
                    return super.onInputValid(input1, input2, ed1, ed2);
                }
            }).setMsgColor(R.color.color_5C5C5C).setInputSize(15).setMsgSize(15).setTitleColor(R.color.color_E26523).setTitleSize(17)
                    .setBtnSize(13).setBtnColor(R.color.color_412210, R.color.color_412210, 0).show();
        } else if (change_count == 6) {
            StyledDialog.buildNormalInput("切换正式心跳服务器", "请输入切换密码", null, getString(R.string.confirm), getString(R.string.cancel), new MyDialogListener() {
                @Override
                public void onFirst() {
                }

                @Override
                public void onSecond() {
                }

                @Override
                public boolean onInputValid(CharSequence input1, CharSequence input2, EditText ed1, EditText ed2) {
                    if (!"CHANGE_ME_PASSWORD".equals(input1.toString())) {
                        ToastUtil.showShort(mContext, "请输入正确的切换密码！");
                        return false;
                    }

                    // Same flow as the five-tap dialog, but it points the device at a different
                    // fixed host.
                    sendMessage(SocketJsonUtils.setTestMode("203.0.113.10", 9823));
                    StyledDialog.dismiss();
                    return super.onInputValid(input1, input2, ed1, ed2);
                }
            }).setMsgColor(R.color.color_5C5C5C).setInputSize(15).setMsgSize(15).setTitleColor(R.color.color_E26523).setTitleSize(17)
                    .setBtnSize(13).setBtnColor(R.color.color_412210, R.color.color_412210, 0).show();
        }
        // Stops the current Timer and zeroes the count; the next tap comes more than interval
        // after the previous one, so it restarts the count at 1.
        delayTimer.cancel();
        change_count = 0;
    }

    /**
     * Restarts the quiet-period countdown on every title tap. The pending task and its Timer are
     * cancelled, delayTimer is replaced by a fresh Timer each time, and sendMessages cancels
     * whichever one is current when the countdown fires.
     */
    private void delay() {
        if (task != null) {
            task.cancel();
        }

        task = new TimerTask() {
            @Override
            public void run() {
                // 需要做的事:发送消息
                Message message = Message.obtain();
                // The task only posts an empty Message; the Handler turns it into a sendMessages
                // call on the UI thread.
                handler.sendMessage(message);
            }
        };
        if (delayTimer != null) {
            delayTimer.cancel();
        }
        delayTimer = new Timer();
        delayTimer.schedule(task, interval);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the panel when the user comes back from another screen, such as the settings
        // screens opened from item clicks, so that changes made there appear.
        getData();
    }

    private void getData() {
        // In AP mode the device is asked for its current parameters, and the list is filled when
        // the CurPara event arrives.
        if (isApMode(false)) {
            mSwipeRefreshLayout.setRefreshing(false);
            sendMessage(SocketJsonUtils.getCurPara());
        } else {
            if (!TextUtils.isEmpty(equipmentId)) {
                queryControlPanel();
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
                // With no bound device the list is emptied and the prompt is shown.
                mAdapter.getData().clear();
                llyt_prompt.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取版本信息
     */
    private void getVersionDatas() {
        showProgressDialog();
        try {
            JSONObject datas = new JSONObject();
            // Sends the version saved by the last panel query, or a fixed fallback string when
            // none is stored, together with the saved language code (default ZH).
            String storedVersion = (String) SPUtils.get(mContext, "PPCW_WLV", "");
            if (android.text.TextUtils.isEmpty(storedVersion)) {
                storedVersion = "88888888";
            }
            datas.put("version", storedVersion);
            datas.put("language", SPUtils.get(mContext, "language_code", "ZH"));

            JSONObject jsonBody = new JSONObject();
            jsonBody.put("getVersionInfo", datas);
            String body = jsonBody.toString();

            // On success the server's latest version goes to setDatas; a failure only dismisses
            // the progress dialog and leaves the badge as it was.
            CallHttpManager.initInstance(mContext).postData(mContext, "getVersionInfo", body, new RequestListener() {

                @Override
                public void onComplete(JSONObject result) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        try {
                            String version = result.getString("version");
                            setDatas(version);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onFailure(String result) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                    });
                }
            });
        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }


    /**
     * 进行版本匹配
     */
    private void setDatas(String version_succeed) {

        String storedVersion = (String) SPUtils.get(mContext, "PPCW_WLV", "");

        try {
            // Both versions go through AppUtils.analyzeData before AppUtils.chackDatas decides
            // whether the local one needs an update.
            String latestVersion = AppUtils.analyzeData(version_succeed);
            String version_local = AppUtils.analyzeData(storedVersion);
            if (AppUtils.chackDatas(version_local, latestVersion)) {
                is_update_tag = true;
                iv_right_redDot.setVisibility(View.VISIBLE);
            } else {
                iv_right_redDot.setVisibility(View.GONE);
                is_update_tag = false;
            }

        } catch (Exception e) {
            // A parse failure shows the badge, so the settings screen still offers an update.
            LogUtils.e(TAG, "Exception==" + e.getMessage());
            is_update_tag = true;
            iv_right_redDot.setVisibility(View.VISIBLE);
        }
    }

    private void initRecylerView() {
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_dark, android.R.color.holo_green_light,
                android.R.color.holo_blue_dark);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with no data; rows arrive later through setNewData from queryControlPanel or the
        // CurPara event.
        mAdapter = new ControlPanelAdapter(R.layout.item_control_panel, null);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        final ControlPanelInfo item = (ControlPanelInfo) adapter.getData().get(position);
        // AP mode opens the row's settings directly, with no online check and no password.
        if (MyApp.getInstance().getApMode()) {
            mPosition = position;
            UILuancher.startNewDeviceSettingActivity(mContext, item, position, ssid, equipmentId);
            return;
        }
        // In network mode an offline device is refused, and the panel password must pass before
        // settings open.
        if (!is_online) {
            ToastUtil.showShort(mContext, getString(R.string.PDGJ0712));
            return;
        }
        PublicMethod.checkCotrolPanelPwd(mContext, new CheckPasswordListener() {
            @Override
            public void OnPasswordRight() {
                // mPosition is stored so the ControlPanelEvent sent back by the settings screen
                // updates this row.
                mPosition = position;

                UILuancher.startNewDeviceSettingActivity(mContext, item, position, ssid, equipmentId);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final ControlPanelInfo item = (ControlPanelInfo) adapter.getData().get(position);

        // Only the switch icon reacts; clicks on other child views are ignored.
        if (view.getId() == R.id.iv_openOrClose) {
            mPosition = position;
            if (isApMode(false)) {
                showProgressDialog();
                // Sends the row's code as an int (0 when empty) and a target of 1 unless the row's
                // statu is already "1", in which case the target is 0. The row only changes when
                // SwitchStateAck reports success.
                sendMessage(SocketJsonUtils.getSwitchState("", !StringUtils.isEmpty(item.getCode()) ? Integer.parseInt(item.getCode()) : 0, !"1".equals(item.getStatu()) ? 1 : 0));
                return;
            }

            PublicMethod.checkCotrolPanelPwd(mContext, new CheckPasswordListener() {
                @Override
                public void OnPasswordRight() {


                    // Status "1" means on, so a row that is on is sent "2" (off) and a row with
                    // any other status is sent "1".
                    if ("1".equals(item.getStatu())) {
                        setWarning(item.getEquipmentId(), item.getApertureId(), "2", position);
                    } else {
                        setWarning(item.getEquipmentId(), item.getApertureId(), "1", position);
                    }
                }
            });

        }
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh takes the same path as the first load.
        getData();
    }

    /********************************************* 更改推荐APP项目 start ***********************************************************************************/
    private void updateBack(ControlPanelInfo item, String remarks, String apertureAttr, String category) {
        // First step of the template chain: it posts one aperture's remark, attribute and
        // category, and each success starts the next. Example with 3 apertures and 2 template
        // rows: indexes 0 and 1 use rows 0 and 1, while index 2 is sent an empty remark, attribute
        // "1" and an empty category. After the last aperture the chain goes to the timer pass if
        // row 0 has timers, otherwise to temperature_range.
        String body = JsonUtils.parseEditBack(item.getApertureId(), remarks, apertureAttr, category);
        CallHttpManager.getInstance(mContext).postData(mContext,
                "update_aperture", body, new RequestListener() {
                    @Override
                    public void onComplete(JSONObject result) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                updateBack++;
                                progress++;
                                LogUtils.e(TAG, "progress=====" + progress);
                                // Integer percentage of the whole chain; e.g. progress 3 of
                                // all_lenth 13 shows 300 / 13 = 23%.
                                LoadDialog.show(ControlPanelActivity.this, getString(R.string.PDGJ0624) + progress * 100 / all_lenth + "%");
                                Log.e("show", "-----正在设置设备类型" + updateBack * 100 / control_panel_bean.getRows().size() + "%");
                                // Reaching controlArr.size() means every aperture is done; only
                                // row 0's timers decide whether the timer pass runs.
                                if (updateBack == controlArr.size()) {
                                    Log.e("show", "-----正在添加定时设置：0%");
                                    addTimerProgress = 0;

                                    if (control_panel_bean.getRows().get(addTimerProgress).getTimerArr() != null && control_panel_bean.getRows().get(addTimerProgress).getTimerArr().size() > 0) {
                                        setTimer(true, controlArr.get(addTimerProgress).getApertureId(), control_panel_bean.getRows().get(addTimerProgress).getTimerArr());
                                    } else {
                                        // No timers: the chain goes straight to the temperature
                                        // range, using the bean's limits and the first aperture's
                                        // device.
                                        int cal_up = control_panel_bean.getTemperature().getUpperLimit();
                                        int cal_low = control_panel_bean.getTemperature().getLowerLimit();
                                        Log.e("-----up------>>", "" + cal_up);
                                        Log.e("-----low------>>", "" + cal_low);
                                        temperature_range(controlArr.get(0).getEquipmentId(), cal_up, cal_low, 1);
                                    }

                                } else {
                                    if (updateBack >= control_panel_bean.getRows().size()) {
                                        updateBack(controlArr.get(updateBack), "", "1", "");
                                    } else {
                                        updateBack(controlArr.get(updateBack), control_panel_bean.getRows().get(updateBack).getRemark(), control_panel_bean.getRows().get(updateBack).getApertureAttr(), control_panel_bean.getRows().get(updateBack).getCategory() + "");
                                    }
                                }
                            }

                        });
                    }

                    @Override
                    public void onFailure(String result) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // A failure aborts the chain and offers to restart it from the
                                // first step.
                                LoadDialog.dismiss(ControlPanelActivity.this);
                                startUpDialog();
                            }
                        });
                    }
                });
    }

    /**
     * 添加定时设置
     */
    private void setTimer(boolean state, String apertureId, Object timerList) {
        // Posts one row's timers (state true, tag temperature_ruleSetTime) or its temperature
        // rules (state false, tag temperature_ruleSet) for the aperture. The body text from
        // AppUtils is wrapped with category, apertureId and userId under the tag key. Success
        // advances addTimerProgress and calls this method again until every row is sent; after
        // that the timer pass goes on to temperature_range and the rule pass to switching outlets
        // off.
        String body;
        String tag;
        // Null when the bean has no jack data, otherwise the device's time zone name passed to the
        // AppUtils body builders.
        String timeZoneName = control_panel_bean.getJack() != null ? control_panel_bean.getJack().getTimeZoneName() : null;
        if (state) {
            tag = "temperature_ruleSetTime";
            body = AppUtils.parseTimeDatas(true, false, ControlPanelActivity.this, apertureId, 4, (List) timerList, null, "", "", addTimerProgress, ssid, timeZoneName);
        } else {
            body = AppUtils.parse_T_H_Datas(false, false, ControlPanelActivity.this, control_panel_bean.getRows().get(addTimerProgress).getCategory() + "", apertureId, 4, (List) timerList, null, "", "", addTimerProgress, ssid, 0, 0, 0, 0, timeZoneName);
            tag = "temperature_ruleSet";
        }

        try {
            JSONObject json_body = new JSONObject();
            // Category and rule list come from row addTimerProgress, while the aperture id is the
            // caller's, which every caller takes from controlArr at the same index.
            json_body.put("category", control_panel_bean.getRows().get(addTimerProgress).getCategory());
            json_body.put("apertureId", apertureId);
            json_body.put("data", body);
            json_body.put("userId", AccountManager.getInstance().getUserId());

            JSONObject jsonBody = new JSONObject();
            jsonBody.put(tag, json_body);
            String body_json = jsonBody.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, tag, body_json, new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addTimerProgress++;

                            progress++;
                            LogUtils.e(TAG, "progress=====" + progress);
                            LoadDialog.show(ControlPanelActivity.this, getString(R.string.PDGJ0624) + progress * 100 / all_lenth + "%");
                            // The state captured by this call decides which pass continues.
                            if (state) {
                                if (addTimerProgress < control_panel_bean.getRows().size()) {
                                    setTimer(true, controlArr.get(addTimerProgress).getApertureId(), control_panel_bean.getRows().get(addTimerProgress).getTimerArr());
                                } else {
                                    int cal_up = control_panel_bean.getTemperature().getUpperLimit();
                                    int cal_low = control_panel_bean.getTemperature().getLowerLimit();
                                    Log.e("-----up------>>", "" + cal_up);
                                    Log.e("-----low------>>", "" + cal_low);
                                    temperature_range(controlArr.get(0).getEquipmentId(), cal_up, cal_low, 1);
                                }
                            } else {
                                if (addTimerProgress < control_panel_bean.getRows().size()) {
                                    setTimer(false, controlArr.get(addTimerProgress).getApertureId(), control_panel_bean.getRows().get(addTimerProgress).getTemperatureRule());
                                } else {
                                    // Rules done: success is reported, then outlets are switched
                                    // off starting at isOpen, which is 0 on a first run or after a
                                    // restart.
                                    LoadDialog.dismiss(ControlPanelActivity.this);
                                    ToastUtil.showShort(mContext, getString(R.string.PDGJ0625));
                                    setWarning_tuiJian(controlArr.get(isOpen).getEquipmentId(), controlArr.get(isOpen).getApertureId(), "2");
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed timer or rule request aborts the chain and offers the
                            // restart dialog.
                            LoadDialog.dismiss(ControlPanelActivity.this);
                            startUpDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // An error while building the request is handled like a failed request and offers the
            // restart dialog.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadDialog.dismiss(ControlPanelActivity.this);
                    startUpDialog();
                }
            });
        }
    }


    /**
     * 切换设备控制开关
     *
     * @param equipmentId
     * @param apertureId
     * @param warningStatu：1 开；2 关
     */
    private void setWarning_tuiJian(String equipmentId, String apertureId, String warningStatu) {
        // Last stage of the chain: switches one outlet off per request, walking controlArr by
        // isOpen. Success and failure both move on to the next outlet, so one failed switch does
        // not stop the rest. Once isOpen reaches the list size, the panel is reloaded and the
        // finish dialog is shown.
        try {
            JSONObject json_body = new JSONObject();
            json_body.put("userId", AccountManager.getInstance().getUserId());
            json_body.put("accessToken", AccountManager.getInstance().getToken());
            json_body.put("equipmentId", equipmentId);
            json_body.put("apertureId", apertureId);
            json_body.put("warningStatu", warningStatu);

            JSONObject jsonBody = new JSONObject();
            jsonBody.put("setWarning", json_body);
            String body = jsonBody.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "setWarning", body, new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isOpen++;
                            // The equal and the greater-than branches do the same work.
                            if (isOpen == controlArr.size()) {
                                dismissProgressDialog();
                                LoadDialog.dismiss(ControlPanelActivity.this);
                                queryControlPanel();
                                showFinishDialog();
                            } else if (isOpen < controlArr.size()) {
                                setWarning_tuiJian(controlArr.get(isOpen).getEquipmentId(), controlArr.get(isOpen).getApertureId(), "2");
                            } else {//关闭全部设备操作成功
                                dismissProgressDialog();
                                LoadDialog.dismiss(ControlPanelActivity.this);
                                queryControlPanel();
                                showFinishDialog();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadDialog.dismiss(ControlPanelActivity.this);
                            // Failed switches are skipped rather than retried.
                            isOpen++;
                            if (isOpen < controlArr.size()) {
                                setWarning_tuiJian(controlArr.get(isOpen).getEquipmentId(), controlArr.get(isOpen).getApertureId(), "2");

                            } else if (isOpen == controlArr.size()) {
                                LoadDialog.dismiss(ControlPanelActivity.this);
                                queryControlPanel();
                                showFinishDialog();

                            } else {
                                LoadDialog.dismiss(ControlPanelActivity.this);
                                queryControlPanel();
                                showFinishDialog();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // A build error only hides the loader; isOpen does not advance and no finish dialog
            // appears.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadDialog.dismiss(ControlPanelActivity.this);
                }
            });
        }
    }


    /**
     * 温度门限设置
     *
     * @param equipmentId
     * @param onTemp      温度上限
     * @param offTemp     温度下限
     * @param flag
     */
    private void temperature_range(String equipmentId, int onTemp, int offTemp, int flag) {
        // Sends the device's upper and lower limits exactly as given; on success the
        // temperature-rule pass starts.
        try {
            JSONObject json_body = new JSONObject();
            json_body.put("userId", AccountManager.getInstance().getUserId());
            json_body.put("accessToken", AccountManager.getInstance().getToken());
            json_body.put("equipmentId", equipmentId);
            json_body.put("upperLimit", onTemp);
            json_body.put("lowerLimit", offTemp);

            JSONObject jsonBody = new JSONObject();
            jsonBody.put("temperature_range", json_body);
            String body = jsonBody.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "temperature_range", body, new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The shared holder gets the limits divided by 10 with integer
                            // division, e.g. 355 becomes "35".
                            info.setUpperLimit(String.valueOf(onTemp / 10));
                            info.setLowerLimit(String.valueOf(offTemp / 10));
                            // Resets the row index, because the timer pass may have moved it past
                            // the last row.
                            addTimerProgress = 0;
                            progress++;
                            LogUtils.e(TAG, "progress=====" + progress);
                            LoadDialog.show(ControlPanelActivity.this, getString(R.string.PDGJ0624) + progress * 100 / all_lenth + "%");
                            // Starts the temperature-rule pass at row 0.
                            setTimer(false, controlArr.get(addTimerProgress).getApertureId(), control_panel_bean.getRows().get(addTimerProgress).getTemperatureRule());

                        }

                    });
                }

                @Override
                public void onFailure(String result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadDialog.dismiss(ControlPanelActivity.this);
                            startUpDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Unlike a failed request, a build error shows no restart dialog.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadDialog.dismiss(ControlPanelActivity.this);
                }
            });
        }
    }

/********************************************* 更改推荐APP项目 end ***********************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_control_panel;
    }

    @Override
    public boolean titleLongClick(View view) {
        // Returning true consumes the long press, and nothing else happens.
        return true;
    }

    @Override
    public void leftBackClick(View view) {
        super.leftBackClick(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    private void getChoice() {
        // Requires the intent to carry CRECOMMENDED_LOGO; the value "00" skips template setup
        // entirely.
        if (!getIntent().getExtras().getString(CRECOMMENDED_LOGO).equals("00")) {
            c_logo_type = getIntent().getExtras().getString(CRECOMMENDED_LOGO);
            // An empty code also skips setup.
            if (TextUtils.isEmpty(c_logo_type)) {
                return;
            }
            controlPanelUtil = new ControlPanelUtil(mContext);
            // At most one of these codes matches. An unmatched code leaves templateArr empty, so
            // getCYdatas adds no rows.
            if (c_logo_type.equals("1")) {
                templateArr.addAll(controlPanelUtil.getControlArrSm());
            }
            if (c_logo_type.equals("2")) {
                templateArr.addAll(controlPanelUtil.getControlArrYl());
            }
            if (c_logo_type.equals("3")) {
                templateArr.addAll(controlPanelUtil.getControlArrAg());
            }
            if (c_logo_type.equals("4")) {
                templateArr.addAll(controlPanelUtil.getControlArrSk());
            }
            if (c_logo_type.equals("5")) {
                templateArr.addAll(controlPanelUtil.getControlArrYd());
            }
            if (c_logo_type.equals("6")) {
                templateArr.addAll(controlPanelUtil.getControlArrFs());
            }
            if (c_logo_type.equals("7")) {
                templateArr.addAll(controlPanelUtil.getControlArrHm());
            }
            if (c_logo_type.equals("8")) {
                templateArr.addAll(controlPanelUtil.getControlArrHt());
            }
            if (c_logo_type.equals("9")) {
                templateArr.addAll(controlPanelUtil.getControlArrBw());
            }
            if (c_logo_type.equals("10")) {
                templateArr.addAll(controlPanelUtil.getControlArrZs());
            }
            if (c_logo_type.equals("11")) {
                templateArr.addAll(controlPanelUtil.getControlArrLl());
            }
            if (c_logo_type.equals("12")) {
                templateArr.addAll(controlPanelUtil.getControlArr1Wz());
            }
            // Code 111 uses a ready-made bean held by MyApp instead of converting a template.
            if (c_logo_type.equals("111")) {
                control_panel_bean = MyApp.getInstance().getControlArr();
            } else {
                getCYdatas();
            }

            // Starts the chain by reloading the apertures; it runs only for a bound device in
            // network mode, which is the branch in initView that calls getChoice.
            queryControlPanel_tui_jian();
        }
    }

    /**
     * 把推荐模板的数据转换成面板配置
     */
    private void getCYdatas() {
        // Does nothing when no template matched, so control_panel_bean stays as it was.
        if (templateArr != null && templateArr.size() > 0) {
            ArrayList<ControlPanelBean.RowsBean> rows = new ArrayList<>();
            for (int i = 0; i < templateArr.size(); i++) {
                ArrayList<GetTemperatureRuleJSONBean> datas_list = new ArrayList<>();
                // Every row gets 12 rule slots numbered 0 to 11. Slot 0 is enabled only when the
                // template row has timers: it then takes the row's on/off temperature and humidity
                // and the first timer's open and close times converted by DataUtils.HMStoS. All
                // other slots get en 0.
                for (int j = 0; j < 12; j++) {
                    GetTemperatureRuleJSONBean is = new GetTemperatureRuleJSONBean();
                    if (j == 0 && templateArr.get(i).getTimerArr() != null && templateArr.get(i).getTimerArr().size() > 0) {
                        is.setTon(Integer.parseInt(templateArr.get(i).getOnTemp()));
                        is.setToff(Integer.parseInt(templateArr.get(i).getOffTemp()));
                        is.setHon(Integer.parseInt(templateArr.get(i).getOnHumi()));
                        is.setHoff(Integer.parseInt(templateArr.get(i).getOffHumi()));
                        is.setTimerS(DataUtils.HMStoS(templateArr.get(i).getTimerArr().get(0).getOpenTime()));
                        is.setTimerE(DataUtils.HMStoS(templateArr.get(i).getTimerArr().get(0).getCloseTime()));
                        is.setEn(1);
                    } else {
                        is.setEn(0);
                    }
                    is.setNO(j);
                    datas_list.add(is);
                }
                ControlPanelBean.RowsBean rb = new ControlPanelBean.RowsBean();
                // Template categories are one higher than the value sent to the server; e.g.
                // template category 3 becomes 2.
                rb.setCategory(templateArr.get(i).getCategory() - 1);
                rb.setApertureAttr(templateArr.get(i).getApertureAttr());
                rb.setRemark(templateArr.get(i).getRemark());
                rb.setTemperatureRule(datas_list);
                rows.add(rb);
                // The range comes from the first template row only, parsed from its safe on/off
                // temperatures.
                if (i == 0) {
                    ControlPanelBean.TemperatureBean bean = new ControlPanelBean.TemperatureBean();
                    bean.setUpperLimit(Integer.parseInt(templateArr.get(0).getSafeTempOn()));
                    bean.setLowerLimit(Integer.parseInt(templateArr.get(0).getSafeTempOff()));
                    control_panel_bean.setTemperature(bean);
                }

            }
            // Replaces any rows the bean held before.
            control_panel_bean.setRows(rows);
        }


    }


    private void showPrompt(boolean showTag) {
        // The prompt is the empty-state view shown when there are no rows or no bound device.
        llyt_prompt.setVisibility(showTag ? View.VISIBLE : View.GONE);
    }


    /**
     * 查询操作面板的数据
     */
    private void queryControlPanel() {

        // Loads the bound device's apertures in the language saved in preferences (default ZH) and
        // fills the list. The response also supplies the scene, type, aperture, ssid and version
        // used by the settings button and the version check.
        try {
            JSONObject json_body = new JSONObject();
            json_body.put("userId", AccountManager.getInstance().getUserId());
            json_body.put("accessToken", AccountManager.getInstance().getToken());
            json_body.put("equipmentId", equipmentId);
            json_body.put("language", SPUtils.get(mContext, "language_code", "ZH").toString());

            JSONObject jsonBody = new JSONObject();
            jsonBody.put("equipment_aperture", json_body);
            String body = jsonBody.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "equipment_aperture", body, new RequestListener() {

                @Override
                public void onComplete(JSONObject result) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The spinner stops before parsing, so a bad response still ends the
                            // refresh.
                            mSwipeRefreshLayout.setRefreshing(false);
                            try {
                                dismissProgressDialog();
                                // A missing rows array throws JSONException, which is caught below
                                // and shown as a toast.
                                int len = result.getJSONArray("rows").length();
                                sensorType = result.optInt("sensorType");
                                sceneId = result.optInt("sceneId");
                                // Scene type "1" shows the localized default scene name instead of
                                // the server's name.
                                if ("1".equals(result.optString("sceneType"))) {
                                    sceneName = getString(R.string.input_device_default_scene);
                                } else {
                                    sceneName = result.optString("sceneName");
                                }

                                type = result.optString("type");
                                aperture = result.optString("aperture");

                                // ssid and var are optional here: without them the version check
                                // is skipped and the rest of the response is still used.
                                try {
                                    ssid = result.getString("ssid");

                                    // var is saved before getVersionDatas because that call and
                                    // setDatas read it back from preferences.
                                    SPUtils.put(mContext, "PPCW_WLV", result.getString("var"));

                                    getVersionDatas();
                                } catch (Exception e) {
                                }

                                // The list is rebuilt from scratch on every load.
                                controlArr.clear();
                                for (int i = 0; i < len; i++) {
                                    ControlPanelInfo info = JSON.parseObject(result.getJSONArray("rows").getJSONObject(i).toString(), ControlPanelInfo.class);
                                    controlArr.add(info);
                                }

                                if (controlArr != null && controlArr.size() > 0) {
                                    // Only the first row's online flag counts: "2" marks the
                                    // device offline, which blocks network item clicks and offers
                                    // the reconnect screen.
                                    if ("2".equals(controlArr.get(0).getOnline())) {
                                        is_online = false;
                                        DialogUtils.showDeviceOffLineDialog(mContext, new DialogListener() {
                                            @Override
                                            public void onComplete() {
                                                UILuancher.startIntelligentOnlineActivity(mContext, 2);
                                            }

                                            @Override
                                            public void onFail() {

                                            }
                                        });

                                    } else {
                                        is_online = true;
                                    }
                                }


                                // The prompt shows when the result is empty.
                                showPrompt(controlArr.size() <= 0);
                                mAdapter.setNewData(controlArr);
                            } catch (JSONException e) {
                                ToastUtil.showShort(mContext, getString(R.string.PDGJ0712));
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                        }
                    });
                }

                @Override
                public void onFailure(String result) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            dismissProgressDialog();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    dismissProgressDialog();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static dialog reference held by DialogUtils.
        DialogUtils.offlineDialog = null;
        // Another instance may already have taken over the static field, so it is only cleared if
        // it still points to this screen.
        if (instance == this) {
            instance = null;
        }
        // Cancelling the timer stops a pending tap countdown, and removing handler messages drops
        // one already posted, so no server dialog opens after this screen is destroyed.
        if (delayTimer != null) {
            delayTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * 切换设备控制开关
     *
     * @param equipmentId
     * @param apertureId
     * @param warningStatu ：1 开；2 关
     */
    private void setWarning(String equipmentId, String apertureId, String warningStatu, int position) {
        // Switches one outlet in network mode; on success the new status is written into
        // controlArr at position and that row is redrawn.
        try {
            showProgressDialog();
            JSONObject json_body = new JSONObject();
            json_body.put("userId", AccountManager.getInstance().getUserId());
            json_body.put("accessToken", AccountManager.getInstance().getToken());
            json_body.put("equipmentId", equipmentId);
            json_body.put("apertureId", apertureId);
            json_body.put("warningStatu", warningStatu);

            JSONObject jsonBody = new JSONObject();
            jsonBody.put("setWarning", json_body);
            String body = jsonBody.toString();

            CallHttpManager.initInstance(mContext).postData(mContext, "setWarning", body, new RequestListener() {

                @Override
                public void onComplete(JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            controlArr.get(position).setStatu(warningStatu);
                            mAdapter.notifyItemChanged(position);
                        }
                    });
                }

                @Override
                public void onFailure(String result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String err_code = "0";
                            String err_msg = "0";
                            dismissProgressDialog();
                            // An empty failure body gives no toast.
                            if (StringUtils.isEmpty(result))
                                return;
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(result);
                                jsonObject = jsonObject.getJSONObject("setWarning");
                                // Only a failure body whose setWarning object has rsp_code "0" is
                                // turned into a message; other bodies are ignored.
                                if ("0".equals(jsonObject.getString("rsp_code"))) {
                                    // The keys are looked up in the raw text; a missing key keeps
                                    // "0", which maps to the generic error.
                                    if (result.contains("err_msg")) {
                                        err_msg = jsonObject.getString("err_msg");
                                    }
                                    if (result.contains("err_code")) {
                                        err_code = jsonObject.getString("err_code");
                                    }

                                    // err_code 2047 shows the offline text; otherwise err_msg
                                    // selects the toast, with the same code-to-message mapping as
                                    // the SwitchStateAck handler.
                                    if ("2047".equals(err_code)) {
                                        ToastUtil.showShort(mContext, getString(R.string.PDGJ0712));
                                    } else {
                                        switch (Integer.parseInt(err_msg)) {
                                            case 2:
                                            case 5:
                                                ToastUtil.showShort(mContext, R.string.other_errors);
                                                break;
                                            case 3:
                                                ToastUtil.showShort(mContext, getString(R.string.switch_tips));
                                                break;
                                            case 4:
                                                ToastUtil.showShort(mContext, getString(R.string.PDGJ0398));
                                                break;
                                            case 6:
                                            case 7:
                                            case 10:
                                            case 11:
                                                ToastUtil.showShort(mContext, R.string.PDGJ0710);
                                                break;
                                            case 8:
                                                ToastUtil.showShort(mContext, R.string.PDHT9013);
                                                break;
                                            case 9:
                                                ToastUtil.showShort(mContext, R.string.PDHT9014);
                                                break;
                                            default:
                                                ToastUtil.showShort(mContext, R.string.other_errors);
                                                break;
                                        }
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    private void resetDevice() {
        // Asks the server to reset the device and reloads the panel on success.
        showProgressDialog();
        CallHttpManager.initInstance(mContext).postData(mContext, "resetEquip",
                JsonUtils.parseResetEquipment(equipmentId), new RequestListener() {
                    @Override
                    public void onComplete(JSONObject result) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                dismissProgressDialog();
                                ToastUtil.showShort(mContext, getString(R.string.reset_success));
                                queryControlPanel();
                            }

                        });
                    }

                    @Override
                    public void onFailure(String result) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                dismissProgressDialog();
                                ToastUtil.showShort(mContext, getString(R.string.reset_fail));
                            }
                        });
                    }
                });
    }

    /**
     * 更新设备设置后的名称和图片
     *
     * @param event
     */
    public void onEvent(ControlPanelEvent event) {
        // Sent back by the settings screen; applies its edits to the row at mPosition without a
        // server reload. Type 0 carries the name and attribute, and any other type carries the
        // thresholds and sensor id.
        if (event != null) {
            int type = event.getType();
            ControlPanelInfo e = event.getEntity();
            // Relies on mPosition still pointing at the row that opened the settings screen.
            ControlPanelInfo item = mAdapter.getItem(mPosition);

            if (type == 0) {
                item.setRemark(e.getRemark());
                item.setApertureAttr(e.getApertureAttr());
            } else {
                item.setOnTemp(e.getOnTemp());
                item.setOffTemp(e.getOffTemp());
                item.setOnHumi(e.getOnHumi());
                item.setOffHumi(e.getOffHumi());
                item.setSensorId(e.getSensorId());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles device-socket replies in AP mode; each branch posts its UI work with runOnUiThread.
     */
    public void onEvent(ApMsgEvent event) {
        if (event == null)
            return;

        String msg = event.getMsg();
        if (TextUtils.isEmpty(msg))
            return;

        // CurPara: the list is rebuilt from the parameters ControlManager holds.
        if (event.getType() == ApMsgType.CurPara) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    dismissProgressDialog();
                    showPrompt(false);
                    mAdapter.setNewData(changeDate(ControlManager.getmInstance().getList()));
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        } else if (event.getType() == ApMsgType.SwitchStateAck) {
            // Decoded before posting; 0 means the switch changed.
            int errCode = SocketJsonUtils.setSwitchState(msg);

            final boolean isSuccess = 0 == errCode;
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    dismissProgressDialog();
                    if (isSuccess) {
                        // Toggles the remembered row locally instead of re-reading the device: "1"
                        // becomes "2" and any other value becomes "1".
                        ControlPanelInfo item = mAdapter.getItem(mPosition);
                        if ("1".equals(item.getStatu())) {
                            item.setStatu("2");
                        } else {
                            item.setStatu("1");
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        if (errCode == 3) {
                            ToastUtil.showShort(mContext, getString(R.string.switch_tips));
                        } else if (errCode == 4) {
                            ToastUtil.showShort(mContext, getString(R.string.PDGJ0398));
                        } else if (errCode == 8) {
                            ToastUtil.showShort(mContext, R.string.PDHT9013);
                        } else if (errCode == 9) {
                            ToastUtil.showShort(mContext, R.string.PDHT9014);
                        } else if (errCode == 6 || errCode == 7 || errCode == 10 || errCode == 11) {
                            ToastUtil.showShort(mContext, R.string.PDGJ0710);
                        } else {
                            ToastUtil.showShort(mContext, R.string.other_errors);
                        }

                    }
                }
            });
        } else if (event.getType() == ApMsgType.DefaultParaAck) {
            // DefaultParaAck: on success the device was reset, so the list is emptied and the
            // prompt shown; the toast reports either outcome.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    dismissProgressDialog();
                    boolean isSuccess = SocketJsonUtils.setDefaultPara(msg);
                    if (isSuccess) {
                        controlArr.clear();
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                        showPrompt(true);
                    }
                    ToastUtil.showShort(mContext, getString(isSuccess ? R.string.reset_success_ap : R.string.reset_fail));
                }
            });
        }
    }

    private List<ControlPanelInfo> changeDate(List<APControlPanelInfo> controlList) {
        // Wraps each AP entry in a ControlPanelInfo with a display name from its code; a null or
        // empty list gives an empty result.
        List<ControlPanelInfo> datas = new ArrayList<ControlPanelInfo>();
        if (controlList != null && controlList.size() > 0) {
            for (int i = 0; i < controlList.size(); i++) {
                APControlPanelInfo tmp = controlList.get(i);
                String code = tmp.getCode();
                datas.add(new ControlPanelInfo(tmp, getDeviceName(code)));
            }
        }
        return datas;
    }


    private String getDeviceName(String code) {
        // Codes "0" to "5" are zero-based, so the jack number shown is the code plus one, e.g. "3"
        // gives jack 4. Empty or other codes fall back to jack 1.
        String deviceName = getString(R.string.jack_code, "1");
        if (TextUtils.isEmpty(code)) {
            return deviceName;
        }

        if (code.equals("0")) {
            deviceName = getString(R.string.jack_code, "1");
        } else if (code.equals("1")) {
            deviceName = getString(R.string.jack_code, "2");
        } else if (code.equals("2")) {
            deviceName = getString(R.string.jack_code, "3");
        } else if (code.equals("3")) {
            deviceName = getString(R.string.jack_code, "4");
        } else if (code.equals("4")) {
            deviceName = getString(R.string.jack_code, "5");
        } else if (code.equals("5")) {
            deviceName = getString(R.string.jack_code, "6");
        }

        return deviceName;
    }

    public void onEvent(CloseBreakEvent event) {
        if (event == null) {
            return;
        }
        // Any non-null close event finishes this screen.
        finish();
    }

    public void onEvent(UnBindControlPanelEvent event) {
        if (event != null) {
            // After unbinding, the rows are cleared and the empty prompt is shown.
            controlArr.clear();
            showPrompt(controlArr.size() <= 0);
            mAdapter.notifyDataSetChanged();
        }

    }

    /********************************************* 以下为推荐APP项目 start ***********************************************************************************/
    private void queryControlPanel_tui_jian() {
        // Same request as queryControlPanel, but the response starts the template chain instead of
        // only filling the list. The chain indexes are not reset here; startUpDialog resets them
        // before a retry.
        try {
            JSONObject json_body = new JSONObject();
            json_body.put("userId", AccountManager.getInstance().getUserId());
            json_body.put("accessToken", AccountManager.getInstance().getToken());
            json_body.put("equipmentId", equipmentId);
            json_body.put("language", SPUtils.get(mContext, "language_code", "ZH").toString());
            // Set to 1 while the template setup runs. startUpDialog and showFinishDialog set it back
            // to 0.
            MyApp.setIdentification(1);

            JSONObject jsonBody = new JSONObject();
            jsonBody.put("equipment_aperture", json_body);
            String body = jsonBody.toString();

            CallHttpManager.initInstance(mContext).postData(mContext, "equipment_aperture", body, new RequestListener() {

                @Override
                public void onComplete(JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                            try {
                                dismissProgressDialog();
                                int len = result.getJSONArray("rows").length();
                                // Unlike in queryControlPanel, ssid is required here; if it is
                                // missing, parsing stops and the chain does not start.
                                ssid = result.getString("ssid");
                                controlArr.clear();
                                for (int i = 0; i < len; i++) {
                                    ControlPanelInfo info = JSON.parseObject(result.getJSONArray("rows").getJSONObject(i).toString(), ControlPanelInfo.class);
                                    controlArr.add(info);
                                }

                                if (controlArr != null && controlArr.size() > 0) {
                                    // An offline device gets the reconnect dialog, and the chain
                                    // does not start.
                                    if ("2".equals(controlArr.get(0).getOnline())) {
                                        Log.e("走到这里了22", "走到这里了22");
                                        DialogUtils.showDeviceOffLineDialog(mContext, new DialogListener() {
                                            @Override
                                            public void onComplete() {
                                                UILuancher.startIntelligentOnlineActivity(mContext, 2);
                                            }

                                            @Override
                                            public void onFail() {

                                            }
                                        });
                                    } else {
                                        Log.e("show", "--------");
                                        Log.e("show", "-----正在设置设备类型0%---");
                                        LoadDialog.show(ControlPanelActivity.this, getString(R.string.PDGJ0624) + 0 + "%");
                                        // all_lenth is the step total for the percentage: one per
                                        // aperture update, one for temperature_range and one per
                                        // row in the rule pass, plus one per row for the timer pass
                                        // when the first template row carries timers. Example:
                                        // progress 9 of 18 shows 9 * 100 / 18 = 50%.
                                        int rowCount = control_panel_bean.getRows().size();
                                        if (control_panel_bean.getRows().get(addTimerProgress).getTimerArr() != null && control_panel_bean.getRows().get(addTimerProgress).getTimerArr().size() > 0) {
                                            all_lenth = controlArr.size() + rowCount * 2 + 1;
                                        } else {
                                            all_lenth = controlArr.size() + rowCount + 1;
                                        }
                                        progress = 0;
                                        // Starts the aperture updates at index updateBack, which
                                        // is 0 on a fresh run, with the matching template row.
                                        updateBack(controlArr.get(updateBack), control_panel_bean.getRows().get(updateBack).getRemark(), control_panel_bean.getRows().get(updateBack).getApertureAttr(), control_panel_bean.getRows().get(updateBack).getCategory() + "");

                                    }
                                }

                                // The rows are shown while the chain runs.
                                showPrompt(controlArr.size() <= 0);
                                mAdapter.setNewData(controlArr);
                            } catch (JSONException e) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }

                        }
                    });
                }

                @Override
                public void onFailure(String result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A failed load also offers the restart dialog.
                            dismissProgressDialog();
                            LoadDialog.dismiss(ControlPanelActivity.this);
                            startUpDialog();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    LoadDialog.dismiss(ControlPanelActivity.this);
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    private void startUpDialog() {
        // Shown when a step fails. Confirming zeroes the three chain indexes and reloads the
        // apertures, which restarts the whole chain from the first aperture update; progress is
        // reset once that reload succeeds.
        MyApp.setIdentification(0);
        DialogUtils.showOkDialogCenter_Tj(mContext, getStrForResources(R.string.PDGJ0629), getStrForResources(R.string.cancel), getStrForResources(R.string.PDGJ0627), getStrForResources(R.string.PDGJ0628),
                new DialogListener() {
                    @Override
                    public void onComplete() {
                        updateBack = 0;
                        addTimerProgress = 0;
                        isOpen = 0;
                        queryControlPanel_tui_jian();
                    }

                    @Override
                    public void onFail() {
                        dismissProgressDialog();
                    }
                });
    }

    private void showFinishDialog() {
        // Shown after the last outlet switch; either button only closes the progress dialog.
        MyApp.setIdentification(0);
        DialogUtils.showOkDialogCenter_Cg(mContext, getStrForResources(R.string.confirm), getStrForResources(R.string.tip), getStrForResources(R.string.PDGJ0626),
                new DialogListener() {
                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFail() {
                        dismissProgressDialog();
                    }
                });
    }


}
