/*
 * Screen for creating, editing or deleting one temperature or humidity rule, made of a daily time
 * window plus an auto-open threshold and an auto-close threshold. Intent extras decide the sensor
 * class and whether an existing rule is being edited. The user picks a window (or all day), and
 * each threshold is chosen in another screen that reports back through a FinishEvent. Shared
 * fields hold the window in seconds and the thresholds, and isAutoOpenOrClose names which
 * threshold the next FinishEvent fills. On confirm, isOK validates, the values are packed into a
 * message and, in local AP mode, sent over the socket; a timer-control ack then shows the result.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.GetTemperatureRuleJSONBean;
import com.galrotro.smart_monitor.bean.NewDeviceSettingBean;
import com.galrotro.smart_monitor.bean.NewDeviceSettingSortBean;
import com.galrotro.smart_monitor.entity.TempUpperAndlLowerInfo;
import com.galrotro.smart_monitor.event.ApMsgEvent;
import com.galrotro.smart_monitor.event.FinishEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.ControlManager;
import com.galrotro.smart_monitor.socket.ApMsgType;
import com.galrotro.smart_monitor.socket.SocketJsonUtils;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseApActivity;
import com.galrotro.smart_monitor.ui.dialog.SelectTimeDialog;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 增加温控器的界面(包含湿度)
 */

public class AddTemperatureActivity extends BaseApActivity {


    /**
     * Assigned by AddTemperatureActivity$$ViewBinder from the layout ids, so these fields must
     * stay non-private for that binder to write them.
     */
    TextView addTempAcTime;
    ImageView addTempAcOpenIv;
    TextView addTempAcStartTimeTv;
    TextView addTempAcEndTimeTv;
    TextView addTempAcTemLessTv;
    TextView addTempAcGreaterLessTv;
    TextView addTempAcLogicTv;
    ImageView imageView7;
    ImageView imageView17;
    TextView textView26;
    TextView textView36;
    ConstraintLayout add_temp_ac_start_time_cl;
    ConstraintLayout add_temp_ac_end_time_cl;
    TextView temperature_controlled_period;//时间文字

    TextView textview;//时间描述

    TextView add_temp_ac_delete;
    TextView con_text;

    /**
     * "1" selects temperature handling, with thresholds stored in tenths of a degree; any other
     * value selects humidity, stored unscaled. The intent extra overwrites this default in
     * getIntentDatas.
     */
    private String sensor_class = "1";

    /**
     * True means all-day mode: the window is 0 to 86398 seconds and the time pickers are disabled.
     * Both setAllDayOpenViewChange methods flip this flag rather than set it.
     */
    private boolean isOpen;

    /**
     * Window bounds as "HH:mm" text; empty means not chosen, and both being "00:00" marks all-day
     * when the message is built.
     */
    private String timerStart = "", timerEnd = "";
    /**
     * Window bounds in seconds since midnight; -1 means not chosen and makes isOK fail.
     */
    private int timerS = -1, timerE = -1;
    /**
     * Compared with the current values in rightOnClick to detect an unchanged rule; they stay -1
     * when adding.
     */
    private int timerS_old = -1, timerE_old = -1;//原来的开始时间,结束时间
    /**
     * Zero means not set, which isOK rejects. For example, picking 25 degrees stores ton = 250,
     * while picking humidity 60 stores hon = 60.
     */
    private int ton = 0, toff = 0, hon = 0, hoff = 0;//自动开关，开/关门限，温度单位1/10℃
    private int ton_old = 0, toff_old = 0, hon_old = 0, hoff_old = 0;//原来的自动开关门限

    private String apertureId;//要保存数据 光圈ID
    private String category;


    private String ssid;//用于设备设置里面注明是哪个ssid下面的 修改
    private String equipmentId;//服务器返回的当前设备id
    private String apertureAttr;//设备："1": 热源,或者传感器，"2": 热泵 自动/手动 "3": 通风扇 自动/手动

    private NewDeviceSettingBean bean;
    private int relayId;//事件动作继电器ID
    private NewDeviceSettingSortBean itemBean;//我点击的子项
    private List<GetTemperatureRuleJSONBean> getTemperatureRuleJSON;


    /**
     * Only getIntentDatas raises this to 2; delete passes 3 straight to the message builder
     * without changing the field.
     */
    private int type = 1;//1：设置  2：修改  3：删除

    @Override
    public int getLayoutId() {
        return R.layout.add_temp_ac;
    }


    @Override
    public void initView() {
        // Must run first, because it sets sensor_class and, in edit mode, the title and fields
        // that the lines below depend on.
        getIntentDatas();
        // In edit mode setDatas already set an edit title during getIntentDatas; the add title is
        // set only otherwise.
        if (type == 1)
            setTitleAndRightText(sensor_class.equals("1") ? getString(R.string.PDGJ0532) : getString(R.string.PDGJ0534), getString(R.string.confirm), true);

        // These labels switch the wording between the temperature and humidity variants of the
        // same layout.
        temperature_controlled_period.setText(sensor_class.equals("1") ? getString(R.string.PDGJ0535) : getString(R.string.PDGJ0576));
        textview.setText(sensor_class.equals("1") ? getString(R.string.PDGJ0540) : getString(R.string.PDGJ0577));
        add_temp_ac_delete.setText(getString(sensor_class.equals("1") ? R.string.PDGJ0572 : R.string.PDGJ0587));

        // The allowed-range hint is shown only for temperature rules; for humidity, con_text keeps
        // whatever the layout gives it.
        if (sensor_class.equals("1")) {
            if (MyApp.getInstance().getApMode()) {//本地模式  直接取本地保存的安全温度范围
                String safeTempOff = ControlManager.getmInstance().getSafeTempOff();
                String safeTempOn = ControlManager.getmInstance().getSafeTempOn();
                // Builds HTML in two colors, with the range in the accent color; both bounds are
                // formatted through AppUtils.getTemperature.
                String s = "<html><font color='#242424'>" + getString(R.string.add_temper_1) + getString(R.string.add_temper_2) + "</font><font color='#ef671f'>"
                        + "(" + AppUtils.getTemperature(mContext, sensor_class.equals("1"), safeTempOff + "") + "-"
                        + AppUtils.getTemperature(mContext, sensor_class.equals("1"), safeTempOn + "") + ")"
                        + "</font><font color='#242424'>" + "" + "</font></html>";

                con_text.setText(Html.fromHtml(s));
            } else {
                // Outside local mode the range comes from the server asynchronously, and con_text
                // is filled in when the server answers.
                getTemperatureRange();
            }
        }
    }


    /**
     * 获取传递的数值
     */
    private void getIntentDatas() {
        sensor_class = getIntent().getStringExtra("sensor_class");//湿度: 0    传感器: 1
        apertureId = getIntent().getStringExtra("apertureId");
        category = getIntent().getStringExtra("category");
        ssid = getIntent().getStringExtra("ssid");
        equipmentId = getIntent().getStringExtra("equipmentId");
        apertureAttr = getIntent().getStringExtra("apertureAttr");
        // Defaults to 0 when the caller passes no relay id.
        relayId = getIntent().getIntExtra("relayId", 0);

        bean = (NewDeviceSettingBean) getIntent().getSerializableExtra("bean");
        itemBean = (NewDeviceSettingSortBean) getIntent().getSerializableExtra("itemBean");

        // Edit mode needs both the device setting and the clicked rule. With only bean, the rule
        // list is kept for the message builder, but the screen stays in add mode.
        if (bean != null) {
            getTemperatureRuleJSON = bean.getGetTemperatureRuleJSON();
            if (itemBean != null) {//优先判断修改
                type = 2;
                setDatas();  //设置
                // The delete button is shown only in this edit branch.
                add_temp_ac_delete.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * 设置数据
     */
    private void setDatas() {
        setTitleAndRightText(sensor_class.equals("1") ? getString(R.string.PDGJ0571) : getString(R.string.PDGJ0586), getString(R.string.confirm), true);
        // The old copies let rightOnClick tell whether anything changed; for a window that is not
        // all day, they are overwritten again below.
        timerS = itemBean.getTimerS();
        timerS_old = timerS;
        timerE = itemBean.getTimerE();
        timerE_old = timerE;
        // Stored times are converted through DataUtils.utc2Local before display, so the window is
        // shown in local time.
        timerStart = DataUtils.utc2Local(AppUtils.getHuorMinuteSeconds(timerS));
        timerEnd = DataUtils.utc2Local(AppUtils.getHuorMinuteSeconds(timerE));

        ton = itemBean.getTon();
        toff = itemBean.getToff();
        hon = itemBean.getHon();
        hoff = itemBean.getHoff();

        ton_old = ton;
        toff_old = toff;
        hon_old = hon;
        hoff_old = hoff;

        // 0 to 86398 seconds (00:00 to 23:59:58) is the stored form of an all-day rule.
        if (timerS == 0 && timerE == 86398) {//24小时模式
            // isOpen is set to the opposite of the wanted mode because setAllDayOpenViewChange2
            // flips it; here it ends up true, which means all day.
            isOpen = false;
            setAllDayOpenViewChange2();
            timerStart = "00:00";
            timerEnd = "00:00";
        } else {
            // After the flip this ends up false, so the loaded window stays shown and the time
            // rows stay clickable.
            isOpen = true;//非全天模式
            // timerS and timerE hold the displayed local times, so the change check matches picked times.
            timerS = timerS_old = DataUtils.HMStoS(timerStart + ":00");
            timerE = timerE_old = DataUtils.HMStoS(timerEnd + ":00");
            setAllDayOpenViewChange2();
        }

        // setEventText writes either the open or the close text depending on isAutoOpenOrClose, so
        // the flag is set before each call and left false afterwards.
        isAutoOpenOrClose = true;
        // The direction comes from comparing the stored pair: if open is below close, open uses ≤
        // and close uses ≥. For example, ton = 180 and toff = 260 give open ≤ with 18 and close ≥
        // with 26; temperatures are divided by 10 back to whole degrees.
        setEventText(ton < toff || hon < hoff ? true : false, sensor_class.equals("1") ? ton / 10 : hon);//自动开
        isAutoOpenOrClose = false;
        setEventText(ton < toff || hon < hoff ? false : true, sensor_class.equals("1") ? toff / 10 : hoff);//自动关

        // Runs after both event texts, so Logic_open_text and Logic_close_text are already filled.
        setLogicText();

    }

    /**
     * 获取服务器上温度和湿度范围
     */
    private void getTemperatureRange() {
        try {
            // The request shape is {"get_temperature_range": {userId, accessToken, equipmentId}},
            // with the credentials read from SPUtils and an empty string used when one is absent.
            JSONObject get_temperature_range = new JSONObject();
            get_temperature_range.put("userId", SPUtils.get(mContext, "userId", ""));
            get_temperature_range.put("accessToken", SPUtils.get(mContext, "token", ""));
            get_temperature_range.put("equipmentId", equipmentId);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("get_temperature_range", get_temperature_range);
            String json = jsonObject.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "get_temperature_range", json, new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {
                    // The result is handled on the UI thread because con_text is updated.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                TempUpperAndlLowerInfo bean = JSON.parseObject(result.toString(), TempUpperAndlLowerInfo.class);

                                int upper = 0, lower = 0;
                                if (!TextUtils.isEmpty(bean.getUpperLimit())) {
                                    // The limits come back in tenths, and integer division drops
                                    // the fraction: "255" becomes 25.
                                    upper = Integer.parseInt(bean.getUpperLimit()) / 10;//温度上限
                                }
                                if (!TextUtils.isEmpty(bean.getLowerLimit())) {
                                    lower = Integer.parseInt(bean.getLowerLimit()) / 10;//温度下限
                                }
                                bean.setUpperLimit(upper == 0 ? "" : upper + "");
                                bean.setLowerLimit(lower == 0 ? "" : lower + "");

                                String s = "<html><font color='#242424'>" + getString(R.string.add_temper_1) + getString(R.string.add_temper_2) + "</font><font color='#ef671f'>"
                                        + "(" + AppUtils.getTemperature(mContext, sensor_class.equals("1"), lower + "") + "-"
                                        + AppUtils.getTemperature(mContext, sensor_class.equals("1"), upper + "") + ")"
                                        + "</font><font color='#242424'>" + "" + "</font></html>";
                                con_text.setText(Html.fromHtml(s));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String msg) {
                    // On failure only the progress dialog is closed; con_text keeps its layout
                    // text.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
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


    @Override
    public void rightOnClick(View view) {
        super.rightOnClick(view);

        // isOK(true) shows the first validation error as a toast and stops the save.
        if (isOK(true)) {
            // All six values equal to their old copies means nothing changed. In add mode the old
            // copies stay -1 and 0, which isOK has already ruled out for the current values.
            if (timerS == timerS_old && timerE == timerE_old && ton == ton_old && toff == toff_old && hon == hon_old && hoff == hoff_old) {
                ToastUtil.showShort(mContext, getString(R.string.not_make_any_changes));
                return;
            }
            // Passes type (1 add, 2 edit). An all-day window, with both times "00:00", is sent
            // with the end "23:59:58" so that start and end differ.
            String sendMessage = AppUtils.parse_T_H_Datas(false, true, this, category, apertureId, type, getTemperatureRuleJSON, itemBean,
                    timerStart + ":00",
                    timerStart.equals("00:00") && timerEnd.equals("00:00") ? "23:59:58"
                            : timerEnd + ":00",
                    relayId,
                    ssid, ton, toff, hon, hoff);
            // An empty message aborts the save, and only add mode explains why, with a
            // temperature- or humidity-specific toast.
            if (StringUtils.isEmpty(sendMessage)) {
                if (type == 1) {
                    if (sensor_class.equals("1")) {
                        ToastUtil.showShort(mContext, getString(R.string.PDGJ0670));
                    } else {
                        ToastUtil.showShort(mContext, getString(R.string.PDGJ0671));
                    }
                }
                return;
            }
            // The message is sent over the socket only in local AP mode; the timer-control ack is
            // handled in onEvent(ApMsgEvent).
            if (MyApp.getInstance().getApMode()) {//本地模式  直接通过socket发送

                if (!StringUtils.isEmpty(sendMessage)) {
                    sendMessage(sendMessage);
                }
            }
        }

    }


    /**
     * socket 返回
     */
    public void onEvent(final ApMsgEvent event) {
        // The dialog is closed before the null checks, so any socket event ends the wait.
        dismissProgressDialog();
        if (event == null) {
            return;
        }
        String msg = event.getMsg();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Only the timer-control ack is handled; its int value, plus 1 for temperature or 2 for
        // humidity, selects the toast.
        if (event.getType().equals(ApMsgType.SetSwitchTimerControyAck)) {
            AppUtils.showSetT_H_TimeToast(this, SocketJsonUtils.getJsonObject(msg).optInt(ApMsgType.SetSwitchTimerControyAck.getName()),
                    sensor_class.equals("1") ? 1 : 2);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Toggling all day resets the window (to 0 to 86398, or back to unset), so the logic
            // text is rebuilt.
            case R.id.add_temp_ac_open_cl:
                setAllDayOpenViewChange();
                setLogicText();
                break;
            case R.id.add_temp_ac_start_time_cl:
                showStartTimeDialog(1);
                break;
            case R.id.add_temp_ac_end_time_cl:
                showStartTimeDialog(2);
                break;
            case R.id.add_temp_ac_tem_less_cl:
                // The flag tells onEvent(FinishEvent) that the picked value is the open threshold.
                isAutoOpenOrClose = true;
                // The current value goes in the ≤ or ≥ argument according to the shown operator,
                // and the other argument gets -1; temperature is divided by 10 to whole degrees.
                // For example, an open text with ≤ and ton = 180 passes 18 and -1.
                UILuancher.startSelectTempAndHumActivity(mContext, sensor_class,
                        Logic_open_text.contains("≤") ? (sensor_class.equals("1") ? ton / 10 : hon) : -1,
                        Logic_open_text.contains("≥") ? (sensor_class.equals("1") ? ton / 10 : hon) : -1, apertureAttr, isAutoOpenOrClose);
                break;
            case R.id.add_temp_ac_tem_greater_cl:
                // Same as the open case, but the result will fill toff or hoff.
                isAutoOpenOrClose = false;
                UILuancher.startSelectTempAndHumActivity(mContext, sensor_class,
                        Logic_close_text.contains("≤") ? (sensor_class.equals("1") ? toff / 10 : hoff) : -1,
                        Logic_close_text.contains("≥") ? (sensor_class.equals("1") ? toff / 10 : hoff) : -1, apertureAttr, isAutoOpenOrClose);
                break;
            case R.id.add_temp_ac_delete:

                StyledDialog.buildIosAlert("", getString(R.string.is_delectable) + (sensor_class.equals("1") ? getString(R.string.temperature_control_s) : getString(R.string.humidity_control_s)) + "?", new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        // Built with type 3 and the current field values; it is sent only in local
                        // AP mode.
                        String sendMessage = AppUtils.parse_T_H_Datas(false, true, AddTemperatureActivity.this, category, apertureId, 3, getTemperatureRuleJSON, itemBean,
                                timerStart + ":00",
                                timerStart.equals("00:00") && timerEnd.equals("00:00") ? "23:59:58"
                                        : timerEnd + ":00",
                                relayId,
                                ssid, ton, toff, hon, hoff);
                        if (MyApp.getInstance().getApMode()) {//本地模式  直接通过socket发送
                            AddTemperatureActivity.this.sendMessage(sendMessage);
                        }
                    }

                    @Override
                    public void onSecond() {
                        StyledDialog.dismiss();
                    }
                }).setBtnText(getString(R.string.yes), getString(R.string.no)).setMsgColor(R.color.color_5C5C5C).setMsgSize(15).setBtnSize(13).setBtnColor(R.color.color_412210, R.color.color_412210, 0).show();
                break;
        }
    }

    public void onEvent(FinishEvent event) {
        if (event == null) {
            return;
        }
        // The tag says whether the user chose ≤; options1 is the picked whole value.
        boolean isLess = event.isTag();
        int value = event.getOptions1();
        if (isAutoOpenOrClose) {
            if (sensor_class.equals("1")) {
                // Temperature is stored in tenths, so picking 25 gives ton = 250; humidity is
                // stored as picked.
                ton = value * 10;
            } else {
                hon = value;
            }
        } else {
            if (sensor_class.equals("1")) {
                toff = value * 10;
            } else {
                hoff = value;
            }
        }
        // The picked value, not the scaled one, is passed on for display.
        setEventText(isLess, value);
        setLogicText();//设置逻辑函数
    }

    /**
     * 设置事件文字
     *
     * @param isLess
     * @param value
     */
    private void setEventText(boolean isLess, int value) {
        String prefix;
        if (sensor_class.equals("1")) {
            prefix = getString(R.string.when_temperature) + " ";
        } else {
            prefix = getString(R.string.when_humidity) + " ";
        }
        // The operator is kept at the start of Logic_open_text and Logic_close_text, which isOK
        // and onViewClicked read back to learn the direction.
        String minimumOrMore = isLess ? "≤" : "≥";
        prefix += minimumOrMore + AppUtils.getTemperature(mContext, sensor_class.equals("1"), value + "");

        // Logic_open_t_h and Logic_close_t_h hold only the formatted value, which is used for the
        // range in the logic sentence.
        if (isAutoOpenOrClose) {
            Logic_open_text = (isLess ? "≤" : "≥") + AppUtils.getTemperature(mContext, sensor_class.equals("1"), value + "");
            Logic_open_t_h = AppUtils.getTemperature(mContext, sensor_class.equals("1"), value + "");
            prefix += getString(R.string.auto_open_ck);
            addTempAcTemLessTv.setText(prefix);
        } else {
            Logic_close_text = (isLess ? "≤" : "≥") + AppUtils.getTemperature(mContext, sensor_class.equals("1"), value + "");
            Logic_close_t_h = AppUtils.getTemperature(mContext, sensor_class.equals("1"), value + "");
            prefix += getString(R.string.auto_close_ck);
            addTempAcGreaterLessTv.setText(prefix);
        }
    }

    /**
     * 设置逻辑文字
     */
    private void setLogicText() {
        // The sentence is built only once all values are present; isOK(false) checks presence
        // without toasts and without the direction rules.
        if (isOK(false)) {
            // When isOpen is true (all day) a fixed sentence is used; otherwise the window times
            // are filled into logic_text1.
            String s = isOpen ? getString(R.string.logic_text3) : String.format(getString(R.string.logic_text1), timerStart, timerEnd);
            String ss = String.format(getString(R.string.logic_text2),
                    getString(sensor_class.equals("1") ? R.string.logic_text6 : R.string.logic_text7), Logic_open_text,
                    getString(sensor_class.equals("1") ? R.string.logic_text6 : R.string.logic_text7), Logic_close_text,
                    getString(sensor_class.equals("1") ? R.string.logic_text6 : R.string.logic_text7), Logic_open_t_h + "-" + Logic_close_t_h);
            addTempAcLogicTv.setText(s + ss);
        }
    }

    /**
     * @param isToast 是否显示toast错误
     * @return 判断是否OK
     */
    private boolean isOK(boolean isToast) {
        // -1 marks an unchosen time; it is the initial value and is set again when all day is
        // switched off.
        if (timerS == -1) {
            if (isToast)
                ToastUtil.showShort(mContext, getString(R.string.please_select_start_time));
            return false;
        }
        if (timerE == -1) {
            if (isToast)
                ToastUtil.showShort(mContext, getString(R.string.please_select_end_time));
            return false;
        }
        if (sensor_class.equals("1")) {//温度
            if (ton == 0) {
                if (isToast)
                    ToastUtil.showShort(mContext, getString(R.string.please_set_auto_open));
                return false;
            }
            if (toff == 0) {
                if (isToast)
                    ToastUtil.showShort(mContext, getString(R.string.please_set_auto_close));
                return false;
            }
            if (isToast) {
                // The equality and direction checks run only when isToast is true, so they apply
                // to saving and not to the live text.
                if (ton == toff) {
                    ToastUtil.showShort(mContext, getString(R.string.PDGJ0593));
                    return false;
                }
                // The open and close thresholds must use opposite operators.
                if (Logic_open_text.contains("≤") && Logic_close_text.contains("≤")) {
                    ToastUtil.showShort(mContext, getString(R.string.PDGJ0593));
                    return false;
                } else if (Logic_open_text.contains("≥") && Logic_close_text.contains("≥")) {
                    ToastUtil.showShort(mContext, getString(R.string.PDGJ0593));
                    return false;
                } else {
                    // For apertureAttr "2" the ordering check is skipped, so any pair with
                    // opposite operators passes.
                    if (apertureAttr.equals("2")) {//热泵允许同一个值 不判断了 直接过
                    } else if (Logic_open_text.contains("≤")) {
                        // With open ≤, the close value must be strictly higher: ton 200 with toff
                        // 250 passes, and toff 150 fails.
                        if (toff < ton + 1) {
                            ToastUtil.showShort(mContext, getString(R.string.PDGJ0593));
                            return false;
                        }
                    } else if (Logic_open_text.contains("≥")) {
                        // With open ≥, the close value must be strictly lower: ton 300 with toff
                        // 250 passes.
                        if (toff > ton - 1) {
                            ToastUtil.showShort(mContext, getString(R.string.PDGJ0593));
                            return false;
                        }
                    } else {
                        // Reached when the open operator has not been set.
                        ToastUtil.showShort(mContext, getString(R.string.PDGJ0593));
                        return false;
                    }
                }
            }
        } else {
            if (hon == 0) {
                if (isToast)
                    ToastUtil.showShort(mContext, getString(R.string.please_set_auto_open));
                return false;
            }
            if (hoff == 0) {
                if (isToast)
                    ToastUtil.showShort(mContext, getString(R.string.please_set_auto_close));
                return false;
            }
            // For humidity, only the open operator's direction is checked against the values; the
            // close operator is not compared with it.
            if (isToast) {
                if (hon == hoff) {
                    ToastUtil.showShort(mContext, getString(R.string.PDGJ0594));
                    return false;
                }
                // For example, open ≤ 40 with close 60 gives 60 < 41, which is false, so the rule
                // passes.
                if (Logic_open_text.contains("≤")) {
                    if (hoff < hon + 1) {
                        ToastUtil.showShort(mContext, getString(R.string.logic_text7) + getString(R.string.logic_err));
                        return false;
                    }
                } else if (Logic_open_text.contains("≥")) {
                    if (hoff > hon - 1) {
                        ToastUtil.showShort(mContext, getString(R.string.logic_text7) + getString(R.string.logic_err));
                        return false;
                    }
                } else {
                    ToastUtil.showShort(mContext, getString(R.string.logic_text7) + getString(R.string.logic_err));
                    return false;
                }
            }
        }
        return true;
    }

    /*24小时模式设置*/
    private void setAllDayOpenViewChange() {
        // Flips rather than sets. Turning all day off clears the window to unset, so the user must
        // pick both times again.
        isOpen = !isOpen;
        addTempAcOpenIv.setImageResource(isOpen ? R.drawable.open : R.drawable.close_setting);
        addTempAcTime.setText(isOpen ? getString(R.string.all_day) : "");
        imageView7.setColorFilter(isOpen ? getResources().getColor(R.color.color_ADADAD) : getResources().getColor(R.color.color_868686));
        imageView17.setColorFilter(isOpen ? getResources().getColor(R.color.color_ADADAD) : getResources().getColor(R.color.color_868686));
        textView26.setTextColor(isOpen ? getResources().getColor(R.color.color_ADADAD) : getResources().getColor(R.color.color_242424));
        textView36.setTextColor(isOpen ? getResources().getColor(R.color.color_ADADAD) : getResources().getColor(R.color.color_242424));
        addTempAcStartTimeTv.setTextColor(isOpen ? getResources().getColor(R.color.color_ADADAD) : getResources().getColor(R.color.color_242424));
        addTempAcEndTimeTv.setTextColor(isOpen ? getResources().getColor(R.color.color_ADADAD) : getResources().getColor(R.color.color_242424));

        // The time rows accept clicks only when the rule is not all day.
        add_temp_ac_start_time_cl.setClickable(!isOpen);
        add_temp_ac_start_time_cl.setFocusable(!isOpen);
        add_temp_ac_end_time_cl.setClickable(!isOpen);
        add_temp_ac_end_time_cl.setFocusable(!isOpen);

        addTempAcStartTimeTv.setText(isOpen ? "00:00" : getString(R.string.select_time));
        addTempAcEndTimeTv.setText(isOpen ? "00:00" : getString(R.string.select_time));

        // 86398 seconds is 23:59:58, the end of the all-day window.
        timerS = isOpen ? 0 : -1;
        timerE = isOpen ? 86398 : -1;
        timerStart = isOpen ? "00:00" : "";
        timerEnd = isOpen ? "00:00" : "";

    }


    /**
     * Same view changes as setAllDayOpenViewChange, but it leaves timerS and timerE untouched and
     * shows the loaded timerStart and timerEnd; setDatas uses it to display a saved rule.
     */
    private void setAllDayOpenViewChange2() {
        isOpen = !isOpen;
        addTempAcOpenIv.setImageResource(isOpen ? R.drawable.open : R.drawable.close_setting);
        addTempAcTime.setText(isOpen ? getString(R.string.all_day) : timerStart + "-" + timerEnd);
        imageView7.setColorFilter(isOpen ? getResources().getColor(R.color.color_ADADAD) : getResources().getColor(R.color.color_868686));
        imageView17.setColorFilter(isOpen ? getResources().getColor(R.color.color_ADADAD) : getResources().getColor(R.color.color_868686));
        textView26.setTextColor(isOpen ? getResources().getColor(R.color.color_ADADAD) : getResources().getColor(R.color.color_242424));
        textView36.setTextColor(isOpen ? getResources().getColor(R.color.color_ADADAD) : getResources().getColor(R.color.color_242424));
        addTempAcStartTimeTv.setTextColor(isOpen ? getResources().getColor(R.color.color_ADADAD) : getResources().getColor(R.color.color_242424));
        addTempAcEndTimeTv.setTextColor(isOpen ? getResources().getColor(R.color.color_ADADAD) : getResources().getColor(R.color.color_242424));

        add_temp_ac_start_time_cl.setClickable(!isOpen);
        add_temp_ac_start_time_cl.setFocusable(!isOpen);
        add_temp_ac_end_time_cl.setClickable(!isOpen);
        add_temp_ac_end_time_cl.setFocusable(!isOpen);

        addTempAcStartTimeTv.setText(isOpen ? "00:00" : timerStart);
        addTempAcEndTimeTv.setText(isOpen ? "00:00" : timerEnd);

    }


    /**
     * @param type 1:开始时间  2：结束时间
     */
    private void showStartTimeDialog(int type) {
        // The dialog picks hours and minutes, and the type argument decides which bound the picked
        // time fills.
        SelectTimeDialog.getInstance().getTimeDialog(mContext, 2,
                getString(type == 1 ? R.string.please_select_start_time : R.string.please_select_end_time),
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Formatted as "HH:mm" so that the string comparisons with timerStart and
                        // timerEnd below match.
                        String time = TimeUtils.date2String(date, new SimpleDateFormat("HH:mm"));
                        String[] split = time.split(":");
                        int hour;
                        if (StringUtils.isEmpty(split[0])) {
                            hour = 0;
                        } else {
                            hour = Integer.parseInt(split[0]);
                        }
                        int minute;
                        if (StringUtils.isEmpty(split[1])) {
                            minute = 0;
                        } else {
                            minute = Integer.parseInt(split[1]);
                        }

                        // Seconds since midnight, with the seconds part always 0: 08:30 gives
                        // 8*3600 + 30*60 = 30600.
                        int second = hour * 60 * 60 + minute * 60;

                        if (type == 1) {
                            // A start equal to the current end is refused, and nothing is stored.
                            if (timerEnd.equals(time)) {
                                ToastUtil.showShort(mContext, getString(R.string.PDGJ0703));//开始时间结束时间不可相同
                                return;
                            }
                            timerS = second;
                            timerStart = time;
                            addTempAcStartTimeTv.setText(time);
                        } else {
                            if (timerStart.equals(time)) {
                                ToastUtil.showShort(mContext, getString(R.string.PDGJ0703));//开始时间结束时间不可相同
                                return;
                            }
                            timerE = second;
                            timerEnd = time;
                            addTempAcEndTimeTv.setText(time);
                        }
                        // The summary row updates only once both ends are chosen.
                        if (!StringUtils.isEmpty(timerStart) && !StringUtils.isEmpty(timerEnd)) {
                            addTempAcTime.setText(timerStart + "-" + timerEnd);
                        }
                        setLogicText();//设置逻辑函数
                    }
                });
    }


    /**
     * Each holds the operator followed by the formatted value; they start empty so the contains
     * checks never see null.
     */
    private String Logic_open_text = "", Logic_close_text = "";
    private String Logic_open_t_h, Logic_close_t_h;
    /**
     * Set before the picker is opened and read when the FinishEvent comes back; true means the
     * open threshold.
     */
    private boolean isAutoOpenOrClose;//当前选择的是否是自动开的门限

}
