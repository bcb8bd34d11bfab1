/*
 * Shows and edits one relay socket of a device: a list header with its remark, type and linked
 * sensor, and a list of its enabled temperature/humidity rules and timers. In AP mode, data
 * arrives over the socket in two replies. GetCurTimerControl fills the rules, and then
 * GetCurTimerOnoff fills the timers and triggers sortBeans. Otherwise one HTTP post,
 * get_temperature_rule, returns the whole bean. Type and relation changes go through updateBack.
 * In AP mode, changeType and select_apertureAttr carry the pending change across a chain of acks
 * in onEvent, which clears timers and rules before sending the switch command. Picker results
 * reach updateBack through the EventBus onEvent overloads.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting;

import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.GetTemperatureRuleJSONBean;
import com.galrotro.smart_monitor.bean.NewDeviceSettingBean;
import com.galrotro.smart_monitor.bean.NewDeviceSettingSortBean;
import com.galrotro.smart_monitor.bean.TimingListJSONBean;
import com.galrotro.smart_monitor.entity.TableEntity;
import com.galrotro.smart_monitor.event.ApMsgEvent;
import com.galrotro.smart_monitor.event.ControlPanelEvent;
import com.galrotro.smart_monitor.event.ControlPanelInfo;
import com.galrotro.smart_monitor.event.NewDeviceSettingRefreshEvent;
import com.galrotro.smart_monitor.event.RelationTypeEvent;
import com.galrotro.smart_monitor.event.SelectTypeEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.socket.ApMsgType;
import com.galrotro.smart_monitor.socket.SocketJsonUtils;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseApActivity;
import com.galrotro.smart_monitor.ui.adapter.NewDeviceSettingAdapter;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.RecycleViewDivider;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewDeviceSettingActivity extends BaseApActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {


    /**
     * The view binder assigns these view fields from layout ids and clears them on unbind.
     */
    RecyclerView mRecyclerView;
    FloatingActionButton mfloatingAction;
    ConstraintLayout dialog_bg;
    ImageView addDeviceTempIv;
    TextView addDeviceTempTv;
    ConstraintLayout addDeviceTempCL;


    ConstraintLayout addDeviceTimeCL;
    SwipeRefreshLayout mSwipeRefreshLayout;
    TextView textView24;


    /**
     * Created by addHeaderView inside initRecylerView; setHeaderDatas and initListener dereference
     * it, so initRecylerView must run before either.
     */
    private HeaderViewHolder headerViewHolder;
    /**
     * Read from the intent extras in initView; getData's HTTP path, setHeaderDatas and updateBack
     * read it directly, so they expect it to be set.
     */
    private ControlPanelInfo info;
    private NewDeviceSettingAdapter mAdapter;
    /**
     * Relation choices loaded in initData; setHeaderDatas indexes it by info's category.
     */
    private ArrayList<TableEntity> mList = new ArrayList<>();
    private TableEntity entity_type;
    /**
     * Current relation entry; RelationTypeEvent replaces it before updateBack type 3, whose HTTP
     * success turns its code into the new category.
     */
    private TableEntity entity;
    /**
     * Set only by setHeaderDatas: category 0 or 1 gives "1", any other category gives "2"; passed
     * to the adapter and the add-temperature screen.
     */
    private String sensor_class = "1"; //1 温度  2湿度
    private int relayId;//插座的id
    /**
     * Rows shown in the list, rebuilt by sortBeans; cleanDatas uses its size to decide whether
     * timers must be cleared first.
     */
    private ArrayList<NewDeviceSettingSortBean> listBeans = new ArrayList<>();
    /**
     * Reset to 0 whenever the ack chain ends or an ack reports a failure.
     */
    private int changeType=0; //2-选中的Type的变化 3-选中的Relativity的变化
    private String select_apertureAttr; //选中的Type / Relativity
    private String ssid;//设备的ssid
    private String equipmentId; //标识插孔属于哪一个设备
    /**
     * Tracks the floating menu state for the button toggle and onBackPressed.
     */
    private boolean isAdd; //用来判断两个按钮是否展开

    /**
     * Null until the first load finishes; in AP mode it is built in two steps, with the rules
     * first and the timers second.
     */
    private NewDeviceSettingBean newDeviceSettingBean;


    /**
     * Refills mList from AppUtils; get(0) expects at least one entry.
     */
    @Override
    public void initData() {
        super.initData();
        mList.clear();
        mList.addAll(AppUtils.getData(mContext));
        entity = mList.get(0);
    }

    /**
     * The order matters: extras first, then the recycler (which creates mAdapter and
     * headerViewHolder), then listeners, then setHeaderDatas, which needs both.
     */
    @Override
    public void initView() {

        setTitleAndBack("插孔", true);

        // 获取传过来的数据
        Bundle extras = getIntent().getExtras();
        // Without extras, info stays null while relayId is 0 and ssid is null.
        if (extras != null) {

            info = (ControlPanelInfo) extras.getSerializable("ControlPanelInfo");
            relayId = extras.getInt("position");
            ssid = extras.getString("ssid");
            equipmentId = extras.getString("equipmentId");

        }
        if (info != null) {
            setmTitle(info.getApertureName(mContext));
        }

        initRecylerView();

        initListener();
        // Posted so the spinner is turned on once the refresh layout has been laid out; getData
        // then starts the first load.
        mSwipeRefreshLayout.post(new Runnable() {
                                     @Override
                                     public void run() {
                                         mSwipeRefreshLayout.setRefreshing(true);
                                         getData();
                                     }
                                 }
        );
        setHeaderDatas();
    }


    /**
     * Runs on the thread that posted the event, so view work below goes through runOnUiThread. Any
     * event, even an empty one, first dismisses the progress dialog that updateBack shows.
     */
    public void onEvent(ApMsgEvent event) {
        dismissProgressDialog();
        if (event == null) return;
        String msg = event.getMsg();
        if (TextUtils.isEmpty(msg)) return;
        // First AP load step: parse the rule list from the reply's "valuse" array, then ask for
        // timers.
        if (event.getType().equals(ApMsgType.GetCurTimerControl)) {//拿到温度数据开始拿定时数据

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefreshLayout!=null)
                        mSwipeRefreshLayout.setRefreshing(false);
                }
            });
            // A fresh bean per round, so timers from a previous load are not mixed with new rules.
            newDeviceSettingBean = new NewDeviceSettingBean();
            try {
                JSONObject rootObject = SocketJsonUtils.getJsonObject(msg);
                JSONObject temperature = rootObject.getJSONObject(ApMsgType.GetCurTimerControl.getName());
                String get_temperature_str = temperature.getString("valuse");
                List<GetTemperatureRuleJSONBean> numberlist = JSON.parseArray(get_temperature_str, GetTemperatureRuleJSONBean.class);
                LogUtils.e(TAG, "温湿度数据：" + numberlist.toString());
                newDeviceSettingBean.setGetTemperatureRuleJSON(numberlist);

                // Second request; its reply is handled in the GetCurTimerOnoff branch below.
                sendMessage(SocketJsonUtils.getCurTimerOnoff(relayId));

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (event.getType().equals(ApMsgType.GetCurTimerOnoff)) {//拿到定时数据开始解析同时刷新数据
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeRefreshLayout!=null)
                        mSwipeRefreshLayout.setRefreshing(false);
                }
            });

            // A timer reply that arrives before any rule reply is ignored, because there is no
            // bean to attach it to.
            if (newDeviceSettingBean == null) return;
            JSONObject rootObject;
            try {
                rootObject = SocketJsonUtils.getJsonObject(msg);
                JSONObject time = rootObject.getJSONObject(ApMsgType.GetCurTimerOnoff.getName());
                String get_time_str = time.getString("valuse");
                newDeviceSettingBean.setTimingListJSON(JSON.parseArray(get_time_str, TimingListJSONBean.class));

                //重新排序并刷新列表
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mSwipeRefreshLayout!=null)
                            mSwipeRefreshLayout.setRefreshing(false);
                        if (newDeviceSettingBean == null) return;
                        sortBeans();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        //设置Temperature/Humidity 时间段的ACK
        if (event.getType().equals(ApMsgType.SetSwitchTimerAck)) {
            // optInt yields 0 when the key is absent, and the code treats that the same as a
            // reported 0.
            int result = SocketJsonUtils.getJsonObject(msg).optInt(ApMsgType.SetSwitchTimerAck.getName());

            // With a type (2) or relation (3) change pending and result 0, the chain continues by
            // sending the rule message built with a null item. In every other case, including
            // ordinary saves where changeType is 0, it ends here with a result toast.
            if (((changeType == 2) || (changeType == 3)) && (result == 0)) {
                sendMessage(AppUtils.parse_T_H_Datas(false, true, this, info.getCategory() + "", info.getApertureId(), 3, newDeviceSettingBean.getGetTemperatureRuleJSON(),
                        null, "", "", relayId, ssid, 0, 0, 0, 0));
            } else {
                changeType = 0;
                AppUtils.showSetT_H_TimeToast(this, result, 3);
            }
        }
        //清空Temperature/Humidity/时间段
        if (event.getType().equals(ApMsgType.SetSwitchTimerControyAck)) {
            // Last step of the change chain: on success, send the switch-type or switch-sensor
            // command held in select_apertureAttr.
            int result = SocketJsonUtils.getJsonObject(msg).optInt(ApMsgType.SetSwitchTimerControyAck.getName());

            if (((changeType == 2) || (changeType == 3)) && (result == 0)) {
                if (changeType == 2) {//Type的变化
                    sendMessage(SocketJsonUtils.getSwitchType("", relayId + "", select_apertureAttr));
                }
                if (changeType == 3) {//Relativity的变化
                    sendMessage(SocketJsonUtils.setSwitchSensor(relayId, select_apertureAttr));
                }
                changeType = 0;

            } else {
                changeType = 0;
                AppUtils.showSetT_H_TimeToast(this, result, 1);
            }
        }


        //如果修改成功--那么更改类型
        if (event.getType().equals(ApMsgType.SwitchTypeAck)) {
            int result = SocketJsonUtils.getJsonObject(msg).optInt(ApMsgType.SwitchTypeAck.getName());
            if (result == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(mContext, mContext.getString(R.string.gpio_success));
                        info.setApertureAttr(select_apertureAttr);
                        setHeaderDatas();
                        getData();
                    }
                });

            }
        }
        //如果修改成功--那么更改关联
        if (event.getType().equals(ApMsgType.SetSwitchSensor)) {
            int result = SocketJsonUtils.getJsonObject(msg).optInt(ApMsgType.SetSwitchSensor.getName());
            if (result == 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(mContext, mContext.getString(R.string.gpio_success));
                        // An empty attribute maps to category 0. Otherwise it is parsed, so "2"
                        // gives category 2 and setHeaderDatas switches to humidity.
                        info.setCategory(StringUtils.isEmpty(select_apertureAttr) ? 0 : Integer.parseInt(select_apertureAttr));
                        setHeaderDatas();
                        getData();

                    }
                });
            }
        }

    }

    /**
     * In AP mode it only sends the first socket request and returns; the replies come back through
     * onEvent(ApMsgEvent). Otherwise it posts one HTTP request whose reply holds both lists.
     */
    private void getData() {
        if (MyApp.getInstance().getApMode()) {

            sendMessage(SocketJsonUtils.getCurTimerControl(relayId));
            return;
        }

        try {
            // Builds {"get_temperature_rule":{"apertureId":…,"userId":…,"accessToken":…}} from
            // info and the logged-in account.
            JSONObject ruleParams = new JSONObject();
            ruleParams.put("apertureId", info.getApertureId());
            ruleParams.put("userId", AccountManager.getInstance().getUserId());
            ruleParams.put("accessToken", AccountManager.getInstance().getToken());
            JSONObject jsonAll = new JSONObject();
            jsonAll.put("get_temperature_rule", ruleParams);
            String params = jsonAll.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "get_temperature_rule", params, new RequestListener() {
                @Override
                public void onComplete(JSONObject json) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mSwipeRefreshLayout!=null)
                                mSwipeRefreshLayout.setRefreshing(false);
                            // The whole response is mapped onto NewDeviceSettingBean, replacing
                            // any earlier bean.
                            newDeviceSettingBean = JSON.parseObject(json.toString(), NewDeviceSettingBean.class);
                            if (newDeviceSettingBean == null) return;
                            sortBeans();
                        }
                    });
                }

                @Override
                public void onFailure(String exception) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mSwipeRefreshLayout!=null)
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
                    if (mSwipeRefreshLayout!=null)
                        mSwipeRefreshLayout.setRefreshing(false);
                    ToastUtil.showShort(mContext, getString(R.string.internet_connect_fail));
                }
            });
        }

    }


    /**
     * 将beans进行排序
     */
    private void sortBeans() {
        //添加时间段
        listBeans.clear();
        // Merges both lists into rows, and only entries with the enable flag set to 1 are kept.
        // Rule rows are flagged true and carry their temperature and humidity limits. Timer rows
        // are flagged false with zero limits. Both source lists must be non-null.
        for (GetTemperatureRuleJSONBean bean : newDeviceSettingBean.getGetTemperatureRuleJSON()) {
            if (bean.getEn() == 1) {//要是开启的状态的话才加
                NewDeviceSettingSortBean sortBean = new NewDeviceSettingSortBean(true, bean.getTimerS(), bean.getTimerE(), bean.getTon(), bean.getToff(), bean.getHon(), bean.getHoff());
                listBeans.add(sortBean);
            }
        }
        for (TimingListJSONBean bean : newDeviceSettingBean.getTimingListJSON()) {
            if (bean.getEnable() == 1) {//要是开启的状态的话才加
                NewDeviceSettingSortBean sortBean = new NewDeviceSettingSortBean(false, bean.getTimerStart(), bean.getTimerEnd(), 0, 0, 0, 0);
                listBeans.add(sortBean);
            }
        }
        // The order comes from NewDeviceSettingSortBean's own compareTo.
        Collections.sort(listBeans);
        LogUtils.e(TAG,"定时--获取到的listBeans=="+listBeans);
        mAdapter.setNewData(listBeans);

    }

    /**
     * 头部数据更新
     */
    private void setHeaderDatas() {
        // Refreshes the header text and image from info, then derives sensor_class and the
        // add-button label from the category.
        headerViewHolder.tvRemark.setText(info.getRemark());
        headerViewHolder.tvSelectType.setText(info.getTypeName(mContext));
        headerViewHolder.imageView14.setImageResource(info.getTypeImage());

        if (info.getCategory() == 0 || info.getCategory() == 1) {//温度类型为category = 1(或者0)关联温度
            sensor_class = "1";
            addDeviceTempIv.setImageResource(R.drawable.device_temp);
            addDeviceTempTv.setText(getString(R.string.PDGJ0532));
        } else {//关联湿度
            sensor_class = "2";
            addDeviceTempIv.setImageResource(R.drawable.device_humidity);
            addDeviceTempTv.setText(getString(R.string.PDGJ0534));
        }


        // The category is used as an index into mList, and negative values map to 0. For example,
        // category 2 selects mList.get(2), so the category must stay below mList's size.
        entity = mList.get(info.getCategory() < 0 ? 0 : info.getCategory());
        headerViewHolder.tvRelationType.setText(entity.getName());
        // Tells the adapter whether rows are temperature ("1") or humidity ("2").
        mAdapter.setTag(sensor_class);
    }

    /**
     * 初始化RecylerView 打底
     */
    private void initRecylerView() {
        //设置下拉刷新的颜色
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_orange_dark,
                android.R.color.holo_green_light, android.R.color.holo_blue_dark);
        // The divider uses 1dp and 13dp values, converted to pixels for the current screen.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL,
                ConvertUtils.dp2px(1), ConvertUtils.dp2px(13), ConvertUtils.dp2px(13), getResources().getColor(R.color.base_color)));
        // Starts with no data; sortBeans later supplies listBeans.
        mAdapter = new NewDeviceSettingAdapter(R.layout.new_device_setting_item, null);
        mRecyclerView.setAdapter(mAdapter);
        addHeaderView();
    }

    /**
     * 添加头部控件
     */
    private void addHeaderView() {
        // Inflated without a parent, so the adapter's header container hosts it; the holder binds
        // its seven views from it.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.new_device_setting_headview, null);
        headerViewHolder = new HeaderViewHolder(headerView);
        mAdapter.addHeaderView(headerView);
    }

    private void initListener() {
        //下拉刷新的回调
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Item child clicks, such as delete or edit, go to onItemChildClick.
        mAdapter.setOnItemChildClickListener(this);
        headerViewHolder.llytMarker.setOnClickListener(this);
        headerViewHolder.llytSelectType.setOnClickListener(this);
        headerViewHolder.llytRelationType.setOnClickListener(this);
        mfloatingAction.setOnClickListener(this);
        dialog_bg.setOnClickListener(this);
        textView24.setOnClickListener(this);
        addDeviceTempCL.setOnClickListener(this);
        addDeviceTimeCL.setOnClickListener(this);
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {

        // The row is cast to NewDeviceSettingSortBean; its flag decides between rule and timer
        // handling.
        final NewDeviceSettingSortBean itemBean = (NewDeviceSettingSortBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.right://删除
                // The confirm text depends on the row kind and, for rule rows, on sensor_class
                // (temperature or humidity).
                StyledDialog.buildIosAlert("", itemBean.isTag_time_or_tem() ?
                                getString(R.string.is_delectable) + (sensor_class.equals("1") ?
                                        getString(R.string.temperature_control_s) :
                                        getString(R.string.humidity_control_s)) + "?" : getString(R.string.is_delectable_time),
                        new MyDialogListener() {
                            @Override
                            public void onFirst() {
                                if (itemBean.isTag_time_or_tem()) {
                                    //删除温度
                                    String msg = AppUtils.parse_T_H_Datas(false, true, NewDeviceSettingActivity.this, info.getCategory() + "", info.getApertureId(), 3, newDeviceSettingBean.getGetTemperatureRuleJSON(),
                                            itemBean, "", "", relayId, ssid, 0, 0, 0, 0);
                                    // The delete message is built outside AP mode too, but it is
                                    // only sent in AP mode.
                                    if (MyApp.getInstance().getApMode()) sendMessage(msg);
                                } else {
                                    //删除时间
                                    String msg = AppUtils.parseTimeDatas(true, true, NewDeviceSettingActivity.this, info.getApertureId(), 3, newDeviceSettingBean.getTimingListJSON(), itemBean, "", "", relayId, ssid);
                                    if (MyApp.getInstance().getApMode()) sendMessage(msg);
                                }
                            }

                            @Override
                            public void onSecond() {
                                StyledDialog.dismiss();
                            }
                        }).setBtnText(getString(R.string.yes), getString(R.string.no)).setMsgColor(R.color.color_5C5C5C)
                        .setMsgSize(15).setBtnSize(13).setBtnColor(R.color.color_412210, R.color.color_412210, 0).show();

                break;
            // Editing opens the rule or timer screen with the loaded bean and the tapped row.
            case R.id.constraintlayout://编辑
                if (itemBean.isTag_time_or_tem()) {//进入温度页面
                    UILuancher.startAddTemperatureActivity(mContext, sensor_class, info.getApertureId(), info.getCategory() + "", ssid, relayId, newDeviceSettingBean, itemBean, equipmentId, info.getApertureAttr());
                } else {//进入时间页面
                    UILuancher.startAddTimeActivity(mContext, info.getApertureId(), ssid, relayId, newDeviceSettingBean, itemBean);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_device_temp_constraintLayout://添加体感
                closeView(mfloatingAction);
                // Adding a rule requires a loaded bean whose rule list has at least one entry;
                // otherwise a toast is shown.
                if (newDeviceSettingBean == null || newDeviceSettingBean.getGetTemperatureRuleJSON().size() <= 0) {
                    ToastUtil.showShort(mContext, getString(R.string.PDGJ0712));
                } else {
                    UILuancher.startAddTemperatureActivity(mContext, sensor_class, info.getApertureId(), info.getCategory() + "", ssid, relayId, newDeviceSettingBean, null, equipmentId, info.getApertureAttr());
                }
                break;
            case R.id.addDeviceTimeCL://添加时间
                closeView(mfloatingAction);
                // Same check against the timer list.
                if (newDeviceSettingBean == null || newDeviceSettingBean.getTimingListJSON().size() <= 0) {
                    ToastUtil.showShort(mContext, getString(R.string.PDGJ0712));
                } else {
                    UILuancher.startAddTimeActivity(mContext, info.getApertureId(), ssid, relayId, newDeviceSettingBean, null);
                }
                break;
            case R.id.dialog_bg:
                closeView(mfloatingAction);
                break;
            case R.id.llyt_marker://备注
                // When isApMode(true) reports true, the remark editor is not opened.
                if (isApMode(true)) return;
                //修改
                EditText et = (EditText) StyledDialog.buildNormalInput(getString(R.string.change_remark), getString(R.string.PDGJ0333), null, getString(R.string.save_text), getString(R.string.cancel), new MyDialogListener() {
                    @Override
                    public void onFirst() {

                    }

                    @Override
                    public void onSecond() {

                    }

                    @Override
                    public boolean onInputValid(CharSequence input1, CharSequence input2, EditText edtInput1, EditText edtInput2) {
                        LogUtils.e("input1==" + input1);
                        // Input longer than 8 characters is rejected with a toast, and no save
                        // happens.
                        if (input1.length() > 8) {
                            ToastUtil.showShort(mContext, getString(R.string.PDGJ0705));
                            return false;
                        }
                        updateBack(input1.toString(), null, null, 1);
                        return super.onInputValid(input1, input2, edtInput1, edtInput2);
                    }
                }).setMsgColor(R.color.color_5C5C5C).setInputSize(15)
                        .setMsgSize(15).setTitleColor(R.color.color_E26523).setTitleSize(17).setBtnSize(13)
                        .setBtnColor(R.color.color_412210, R.color.color_412210, 0).show().findViewById(R.id.et_1);
                // Pre-fills the input with the current remark and puts the cursor at its end;
                // skipped if the dialog has no et_1 view.
                if (et != null) {
                    et.setText(headerViewHolder.tvRemark.getText());
                    et.setSelection(headerViewHolder.tvRemark.getText().length());
                }
                break;
            case R.id.floating_action_button://添加定时/温度
                // Toggles the floating menu based on isAdd.
                if (isAdd) {
                    closeView(view);
                } else {
                    openView(view);
                }

                break;
            case R.id.llyt_select_type://类型--
                // Mode 1 leads to the type picker and mode 2 to the relation picker.
                showDiaolg(getString(R.string.PDGJ0506), getString(R.string.PDGJ0508), 1);
                break;
            case R.id.llyt_relation_type://关联--
                showDiaolg(getString(R.string.PDGJ0507), getString(R.string.PDGJ0508), 2);
                break;
        }

    }

    /**
     * 修改备注/类型/关联
     *
     * @param remark 备注
     * @param type 1备注，2类型，3关联
     */
    private void updateBack(final String remark, final String apertureAttr, final String name, final int type) {
        // Type 1 is the remark, type 2 is the type and type 3 is the relation. In AP mode, type 2
        // or 3 records the pending change and starts the ack chain via cleanDatas. In that case,
        // the progress dialog is closed by the next ApMsgEvent.
        showProgressDialog();
        if (isApMode(type == 1)) {
            if (type == 2 || type == 3) {//类型--发送删除规则，然后发送设置
                changeType = type;
                select_apertureAttr = apertureAttr;
                cleanDatas();

            }
            return;
        }

        //修改
        CallHttpManager.getInstance(mContext).postData(mContext, "update_aperture", JsonUtils.parseEditBack(info.getApertureId(), remark, type == 1 ? null : (type == 2 ? apertureAttr : info.getApertureAttr()), type == 1 ? null : (type == 2 ? info.getCategory() + "" : apertureAttr)), new RequestListener() {
            @Override
            public void onComplete(JSONObject json) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        if (type == 1) {//修改备注
                            headerViewHolder.tvRemark.setText(remark);
                            info.setRemark(remark);
                            ToastUtil.showCustomToast(mContext, getString(R.string.save_succes));
                        } else if (type == 2) {//类型
                            headerViewHolder.tvSelectType.setText(name);
                            info.setApertureAttr(apertureAttr);
                            setHeaderDatas();
                            getData();
                        } else if (type == 3) {//关联
                            // Uses entity, which RelationTypeEvent set before this call.
                            info.setCategory(Integer.parseInt(entity.getCode()));
                            setHeaderDatas();
                            getData();
                        }
                        // Publishes the updated info on the EventBus after any successful edit.
                        EventBus.getDefault().post(new ControlPanelEvent(info, 0));

                    }
                });

            }

            @Override
            public void onFailure(String exception) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        ToastUtil.showLong(mContext, getString(R.string.save_fail));
                    }
                });
            }
        });

    }

    /**
     * 显示Dialog
     *
     * @param type 1选择类型，2选择关联
     */
    private void showDiaolg(String title, String msg, final int type) {
        // After confirmation it opens the type picker with the current attribute, or the relation
        // picker with the current relation code.
        StyledDialog.buildIosAlert(title, msg, new MyDialogListener() {
            @Override
            public void onFirst() {
                if (type == 1) {
                    UILuancher.startSelectTypeActivity(mContext, info.getApertureAttr());
                } else if (type == 2) {
                    UILuancher.startCategoryTypeActivity(mContext, entity.getCode());
                }
            }

            @Override
            public void onSecond() {
                StyledDialog.dismiss();
            }
        }).setBtnText(getString(R.string.select_ok), getString(R.string.select_no)).setMsgColor(R.color.color_5C5C5C).
                setMsgSize(15).setTitleColor(R.color.color_E26523).setTitleSize(17).setBtnSize(13)
                .setBtnColor(R.color.color_412210, R.color.color_412210, 0).show();


    }

    //event事件
    //刷新数据
    public void onEvent(NewDeviceSettingRefreshEvent event) {
        // Another screen can ask for a reload by posting this event.
        getData();
    }

    //类型
    public void onEvent(SelectTypeEvent event) {
        if (event == null) return;
        entity_type = event.getEntity();
        if (entity_type == null) return;
        // Keeps the current remark and sends the chosen type's code and name as a type 2 update.
        updateBack(headerViewHolder.tvRemark.getText().toString(), entity_type.getCode(), entity_type.getName(), 2);


    }

    //关联
    public void onEvent(RelationTypeEvent event) {
        if (event == null) return;
        // entity is replaced before the update. If the update fails, setHeaderDatas later restores
        // it from info's unchanged category.
        entity = event.getEntity();
        if (entity == null) return;
        updateBack(headerViewHolder.tvRemark.getText().toString(), entity.getCode(), null, 3);

    }



    /**
     * Holds the header views; ButterKnife.bind fills its fields through its view binder.
     */
    class HeaderViewHolder {
        TextView tvRemark;
        ConstraintLayout llytMarker;
        TextView tvSelectType;
        ImageView imageView14;
        ConstraintLayout llytSelectType;
        TextView tvRelationType;
        ConstraintLayout llytRelationType;


        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void cleanDatas() {
        // With rows shown, it first sends a delete-all timers message with a null item, and the
        // acks continue the chain. With none, it jumps straight to the switch command and ends the
        // chain.
        if (listBeans.size() > 0) {
            //发送删除所有的命令
            sendMessage(AppUtils.parseTimeDatas(true, true, this, info.getApertureId(), 3, newDeviceSettingBean.getTimingListJSON(), null, "", "", relayId, ssid));
        } else {
            if (changeType == 2) {//Type的变化
                sendMessage(SocketJsonUtils.getSwitchType("", relayId + "", select_apertureAttr));
            }
            if (changeType == 3) {//Relativity的变化
                sendMessage(SocketJsonUtils.setSwitchSensor(relayId, select_apertureAttr));
            }
            changeType = 0;
        }

    }

    private void openView(View imageView) {

        //加号转45°的动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 0, -155, -135);
        animator.setDuration(500);
        animator.start();
        dialog_bg.setVisibility(View.VISIBLE);
        mfloatingAction.setBackgroundTintList(getColorStateListTest(R.color.color_DBDBDB));
        isAdd = true;

    }

    private void closeView(View imageView) {

        //加号转45°的动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", -135, 20, 0);
        animator.setDuration(500);
        animator.start();
        dialog_bg.setVisibility(View.GONE);
        mfloatingAction.setBackgroundTintList(getColorStateListTest(R.color.theme_color));
        isAdd = false;

    }

    private ColorStateList getColorStateListTest(int color) {
        // All four state entries map to the same colour, so the tint stays the same whether the
        // button is enabled, disabled, pressed or unchecked.
        int[][] states = new int[4][];
        states[0] = new int[]{android.R.attr.state_enabled};
        states[1] = new int[]{-android.R.attr.state_enabled};
        states[2] = new int[]{-android.R.attr.state_checked};
        states[3] = new int[]{android.R.attr.state_pressed};
        int c = ContextCompat.getColor(mContext, color);
        int[] colors = new int[]{c, c, c, c};
        return new ColorStateList(states, colors);
    }

    @Override
    public void onRefresh() {
        // A swipe reload uses the same path as the first load.
        getData();
    }


    @Override
    public int getLayoutId() {
        return R.layout.new_device_setting;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open floating menu, and only leaves the screen when the menu is
        // already closed.
        if (isAdd) closeView(mfloatingAction);
        else super.onBackPressed();
    }
}
