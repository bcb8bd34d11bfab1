/*
 * Lets the user edit the upper and lower alarm temperature limits of the current equipment and
 * sends them over the AP-mode socket or over HTTP. initView fills the two fields from the
 * TempUpperAndlLowerInfo singleton, converting to Fahrenheit when the "temperature_unit"
 * preference is "2". It also keeps the shown text in up_old and low_old so rightOnClick can spot
 * an unchanged form. rightOnClick validates the input, converts it back to Celsius and picks the
 * transport with isApMode. On success both paths write the limits into info, post an
 * AlarmTemperatureEvent and finish. On some rejections both paths fetch rule and timer lists (HTTP
 * through getData, AP through a chain of socket replies in onEvent), and sortBeans then shows a
 * toast naming a channel and a list position.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.bean.GetTemperatureRuleJSONBean;
import com.galrotro.smart_monitor.bean.NewDeviceSettingBean;
import com.galrotro.smart_monitor.bean.NewDeviceSettingSortBean;
import com.galrotro.smart_monitor.bean.TimingListJSONBean;
import com.galrotro.smart_monitor.entity.TempUpperAndlLowerInfo;
import com.galrotro.smart_monitor.event.AlarmTemperatureEvent;
import com.galrotro.smart_monitor.event.ApMsgEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ControlManager;
import com.galrotro.smart_monitor.socket.ApMsgType;
import com.galrotro.smart_monitor.socket.SocketJsonUtils;
import com.galrotro.smart_monitor.ui.activity.base.BaseApActivity;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmTemperatureActivity extends BaseApActivity {

    private EditText et_upper_limit_temperature, et_lower_limit_temperature;
    private TextView tv_temperature_unit_up, tv_temperature_unit_low;
    /**
     * The shared singleton is updated in place on success, and the posted AlarmTemperatureEvent
     * carries this same object.
     */
    private TempUpperAndlLowerInfo info = null;
    /**
     * up_old and low_old hold the text first shown, in the displayed unit, so the no-change check
     * compares like with like. After a Fahrenheit conversion in rightOnClick, up_new and low_new
     * hold Celsius text.
     */
    private String up_new = "", up_old = "", low_new = "", low_old = "";

    /**
     * Rebuilt from scratch on every sortBeans call.
     */
    private ArrayList<NewDeviceSettingSortBean> listBeans = new ArrayList<>();
    /**
     * my_CH, apertureId and my_TP come from the HTTP failure body or from the AP acknowledgement
     * code; sortBeans uses my_TP as an index into the unfiltered rule list.
     */
    private int my_CH;
    private int apertureId;
    private int my_TP;
    /**
     * Set by getData's success callback or rebuilt by the GetCurTimerControl handler; the
     * GetCurTimerOnoff handler does nothing while it is null.
     */
    private NewDeviceSettingBean newDeviceSettingBean;

    /**
     * Stored limits are read as Celsius and shown in the chosen unit. A limit that is empty leaves
     * its old value as "", so any non-empty input then counts as a change.
     */
    @Override
    public void initView() {
        setTitleAndRightText(getStrForResources(R.string.alarm_temperature), getStrForResources(R.string.confirm), true);

        et_upper_limit_temperature = findViewById(R.id.et_upper_limit_temperature);
        PublicMethod.setEditListener(et_upper_limit_temperature);
        et_lower_limit_temperature = findViewById(R.id.et_lower_limit_temperature);
        PublicMethod.setEditListener(et_lower_limit_temperature);
        tv_temperature_unit_up = findViewById(R.id.tv_temperature_unit_up);
        tv_temperature_unit_low = findViewById(R.id.tv_temperature_unit_low);

        // The preference defaults to "1", and only "2" selects the ℉ labels; rightOnClick repeats
        // this test so the labels and the conversion agree.
        if ("2".equals(SPUtils.get(mContext, "temperature_unit", "1"))) {
            tv_temperature_unit_up.setText("℉");
            tv_temperature_unit_low.setText("℉");
        } else {
            tv_temperature_unit_up.setText("℃");
            tv_temperature_unit_low.setText("℃");
        }

        info = TempUpperAndlLowerInfo.getInstance();
        if (info != null) {
            if (!TextUtils.isEmpty(info.getUpperLimit())) {
                if ("2".equals(SPUtils.get(mContext, "temperature_unit", "1"))) {
                    // up_old gets the converted text rather than the stored value, so an untouched
                    // field compares equal when the user confirms.
                    String upper = AppUtils.centigrade2Fahrenheit2(info.getUpperLimit());
                    et_upper_limit_temperature.setText(upper);
                    up_new = upper;
                    up_old = upper;
                } else {
                    et_upper_limit_temperature.setText(info.getUpperLimit());
                    up_new = info.getUpperLimit();
                    up_old = info.getUpperLimit();
                }
            }
            if (!TextUtils.isEmpty(info.getLowerLimit())) {
                if ("2".equals(SPUtils.get(mContext, "temperature_unit", "1"))) {
                    String lower = AppUtils.centigrade2Fahrenheit2(info.getLowerLimit());
                    et_lower_limit_temperature.setText(lower);
                    low_new = lower;
                    low_old = lower;
                } else {
                    et_lower_limit_temperature.setText(info.getLowerLimit());
                    low_new = info.getLowerLimit();
                    low_old = info.getLowerLimit();
                }
            }
        }
    }

    /**
     * The checks run in a fixed order: empty fields, unchanged text, parsing, the 0 to 99 range in
     * the typed unit, then Celsius conversion, then the order and equality of the two limits. Any
     * failure shows a toast and returns before the progress dialog opens.
     */
    @Override
    public void rightOnClick(View view) {
        super.rightOnClick(view);
        //判断输入的上下报警值都符合要求
        up_new = et_upper_limit_temperature.getText().toString().trim();
        low_new = et_lower_limit_temperature.getText().toString().trim();
        if (TextUtils.isEmpty(up_new) || TextUtils.isEmpty(low_new)) {
            ToastUtil.showShort(mContext, getStrForResources(R.string.input_up_or_low_temp));
            return;
        }
        // The comparison is on text, so changing "30" to "30.0" counts as a change.
        if (up_old.equals(up_new) && low_old.equals(low_new)) {
            ToastUtil.showShort(mContext, getStrForResources(R.string.not_make_any_changes));
            return;
        }

        double upNew, lowNew;
        try {
            upNew = Double.parseDouble(up_new);
            lowNew = Double.parseDouble(low_new);
        } catch (NumberFormatException e) {
            ToastUtil.showShort(mContext, getStrForResources(R.string.input_up_or_low_temp));
            return;
        }
        // The range applies to the number as typed, before any conversion, so 100 is rejected in
        // Fahrenheit mode as well.
        if (upNew < 0 || upNew > 99) {
            ToastUtil.showShort(mContext, getStrForResources(R.string.PDGJ0702));
            return;
        }
        if (lowNew < 0 || lowNew > 99) {
            ToastUtil.showShort(mContext, getStrForResources(R.string.PDGJ0702));
            return;
        }
        // Limits typed in Fahrenheit are sent and kept in Celsius, as the stored limits are read.
        if ("2".equals(SPUtils.get(mContext, "temperature_unit", "1"))) {
            up_new = AppUtils.fahrenheit2Centigrade(upNew);
            low_new = AppUtils.fahrenheit2Centigrade(lowNew);
            // Re-parsing the converted strings makes the order checks and the sent values work in
            // Celsius.
            upNew = Double.parseDouble(up_new);
            lowNew = Double.parseDouble(low_new);
        }
        if (lowNew > upNew) {
            ToastUtil.showShort(mContext, getStrForResources(R.string.low_not_higher_up_temp));
            return;
        }
        if (upNew == lowNew) {
            ToastUtil.showShort(mContext, getStrForResources(R.string.low_not_equal_to_temp));
            return;
        }
        // In AP mode the progress dialog stays open until a SafeTempAck reaches onEvent; the HTTP
        // path formats both values with factor 10.0 and sends them as strings.
        if (isApMode(false)) {
            showProgressDialog();
            sendMessage(SocketJsonUtils.getSafeTemp(AppUtils.formatDoubleTOInt(upNew, 10.0),
                    AppUtils.formatDoubleTOInt(lowNew, 10.0), 1));
        } else {
            temperature_range(AppUtils.formatDoubleTOInt(upNew, 10.0) + "",
                    AppUtils.formatDoubleTOInt(lowNew, 10.0) + "");
        }
    }

    //设置温度范围
    private void temperature_range(final String upStr, final String lowStr) {
        // Builds {"temperature_range": {...}} with the user id, token, the "EquipmentId"
        // preference (default "") and the two strings, and posts it under the same action name.
        // Any exception here only logs and closes the dialog.
        try {
            showProgressDialog();
            JSONObject temperature_range_json = new JSONObject();
            temperature_range_json.put("userId", AccountManager.getInstance().getUserId());
            temperature_range_json.put("accessToken", AccountManager.getInstance().getToken());
            temperature_range_json.put("equipmentId", SPUtils.get(mContext, "EquipmentId", ""));
            temperature_range_json.put("upperLimit", upStr);
            temperature_range_json.put("lowerLimit", lowStr);
            JSONObject temperature_range_json_request = new JSONObject();
            temperature_range_json_request.put("temperature_range", temperature_range_json);

            final String temperature_range_json_Str = temperature_range_json_request.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "temperature_range", temperature_range_json_Str, new RequestListener() {

                @Override
                public void onComplete(JSONObject jsonObject) {

                    // Each callback does its UI work through runOnUiThread.
                    AlarmTemperatureActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // upStr and lowStr are divided by 10 before they are stored, so "300"
                            // is saved as "30.0".
                            info.setUpperLimit(String.valueOf(Double.parseDouble(upStr) / 10));
                            info.setLowerLimit(String.valueOf(Double.parseDouble(lowStr) / 10));
                            ToastUtil.showShort(mContext, R.string.save_succes);
                            EventBus.getDefault().post(new AlarmTemperatureEvent(info));
                            finish();
                        }
                    });

                }

                @Override
                public void onFailure(final String result) {
                    AlarmTemperatureActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty failure text only closes the dialog.
                            if (StringUtils.isEmpty(result)) {
                                dismissProgressDialog();
                                return;
                            }
                            JSONObject temperature_range_json;
                            try {
                                // Only a response whose rsp_code is "0" is looked at further.
                                temperature_range_json = new JSONObject(result).getJSONObject("temperature_range");
                                String rsp_code = temperature_range_json.getString("rsp_code");
                                if ("0".equals(rsp_code)) {
                                    // The raw text is searched for "err_msg" first because "code"
                                    // would also match inside "err_code". Error codes other than
                                    // "2047" show the server's own message.
                                    if (result.contains("err_msg")) {
                                        dismissProgressDialog();
                                        String msg = temperature_range_json.getString("err_msg");
                                        String err_code = "0";
                                        if (result.contains("err_code")) {
                                            err_code = temperature_range_json.getString("err_code");
                                        }
                                        if ("2047".equals(err_code + "")) {
                                            ToastUtil.showShort(mContext, mContext.getString(R.string.PDGJ0712));
                                        } else {
                                            ToastUtil.showShort(mContext, msg);
                                        }
                                    } else if (result.contains("code")) {
                                        // "code" becomes the channel, "count" the rule index, and
                                        // apertureId is sent on by getData. The dialog stays open,
                                        // and sortBeans or getData's failure callback closes it.
                                        my_CH = temperature_range_json.getInt("code");
                                        apertureId = temperature_range_json.getInt("apertureId");
                                        my_TP = temperature_range_json.getInt("count");
                                        getData();
                                    } else {
                                        dismissProgressDialog();
                                    }
                                }
                            } catch (JSONException e) {
                                dismissProgressDialog();
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AlarmTemperatureActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Requests get_temperature_rule for the apertureId taken from the failure response. On success
     * the whole response is parsed with fastjson into newDeviceSettingBean and handed to
     * sortBeans; on failure the dialog closes and a connection toast is shown.
     */
    private void getData() {
        try {
            JSONObject getTemperatureRule = new JSONObject();
            getTemperatureRule.put("apertureId", apertureId);
            getTemperatureRule.put("userId", AccountManager.getInstance().getUserId());
            getTemperatureRule.put("accessToken", AccountManager.getInstance().getToken());

            JSONObject timingCycle = new JSONObject();
            timingCycle.put("get_temperature_rule", getTemperatureRule);
            final String mingxi = timingCycle.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "get_temperature_rule", mingxi, new RequestListener() {

                @Override
                public void onComplete(final JSONObject jsonObject) {
                    AlarmTemperatureActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            newDeviceSettingBean = JSON.parseObject(jsonObject.toString(), NewDeviceSettingBean.class);
                            sortBeans();
                        }
                    });

                }

                @Override
                public void onFailure(final String result) {
                    AlarmTemperatureActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.showShort(mContext, getString(R.string.internet_connect_fail));
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AlarmTemperatureActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShort(mContext, getString(R.string.internet_connect_fail));
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm_temperature;
    }

    /**
     * EventBus delivers ApMsgEvent to this method by its onEvent name. Three message types form a
     * chain: a SafeTempAck with code above 1 requests GetCurTimerControl, whose reply requests
     * GetCurTimerOnoff, whose reply runs sortBeans.
     */
    public void onEvent(ApMsgEvent event) {
        if (event == null) return;
        final String msg = event.getMsg();
        if (TextUtils.isEmpty(msg)) return;
        if (event.getType() == ApMsgType.SafeTempAck) {
            AlarmTemperatureActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 0为设置成功
                    int code = SocketJsonUtils.setSafeTemp(msg);
                    boolean state = false;
                    if (code == 0) {
                        state = true;
                        dismissProgressDialog();
                        ToastUtil.showShort(mContext, R.string.save_succes);
                    } else if (code == 1) {
                        dismissProgressDialog();
                        ToastUtil.showShortS(mContext, getString(R.string.PDHT9032));
                    } else if (code > 1) {
                        String str = AppUtils.getNumber(code);
                        String[] split = str.split(",");
                        my_CH = Integer.parseInt(split[0]);
                        my_TP = Integer.parseInt(split[1]);

                        LogUtils.e(TAG, "\ncode==" + code + "\nmy_CH==" + my_CH + "\nmy_TP==" + my_TP);

                        // 获取定时器开关
                        sendMessage(SocketJsonUtils.getCurTimerControl(my_CH));
                    } else {
                        dismissProgressDialog();
                        ToastUtil.showShort(mContext, R.string.save_fail);
                    }
                    if (state) {
                        // The AP path stores the limits in Celsius, not scaled, unlike the
                        // HTTP path.
                        ControlManager.getmInstance().setSafeTempOn(up_new);
                        ControlManager.getmInstance().setSafeTempOff(low_new);
                        info.setUpperLimit(up_new);
                        info.setLowerLimit(low_new);
                        EventBus.getDefault().post(new AlarmTemperatureEvent(info));
                        finish();
                    }
                }
            });
        }
        // A fresh bean is filled from the "valuse" array under the message's own name. If that
        // list is non-empty, the on/off timer list is requested for the same channel; otherwise a
        // device_error toast is shown.
        if (event.getType().equals(ApMsgType.GetCurTimerControl)) {
            newDeviceSettingBean = new NewDeviceSettingBean();
            try {
                JSONObject jsonObject = SocketJsonUtils.getJsonObject(msg);
                JSONObject gctc = jsonObject.getJSONObject(ApMsgType.GetCurTimerControl.getName());
                List<GetTemperatureRuleJSONBean> data = JSON.parseArray(gctc.getString("valuse"), GetTemperatureRuleJSONBean.class);
                newDeviceSettingBean.setGetTemperatureRuleJSON(data);
                if (newDeviceSettingBean.getGetTemperatureRuleJSON().size() > 0) {
                    sendMessage(SocketJsonUtils.getCurTimerOnoff(my_CH));
                } else {
                    ToastUtil.showShort(mContext, getString(R.string.device_error));
                }
            } catch (JSONException e) {
                dismissProgressDialog();
                e.printStackTrace();
            }
        }
        // The dialog closes before parsing. The timer list from "valuse" joins the rule list from
        // the previous step, and then sortBeans runs on the UI thread.
        if (event.getType().equals(ApMsgType.GetCurTimerOnoff)) {
            dismissProgressDialog();
            if (newDeviceSettingBean == null) return;
            try {
                JSONObject gcto = SocketJsonUtils.getJsonObject(msg).getJSONObject(ApMsgType.GetCurTimerOnoff.getName());
                List<TimingListJSONBean> data = JSON.parseArray(gcto.getString("valuse"), TimingListJSONBean.class);
                newDeviceSettingBean.setTimingListJSON(data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sortBeans();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Merges enabled rules (en == 1, flag true) and enabled timers (enable == 1, flag false,
     * temperature fields 0) into listBeans and orders them by the beans' own compareTo. It then
     * looks for the first entry whose six fields match the rule at my_TP.
     */
    private void sortBeans() {
        dismissProgressDialog();
        listBeans.clear();
        for (GetTemperatureRuleJSONBean bean : newDeviceSettingBean.getGetTemperatureRuleJSON()) {
            if (bean.getEn() == 1) {
                listBeans.add(new NewDeviceSettingSortBean(true, bean.getTimerS(), bean.getTimerE(), bean.getTon(), bean.getToff(), bean.getHon(), bean.getHoff()));
            }
        }
        for (TimingListJSONBean bean : newDeviceSettingBean.getTimingListJSON()) {
            if (bean.getEnable() == 1) {
                listBeans.add(new NewDeviceSettingSortBean(false, bean.getTimerStart(), bean.getTimerEnd(), 0, 0, 0, 0));
            }
        }
        // Positions reported in the toast follow this sorted order, not the order received.
        Collections.sort(listBeans);
        if (listBeans.size() > 0) {
            // my_TP indexes the full rule list, including disabled rules, not listBeans.
            GetTemperatureRuleJSONBean listBean = newDeviceSettingBean.getGetTemperatureRuleJSON().get(my_TP);
            for (int i = 0; i < listBeans.size(); i++) {
                // Both numbers in the toast are one-based: my_CH 0 with a match at index 2 shows
                // "1" and "3". If no entry matches, the last iteration shows device_error instead.
                if (listBeans.get(i).getTimerS() == listBean.getTimerS() && listBeans.get(i).getTimerE() == listBean.getTimerE()
                        && listBeans.get(i).getTon() == listBean.getTon() && listBeans.get(i).getToff() == listBean.getToff()
                        && listBeans.get(i).getHon() == listBean.getHon() && listBeans.get(i).getHoff() == listBean.getHoff()) {
                    ToastUtil.showShort(mContext, String.format(getString(R.string.PDGJ0706), (my_CH + 1) + "", (i + 1) + ""));
                    return;
                } else if (i == listBeans.size() - 1) {
                    ToastUtil.showShort(mContext, getString(R.string.device_error));
                }
            }
        } else {
            ToastUtil.showShort(mContext, getString(R.string.device_error));
        }
    }

}
