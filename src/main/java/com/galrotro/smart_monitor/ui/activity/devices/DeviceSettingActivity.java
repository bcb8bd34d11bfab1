/*
 * Shows and saves the settings of one control-panel outlet passed in as a serialized
 * ControlPanelInfo: its remark, its device type, and an on/off rule driven either by temperature
 * or by humidity. Type and rule changes go one of two ways: in AP mode as socket messages whose
 * replies come back as ApMsgEvent, otherwise as HTTP posts through CallHttpManager. The timer list
 * loaded at start sets timerStatus. That status decides whether a touch on any of the four rule
 * fields makes it editable or opens a notice dialog. The current relation-type entry, picked from
 * the list loaded in initData, chooses which rule layout is shown and is sent as the rule
 * category. Remark, type and AP-mode rule changes are written back into info and broadcast as
 * ControlPanelEvent on EventBus.
 */
package com.galrotro.smart_monitor.ui.activity.devices;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.entity.RuleSetInfo;
import com.galrotro.smart_monitor.entity.TableEntity;
import com.galrotro.smart_monitor.entity.TimerEntity;
import com.galrotro.smart_monitor.entity.TimerInfo;
import com.galrotro.smart_monitor.event.ApMsgEvent;
import com.galrotro.smart_monitor.event.CloseBreakEvent;
import com.galrotro.smart_monitor.event.ControlPanelEvent;
import com.galrotro.smart_monitor.event.ControlPanelInfo;
import com.galrotro.smart_monitor.event.RelationTypeEvent;
import com.galrotro.smart_monitor.event.SelectTypeEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.TimerManager;
import com.galrotro.smart_monitor.socket.ApMsgType;
import com.galrotro.smart_monitor.socket.SocketJsonUtils;
import com.galrotro.smart_monitor.ui.activity.base.BaseApActivity;
import com.galrotro.smart_monitor.ui.activity.msg.SubDialogListener;
import com.galrotro.smart_monitor.ui.adapter.LazyAdapter;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Taps on save, the settings icon, the remark row and the type row come in through onClick, and
 * EventBus events come in through the onEvent overloads.
 */
public class DeviceSettingActivity extends BaseApActivity implements View.OnClickListener {
    private TextView tv_remark, tv_select_type;//备注 类型
    private ControlPanelInfo info;
    private LinearLayout llyt_marker, llyt_select_type;
    private ImageView iv_camera, iv_setting;
    private TextView tv_jack_name, tv_state;
    private Button btn_save;

    private ControlPanelTimerActivity controlPanelTimerActivity = new ControlPanelTimerActivity();
    /**
     * Timers parsed from the HTTP reply; they are used only to derive timerStatus.
     */
    private ArrayList<TimerInfo> timerArr = new ArrayList<>();
    private TimerManager mTimerManager;
    /**
     * The timer list TimerManager holds after the last CurTimerAck.
     */
    private List<TimerEntity> mTimerEntites;
    // 2: 已设置定时  1: 未设置定时
    int timerStatus;
    private LazyAdapter mAdpter;
    private EditText et_open_temp, et_close_temp;
    private EditText et_open_humidity, et_close_humidity;//智能调节
    private LinearLayout llyt_relation_type;
    private LinearLayout layout_rule_temperature, layout_rule_humidity;//温度湿度
    private TextView tv_relation_type;
    private TextView tv_temperature_unit_open, tv_temperature_unit_close;
    /**
     * entity is the selected relation type: its name chooses the temperature or humidity layout
     * and its code goes into submitRule as the category. entity_type holds the device type picked
     * in SelectTypeEvent until the AP ack or the HTTP reply applies it.
     */
    private TableEntity entity, entity_type;

    /**
     * The *_new values are the trimmed field texts read when save is tapped. The *_old values are
     * set only after a successful HTTP rule save, and open_humid_old feeds the 0/99 check in
     * onClick.
     */
    private String open_temp_old = "", open_temp_new = "";//开启温度
    private String close_temp_old = "", close_temp_new = "";//关闭温度

    private String open_humid_old = "", open_humid_new = "";//开启湿度
    private String close_humid_old = "", close_humid_new = "";//关闭湿度

    /**
     * Sensor type, 1 or 2. In AP mode it comes from the panel's sensorId (1 when empty); otherwise
     * it comes from the relation code in onEvent(RelationTypeEvent), where codes 1 and 3 give 1.
     */
    private int type;
    RuleSetInfo ruleSetInfo;
    /**
     * True while the timer notice dialog is open, so repeated touches don't stack dialogs;
     * DialogShow sets it and the dialog's confirm view clears it.
     */
    private boolean whether = false;
    /**
     * Relation-type entries from AppUtils.getData; the AP branch of initView reads indexes up to 3
     * and updateDate indexes by category.
     */
    private ArrayList<TableEntity> mList = new ArrayList<>();

    @Override
    public void initData() {
        super.initData();
        mTimerManager = TimerManager.getmInstance();
        mList.clear();
        mList.addAll(AppUtils.getData(mContext));
        entity = mList.get(0);
        Log.e("----mList.get(0)--->>", "" + mList.get(0));
        Log.e("----entity.getName()->>", "" + entity.getName());
        Log.e("----entity.getCode()->>", "" + entity.getCode());
    }

    @Override
    public void initView() {
        // The panel arrives as a Serializable extra under the key ControlPanelInfo, and the timer
        // request right below already reads it.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            info = (ControlPanelInfo) bundle.getSerializable("ControlPanelInfo");
        }

        // Timer state is fetched first. In AP mode the reply arrives later as a CurTimerAck
        // ApMsgEvent; otherwise queryTimeingList posts aperture_time. Both paths end by setting
        // timerStatus.
        if (isApMode(false)) {
            sendMessage(SocketJsonUtils.getCurtimer(info.getCode()));
        } else {
            queryTimeingList(info.getApertureId());
        }

        setTitleAndBack(getStrForResources(R.string.setting), true);
        tv_jack_name = findViewById(R.id.tv_jack_name);
        iv_camera = findViewById(R.id.iv_camera);
        tv_state = findViewById(R.id.tv_state);
        iv_setting = findViewById(R.id.iv_setting);
        llyt_marker = findViewById(R.id.llyt_marker);
        llyt_select_type = findViewById(R.id.llyt_select_type);
        tv_remark = findViewById(R.id.tv_remark);
        tv_select_type = findViewById(R.id.tv_select_type);
//           智能调节页面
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
        llyt_relation_type = findViewById(R.id.llyt_relation_type);
        tv_relation_type = findViewById(R.id.tv_relation_type);

        // A stored unit of "2" means Fahrenheit; any other value, including the default "1", shows
        // Celsius. The same check is repeated wherever temperatures are converted.
        if ("2".equals(SPUtils.get(mContext, "temperature_unit", "1"))) {
            tv_temperature_unit_open.setText("℉");
            tv_temperature_unit_close.setText("℉");
        } else {
            tv_temperature_unit_open.setText("℃");
            tv_temperature_unit_close.setText("℃");
        }
        if (isApMode(false)) {
            // In AP mode the rule is read from info itself, with sensorId giving the sensor type.
            type = TextUtils.isEmpty(info.getSensorId()) ? 1 : Integer.parseInt(info.getSensorId());

            // An on-humidity of "01" or "99" counts as no humidity rule.
            String str = "01".equals(info.getOnHumi()) || "99".equals(info.getOnHumi()) ? "" : info.getOnHumi();
            // The entry index comes from two choices, the sensor type and whether a humidity rule
            // is set. For example, type 2 with humidity 45 picks mList.get(3), and type 1 with no
            // humidity picks mList.get(0).
            if (TextUtils.isEmpty(str)) {
                entity = type == 1 ? mList.get(0) : mList.get(1);
            } else {
                entity = type == 1 ? mList.get(2) : mList.get(3);
            }
            showLayout(entity.getName());
        } else {
            // Outside AP mode the layout is first drawn from the default entity, then redrawn by
            // updateDate once queryRule returns the stored category.
            showLayout(entity.getName());
            queryRule(info.getApertureId());
        }
        llyt_relation_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the relation-type picker with the current code; the choice comes back as
                // RelationTypeEvent.
                UILuancher.startCategoryTypeActivity(mContext, entity.getCode());
            }
        });
        //          保存回调
        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);

        iv_setting.setOnClickListener(this);
        llyt_marker.setOnClickListener(this);
        llyt_select_type.setOnClickListener(this);
        if (info != null) {
            tv_jack_name.setText(info.getApertureName(mContext));
            String state = info.getOnline();
            // An online state of "1" shows the online icon and text; any other value, including
            // null, shows offline.
            if ("1".equals(state)) {
                iv_camera.setBackgroundResource(R.drawable.online);
                tv_state.setText(getStrForResources(R.string.online));
            } else {
                iv_camera.setBackgroundResource(R.drawable.offline);
                tv_state.setText(getStrForResources(R.string.offline));
            }
            tv_remark.setText(info.getRemark());
            tv_select_type.setText(info.getTypeName(mContext));
        }
        // Each rule field counts touch events and acts on every second one, so a tap whose events
        // are DOWN then UP runs the check on UP. With timers set (2) the field becomes focusable.
        // With none set (1) it is made unfocusable and the notice dialog opens unless one is
        // already showing. Returning false lets the EditText handle the touch as usual.
        et_open_temp.setOnTouchListener(new View.OnTouchListener() {
            int touch_flag = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touch_flag++;
                if (touch_flag == 2) {
                    touch_flag = 0;
                    if (timerStatus == 2) {//已设置定时，可编辑
                        et_open_temp.setFocusable(true);
                    } else if (timerStatus == 1) { //未设置定时，不可编辑
                        et_open_temp.setFocusable(false);
                        if (whether == false) {
                            DialogShow();
                        }
                    }
                }
                return false;
            }
        });

        et_close_temp.setOnTouchListener(new View.OnTouchListener() {
            int touch_flag = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Here the counter grows by 2, so it equals 2 after every touch event and the
                // check runs on each event rather than on every second one.
                touch_flag += 2;
                if (touch_flag == 2) {
                    touch_flag = 0;
                    if (timerStatus == 2) {//已设置定时，可编辑
                        et_close_temp.setFocusable(true);
                    } else if (timerStatus == 1) { //未设置定时，不可编辑
                        et_close_temp.setFocusable(false);
                        if (whether == false) {
                            DialogShow();
                        }
                    }
                }
                return false;
            }
        });

        // Same every-second-event check as the open temperature field.
        et_open_humidity.setOnTouchListener(new View.OnTouchListener() {
            int touch_flag = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touch_flag++;
                if (touch_flag == 2) {
                    touch_flag = 0;
                    if (timerStatus == 2) {//已设置定时，可编辑
                        et_open_humidity.setFocusable(true);
                    } else if (timerStatus == 1) { //未设置定时，不可编辑
                        et_open_humidity.setFocusable(false);
                        if (whether == false) {
                            DialogShow();
                        }
                    }
                }
                return false;
            }
        });

        et_close_humidity.setOnTouchListener(new View.OnTouchListener() {
            int touch_flag = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touch_flag++;
                if (touch_flag == 2) {
                    touch_flag = 0;
                    if (timerStatus == 2) {//已设置定时，可编辑
                        et_close_humidity.setFocusable(true);
                    } else if (timerStatus == 1) { //未设置定时，不可编辑
                        et_close_humidity.setFocusable(false);
                        if (whether == false) {
                            DialogShow();
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Shows a non-cancelable dialog from R.layout.dialog; its que_ding view is the only way to
     * close it, and whether stays true until then.
     */
    private void DialogShow() {
        whether = true;
        View dialog = LayoutInflater.from(DeviceSettingActivity.this).inflate(R.layout.dialog, null);
        TextView que_ding = dialog.findViewById(R.id.que_ding);
        AlertDialog alertDialog = new AlertDialog.Builder(DeviceSettingActivity.this)
                .setView(dialog).setCancelable(false).show();
        que_ding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whether = false;
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Posts {aperture_time: {userId, accessToken, apertureId}} and derives timerStatus from the
     * rows array in the reply.
     */
    private void queryTimeingList(String apertureId) {
        try {
            showProgressDialog();
            JSONObject data = new JSONObject();
            data.put("userId", AccountManager.getInstance().getUserId());
            data.put("accessToken", AccountManager.getInstance().getToken());
            data.put("apertureId", apertureId);

            JSONObject json = new JSONObject();
            json.put("aperture_time", data);
            final String reqBody = json.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "aperture_time", reqBody, new RequestListener() {
                @Override
                public void onComplete(JSONObject obj) {

                    try {
                        /*获得定时rows的值*/
                        String rows = obj.getString("rows");
                        // The literal "[]" means no timers and gives status 1. Otherwise Gson
                        // parses the rows, and the status becomes 2 as soon as one entry has
                        // optTag "1", else 1. For example, optTags "0","1","0" stop at the second
                        // entry with 2.
                        if (!rows.toString().equals("[]")) {
                            timerArr.clear();
                            Type listType = new TypeToken<ArrayList<TimerInfo>>() {
                            }.getType();
                            Gson gson = new Gson();
                            timerArr = gson.fromJson(rows, listType);
                            for (TimerInfo info : timerArr) {//集合 取值
                                if (info.getOptTag().equals("1")) {
                                    timerStatus = 2;//已设置定时
                                    break;
                                } else {
                                    timerStatus = 1;//未设置
                                }
                            }
                        } else {
                            timerStatus = 1;//未设置
                        }
                        Log.e("----------》magic_indicator_triangle_up", "magic_indicator_triangle_up =" + timerStatus);
                        dismissProgressDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                    }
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
        }
    }

    /**
     * The parameter type here is the relation-type name, not the int field. An empty name shows
     * the temperature layout without filling it. A name containing the temperature word
     * (simplified or traditional Chinese, or "Temp.") shows and fills the temperature rule, and
     * anything else shows the humidity rule.
     */
    private void showLayout(String type) {
        if (TextUtils.isEmpty(type)) {
            layout_rule_temperature.setVisibility(View.VISIBLE);
            layout_rule_humidity.setVisibility(View.GONE);
        } else {
            tv_relation_type.setText(type);
            //            设置开启温度
            if (type.contains("温度") || type.contains("溫度") || type.contains("Temp.")) {
                layout_rule_temperature.setVisibility(View.VISIBLE);
                layout_rule_humidity.setVisibility(View.GONE);
                if (isApMode(false)) {
                    updateAPTempera();
                } else {
                    updateTempera();
                }
            }//          智能调节
            else {
                layout_rule_temperature.setVisibility(View.GONE);
                layout_rule_humidity.setVisibility(View.VISIBLE);
                if (isApMode(false)) {
                    if (info == null) return;
                    // Values on info belong to the sensor type it reports; when the chosen type
                    // differs, the fields are cleared instead of showing the other type's rule.
                    if (!info.getSensorId().equals(this.type + "")) {
                        et_open_humidity.setText("");
                        et_close_humidity.setText("");
                        return;
                    }

                    // A plus sign is stripped and the number reparsed, so "+045" shows as 45 and
                    // "01" becomes "1". A 1 or 99 in either value is treated as the default and
                    // leaves both fields empty.
                    String openHumi = TextUtils.isEmpty(info.getOnHumi()) ? "" : (Integer.parseInt(info.getOnHumi().replace("+", "")) + "");
                    String closeHumi = TextUtils.isEmpty(info.getOffHumi()) ? "" : (Integer.parseInt(info.getOffHumi().replace("+", "")) + "");
                    if ("1".equals(openHumi) || "99".equals(openHumi) || "99".equals(closeHumi) || "1".equals(closeHumi)) {
                        et_open_humidity.setText("");
                        et_close_humidity.setText("");
                    } else {
                        et_open_humidity.setText(openHumi);
                        et_close_humidity.setText(closeHumi);
                    }
                } else {
                    // Without a loaded rule, or with either humidity missing, both fields are
                    // cleared.
                    if (ruleSetInfo == null || TextUtils.isEmpty(ruleSetInfo.getOpenHumidness()) || TextUtils.isEmpty(ruleSetInfo.getCloseHumidness())) {
                        et_open_humidity.setText("");
                        et_close_humidity.setText("");
                        return;
                    }

                    int openHumi = Integer.parseInt(ruleSetInfo.getOpenHumidness());
                    int closeHumi = Integer.parseInt(ruleSetInfo.getCloseHumidness());
                    // Here only the exact pair 1 and 99 counts as unset, unlike the AP branch,
                    // which clears on either value.
                    if (openHumi == 1 && closeHumi == 99) {
                        et_open_humidity.setText("");
                        et_close_humidity.setText("");
                    } else {
                        et_open_humidity.setText(openHumi + "");
                        et_close_humidity.setText(closeHumi + "");
                    }
                }
            }
        }
    }

    private void setRuleTem(boolean isDef) {
        // isDef sends the default pair, open 99.9 and close -40 in Celsius, and skips validation
        // and unit conversion. Worked number: 99.9f widens to 99.90000152…, times 10 is
        // 999.00001…, truncated to 999; -40 gives -400. These are the sentinels updateTempera and
        // updateAPTempera test for.
        double openTemp = isDef ? 99.9f : Double.parseDouble(open_temp_new);
        double closeTemp = isDef ? -40f : Double.parseDouble(close_temp_new);
        // Typed values are checked in the display unit. Celsius rejects open >= 99 and close <=
        // -99. Fahrenheit rejects values against the converted 99 °C bound and its negation, and
        // writes that bound into the message in place of "99" or "-99".
        if ("2".equals(SPUtils.get(mContext, "temperature_unit", "1"))) {
            if (!isDef && openTemp >= AppUtils.centigrade2Fahrenheit(99.0)) {//开启温度上限
                String notice = getStrForResources(R.string.rule_set_open).replace("99", (AppUtils.centigrade2Fahrenheit(99.0)) + "");
                ToastUtil.showShort(mContext, notice);
                return;
            } else if (!isDef && closeTemp <= -AppUtils.centigrade2Fahrenheit(99.0)) {//关闭温度下限
                String notice = getStrForResources(R.string.rule_set_close).replace("-99", (-AppUtils.centigrade2Fahrenheit(99.0)) + "");
                ToastUtil.showShort(mContext, notice);
                return;
            }
        } else {
            if (!isDef && openTemp >= 99) {//开启温度上限
                ToastUtil.showShort(mContext, getStrForResources(R.string.rule_set_open));
                return;
            } else if (!isDef && closeTemp <= -99) {//关闭温度下限
                ToastUtil.showShort(mContext, getStrForResources(R.string.rule_set_close));
                return;
            }
        }
        // For apertureAttr "2" the open threshold must be above the close one; for example, open
        // 20 with close 25 is rejected.
        if (!isDef && (info.getApertureAttr().equals("2") && openTemp <= closeTemp)) {
            ToastUtil.showShort(mContext, R.string.rule_set_greater_than_tem);
            return;
        }


        //        温度
        if (!isDef && "2".equals(SPUtils.get(mContext, "temperature_unit", "1"))) {
            // Conversion to Celsius comes after validation, so the limits above are compared in
            // the unit the user typed.
            openTemp = Double.parseDouble(AppUtils.fahrenheit2Centigrade(openTemp));
            closeTemp = Double.parseDouble(AppUtils.fahrenheit2Centigrade(closeTemp));
        }

        if (isApMode(false)) {

            // In AP mode the request is skipped when the sensor type and both entered values, in
            // tenths of a degree Celsius, equal what the panel already reports.
            if (info.getSensorId().equals(type + "") && ((int) (openTemp * 10) + "").equals(info.getOnTemp())
                    && ((int) (closeTemp * 10) + "").equals(info.getOffTemp())
                    && !TextUtils.isEmpty(open_temp_new) && !TextUtils.isEmpty(close_temp_new)) {
                ToastUtil.showShort(mContext, R.string.not_make_any_changes);
                return;
            }

            showProgressDialog();
            // Values go out as whole tenths of a degree Celsius, truncated, so 25.56 becomes 255.
            // The ack comes back as SwitchTempAck in onEvent(ApMsgEvent).
            sendMessage(SocketJsonUtils.getSwitchTemp(info.getCode(), type + "", (int) (openTemp * 10), (int) (closeTemp * 10)));
        } else {
            // The HTTP rule also carries whatever humidity text was read at save, next to the
            // temperatures in tenths.
            submitRule(info.getApertureId(), ((int) (openTemp * 10)) + "", ((int) (closeTemp * 10)) + "", open_humid_new, close_humid_new);
        }
    }

    private void setRuleHumi(boolean isDef) {
        // isDef sends the humidity pair 1 and 99, which showLayout displays as empty fields.
        String openHumi = isDef ? "1" : open_humid_new;
        String closeHumi = isDef ? "99" : close_humid_new;
        if (isApMode(false)) {
            // The unchanged check compares raw text, so "45" against a stored "045" counts as a
            // change.
            if (info.getSensorId().equals(type + "") && open_humid_new.equals(info.getOnHumi()) && close_humid_new.equals(info.getOffHumi())
                    && !TextUtils.isEmpty(open_humid_new) && !TextUtils.isEmpty(close_humid_new)) {
                ToastUtil.showShort(mContext, R.string.not_make_any_changes);
                return;
            }

            showProgressDialog();
            sendMessage(SocketJsonUtils.getSwitchHumi(info.getCode(), type + "", openHumi, closeHumi));
        } else {
            // Temperatures typed in the other layout are sent too, converted by toTenths; empty
            // ones go as "".
            submitRule(info.getApertureId(), toTenths(open_temp_new), toTenths(close_temp_new), openHumi, closeHumi);
        }
    }

    /**
     * A typed temperature as whole tenths of a degree Celsius, as submitRule takes it; "" stays "".
     */
    private String toTenths(String temp) {
        if (TextUtils.isEmpty(temp)) return "";
        double value = Double.parseDouble(temp);
        if ("2".equals(SPUtils.get(mContext, "temperature_unit", "1"))) {
            value = Double.parseDouble(AppUtils.fahrenheit2Centigrade(value));
        }
        // For example, Celsius "25.5" gives "255", and "-3.25" gives -32.5, truncated toward zero
        // to "-32".
        return ((int) (value * 10)) + "";
    }

    /**
     * Reads the stored rule with get_temperature_rule and, on the UI thread, keeps it in
     * ruleSetInfo before updateDate redraws the layout. On failure the screen stays as initData
     * and initView left it.
     */
    private void queryRule(String apertureId) {
        try {
            String json = JsonUtils.parseQueryTempera(apertureId);
            CallHttpManager.initInstance(mContext)
                    .postData(mContext, "get_temperature_rule", json, new RequestListener() {
                        @Override
                        public void onComplete(final JSONObject result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // This local info hides the field; the panel info is not
                                    // touched here.
                                    RuleSetInfo info = JSON.parseObject(result.toString(), RuleSetInfo.class);
                                    if (info == null) {
                                        return;
                                    }
                                    ruleSetInfo = info;//开启温度和湿度
                                    updateDate();
                                }
                            });
                        }

                        @Override
                        public void onFailure(String error) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        }
    }

    private void updateDate() {
        // Category is 1-based into mList: category 3 selects index 2, and 0 or below falls back to
        // index 0.
        int position = ruleSetInfo.getCategory() <= 0 ? 0 : (ruleSetInfo.getCategory() - 1);
        entity = mList.get(position);
        showLayout(entity.getName());
    }

    /**
     * Fills the temperature fields from ruleSetInfo, which stores tenths of a degree Celsius.
     */
    private void updateTempera() {
        if (ruleSetInfo == null) return;
        // A rule is shown only when its category equals the current entity code; any other
        // category clears all four fields.
        if (!entity.getCode().equals(ruleSetInfo.getCategory() + "")) {//如果code 不同 下面不需要设置
            et_open_temp.setText("");
            et_close_temp.setText("");
            et_open_humidity.setText("");
            et_close_humidity.setText("");
            return;
        }

        // -400 and 999 are the tenths that setRuleTem(true) sends for its defaults. Any of them
        // leaves the temperature fields as they are and clears the humidity ones.
        if ("-400".equals(ruleSetInfo.getOpenTemperature()) || "999".equals(ruleSetInfo.getCloseTemperature()) ||
                "999".equals(ruleSetInfo.getOpenTemperature()) || "-400".equals(ruleSetInfo.getCloseTemperature())) {
            et_open_humidity.setText("");
            et_close_humidity.setText("");
            return;
        }

//        开启温度
        if ("2".equals(SPUtils.get(mContext, "temperature_unit", "1"))) {
            if (!TextUtils.isEmpty(ruleSetInfo.getOpenTemperature())) {
                // For Fahrenheit the tenths are divided by 10 and then converted, so "255" becomes
                // 25.5 °C before centigrade2Fahrenheit2.
                String openTemp = Double.parseDouble(ruleSetInfo.getOpenTemperature()) / 10 + "";
                openTemp = AppUtils.centigrade2Fahrenheit2(openTemp);
                et_open_temp.setText(openTemp);
            }
            if (!TextUtils.isEmpty(ruleSetInfo.getCloseTemperature())) {
                String closeTemp = Double.parseDouble(ruleSetInfo.getCloseTemperature()) / 10 + "";
                closeTemp = AppUtils.centigrade2Fahrenheit2(closeTemp);
                et_close_temp.setText(closeTemp);
            }
        } else {
            if (!TextUtils.isEmpty(ruleSetInfo.getOpenTemperature())) {
                // For Celsius, "255" displays as 25.5 and "-50" as -5.0.
                double value = Double.parseDouble(ruleSetInfo.getOpenTemperature()) / 10;
                et_open_temp.setText(value + "");
            }
            if (!TextUtils.isEmpty(ruleSetInfo.getCloseTemperature())) {
                double value = Double.parseDouble(ruleSetInfo.getCloseTemperature()) / 10;
                et_close_temp.setText(value + "");
            }
        }
    }

    /**
     * Works like updateTempera but reads onTemp/offTemp from the panel itself, for AP mode, and
     * matches the rule by sensorId instead of category.
     */
    private void updateAPTempera() {

        if (!info.getSensorId().equals(type + "")) {
            et_open_temp.setText("");
            et_close_temp.setText("");
            et_open_humidity.setText("");
            et_close_humidity.setText("");
            return;
        }

        if (info.getOnTemp().equals("-400") || "999".equals(info.getOffTemp()) ||
                info.getOnTemp().equals("999") || "-400".equals(info.getOffTemp())) {
            et_open_humidity.setText("");
            et_close_humidity.setText("");
            return;
        }

//        开启温度
        if ("2".equals(SPUtils.get(mContext, "temperature_unit", "1"))) {
            if (!TextUtils.isEmpty(info.getOnTemp())) {
                String openTemp = Double.parseDouble(info.getOnTemp()) / 10 + "";
                openTemp = AppUtils.centigrade2Fahrenheit2(openTemp);
                et_open_temp.setText(openTemp);
            }
            if (!TextUtils.isEmpty(info.getOffTemp())) {
                String closeTemp = Double.parseDouble(info.getOffTemp()) / 10 + "";
                closeTemp = AppUtils.centigrade2Fahrenheit2(closeTemp);
                et_close_temp.setText(closeTemp);
            }
        } else {
            if (!TextUtils.isEmpty(info.getOnTemp())) {
                Log.e("------------------->>", ""+info.getOnTemp());
                double value = Double.parseDouble(info.getOnTemp()) / 10;
                et_open_temp.setText(value + "");
            }
            if (!TextUtils.isEmpty(info.getOffTemp())) {
                double value = Double.parseDouble(info.getOffTemp()) / 10;
                et_close_temp.setText(value + "");
            }
        }
    }

    /**
     * Posts temperature_rule with the current entity code as category and temperatures already in
     * tenths. On success the sent values become the *_old copies; on failure or exception only the
     * dialog closes.
     */
    private void submitRule(String apertureId, final String openTemperature, final String closeTemperature, String openHumidness, String closeHumidness) {
        try {
            showProgressDialog();
            String json = JsonUtils.parseSetTempera(apertureId, entity.getCode(), openTemperature, closeTemperature, openHumidness, closeHumidness);
            CallHttpManager.initInstance(mContext)
                    .postData(mContext, "temperature_rule", json, new RequestListener() {
                        @Override
                        public void onComplete(JSONObject result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                    //    调用网页接口数据成功赋新值
                                    open_temp_old = openTemperature;
                                    Log.e("openTemperature--->>", "" + openTemperature);
                                    close_temp_old = closeTemperature;
                                    Log.e("closeTemperature--->>", "" + closeTemperature);
                                    open_humid_old = openHumidness;
                                    Log.e("openHumidness--->>", "" + openHumidness);
                                    close_humid_old = closeHumidness;
                                    Log.e("closeHumidness--->>", "" + closeHumidness);
                                    ToastUtil.showCustomToast(mContext, R.string.save_succes);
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
     * Applies a relation type picked in the category screen: codes "1" and "3" map to sensor type
     * 1, any other code to 2, and then the matching layout is drawn. Nothing is saved until the
     * user taps save.
     */
    public void onEvent(RelationTypeEvent event) {
        if (event == null) return;
        entity = event.getEntity();
        if (entity == null) return;
        if (entity.getCode().equals("1") || entity.getCode().equals("3"))
            type = 1;
        else
            type = 2;
        showLayout(entity.getName());
    }

    /**
     * Handles AP socket replies. Only the four ack types below are processed; other types and
     * empty messages are ignored.
     */
    public void onEvent(final ApMsgEvent event) {
        Log.e("----1---》用到了onEvent方法", "用到了onEvent方法");
        if (event == null) return;
        final String msg = event.getMsg();
        if (TextUtils.isEmpty(msg)) return;
        if (event.getType() != ApMsgType.SwitchTypeAck &&
                event.getType() != ApMsgType.SwitchHumiAck &&
                event.getType() != ApMsgType.SwitchTempAck &&
                event.getType() != ApMsgType.CurTimerAck) {
            return;
        }
        Log.e("----2---》用到了onEvent方法", "用到了onEvent方法");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isSuccess = false;
                // A type change requests the timer list again, shows the new type from entity_type
                // and returns before the shared rule tail.
                if (event.getType() == ApMsgType.SwitchTypeAck) {
                    dismissProgressDialog();
                    sendMessage(SocketJsonUtils.getCurtimer(info.getCode()));
                    tv_select_type.setText(entity_type.getName());
                    info.setApertureAttr(entity_type.getCode());
                    EventBus.getDefault().post(new ControlPanelEvent(info, 0));
                    ToastUtil.showCustomToast(mContext, getString(R.string.save_succes));
                    return;
                } else if (event.getType() == ApMsgType.SwitchHumiAck) {
                    // Each rule ack blanks the other measure's new values, so the tail below
                    // writes them to info as empty.
                    open_temp_new = "";
                    close_temp_new = "";
                    isSuccess = SocketJsonUtils.setSwitchHumi(msg);
                    ToastUtil.showShort(mContext, isSuccess ? R.string.save_succes : R.string.PDGJ0627);
                } else if (event.getType() == ApMsgType.SwitchTempAck) {
                    open_humid_new = "";
                    close_humid_new = "";
                    // setSwitchTemp returns 0 for success and 2 for the limit message; any other
                    // value shows the generic failure.
                    int state = SocketJsonUtils.setSwitchTemp(msg);
                    isSuccess = state == 0;
                    if (state == 0) {
                        ToastUtil.showCustomToast(mContext, R.string.save_succes);
                    } else if (state == 2) {
                        ToastUtil.showCustomToast(mContext, R.string.rule_set_limit);
                    } else {
                        ToastUtil.showCustomToast(mContext, R.string.PDGJ0627);
                    }
                }  else if (event.getType() == ApMsgType.CurTimerAck) {
                    Log.e("----3---》用到了onEvent方法", "用到了onEvent方法");
                    mTimerManager.updateList(msg);
                    mTimerEntites = mTimerManager.getList();
                    Log.e("---->", "mTimerEntites = " + mTimerEntites.toString());
                    // An empty list returns here and leaves timerStatus unchanged.
                    if (mTimerEntites == null || mTimerEntites.size() <= 0) {
                        return;
                    }
                    List<TimerInfo> timerList = new ArrayList<>();
                    // Entries are read in order up to the first one with duration "00000" at 12:00
                    // or 00:00. That index is handed to setAddPosition and later entries are not
                    // examined. Earlier entries become TimerInfo with an end time from
                    // DataUtils.getSumTime.
                    for (int i = 0; i < mTimerEntites.size(); i++) {
                        TimerEntity entry = mTimerEntites.get(i);
                        if (entry.getDuration().equals("00000") && entry.getTime().equals("12:00")) {
                            mTimerManager.setAddPosition(i);
                            break;
                        } else if (entry.getDuration().equals("00000") && entry.getTime().equals("00:00")) {
                            mTimerManager.setAddPosition(i);
                            break;
                        } else {
                            String time = DataUtils.getSumTime(entry.getTime(), entry.getDuration());
                            timerList.add(new TimerInfo(entry, time));
                        }
                    }
                    Log.e("----------》timerList", "timerList =" + timerList + "");
                    // Any entry with optTag "1" gives status 2; a non-empty list without one gives
                    // 1, and so does an empty list.
                    if (!timerList.toString().equals("[]")) {//集合 取值
                        Iterator<TimerInfo> iterator = timerList.iterator();
                        while (iterator.hasNext()) {
                            TimerInfo info = iterator.next();
                            if (info.getOptTag().equals("1")) {
                                timerStatus = 2;//已设置定时
                                break;
                            } else {
                                timerStatus = 1;//未设置
                            }
                        }
                    } else {
                        timerStatus = 1;//未设置
                    }
                    Log.e("----------》magic_indicator_triangle_up", "magic_indicator_triangle_up =" + timerStatus);
                }
                dismissProgressDialog();
                // Only a successful rule ack continues past here. The saved values are written
                // into info as tenths of Celsius without truncation, so a typed 25.5 °C is stored
                // as "255.0". An empty value is stored as "" rather than 0.
                if (!isSuccess) return;
                double openTemp = 0, closeTemp = 0;
                if (!TextUtils.isEmpty(open_temp_new)) {
                    openTemp = Double.parseDouble(open_temp_new);
                    closeTemp = Double.parseDouble(close_temp_new);
                    if ("2".equals(SPUtils.get(mContext, "temperature_unit", "1"))) {
                        openTemp = Double.parseDouble(AppUtils.fahrenheit2Centigrade(openTemp));
                        closeTemp = Double.parseDouble(AppUtils.fahrenheit2Centigrade(closeTemp));
                    }
                }
                info.setOnTemp(TextUtils.isEmpty(open_temp_new) ? "" : (openTemp * 10 + ""));
                info.setOffTemp(TextUtils.isEmpty(close_temp_new) ? "" : (closeTemp * 10 + ""));
                info.setOnHumi(open_humid_new);
                info.setOffHumi(close_humid_new);
                // info now records the sensor type used for the save, which showLayout and
                // updateAPTempera later compare against.
                info.setSensorId(type + "");
                // The rule path posts ControlPanelEvent with 1; the remark and type paths post 0.
                EventBus.getDefault().post(new ControlPanelEvent(info, 1));
            }
        });
    }

    /**
     * Applies a device type picked in the select-type screen. AP mode sends a switch-type message
     * whose ack finishes the change in onEvent(ApMsgEvent); otherwise updateBack posts it with
     * mode 2.
     */
    public void onEvent(SelectTypeEvent event) {
        if (event == null) return;
        entity_type = event.getEntity();
        if (entity_type == null) return;
        if (isApMode(false)) {
            showProgressDialog();
            sendMessage(SocketJsonUtils.getSwitchType("", info.getCode(), entity_type.getCode()));
        } else {
            updateBack(null, entity_type.getCode(), entity_type.getName(), 2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //    保存设置 保存回调
            case R.id.btn_save:
                // All four fields are read on every save, whichever layout is visible; the entity
                // name decides which pair is validated.
                open_temp_new = et_open_temp.getText().toString().trim();
                close_temp_new = et_close_temp.getText().toString().trim();
                open_humid_new = et_open_humidity.getText().toString().trim();
                close_humid_new = et_close_humidity.getText().toString().trim();
                if (entity.getName().contains("温度") || entity.getName().contains("溫度") || entity.getName().contains("Temp.")) {
                    // Both fields empty saves the default pair, and one empty field shows an
                    // error. Equality is checked on the text, so "25" and "25.0" pass this check.
                    if (TextUtils.isEmpty(open_temp_new) && TextUtils.isEmpty(close_temp_new)) {
                        setRuleTem(true);
                    } else if (TextUtils.isEmpty(open_temp_new)) {
                        ToastUtil.showShort(mContext, R.string.rule_set_error_2);
                    } else if (TextUtils.isEmpty(close_temp_new)) {
                        ToastUtil.showShort(mContext, R.string.rule_set_error_1);
                    } else if (open_temp_new.equals(close_temp_new)) {
                        ToastUtil.showShort(mContext, R.string.rule_set_equal);
                    } else {
                        setRuleTem(false);
                    }
                } else {
                    if (TextUtils.isEmpty(open_humid_new) && TextUtils.isEmpty(close_humid_new)) {
                        setRuleHumi(true);
                    } else if (TextUtils.isEmpty(open_humid_new)) {
                        ToastUtil.showShort(mContext, R.string.rule_set_error_4);
                    } else if (TextUtils.isEmpty(close_humid_new)) {
                        ToastUtil.showShort(mContext, R.string.rule_set_error_3);
                    } else if (open_humid_new.equals(close_humid_new)) {
                        ToastUtil.showShort(mContext, R.string.rule_set_equal_humi);
                    } else {
                        // A humidity of 0 or 99 is refused, both for the new open value and for
                        // the last open value saved over HTTP. open_humid_old starts as "", so the
                        // first save is checked only on the new value.
                        if (open_humid_new.equals("0")
                                || open_humid_new.equals("99")
                                || open_humid_old.equals("0")
                                || open_humid_old.equals("99")) {
                            ToastUtil.showShort(mContext, R.string.rule_set_error_tips);
                        } else {
                            setRuleHumi(false);
                        }
                    }
                }
                break;
            case R.id.iv_setting:
                UILuancher.startdRuleSetActivity(mContext, info);
                break;
            case R.id.llyt_marker:
                // Remark edits go only over HTTP; in AP mode the handler returns here.
                if(isApMode(true)) return;
                final String remark = tv_remark.getText().toString();
                DialogUtils.showKeepDialog(mContext, remark, 30, getString(R.string.device_remark_hint),
                        new SubDialogListener.IListener() {
                            @Override
                            public void onComplete(String content) {
                                // An unchanged remark is reported and not sent.
                                if (content.equals(remark)) {
                                    ToastUtil.showLong(mContext, R.string.change_remark);
                                    return;
                                }
                                updateBack(content, null, null, 1);
                            }
                        });
                break;
            case R.id.llyt_select_type:
                // The picked type comes back as SelectTypeEvent.
                UILuancher.startSelectTypeActivity(mContext, info.getApertureAttr());
                break;
            default:
                break;
        }
    }

    /**
     * The int parameter type, which hides the field of the same name, is 1 for a remark and 2 for
     * a device type; only the matching value is non-null in the request. On success the view and
     * info are updated and ControlPanelEvent(info, 0) is posted in both cases, but only the remark
     * shows a success toast here.
     */
    private void updateBack(final String remark, final String apertureAttr, final String name, final int type) {
        showProgressDialog();
        CallHttpManager.getInstance(mContext).postData(mContext,
                "update_aperture", JsonUtils.parseEditBack(info.getApertureId(), remark, apertureAttr, null),
                new RequestListener() {
                    @Override
                    public void onComplete(JSONObject result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgressDialog();
                                if (type == 1) {
                                    tv_remark.setText(remark);
                                    info.setRemark(remark);
                                    ToastUtil.showCustomToast(mContext, getString(R.string.save_succes));
                                } else if (type == 2) {
                                    tv_select_type.setText(name);
                                    info.setApertureAttr(apertureAttr);
                                }
                                EventBus.getDefault().post(new ControlPanelEvent(info, 0));
                            }
                        });
                    }

                    @Override
                    public void onFailure(String error) {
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

    public void onEvent(ControlPanelEvent event) {
        if (event == null) return;
        // Replaces info with the posted panel; the events this activity posts carry its own info
        // object.
        info = event.getEntity();
    }

    public void onEvent(CloseBreakEvent event) {
        if (event == null) return;
        // Closes the screen whenever a non-null CloseBreakEvent arrives.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_settting;
    }

}
