/*
 * Shows one temperature probe of a device: a day's temperature curve, the current temperature, the
 * alarm thresholds and an alarm on/off switch. Everything is set up in initView, which reads the
 * intent extras and picks the probe, then takes one of two paths. In AP mode it talks to the
 * device over the socket through sendMessage and handles the replies in onEvent(ApMsgEvent).
 * Otherwise it posts HTTP requests, and the temperature_report reply flows through showTable,
 * initLineChart and getAllDataList to become chart line segments. The fields state, category,
 * sensor_tag, curr_date and isSend are shared between the click handlers, the network callbacks
 * and the event handlers.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.PointD;
import com.galrotro.smart_monitor.entity.ChartDataEntity;
import com.galrotro.smart_monitor.entity.CurrHumidnessInfo;
import com.galrotro.smart_monitor.entity.TempOrHumidInfo;
import com.galrotro.smart_monitor.entity.TempOrHumidReport;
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
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.ui.dialog.SelectTimeDialog;
import com.galrotro.smart_monitor.ui.widget.MyMarkerView;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义的温度曲线表的界面
 */
public class ThermometerActivity extends BaseApActivity implements View.OnClickListener {

    /**
     * Intent-extra key for the probe tag. "A" or "B" selects the probe and its stored category;
     * any other value selects neither tab.
     */
    public static final String SENSOR_TAG = "sensor_tag";
    /**
     * Intent-extra key for the temperature text that is shown unchanged as the current
     * temperature.
     */
    public static final String TEM = "tem";

    private TextView tv_sensor_a;
    private TextView tv_sensor_b;
    private LineChart lineChart;
    private LinearLayout btn_back;

    private LinearLayout llyt_choose_date;
    private LinearLayout llyt_alarm_temperature;
    private TextView tv_date;
    private TextView tv_current_temperature;
    private TextView tv_alarm_temperature;
    private ImageView iv_alarm;
    private TextView tv_ap_tip;

    /**
     * Alarm switch state, where "1" draws the open icon and "2" the closed one. The AP
     * acknowledgement path briefly sets "0", and showSwitch then rewrites anything other than "1"
     * to "2".
     */
    private String state = "1";
    /**
     * Selected day as "yyyy-MM-dd". It starts as today in initView, is changed by the date dialog,
     * and is reused when the A/B tabs re-query.
     */
    private String curr_date = "";
    /**
     * 传感器编号
     */
    private String category = "";
    /**
     * 探头打标
     */
    private String equipmentId = "";
    /**
     * Also compared with CurrHumidnessInfo.getType() to find this probe's row in the
     * current-temperature reply.
     */
    private String sensor_tag = "";
    /**
     * 探头类型，0为A探头，1为B探头
     */
    private  int type = 0;
    /**
     * Raw text from the TEM extra. In AP mode it is set on the view again after the ControlManager
     * checks pass.
     */
    private String tem;

    /**
     * Read from the "isHeatingPad" extra, defaulting to false. When true, initView calls
     * setHeatingPadView before the other views are found.
     */
    private boolean isHeatingPad = false ;//是否是热敷仪，true热敷仪

    /**
     * ControlManager singleton. It is assigned only on the AP path, in initView and again in the
     * CurPara handler.
     */
    private ControlManager mControlManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_thermometer;
    }

    /**
     * Order matters here. btn_back and tv_current_temperature are found before the bundle is read,
     * because the bundle block already writes the temperature text.
     */
    @Override
    public void initView() {

        btn_back = findViewById(R.id.btn_back);
        tv_current_temperature = findViewById(R.id.tv_current_temperature);
        btn_back.setOnClickListener(this);

        // With no extras, sensor_tag stays "" and type stays 0, so neither tab is selected and
        // category stays "".
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            sensor_tag = bundle.getString(SENSOR_TAG);
            tem = bundle.getString(TEM);
            // Examples: a null or "" tag gives 0, "A" gives 0, and "B" or any other text gives 1.
            // The value is passed to SocketJsonUtils.getCurTemp.
            type = com.galrotro.smart_monitor.util.TextUtils.isEmpty(sensor_tag) || sensor_tag.equals("A") ? 0 : 1;
            isHeatingPad = bundle.getBoolean("isHeatingPad",false) ;
            tv_current_temperature.setText(tem);
            if (isHeatingPad){
                setHeatingPadView();
            }
        }
        tv_sensor_a = findViewById(R.id.tv_sensor_a);
        tv_sensor_b = findViewById(R.id.tv_sensor_b);
        tv_sensor_a.setOnClickListener(this);
        tv_sensor_b.setOnClickListener(this);

        lineChart = findViewById(R.id.lineChart);

        llyt_choose_date = findViewById(R.id.llyt_choose_date);
        llyt_choose_date.setOnClickListener(this);
        llyt_alarm_temperature = findViewById(R.id.llyt_alarm_temperature);

        tv_alarm_temperature = findViewById(R.id.tv_alarm_temperature);
        iv_alarm = findViewById(R.id.iv_alarm);
        llyt_alarm_temperature.setOnClickListener(this);
        iv_alarm.setOnClickListener(this);

        tv_date = findViewById(R.id.tv_date);

        // The first HTTP query below formats today's date again with the same pattern, so the
        // query and tv_date show the same day.
        curr_date = DataUtils.getCurrentDate("yyyy-MM-dd");
        tv_date.setText(curr_date);
        // In AP mode no history is requested, so the empty chart shows an AP hint in place of the
        // usual no-data text.
        if (isApMode(false)) {
            lineChart.setNoDataTextColor(getResources().getColor(R.color.white));
            lineChart.setNoDataText(getString(R.string.ap_table_tip));
        }
        // The device id comes from the "EquipmentId" preference and is "" when unset. Every HTTP
        // request in this screen sends it.
        equipmentId = SPUtils.get(this.mContext, "EquipmentId", "").toString();
        // The category code comes from a per-probe preference, "sensor_a_temp_code" or
        // "sensor_b_temp_code". The tab clicks later replace it with a fixed "1" or "2".
        if ("A".equals(sensor_tag)) {
            category = SPUtils.get(this.mContext, "sensor_a_temp_code", "").toString();
            tv_sensor_a.setSelected(true);
            tv_sensor_b.setSelected(false);

        } else if ("B".equals(sensor_tag)) {
            category = SPUtils.get(this.mContext, "sensor_b_temp_code", "").toString();
            tv_sensor_a.setSelected(false);
            tv_sensor_b.setSelected(true);
        }
        if (isApMode(false)){
            // Asks the device for the current temperature of probe `type`. The reply arrives as an
            // ApMsgEvent, whose handler here only acts on the SafeTempAck and CurPara types.
            sendMessage(SocketJsonUtils.getCurTemp(type));

            mControlManager = ControlManager.getmInstance();
            // When either safe temperature is empty, initView returns here. The switch icon and
            // threshold text are then left as the layout draws them, and state keeps its initial
            // "1".
            if (TextUtils.isEmpty(mControlManager.getSafeTempOff()) || TextUtils.isEmpty(mControlManager.getSafeTempOn())){
                return;
            }

            state = mControlManager.getEnable();

            tv_current_temperature.setText(tem);
            // A leading "+" is stripped from both values, e.g. "+38.5" becomes "38.5". The on
            // value is shown as the upper limit and the off value as the lower.
            showSafeTem(mControlManager.getSafeTempOn().replace("+",""),mControlManager.getSafeTempOff().replace("+",""));
            showSwitch();
        } else {
            // Three independent requests. Their replies can arrive in any order, and each one
            // updates only its own views.
            queryTempData(equipmentId, category,
                    TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));
            /**设置与获取温度上下限*/
            getTemperatureRange(equipmentId);
            /**显示滑动开关的状态*/
            getWarningStatu(equipmentId);
        }


    }

    /**
     * Hides the container R.id.ll and shows a fixed text in its place.
     */
    private void setHeatingPadView() {
        TextView tv = findViewById(R.id.heatingPad);
        LinearLayout ll = findViewById(R.id.ll);
        ll.setVisibility(View.GONE);
        tv.setVisibility(View.VISIBLE);
        tv.setText(getString(R.string.logic_text6));
    }

    private void showTable(JSONObject data) {

        try {
            // Only a response with exactly one row is drawn. Zero rows shows the no-data text, and
            // any other count leaves the chart cleared. Any exception, including a missing "rows"
            // key, clears the chart and shows the no-data text.
            int rows = data.getJSONArray("rows").length();
            // Clearing first means a new reply never leaves the previous day's curve on screen.
            lineChart.clear();

            if (rows == 0) {//无数据 恢复空表格
                lineChart.setNoDataTextColor(getResources().getColor(R.color.white));
                lineChart.setNoDataText(getString(R.string.no_data));
            } else if (rows == 1) {
                // Takes the first element of "rows" and parses it with fastjson into a
                // TempOrHumidReport, whose own rows are the individual readings.
                TempOrHumidReport tempOrHumidReport = JSON.parseObject(data.getJSONArray("rows").get(0).toString(), TempOrHumidReport.class);
                LogUtils.e(TAG, "size===" + tempOrHumidReport.getRows().size());
                initLineChart(tempOrHumidReport);

            }

        } catch (Exception e) {
            e.printStackTrace();
            lineChart.setNoDataTextColor(getResources().getColor(R.color.white));
            lineChart.setNoDataText(getString(R.string.no_data));
            lineChart.clear();
        }

    }

    /**
     * Builds one transparent data set from all readings plus one visible data set per time
     * segment, then configures both axes. max and min are the Y-axis bounds, seeded so that the
     * first reading replaces them.
     */
    private void initLineChart(TempOrHumidReport tempOrHumidReport) {
        int max = 0;
        int min = 99;
        /**清空*/
        allDataList.clear();
        List<PointD> dotList = new ArrayList<>();

        // With no readings the chart is still drawn, with empty data sets and a fixed 0..99 Y
        // range.
        if (tempOrHumidReport.getRows() != null && tempOrHumidReport.getRows() != null && tempOrHumidReport.getRows().size() > 0) {

            //实时数据
            for (int i = 0; i < tempOrHumidReport.getRows().size(); i++) {

                TempOrHumidInfo tempOrHumidInfo = tempOrHumidReport.getRows().get(i);

                //无效温度数据按0处理
                if ("--".equals(tempOrHumidInfo.getTemperature())
                        || tempOrHumidInfo.getTemperature() != null && tempOrHumidInfo.getTemperature().indexOf("F") != -1
                        || tempOrHumidInfo.getTemperature() != null && tempOrHumidInfo.getTemperature().indexOf("f") != -1) {
                    // The zeroed reading then plots at 0 and pulls min down to 0, so the axis
                    // starts at 0 for that day.
                    tempOrHumidInfo.setTemperature(0 + "");
                }

                ChartDataEntity entity = new ChartDataEntity();
                LogUtils.e(TAG, "时间转换==info.getMeterTime()==" + tempOrHumidInfo.getMeterTime());

                // meterTime is epoch milliseconds as text. A non-numeric value throws, and
                // showTable's catch then shows the no-data text.
                String timeOnlyHour = TimeUtils.millis2String(Long.parseLong(tempOrHumidInfo.getMeterTime()), new SimpleDateFormat("HH:mm", Locale.getDefault()));
                LogUtils.e(TAG, "时间转换==timeStr==" + timeOnlyHour);

                // timeReal is only logged and is not used on the chart.
                String timeReal = TimeUtils.millis2String(Long.parseLong(tempOrHumidInfo.getMeterTime()), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()));
                LogUtils.e(TAG, "时间转换==timeStr==" + timeReal);

                // Converts "HH:mm" to fractional hours for the X axis, e.g. "14:30" becomes 14 +
                // 30/60 = 14.5.
                String[] split = timeOnlyHour.split(":");
                double time_hour = Double.parseDouble(split[0]);
                double time_min = Double.parseDouble(split[1]);
                double time_2_int = time_hour + time_min / 60;

                // Readings are in tenths of a degree, e.g. "365" becomes 36.5. The max/min bounds
                // are updated with this Celsius value before any Fahrenheit conversion.
                double value = Double.parseDouble(tempOrHumidInfo.getTemperature()) / 10;
                if (value > max) {
                    max = (int) value;
                }

                if (value < min) {
                    min = (int) value;
                }

                // The entity's time string is what getAllDataList later compares to find gaps, and
                // its value text carries the unit.
                entity.setTime(timeOnlyHour);
                // Unit preference: "2" means Fahrenheit and any other value, default "1", means
                // Celsius. Only the plotted y and the label are converted.
                if ("2".equals(SPUtils.get(mContext, "temperature_unit", "1")))
                {
                    value = AppUtils.centigrade2Fahrenheit2(value);
                    entity.setValue(value + "℉");
                }
                else
                {
                    entity.setValue(value + "℃");
                }

                PointD pointD = new PointD(time_2_int, value);
                pointD.entity = entity;
                dotList.add(pointD);
            }

            // Padding example: readings 36.5 and 37.2 give max = 37 and min = 36, and after
            // padding the axis runs from 34 to 40. When max stays 0, it becomes 8 + 3 = 11, and a
            // padded max above 99 is taken back down by 3.
            if (max == 0) {
                max = 8;
            }
            max += 3;
            if (max > 99) {
                max -= 3;
            }
            if (min - 2 >= 0) {
                min -= 2;
            }
        } else {
            // No readings gives a fixed Celsius range of 0..99, which is converted below if the
            // unit is Fahrenheit.
            max = 99;
            min = 0;
        }
        String yUnit = "℃";
        // The padding was computed in Celsius, so the already padded bounds are converted and
        // truncated to int.
        if ("2".equals(SPUtils.get(mContext, "temperature_unit", "1")))
        {
            max = (int)AppUtils.centigrade2Fahrenheit2(max);
            min = (int)AppUtils.centigrade2Fahrenheit2(min);
            yUnit = "℉";
        }
        lineChart.setDrawBorders(false);

        // getAllDataList reverses dotList in place, so the entries built from dotList below follow
        // the reversed order.
        allDataList = getAllDataList(dotList);
        List<ILineDataSet> dataSets = new ArrayList<>();
        //实时数据
        List<Entry> dotValues = new ArrayList<>();
        LogUtils.e(TAG, "dotList.size()" + dotList.size());
        for (int i = 0; i < dotList.size(); i++) {
            dotValues.add(new Entry((float) dotList.get(i).x, (float) dotList.get(i).y, dotList.get(i).entity));
        }
        // This set draws a transparent line and keeps highlighting enabled. Tapping the chart
        // therefore highlights points of this set, and the marker shows their data.
        LineDataSet set_dot_list = new LineDataSet(dotValues, "");
        set_dot_list.setColor(getResources().getColor(R.color.transparent)); // 设置lineChart的线的颜色
        set_dot_list.setHighLightColor(getResources().getColor(R.color.corner_color));
        set_dot_list.setLineWidth(1.6f); // 设置线宽
        set_dot_list.setDrawValues(false);// 实时数据点上的数值
        set_dot_list.setDrawCircles(false);// 实时数据点是否画圆点
        set_dot_list.setMode(LineDataSet.Mode.LINEAR);
        set_dot_list.setDrawFilled(false);
        dataSets.add(set_dot_list);

        LogUtils.e(TAG, "allDataList.size()" + allDataList.size());
        // One visible line per segment, so gaps longer than 12 minutes are not bridged by a line.
        // Highlighting is off on these sets and left to the transparent set.
        for (int j = 0; j < allDataList.size(); j++) {
            List<PointD> list = allDataList.get(j);
            List<Entry> allValues = new ArrayList<>();
            LogUtils.e(TAG, "list.size()" + list.size());
            for (int i = 0; i < list.size(); i++) {
                allValues.add(new Entry((float) list.get(i).x, (float) list.get(i).y, list.get(i).entity));
            }
            LineDataSet set_all = new LineDataSet(allValues, "");
            set_all.setColor(getResources().getColor(R.color.start_treatment)); // 设置lineChart的线的颜色
            set_all.setHighLightColor(getResources().getColor(R.color.corner_color));
            set_all.setLineWidth(1.6f); // 设置线宽
            set_all.setDrawValues(false);// 实时数据点上的数值
            set_all.setDrawCircles(false);// 实时数据点是否画圆点
            set_all.setHighlightEnabled(false);
            set_all.setMode(LineDataSet.Mode.LINEAR);
            set_all.setDrawFilled(false);
            dataSets.add(set_all);

        }
        LineData lineData = new LineData(dataSets);
        lineData.setDrawValues(false);
        // X is a fixed 0..24 hour day. Labels are truncated to whole hours, e.g. 14.5 is shown as
        // "14h".
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(8, false);
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(24);
        xAxis.setDrawGridLines(true);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int value2 = (int) value;
                return value2 + "h";
            }
        });

        YAxis y_axis = lineChart.getAxisLeft();
        YAxis right_axis = lineChart.getAxisRight();
        right_axis.setEnabled(false);
        y_axis.setDrawGridLines(true);
        y_axis.setGranularity(1f);
        y_axis.setLabelCount(5, false);
        // Uses the padded bounds from above. Labels are truncated to int and suffixed with the
        // unit chosen above.
        y_axis.setAxisMinimum(min);
        y_axis.setAxisMaximum(max);
        final String unit = yUnit;
        y_axis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int value2 = (int) value;
                return value2 + unit;
            }
        });
        Legend lineChartLegend = lineChart.getLegend();
        lineChartLegend.setEnabled(false);// 不显示说明

        Description description = new Description();
        description.setEnabled(false);//不显示描述

        lineChart.setDescription(description);
        // Each Entry carries its ChartDataEntity (time and value with unit) as data for the
        // marker.
        MyMarkerView mv = new MyMarkerView(this);
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);
        lineChart.setData(lineData);
        lineChart.animateX(1000);
        lineChart.invalidate();

    }

    /**
     * Segments from the most recent drawing. The list is cleared and then replaced each time
     * initLineChart runs.
     */
    private List<List<PointD>> allDataList = new ArrayList<>();

    /**
     * 按相邻两点间隔超过12分钟将数据拆分为多段
     */
    private List<List<PointD>> getAllDataList(List<PointD> data) {
        // Returns an empty list for null or empty input. Otherwise it reverses the input in place
        // and splits it wherever the next point is more than 12 minutes after the current one.
        List<List<PointD>> list = new ArrayList<>();
        int k = 0;
        if (data != null && data.size() > 0) {
            Collections.reverse(data);
            for (int i = 0; i < data.size(); i++) {
                LogUtils.e("时间", data.get(i).x + ",  " + data.get(i).entity.getTime() + "," + data.get(i).y);
            }
            // Example: times 10:00, 10:05, 10:30, 10:35 have a gap of 25 minutes after the second
            // point, giving [10:00, 10:05] and [10:30, 10:35]. Only a positive difference above 12
            // splits, so a drop in time never starts a new segment.
            for (int i = 0; i < data.size(); i++) {
                if (i + 1 <= data.size() - 1) {
                    int minutes = getMinutes(data.get(i).entity.getTime());
                    int minutes1 = getMinutes(data.get(i + 1).entity.getTime());
                    int time = minutes1 - minutes;
                    if (time > 12) {
                        List<PointD> list1 = new ArrayList<>();
                        // Copies points k..i into the closed segment, and the next segment then
                        // starts at i + 1.
                        for (int j = k; j < i + 1; j++) {
                            list1.add(data.get(j));
                        }
                        list.add(list1);
                        k = i + 1;
                    }
                }
            }
            // When no gap was found, the reversed input list itself is added as the single
            // segment.
            if (k == 0) {
                list.add(data);
            } else {
                List<PointD> list1 = new ArrayList<>();
                for (int j = k; j < data.size(); j++) {
                    list1.add(data.get(j));
                }
                list.add(list1);

            }
        }

        LogUtils.e(TAG, "list====" + list);
        LogUtils.e(TAG, "list.size()====" + list.size());
        for (int i = 0; i < list.size(); i++) {
            LogUtils.e(TAG, "list.get(i).size()====" + list.get(i).size());
        }
        return list;
    }

    /**
     * Turns "HH:mm" into minutes since midnight, e.g. "14:30" becomes 60 * 14 + 30 = 870. An empty
     * string gives 0.
     */
    private int getMinutes(String s) {
        if (!com.galrotro.smart_monitor.util.TextUtils.isEmpty(s)) {
            String[] split = s.split(":");
            int hour = Integer.parseInt(split[0]);
            int min = Integer.parseInt(split[1]);
            return 60 * hour + min;
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
            case R.id.llyt_choose_date://选择日期

                // In AP mode date and probe selection do nothing here, because history is only
                // fetched over HTTP.
                if (isApMode(true)){
                    return;
                }
                SelectTimeDialog.getInstance().getDateTimeDialog(mContext, getString(R.string.select_date), (date, view) -> {

                    LogUtils.e(TAG, "date==" + date);
                    // The chosen date is kept in curr_date, so later A/B tab clicks query the same
                    // day.
                    String time = TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));

                    Log.e("====time===>>", time + "");
                    Log.e("==走到了==curr_date1===>>", curr_date.toString() + "");
                    curr_date = time;

                    Log.e("====curr_date1===>>", curr_date.toString() + "");
                    tv_date.setText(curr_date);

                    //刷新数据
                    queryTempData(equipmentId, category, curr_date);
                });


                break;
            case R.id.tv_sensor_a:
                if (isApMode(true)){
                    return;
                }
                tv_sensor_a.setSelected(true);
                tv_sensor_b.setSelected(false);
                // The category is set to a fixed "1" here, replacing the preference value read in
                // initView.
                category = "1";
                sensor_tag = "A";
                queryTempData(equipmentId, "1", curr_date);
                break;
            case R.id.tv_sensor_b:
                if (isApMode(true)){
                    return;
                }
                tv_sensor_a.setSelected(false);
                tv_sensor_b.setSelected(true);
                // The category is set to a fixed "2" here, replacing the preference value read in
                // initView.
                category = "2";
                sensor_tag = "B";
                queryTempData(equipmentId, "2", curr_date);
                break;
            case R.id.llyt_alarm_temperature://设置温度报警阈值
                // Only opens the threshold screen. Any change comes back through
                // onEvent(AlarmTemperatureEvent).
                UILuancher.startAlarmTemperatureActivity(this.mContext);
                break;
            case R.id.iv_alarm://切换开关报警
            {

                // In AP mode the current parameters are requested first. The CurPara branch of
                // onEvent(ApMsgEvent) then sends the actual switch change.
                if (isApMode(false)){
                    showProgressDialog();
                    sendMessage(SocketJsonUtils.getCurPara());
                    return;
                }
                // Over HTTP the opposite of the current state is requested ("1" sends "2", "2"
                // sends "1"). The icon changes only when the reply arrives, and any other state
                // sends nothing.
                if ("1".equals(state)) {
                    setWarning(equipmentId, "2");

                } else if ("2".equals(state)) {
                    setWarning(equipmentId, "1");

                }break;
            }
        }
    }

    /**
     * The `data` parameter is the day as "yyyy-MM-dd". The request body is {"temperature_report":
     * {accessToken, equipmentId, type: 1, category, meterTime}}, and the whole reply is passed to
     * showTable on the UI thread.
     */
    private void queryTempData(final String equipmentId, final String category, String data) {
        try {

            // The progress dialog shown here is dismissed on reply, on failure and when building
            // the request throws.
            showProgressDialog();
            Log.e("==请求==meterTime===>>", data.toString() + "");
            JSONObject jsonObject = new JSONObject();
            // This request takes its token from AccountManager, while the other requests in this
            // screen read the "token" preference.
            jsonObject.put("accessToken", AccountManager.getInstance().getToken());
            jsonObject.put("equipmentId", equipmentId);
            jsonObject.put("type", 1);
            jsonObject.put("category", category);
            /** 当天零点转为UTC后再加8小时 */
            String daliy_0 = DataUtils.local2Utc2(data + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
            LogUtils.e(TAG, "时间转换==utcS==" + daliy_0);
            long daliy_0_L = TimeUtils.string2Millis(daliy_0);
            // Adds 8 * 60 * 60 * 1000 = 28,800,000 ms to the parsed UTC midnight before formatting
            // it back to text for meterTime.
            daliy_0_L += 8 * 60 * 60 * 1000;
            LogUtils.e(TAG, "时间转换==bjTimeL==" + daliy_0_L);
            String bjTimeStr = TimeUtils.millis2String(daliy_0_L);
            LogUtils.e(TAG, "时间转换==bjTimeS==" + bjTimeStr);

            jsonObject.put("meterTime", bjTimeStr);

            JSONObject request = new JSONObject();
            request.put("temperature_report", jsonObject);

            String str = request.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "temperature_report", str, new RequestListener() {
                @Override
                public void onComplete(final JSONObject response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Log.e("温度结果返回数据====》》", response.toString() + "");

                            dismissProgressDialog();
                            // Parse errors inside showTable are caught there, so a malformed reply
                            // just shows the no-data text.
                            showTable(response);

                        }
                    });
                }

                @Override
                public void onFailure(String mesg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Log.e("后台未返回结果====》》", "后台未返回结果" + "");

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
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取当前的温度
     * @param sceneId
     */
    private void queryCurrentHumidness(final String sceneId) {
        // Request body: {"current_humidness": {userId, accessToken, sceneId}}. On reply it finds
        // the first row whose type equals sensor_tag and has a non-empty temperature, then shows
        // it. "--" is shown as is, and any other value in tenths with the unit.
        try {

            JSONObject request = new JSONObject();
            request.put("userId", SPUtils.get(mContext, "userId", ""));
            request.put("accessToken", SPUtils.get(mContext, "token", ""));
            request.put("sceneId", sceneId);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("current_humidness", request);
            String str = jsonObject.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "current_humidness", str, new RequestListener() {
                @Override
                public void onComplete(final JSONObject response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String rows = response.getString("rows");
                                ArrayList<CurrHumidnessInfo> currHumidnessInfoList = new Gson().fromJson(rows, new TypeToken<ArrayList<CurrHumidnessInfo>>() {
                                }.getType());
                                if (null == currHumidnessInfoList || currHumidnessInfoList.size() <= 0) {
                                    return;
                                }
                                for (int i = 0; i < currHumidnessInfoList.size(); i++) {
                                    CurrHumidnessInfo currentHumidness = currHumidnessInfoList.get(i);
                                    if (sensor_tag.equals(currentHumidness.getType())) {
                                        String temperature = currentHumidness.getTemperature();
                                        // A matching row with an empty temperature is skipped and
                                        // the search goes on, because the break is reached only
                                        // after a value has been shown.
                                        if (!TextUtils.isEmpty(temperature)){
                                            if ("--".equals(temperature)){
                                                tv_current_temperature.setText("--");
                                            }else {
                                                double temFormat = Double.parseDouble(temperature) / 10;
                                                if ("2".equals(SPUtils.get(mContext, "temperature_unit", "1")))
                                                {
                                                    String temFormat2 = AppUtils.centigrade2Fahrenheit2(temFormat + "");
                                                    tv_current_temperature.setText(temFormat2 + "℉");
                                                }
                                                else
                                                {
                                                    tv_current_temperature.setText(temFormat + "℃");
                                                }
                                            }
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }

                @Override
                public void onFailure(String mesg) {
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
     * 调用接口后台获取到温度上限和下限的阈值[设备打标ID]
     */
    private void getTemperatureRange(final String equipmentId) {
        // Request body: {"get_temperature_range": {userId, accessToken, equipmentId}}. The reply's
        // limits are in tenths and are converted to degrees before display.
        try {

            JSONObject request = new JSONObject();
            request.put("userId", SPUtils.get(mContext, "userId", ""));
            request.put("accessToken", SPUtils.get(mContext, "token", ""));
            request.put("equipmentId", equipmentId);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("get_temperature_range", request);
            String str = jsonObject.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "get_temperature_range", str, new RequestListener() {
                @Override
                public void onComplete(final JSONObject response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                TempUpperAndlLowerInfo tempUpperAndlLowerInfo = JSON.parseObject(response.toString(), TempUpperAndlLowerInfo.class);

                                TempUpperAndlLowerInfo sharedInstance = TempUpperAndlLowerInfo.getInstance();

                                // Example: "380" becomes 38.0. An empty limit becomes 0, and 0
                                // (including a real 0 limit) is then stored as "", meaning no
                                // limit.
                                double dTemHigh = com.galrotro.smart_monitor.util.TextUtils.isEmpty(tempUpperAndlLowerInfo.getUpperLimit()) ? 0 : Double.parseDouble(tempUpperAndlLowerInfo.getUpperLimit()) / 10;
                                double dTemLow = com.galrotro.smart_monitor.util.TextUtils.isEmpty(tempUpperAndlLowerInfo.getLowerLimit()) ? 0 : Double.parseDouble(tempUpperAndlLowerInfo.getLowerLimit()) / 10;

                                tempUpperAndlLowerInfo.setUpperLimit(dTemHigh == 0 ? "" : dTemHigh + "");
                                tempUpperAndlLowerInfo.setLowerLimit(dTemLow == 0 ? "" : dTemLow + "");

                                // Both the parsed object and the shared TempUpperAndlLowerInfo
                                // instance receive the same converted strings.
                                sharedInstance.setUpperLimit(dTemHigh == 0 ? "" : dTemHigh + "");
                                sharedInstance.setLowerLimit(dTemLow == 0 ? "" : dTemLow + "");

                                setTempUpAndLow(tempUpperAndlLowerInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    });
                }

                @Override
                public void onFailure(String mesg) {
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
     * ap模式，更新安全温度
     */
    private void showSafeTem(String on,String off){
        // Unlike the HTTP path, the values are stored as given with no division by 10, with on as
        // the upper limit and off as the lower.
        TempUpperAndlLowerInfo tempUpperAndlLowerInfo = TempUpperAndlLowerInfo.getInstance();
        tempUpperAndlLowerInfo.setUpperLimit(on);
        tempUpperAndlLowerInfo.setLowerLimit(off);
        setTempUpAndLow(tempUpperAndlLowerInfo);
    }

    /**
     * Four cases: both limits empty clears the text, one present shows just that one, and both
     * present shows "upper, lower" joined by a full-width comma. Example: "38.0" and "35.0" give
     * "38.0℃，35.0℃". In Fahrenheit mode each value goes through centigrade2Fahrenheit2.
     */
    private void setTempUpAndLow(TempUpperAndlLowerInfo tempUpperAndlLowerInfo) {
        if (tempUpperAndlLowerInfo == null) {
            return;
        }
        if (com.galrotro.smart_monitor.util.TextUtils.isEmpty(tempUpperAndlLowerInfo.getUpperLimit()) && com.galrotro.smart_monitor.util.TextUtils.isEmpty(tempUpperAndlLowerInfo.getLowerLimit())) {
            tv_alarm_temperature.setText("");
        } else if (!com.galrotro.smart_monitor.util.TextUtils.isEmpty(tempUpperAndlLowerInfo.getUpperLimit()) && com.galrotro.smart_monitor.util.TextUtils.isEmpty(tempUpperAndlLowerInfo.getLowerLimit())) {
            if ("2".equals(SPUtils.get(mContext, "temperature_unit", "1")))
            {
                String desc = AppUtils.centigrade2Fahrenheit2(tempUpperAndlLowerInfo.getUpperLimit()) + "℉";
                tv_alarm_temperature.setText(desc);
            }
            else
                tv_alarm_temperature.setText(tempUpperAndlLowerInfo.getUpperLimit() + "℃");
        } else if (com.galrotro.smart_monitor.util.TextUtils.isEmpty(tempUpperAndlLowerInfo.getUpperLimit()) && !com.galrotro.smart_monitor.util.TextUtils.isEmpty(tempUpperAndlLowerInfo.getLowerLimit())) {
            if ("2".equals(SPUtils.get(mContext, "temperature_unit", "1")))
            {
                String desc = AppUtils.centigrade2Fahrenheit2(tempUpperAndlLowerInfo.getLowerLimit()) + "℉";
                tv_alarm_temperature.setText(desc);
            }
            else
                tv_alarm_temperature.setText(tempUpperAndlLowerInfo.getLowerLimit() + "℃");
        } else {
            if ("2".equals(SPUtils.get(mContext, "temperature_unit", "1")))
            {
                String desc = AppUtils.centigrade2Fahrenheit2(tempUpperAndlLowerInfo.getUpperLimit()) + "℉，"
                        + AppUtils.centigrade2Fahrenheit2(tempUpperAndlLowerInfo.getLowerLimit()) + "℉";
                tv_alarm_temperature.setText(desc);
            }
            else
                tv_alarm_temperature.setText(tempUpperAndlLowerInfo.getUpperLimit() + "℃，" + tempUpperAndlLowerInfo.getLowerLimit() + "℃");
        }
    }


    /**
     * Values from the event are in Celsius and shown as setTempUpAndLow shows them, converted in
     * Fahrenheit mode. The switch is then forced on.
     */
    public void onEvent(AlarmTemperatureEvent alarmTemperatureEvent) {
        if (alarmTemperatureEvent != null) {
            TempUpperAndlLowerInfo tempUpperAndlLowerInfo = alarmTemperatureEvent.getTempUpperAndlLowerInfo();
            // Same four-case display as setTempUpAndLow, but this method itself does not write the
            // values into the shared TempUpperAndlLowerInfo.
            if (com.galrotro.smart_monitor.util.TextUtils.isEmpty(tempUpperAndlLowerInfo.getUpperLimit()) && com.galrotro.smart_monitor.util.TextUtils.isEmpty(tempUpperAndlLowerInfo.getLowerLimit())) {
                tv_alarm_temperature.setText("");
            } else if (!com.galrotro.smart_monitor.util.TextUtils.isEmpty(tempUpperAndlLowerInfo.getUpperLimit()) && com.galrotro.smart_monitor.util.TextUtils.isEmpty(tempUpperAndlLowerInfo.getLowerLimit())) {
                if ("2".equals(SPUtils.get(mContext, "temperature_unit", "1")))
                    tv_alarm_temperature.setText(AppUtils.centigrade2Fahrenheit2(tempUpperAndlLowerInfo.getUpperLimit()) + "℉");
                else
                    tv_alarm_temperature.setText(tempUpperAndlLowerInfo.getUpperLimit() + "℃");
            } else if (com.galrotro.smart_monitor.util.TextUtils.isEmpty(tempUpperAndlLowerInfo.getUpperLimit()) && !com.galrotro.smart_monitor.util.TextUtils.isEmpty(tempUpperAndlLowerInfo.getLowerLimit())) {
                if ("2".equals(SPUtils.get(mContext, "temperature_unit", "1")))
                    tv_alarm_temperature.setText(AppUtils.centigrade2Fahrenheit2(tempUpperAndlLowerInfo.getLowerLimit()) + "℉");
                else
                    tv_alarm_temperature.setText(tempUpperAndlLowerInfo.getLowerLimit() + "℃");
            } else {
                if ("2".equals(SPUtils.get(mContext, "temperature_unit", "1")))
                    tv_alarm_temperature.setText(AppUtils.centigrade2Fahrenheit2(tempUpperAndlLowerInfo.getUpperLimit()) + "℉" + "，" + AppUtils.centigrade2Fahrenheit2(tempUpperAndlLowerInfo.getLowerLimit()) + "℉");
                else
                    tv_alarm_temperature.setText(tempUpperAndlLowerInfo.getUpperLimit() + "℃" + "，" + tempUpperAndlLowerInfo.getLowerLimit() + "℃");
            }
            state = "1";
            showSwitch();
        }
    }

    /**
     * 获取报警开关状态
     */
    private void getWarningStatu(final String equipmentId) {
        // Request body: {"getWarningStatu": {userId, accessToken, equipmentId}}. A "warningStatu"
        // of "1" turns the switch on, any other value turns it off, and a missing key shows the
        // exception message in a dialog.
        try {

            JSONObject request = new JSONObject();
            request.put("userId", SPUtils.get(mContext, "userId", ""));
            request.put("accessToken", SPUtils.get(mContext, "token", ""));
            request.put("equipmentId", equipmentId);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("getWarningStatu", request);
            String str = jsonObject.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "getWarningStatu", str, new RequestListener() {
                @Override
                public void onComplete(final JSONObject response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if ("1".equals(response.getString("warningStatu"))) {
                                    state = "1";
                                    iv_alarm.setBackgroundResource(R.drawable.open);
                                } else {
                                    state = "2";
                                    iv_alarm.setBackgroundResource(R.drawable.close_setting);
                                }
                            } catch (JSONException e) {
                                DialogUtils.showDialog(mContext, e.getMessage().toString(), false);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String mesg) {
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
     * 切换开启开关
     */
    private void showSwitch() {
        // Normalises state to "1" or "2" and draws the matching icon. For example, "0" coming from
        // the AP acknowledgement becomes "2".
        if ("1".equals(state)) {
            this.state = "1";
            iv_alarm.setBackgroundResource(R.drawable.open);
        } else {
            this.state = "2";
            iv_alarm.setBackgroundResource(R.drawable.close_setting);
        }
    }

    /**
     * 设置过程报警开关
     */
    private void setWarning(final String equipmentId, String warningStatu) {
        // Request body: {"setWarning": {userId, accessToken, equipmentId, warningStatu}}. When a
        // reply arrives its content is not read, and the switch is set to the requested
        // warningStatu.
        try {

            showProgressDialog();
            JSONObject request = new JSONObject();
            request.put("userId", SPUtils.get(mContext, "userId", ""));
            request.put("accessToken", SPUtils.get(mContext, "token", ""));
            request.put("equipmentId", equipmentId);
            request.put("warningStatu", warningStatu);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("setWarning", request);
            String str = jsonObject.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "setWarning", str, new RequestListener() {
                @Override
                public void onComplete(final JSONObject response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            if ("1".equals(warningStatu)) {
                                state = "1";
                                iv_alarm.setBackgroundResource(R.drawable.open);
                            } else if ("2".equals(warningStatu)) {
                                state = "2";
                                iv_alarm.setBackgroundResource(R.drawable.close_setting);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String mesg) {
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
     * Links the CurPara reply to the SafeTempAck reply. It is set only after a safe-temperature
     * message is sent and cleared by the first acknowledgement handled, so acknowledgements
     * arriving while it is false are ignored.
     */
    private boolean isSend;
    @Override
    public void initData() {
        super.initData();
    }

    /**
     * Events with a null body or empty message are dropped. Only the SafeTempAck and CurPara types
     * are handled, each on the UI thread.
     */
    public void onEvent(ApMsgEvent event) {
        if (event==null){
            return;
        }

        final String msg = event.getMsg();
        if (TextUtils.isEmpty(msg)){
            return;
        }

        if (event.getType() == ApMsgType.SafeTempAck){//设置安全温度返回
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isSend){
                        return;
                    }
                    isSend = false;
                    dismissProgressDialog();//关闭进度条

                    // A result code of 0 means success. Codes above 1 show a separate message, and
                    // 1 or a negative code shows the generic save failure.
                    int code = SocketJsonUtils.setSafeTemp(msg);
                    boolean succseful = code==0;

                    if (code == 0){
                        ToastUtil.showShort(mContext,R.string.save_succes);
                    }else if (code > 1){
                        ToastUtil.showShortS(mContext,getString(R.string.PDHT9032));
                    }else {
                        ToastUtil.showShort(mContext,R.string.save_fail);
                    }
                    if (succseful){
                        //更新开关、按钮状态
                        state = state.equals("1") ? "0" : "1";
                        ControlManager.getmInstance().setEnable(state);
                        showSwitch();
                    }
                }
            });

        }
        if (event.getType() == ApMsgType.CurPara){//获取当前设置参数返回
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                    mControlManager = ControlManager.getmInstance();
                    // These values are read from the ControlManager singleton, and a leading "+"
                    // is stripped as in initView.
                    String on = mControlManager.getSafeTempOn().replace("+", "");
                    String off = mControlManager.getSafeTempOff().replace("+", "");
                    if (TextUtils.isEmpty(on) || TextUtils.isEmpty(off)){
                        ToastUtil.showShort(mContext, getString(R.string.PDGJ0712));
                        return;
                    }
                    double i = Double.parseDouble(on);
                    double j = Double.parseDouble(off);
                    // Both safe temperatures being 0 is treated like missing values. A toast is
                    // shown and nothing is sent.
                    if (i == 0 && j == 0){
                        ToastUtil.showShort(mContext, getString(R.string.PDGJ0712));
                        return;
                    }
                    isSend = true;
                    showProgressDialog();//开始进度条
                    // Both temperatures are passed through formatDoubleTOInt with 10. The last
                    // argument is the opposite of the current switch (0 when state is "1"), which
                    // matches the toggle applied when the acknowledgement reports success.
                    sendMessage(SocketJsonUtils.getSafeTemp(AppUtils.formatDoubleTOInt(Double.parseDouble(on),10),
                            AppUtils.formatDoubleTOInt(Double.parseDouble(off),10),
                            "1".equals(state) ? 0 : 1));
                }
            });
        }
    }
}
