/*
 * Lets the user set the temperature or humidity thresholds at which a linked aperture device opens
 * and closes, and sends them either to the AP over the socket or to the server over HTTP. In AP
 * mode the current rule is read straight from the ControlPanelInfo passed in the intent; otherwise
 * queryRule fetches a RuleSetInfo and updateDate picks the matching list entry. showLayout
 * switches between the temperature and humidity panels and fills the fields. rightOnClick
 * validates the input and hands it to setRuleTem or setRuleHumi. AP acknowledgements come back
 * through onEvent(ApMsgEvent), which updates info, posts a ControlPanelEvent and closes the
 * screen.
 */
package com.galrotro.smart_monitor.ui.activity.devices;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.RuleSetInfo;
import com.galrotro.smart_monitor.entity.TableEntity;
import com.galrotro.smart_monitor.event.ApMsgEvent;
import com.galrotro.smart_monitor.event.CloseBreakEvent;
import com.galrotro.smart_monitor.event.ControlPanelEvent;
import com.galrotro.smart_monitor.event.ControlPanelInfo;
import com.galrotro.smart_monitor.event.RelationTypeEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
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

import org.json.JSONObject;

/**
 * 规则设置
 */
public class RuleSetActivity extends BaseApActivity {

    private TextView tv_relation_type;

    /**
     * Unit labels show ℉ or ℃ from the stored temperature_unit preference, matching the unit the
     * user types in; toCelsius converts back before anything is sent.
     */
    private TextView tv_temperature_unit_open,tv_temperature_unit_close;
    private EditText et_open_temp, et_close_temp,et_open_humidity,et_close_humidity;
    private LinearLayout layout_rule_temperature,//温度设置
            layout_rule_humidity,//湿度设置
            llyt_relation_type;//选择关联类型

    private TableEntity entity;//选择的表
    /**
     * The *_new strings hold the trimmed field text read in rightOnClick; the *_old strings are
     * only assigned after a successful server save in submitRule.
     */
    private String open_temp_old = "";
    private String open_temp_new = "";

    private String close_temp_old = "";
    private String close_temp_new = "";

    private String open_humid_old = "";
    private String open_humid_new = "";

    private String close_humid_old = "";
    private String close_humid_new = "";

    /**
     * Comes from the intent's "ControlPanelInfo" extra and is read by both the AP and server
     * paths, so most methods dereference it without checking.
     */
    private ControlPanelInfo info;//控制面板信息

    /**
     * Relation-type entries loaded in initData; the AP branch of initView reads indices 0 to 3, so
     * it relies on at least four entries.
     */
    private ArrayList<TableEntity> mList = new ArrayList<>();

    /**
     * Rule returned by queryRule; stays null in AP mode and until the server replies, which makes
     * updateTempera and the server humidity branch blank or skip.
     */
    RuleSetInfo ruleSetInfo;

    /**
     * Sensor selector, 1 or 2, taken from info's sensor id or from the chosen entity code; sent to
     * the AP and compared with info's sensor id to decide whether the shown values belong to it.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rule_set;
    }

    /**
     * Runs before initView fills the screen, so entity already has a default; an empty list makes
     * get(0) throw.
     */
    @Override
    public void initData() {
        super.initData();

        mList.clear();
        mList.addAll(AppUtils.getData(mContext));
        entity = mList.get(0);


    }

    @Override
    public void initView() {

        // Without extras info stays null, and the later info calls in this method would then fail.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            info = (ControlPanelInfo) bundle.getSerializable("ControlPanelInfo");
        }

        setTitleAndRightText(getStrForResources(R.string.rule_set), getStrForResources(R.string.confirm), true);

        et_open_temp = findViewById(R.id.et_open_temp);
        PublicMethod.setEditListener(et_open_temp);

        et_close_temp = findViewById(R.id.et_close_temp);
        PublicMethod.setEditListener(et_close_temp);

        et_open_humidity = findViewById(R.id.et_open_humidity);
        et_close_humidity = findViewById(R.id.et_close_humidity);

        tv_temperature_unit_open = findViewById(R.id.tv_temperature_unit_open);
        tv_temperature_unit_close = findViewById(R.id.tv_temperature_unit_close);
        layout_rule_humidity = findViewById(R.id.layout_rule_humidity);
        layout_rule_temperature = findViewById(R.id.layout_rule_temperature);

        //选择开关类型
        llyt_relation_type = findViewById(R.id.llyt_relation_type);
        tv_relation_type = findViewById(R.id.tv_relation_type);

        //temperature_unit :1 摄氏度(℃)  2 华氏度(℉)
        if ("2".equals(SPUtils.get(mContext,"temperature_unit","1"))){
            tv_temperature_unit_open.setText("℉");
            tv_temperature_unit_close.setText("℉");
        } else {
            tv_temperature_unit_open.setText("℃");
            tv_temperature_unit_close.setText("℃");
        }

        // An empty sensor id means type 1; "01" and "99" in the on-humidity value count as no
        // humidity rule, so the entry is chosen as type 1 → index 0, type 2 → index 1, and with a
        // humidity rule index 2 or 3.
        if (isApMode(false)) {//如果是ap环境不需要发送查询指令，直接更新UI
            type = TextUtils.isEmpty(info.getSensorId()) ? 1 : Integer.parseInt(info.getSensorId());
            if (TextUtils.isEmpty(("01".equals(info.getOnHumi()) || "99".equals(info.getOnHumi())) ? "" : info.getOnHumi())) {
                entity = type == 1 ? mList.get(0) : mList.get(1);
            } else {
                entity = type == 1 ? mList.get(2) : mList.get(3);
            }

            showLayout(entity.getName());
        } else {//不是ap环境需要获取服务器数据
            showLayout(entity.getName());
            // The server path first shows the default entry, then queryRule replaces entity and
            // redraws once the rule arrives.
            queryRule(info.getApertureId());
        }

        // Opens the type picker with the current code; the choice returns through
        // onEvent(RelationTypeEvent).
        llyt_relation_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UILuancher.startCategoryTypeActivity(mContext, entity.getCode());
            }
        });

    }

    //根据选择的类型展示不同的UI
    private void showLayout(final String relationType) {

        // A nameless entry shows the temperature panel but fills no fields; any name not
        // containing "温度" is treated as humidity.
        if (TextUtils.isEmpty(relationType)) {//空表示温度
            layout_rule_temperature.setVisibility(View.VISIBLE);
            layout_rule_humidity.setVisibility(View.GONE);
        } else {
            tv_relation_type.setText(relationType);//选择的开关类型

            if (relationType.contains("温度")) {//温度
                layout_rule_temperature.setVisibility(View.VISIBLE);
                layout_rule_humidity.setVisibility(View.GONE);

                // AP mode reads thresholds from info, server mode from ruleSetInfo.
                if (isApMode(false)) {
                    updateAPTempera();
                }else {
                    updateTempera();
                }

            } else {//湿度
                layout_rule_temperature.setVisibility(View.GONE);
                layout_rule_humidity.setVisibility(View.VISIBLE);
                if (isApMode(false)) {
                    if (info == null) {
                        return;
                    }
                    String open = "";
                    String close = "";
                    // If the AP's sensor differs from the chosen type, its stored humidity belongs
                    // to the other sensor, so the fields are left blank.
                    if (!info.getSensorId().equals("" + type)) {
                        et_open_humidity.setText("");
                        et_close_humidity.setText("");
                        return;
                    }

                    if (TextUtils.isEmpty(info.getOnHumi())) {
                        open = "";
                    } else {
                        // The "+" is stripped and the number re-rendered, so "+45" shows as "45"
                        // and "01" becomes "1", which the next check then treats as a reset value.
                        open = "" + Integer.parseInt(info.getOnHumi().replace("+", ""));
                    }

                    if (TextUtils.isEmpty(info.getOffHumi())) {
                        close = "";
                    } else {
                        close = "" + Integer.parseInt(info.getOffHumi().replace("+", ""));
                    }

                    // 1 and 99 are the values setRuleHumi sends on reset, so such a pair is shown
                    // as empty.
                    if ("1".equals(open) || "99".equals(open)) {
                        et_open_humidity.setText("");
                        et_close_humidity.setText("");
                        return;
                    }

                    if ("99".equals(close) || "1".equals(close)) {
                        et_open_humidity.setText("");
                        et_close_humidity.setText("");
                        return;
                    }
                    et_open_humidity.setText(open);
                    et_close_humidity.setText(close);

                } else {
                    // Both server values must be present before parsing; Integer.parseInt throws
                    // on non-integer text such as "45.5".
                    if (ruleSetInfo == null || TextUtils.isEmpty(ruleSetInfo.getOpenHumidness()) || TextUtils.isEmpty(ruleSetInfo.getCloseHumidness())) {
                        et_open_humidity.setText("");
                        et_close_humidity.setText("");
                        return;
                    }
                    int open = Integer.parseInt(ruleSetInfo.getOpenHumidness());
                    int close = Integer.parseInt(ruleSetInfo.getCloseHumidness());
                    // Only the exact pair 1/99 counts as the reset state here, unlike the AP
                    // branch which blanks on either value.
                    if (open == 1 && close == 99) {
                        et_open_humidity.setText("");
                        et_close_humidity.setText("");
                        return;
                    }
                    et_open_humidity.setText("" + open);
                    et_close_humidity.setText("" + close);
                }
            }
        }

    }

    /**
     * Checks run in order and stop at the first failure: both empty means reset, then a missing
     * open value, a missing close value, then equal values.
     */
    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);

        open_temp_new = et_open_temp.getText().toString().trim();
        close_temp_new = et_close_temp.getText().toString().trim();

        open_humid_new  = et_open_humidity.getText().toString().trim();
        close_humid_new = et_close_humidity.getText().toString().trim();

        // The branch follows the currently selected entity, not which panel the user last edited,
        // so only that panel's fields are validated.
        if (entity.getName().contains("温度")) {//温度
            //提交切换指令
            if (TextUtils.isEmpty(open_temp_new) && TextUtils.isEmpty(close_temp_new)) {
                setRuleTem(true);//恢复初始值
                return;
            }
            if (TextUtils.isEmpty(open_temp_new)) {
                ToastUtil.showShort(mContext, R.string.rule_set_error_2);
                return;
            }
            if (TextUtils.isEmpty(close_temp_new)) {
                ToastUtil.showShort(mContext, R.string.rule_set_error_1);
                return;
            }
            // The comparison is textual, so "20" and "20.0" are not caught here.
            if (open_temp_new.equals(close_temp_new)) {
                ToastUtil.showShort(mContext, R.string.rule_set_equal);
                return;
            }
            setRuleTem(false);
        } else {//湿度
            //提交切换指令
            if (TextUtils.isEmpty(open_humid_new) && TextUtils.isEmpty(close_humid_new)) {
                setRuleHumi(true);//恢复初始值
                return;
            }
            if (TextUtils.isEmpty(open_humid_new)) {
                ToastUtil.showShort(mContext, R.string.rule_set_error_4);
                return;
            }
            if (TextUtils.isEmpty(close_humid_new)) {
                ToastUtil.showShort(mContext, R.string.rule_set_error_3);
                return;
            }
            if (open_humid_new.equals(close_humid_new)) {
                ToastUtil.showShort(mContext, R.string.rule_set_equal_humi);
                return;
            }

            // Rejects 0 or 99 as the typed open humidity, and also a stored previous open value of
            // 0 or 99, before anything is sent.
            if (open_humid_new.equals("0") || open_humid_new.equals("99") || open_humid_old.equals("0") || open_humid_old.equals("99")) {
                ToastUtil.showShort(mContext, R.string.rule_set_error_tips);
                return;
            }

            setRuleHumi(false);
        }
    }

    /**
     * @param hasEmpty 没有值，说明需要恢复温度为初始值
     */
    private void setRuleTem(boolean hasEmpty) {
        // On reset the fixed pair 99.9/-40 is sent; (int)(99.9*10) gives 999 and -40*10 gives
        // -400, the same numbers updateTempera and updateAPTempera treat as initial values.
        double openTemp = hasEmpty ? 99.9 : toCelsius(Double.parseDouble(open_temp_new));
        double closeTemp = hasEmpty ? -40 : toCelsius(Double.parseDouble(close_temp_new));

        // Limits apply after conversion, so in Fahrenheit an open value of 212 becomes 100.0 ℃ and
        // is refused.
        if (!hasEmpty && openTemp >= 99) {
            ToastUtil.showShort(mContext, getStrForResources(R.string.rule_set_open));
            return;
        }

        if (!hasEmpty && closeTemp <= -99) {
            ToastUtil.showShort(mContext, getStrForResources(R.string.rule_set_close));
            return;
        }

        //开窗温度必须大于关窗温度
        if (!hasEmpty && info.getApertureAttr().equals("2") && openTemp <= closeTemp) {
            ToastUtil.showShort(mContext, R.string.rule_set_greater_than_tem);
            return;
        }

        if (isApMode(false)) {
            // The "no change" check runs only while the selected type matches the sensor the AP
            // already reports. The typed values, in tenths of a degree Celsius, are compared with
            // the stored strings.
            if (info.getSensorId().equals("" + type)) {
                if (("" + (int) (openTemp * 10)).equals(info.getOnTemp()) && ("" + (int) (closeTemp * 10)).equals(info.getOffTemp())) {
                    ToastUtil.showShort(mContext, R.string.not_make_any_changes);
                    return;
                }
            }

            // The dialog stays up until the AP's SwitchTempAck arrives in onEvent(ApMsgEvent).
            showProgressDialog();
            // Values go out in tenths of a degree Celsius, truncated by the int cast; 25.5 becomes
            // 255.
            sendMessage(SocketJsonUtils.getSwitchTemp(info.getCode(), "" + type, (int) (openTemp * 10), (int) (closeTemp * 10)));
        } else {

            // The humidity fields are sent along unchanged so the server rule keeps both parts.
            String openHumidness = open_humid_new;
            String closeHumidness = close_humid_new;

            submitRule(info.getApertureId(), "" + (int) (openTemp * 10), "" + (int) (closeTemp * 10), openHumidness, closeHumidness);
        }
    }

    /**
     * Converts a typed value to Celsius only when the preference is Fahrenheit, rounded to one
     * decimal; 75 ℉ gives 43*5/9 = 23.89, times 10 rounds to 239, so 23.9.
     */
    private double toCelsius(double value) {
        //temperature_unit :1 摄氏度(℃)  2 华氏度(℉)
        if ("2".equals(SPUtils.get(mContext, "temperature_unit", "1"))) {
            return Math.round((value - 32) * 5 / 9 * 10) / 10.0;
        }
        return value;
    }

    /**
     * Empty input stays empty; otherwise the Celsius value is scaled and rounded, so "23.5" ℃
     * gives "235" and "75" ℉ gives "239".
     */
    private String toTenths(String value) {
        return TextUtils.isEmpty(value) ? "" : "" + Math.round(toCelsius(Double.parseDouble(value)) * 10);
    }

    /**
     * The humidity values are passed on as typed strings, with no range check beyond rightOnClick.
     */
    private void setRuleHumi(boolean hasEmpty) {

        //湿度
        String openHumidness = hasEmpty ? "1" : open_humid_new;
        // Reset sends the pair "1"/"99", which showLayout later recognises and blanks.
        String closeHumidness = hasEmpty ? "99" : close_humid_new;

        if (isApMode(false)) {

            // The no-change test compares raw typed text with the AP's stored strings, so "045"
            // and "45" count as different.
            if (info.getSensorId().equals("" + type)) {
                if (open_humid_new.equals(info.getOnHumi()) && close_humid_new.equals(info.getOffHumi())) {
                    ToastUtil.showShort(mContext, R.string.not_make_any_changes);
                    return;
                }
            }
            showProgressDialog();
            // As with temperature, the dialog waits for the SwitchHumiAck handled in
            // onEvent(ApMsgEvent).
            sendMessage(SocketJsonUtils.getSwitchHumi(info.getCode(), "" + type, openHumidness, closeHumidness));
        } else {
            // Here the temperature fields are passed on as tenths of a degree Celsius.
            submitRule(info.getApertureId(), toTenths(open_temp_new), toTenths(close_temp_new), openHumidness, closeHumidness);
        }
    }

    //查询该天窗对应的规则详情
    private void queryRule(String id) {
        // Every path, success, failure or a thrown exception, dismisses the progress dialog.
        try {
            showProgressDialog();
            // The request body comes from JsonUtils.parseQueryTempera with the aperture id.
            CallHttpManager.initInstance(mContext).postData(mContext, "get_temperature_rule", JsonUtils.parseQueryTempera(id), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    // The listener callbacks are hopped onto the UI thread before touching views
                    // or fields.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // The whole response object is mapped into RuleSetInfo by fastjson; a
                            // null result leaves the screen as it was.
                            RuleSetInfo info = JSON.parseObject(result.toString(), RuleSetInfo.class);
                            if (info == null) {
                                return;
                            }
                            ruleSetInfo = info;
                            updateDate();//更新UI
                        }
                    });
                }

                @Override
                public void onFailure(String error) {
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

    /**
     * A category of 3 selects mList.get(2); zero or negative falls back to index 0, and a category
     * larger than the list would throw.
     */
    private void updateDate() {
        //联动设置
        int category = ruleSetInfo.getCategory();

        // Assigning entity here keeps rightOnClick and submitRule in line with the category the
        // server returned.
        showLayout((entity = mList.get(category <= 0 ? 0 : category - 1)).getName());
    }


    //更新温度显示
    private void updateTempera() {

        // Nothing is filled until queryRule has stored a rule.
        if (ruleSetInfo == null) {
            return;
        }

        // A stored rule for a different category than the chosen entry clears all four fields
        // instead of showing unrelated values.
        if (!entity.getCode().equals("" + ruleSetInfo.getCategory())) {
            et_open_temp.setText("");
            et_close_temp.setText("");
            et_open_humidity.setText("");
            et_close_humidity.setText("");
            return;
        }

        //初始值时不显示
        if ("-400".equals(ruleSetInfo.getOpenTemperature()) || "999".equals(ruleSetInfo.getCloseTemperature())
                || "999".equals(ruleSetInfo.getOpenTemperature()) || "-400".equals(ruleSetInfo.getCloseTemperature())) {
            // Only the humidity fields are cleared here; the temperature fields keep whatever they
            // held.
            et_open_humidity.setText("");
            et_close_humidity.setText("");
            return;
        }

        //temperature_unit :1 摄氏度(℃)  2 华氏度(℉)
        if ("2".equals(SPUtils.get(mContext,"temperature_unit","1"))){

            if (!TextUtils.isEmpty(ruleSetInfo.getOpenTemperature())) {
                // Stored values are tenths of a degree, so "255" shows as 25.5; in Fahrenheit mode
                // that Celsius text goes through AppUtils.centigrade2Fahrenheit2.
                double v = Double.parseDouble(ruleSetInfo.getOpenTemperature()) / 10;
                String s = AppUtils.centigrade2Fahrenheit2("" + v);
                et_open_temp.setText(s);
            }

            if (!TextUtils.isEmpty(ruleSetInfo.getCloseTemperature())) {

                double v = Double.parseDouble(ruleSetInfo.getCloseTemperature()) / 10;
                String s = AppUtils.centigrade2Fahrenheit2("" + v);
                et_close_temp.setText(s);
            }

        } else {

            if (!TextUtils.isEmpty(ruleSetInfo.getOpenTemperature())) {
                double v = Double.parseDouble(ruleSetInfo.getOpenTemperature()) / 10;
                et_open_temp.setText("" + v);
            }

            if (!TextUtils.isEmpty(ruleSetInfo.getCloseTemperature())) {

                double v = Double.parseDouble(ruleSetInfo.getCloseTemperature()) / 10;

                et_close_temp.setText("" + v);
            }
        }
    }

    //更新ap自己控制的温度显示
    private void updateAPTempera() {
        // Same rules as updateTempera but read from the AP's info, with the sensor id taking the
        // place of the category match.
        if (!info.getSensorId().equals("" + type)) {
            et_open_temp.setText("");
            et_close_temp.setText("");
            et_open_humidity.setText("");
            et_close_humidity.setText("");
            return;
        }

        //初始值时不显示
        if (info.getOnTemp().equals("-400") || info.getOffTemp().equals("999")
                || info.getOnTemp().equals("999") || info.getOffTemp().equals("-400")) {
            // The -400 and 999 markers are the reset values written by setRuleTem, so only the
            // humidity fields are blanked and the method stops.
            et_open_humidity.setText("");
            et_close_humidity.setText("");
            return;
        }

        //temperature_unit :1 摄氏度(℃)  2 华氏度(℉)
        if ("2".equals(SPUtils.get(mContext,"temperature_unit","1"))){

            // On/off temperatures are tenths of a degree Celsius, converted to the display unit
            // just as in updateTempera.
            if (!TextUtils.isEmpty(info.getOnTemp())) {
                double v = Double.parseDouble(info.getOnTemp()) / 10;
                String s = AppUtils.centigrade2Fahrenheit2("" + v);
                et_open_temp.setText(s);
            }

            if (!TextUtils.isEmpty(info.getOffTemp())) {

                double v = Double.parseDouble(info.getOffTemp()) / 10;
                String s = AppUtils.centigrade2Fahrenheit2("" + v);
                et_close_temp.setText(s);
            }

        } else {

            if (!TextUtils.isEmpty(info.getOnTemp())) {
                double v = Double.parseDouble(info.getOnTemp()) / 10;
                et_open_temp.setText("" + v);
            }

            if (!TextUtils.isEmpty(info.getOffTemp())) {

                double v = Double.parseDouble(info.getOffTemp()) / 10;

                et_close_temp.setText("" + v);
            }
        }

    }

    //规则设置
    private void submitRule(String id, final String openTemperature, final String closeTemperature, final String openHumidness, final String closeHumidness) {
        // Posts "temperature_rule" with the selected entity code as the category, so changing
        // entity before confirming changes which rule is written.
        try {
            showProgressDialog();
            CallHttpManager.initInstance(mContext).postData(mContext, "temperature_rule", JsonUtils.parseSetTempera(id, entity.getCode(), openTemperature, closeTemperature, openHumidness, closeHumidness), new RequestListener() {
                @Override
                public void onComplete(final JSONObject object) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // The old values are recorded only on success, right before the screen
                            // closes.
                            open_temp_old = openTemperature;
                            close_temp_old = closeTemperature;

                            open_humid_old = openHumidness;
                            close_humid_old = closeHumidness;

                            ToastUtil.showShort(mContext, R.string.setting_success);
                            // Leaving after success means the new values are not redrawn here.
                            finish();
                        }
                    });
                }

                @Override
                public void onFailure(String error) {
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

    //通知联动类型改变了
    public void onEvent(RelationTypeEvent event) {
        // Called through greenrobot EventBus, which delivers to the onEvent method whose parameter
        // type matches the posted event.
        if (event == null) {
            return;
        }
        entity = event.getEntity();
        if (entity == null) {
            return;
        }
        // Codes "1" and "3" map to sensor 1 and every other code to sensor 2, matching the pairs
        // of list indices initView chooses from.
        if (entity.getCode().equals("1") || entity.getCode().equals("3")) {
            type = 1;
        } else {
            type = 2;
        }

        // Redraws with the new entry, which may clear fields when the stored rule belongs to
        // another type.
        showLayout(entity.getName());
    }

    /**
     * Closes this screen whenever a CloseBreakEvent is posted.
     */
    public void onEvent(CloseBreakEvent event) {
        if (event == null) {
            return;
        }
        finish();
    }

    /**
     * Ignores empty messages and every type other than the two switch acknowledgements; the rest
     * runs on the UI thread since delivery may come from the socket thread.
     */
    public void onEvent(final ApMsgEvent event) {
        if (event == null) {
            return;
        }

        final String msg = event.getMsg();
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (event.getType() != ApMsgType.SwitchHumiAck && event.getType() != ApMsgType.SwitchTempAck) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = false;
                if (event.getType() == ApMsgType.SwitchHumiAck) {
                    // A humidity ack blanks the temperature strings, so the refresh below writes
                    // empty temperatures into info.
                    open_temp_new = "";
                    close_temp_new = "";

                    isSuccess = SocketJsonUtils.setSwitchHumi(msg);
                    ToastUtil.showShort(mContext, isSuccess ? R.string.setting_success : R.string.PDGJ0627);
                } else if (event.getType() == ApMsgType.SwitchTempAck) {
                    // A temperature ack blanks the humidity strings, so info's humidity is cleared
                    // after a temperature save.
                    open_humid_new = "";
                    close_humid_new = "";

                    // setSwitchTemp returns 0 for success and 2 for the limit message; any other
                    // code shows the generic failure text.
                    int flag = SocketJsonUtils.setSwitchTemp(msg);
                    isSuccess = flag == 0;
                    if (flag == 0) {
                        ToastUtil.showShort(mContext, R.string.setting_success);
                    } else if (flag == 2) {
                        ToastUtil.showShort(mContext, R.string.rule_set_limit);
                    } else {
                        ToastUtil.showShort(mContext, R.string.PDGJ0627);
                    }
                }
                // The dialog is dismissed for every acknowledgement, whether or not it succeeded.
                dismissProgressDialog();
                if (isSuccess) {
                    //刷新温度 湿度
                    double openTemp = TextUtils.isEmpty(open_temp_new) ? 0 : toCelsius(Double.parseDouble(open_temp_new));
                    double closeTemp = TextUtils.isEmpty(open_temp_new) ? 0 : toCelsius(Double.parseDouble(close_temp_new));
                    // The value is written as a double string, so 25.5 is stored as "255.0", not
                    // the "255" the AP itself reports.
                    info.setOnTemp(TextUtils.isEmpty(open_temp_new) ? "" : "" + (openTemp * 10));
                    info.setOffTemp(TextUtils.isEmpty(close_temp_new) ? "" : "" + (closeTemp * 10));
                    info.setOnHumi(open_humid_new);
                    info.setOffHumi(close_humid_new);
                    // Recording the type as the sensor id makes a later visit treat these values
                    // as belonging to the chosen sensor.
                    info.setSensorId("" + type);
                    // The updated info is posted with flag 1 so other subscribers can refresh
                    // before this screen closes.
                    EventBus.getDefault().post(new ControlPanelEvent(info, 1));
                    finish();
                }
            }
        });
    }
}
