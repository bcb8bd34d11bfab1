/*
 * Screen for adding, editing or deleting one on/off timer of a relay. It reads the device settings
 * and, for edit, the chosen timer from the launching intent, then lets the user pick start and end
 * times as HH:mm:ss in a time picker. On confirm it builds a message with AppUtils.parseTimeDatas
 * and sends it over the AP socket only while the app is in AP mode. startTime, endTime, timerS and
 * timerE are shared by the picker callback, the confirm check and the logic text. The device's
 * SetSwitchTimerAck reply arrives through onEvent, which shows the result.
 */
package com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting;

import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.bean.NewDeviceSettingBean;
import com.galrotro.smart_monitor.bean.NewDeviceSettingSortBean;
import com.galrotro.smart_monitor.bean.TimingListJSONBean;
import com.galrotro.smart_monitor.event.ApMsgEvent;
import com.galrotro.smart_monitor.socket.ApMsgType;
import com.galrotro.smart_monitor.socket.SocketJsonUtils;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseApActivity;
import com.galrotro.smart_monitor.ui.dialog.SelectTimeDialog;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.hss01248.dialog.StyledDialog;
import com.hss01248.dialog.interfaces.MyDialogListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 添加定时
 */
public class AddTimeActivity extends BaseApActivity {

    @Override
    public int getLayoutId() {
        return R.layout.add_time_ac;
    }

    TextView addTimeAcStartTimeTv;
    TextView addTimeAcEndTimeTv;
    TextView addTimeAcLogicTv;

    /**
     * Both are empty until picked or loaded; confirm refuses to send while either is empty, and
     * setLogicText waits for both.
     */
    private String startTime = "", endTime = "";
    private String apertureId;
    private int relayId;
    private String ssid;
    private NewDeviceSettingBean bean;
    private List<TimingListJSONBean> timingListJSON;
    /**
     * Set to 2 only by getIntentDatas; delete does not change it but passes 3 directly.
     */
    private int type = 1;//type 1为添加定时 2为修改定时 3为删除某个定时
    private NewDeviceSettingSortBean itemBean;
    /**
     * These hold the times loaded in edit mode and are used to detect that nothing changed; in add
     * mode both stay 0.
     */
    private int timerS_old;
    private int timerE_old;
    //开机
    private int timerS;
    //关机
    private int timerE;
    TextView add_time_ac_delete;

    @Override
    public void initView() {
        setTitleAndRightText(getString(R.string.add_time), getString(R.string.confirm), true);
        getIntentDatas();
    }


    /**
     * Edit mode needs both extras. Without bean, timingListJSON stays null and the screen stays in
     * add mode even if itemBean is present; with bean but no itemBean it adds to that device's
     * list.
     */
    private void getIntentDatas() {
        apertureId = getIntent().getStringExtra("apertureId");
        ssid = getIntent().getStringExtra("ssid");
        relayId = getIntent().getIntExtra("relayId", 0);
        bean = (NewDeviceSettingBean) getIntent().getSerializableExtra("bean");
        itemBean = (NewDeviceSettingSortBean) getIntent().getSerializableExtra("itemBean");
        if (bean != null) {
            timingListJSON = bean.getTimingListJSON();
            if (itemBean != null) {
                type = 2;
                setDatas();
                // The delete view is made visible only here, once itemBean is known.
                add_time_ac_delete.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setDatas() {
        setTitleAndRightText(getString(R.string.PDGJ0573), getString(R.string.confirm), true);
        // The display strings come from the stored seconds. timerS and timerE hold the displayed
        // local times, so the change check matches picked times.
        startTime = DataUtils.utc2Local2(AppUtils.getHuorMinuteSeconds(itemBean.getTimerS()));
        endTime = DataUtils.utc2Local2(AppUtils.getHuorMinuteSeconds(itemBean.getTimerE()));
        timerS = DataUtils.HMStoS(startTime);
        timerE = DataUtils.HMStoS(endTime);
        timerS_old = timerS;
        timerE_old = timerE;
        addTimeAcStartTimeTv.setText(startTime);
        addTimeAcEndTimeTv.setText(endTime);
        setLogicText();
    }

    /**
     * Checks run in order: start set, end set, something changed, then a non-empty built message;
     * the first failure shows a toast and stops. Example in edit mode: choosing the same start and
     * end as loaded leaves timerS and timerE equal to the old values, so nothing is sent.
     */
    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);
        if (StringUtils.isEmpty(startTime)) {
            ToastUtil.showShort(mContext, getString(R.string.please_select_open_time));
            return;
        }
        if (StringUtils.isEmpty(endTime)) {
            ToastUtil.showShort(mContext, getString(R.string.please_select_close_time));
            return;
        }
        if (timerS == timerS_old && timerE == timerE_old) {
            ToastUtil.showShort(mContext, getString(R.string.not_make_any_changes));
            return;
        }
        String s = AppUtils.parseTimeDatas(true, true, this, apertureId, type, timingListJSON, itemBean, startTime, endTime, relayId, ssid);
        // An empty result means no message was built; only add mode shows a toast for it.
        if (StringUtils.isEmpty(s)) {
            if (type == 1) {
                ToastUtil.showShort(mContext, getString(R.string.PDGJ0669));
            }
            return;
        }
        if (MyApp.getInstance().getApMode()) {
            sendMessage(s);
        }
    }

    public void onEvent(ApMsgEvent event) {
        // The progress dialog is dismissed before any check, so every event hides it, even a null
        // one or one of another type.
        dismissProgressDialog();
        if (event == null)
            return;
        String msg = event.getMsg();
        if (TextUtils.isEmpty(msg))
            return;
        if (event.getType().equals(ApMsgType.SetSwitchTimerAck)) {
            // The ack value is read from the JSON reply and passed to AppUtils to choose the toast
            // text.
            int key = SocketJsonUtils.getJsonObject(msg).optInt("setSwitchTimerAck");
            AppUtils.showSetT_H_TimeToast(this, key, 3);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_time_ac_start_time_cl:
                showStartTimeDialog(1);
                break;
            case R.id.add_time_ac_end_time_cl:
                showStartTimeDialog(2);
                break;
            case R.id.add_time_ac_delete:
                // Deletion asks first. The yes button builds the message with type 3 regardless of
                // the type field and sends it in AP mode; the no button only dismisses.
                StyledDialog.buildIosAlert("", getString(R.string.is_delectable_time), new MyDialogListener() {
                    @Override
                    public void onFirst() {
                        String s = AppUtils.parseTimeDatas(true, true, AddTimeActivity.this, apertureId, 3, timingListJSON, itemBean, startTime, endTime, relayId, ssid);
                        if (MyApp.getInstance().getApMode()) {
                            sendMessage(s);
                        }
                    }

                    @Override
                    public void onSecond() {
                        StyledDialog.dismiss();
                    }
                }).setBtnText(getString(R.string.yes), getString(R.string.no)).setMsgColor(R.color.theme_color).setMsgSize(15).setBtnSize(13).setBtnColor(R.color.color_412210, R.color.color_412210, 0).show();
                break;
        }
    }

    //显示选择开始结束时间
    private void showStartTimeDialog(int type) {
        SelectTimeDialog.getInstance().getTimeDialog(mContext, 1, type == 1 ? getString(R.string.please_select_open_time) : getString(R.string.please_select_close_time), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//时间选择后回调
                LogUtils.e(TAG, "定时--date===" + date);
                // The picked Date is reduced to its time of day as HH:mm:ss in the default locale,
                // the same form the equality checks below and the logic text use.
                String time = TimeUtils.date2String(date, new SimpleDateFormat("HH:mm:ss", Locale.getDefault()));
                LogUtils.e(TAG, "定时--time===" + time);
                int myTime = DataUtils.HMStoS(time);
                LogUtils.e(TAG, "定时--myTime===" + myTime);
                if (type == 1) {
                    // A start equal to the current end is rejected and the old start stays. For
                    // example, with end 08:00:00, picking 08:00:00 as start only shows a toast.
                    // The end branch checks the other way round.
                    if (endTime.equals(time)) {
                        ToastUtil.showShort(mContext, getString(R.string.PDGJ0704));
                        return;
                    }
                    timerS = myTime;
                    startTime = time;
                    addTimeAcStartTimeTv.setText(time);
                } else {
                    if (startTime.equals(time)) {
                        ToastUtil.showShort(mContext, getString(R.string.PDGJ0704));
                        return;
                    }
                    timerE = myTime;
                    endTime = time;
                    addTimeAcEndTimeTv.setText(time);
                }
                setLogicText();
            }
        });
    }

    /**
     * If either time is still empty, the previous text is left unchanged.
     */
    private void setLogicText() {
        if (!StringUtils.isEmpty(startTime) && !StringUtils.isEmpty(endTime))
        {
            String s = String.format(getString(R.string.add_time_logic_tv1), startTime, endTime);
            addTimeAcLogicTv.setText(s);
        }
    }
}
