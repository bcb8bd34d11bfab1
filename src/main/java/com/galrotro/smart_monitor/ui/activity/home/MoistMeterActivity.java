/*
 * Shows one humidity sensor's readings for a single day as a line chart, with sensor A/B switching
 * and a date picker. The current reading and sensor tag arrive as intent extras; initView picks
 * the device code for that tag and requests today's report. Each query posts a JSON body, and the
 * UI-thread callback hands the response to showTable, which parses it and calls initLineChart.
 * initLineChart turns each reading into an hour-of-day point and uses getAllDataList to split the
 * points into separate line pieces wherever readings are far apart in time. The fields curr_date,
 * category and sensor_tag are shared state that later clicks read and overwrite.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.bean.PointD;
import com.galrotro.smart_monitor.entity.ChartDataEntity;
import com.galrotro.smart_monitor.entity.CurrHumidnessInfo;
import com.galrotro.smart_monitor.entity.TempOrHumidInfo;
import com.galrotro.smart_monitor.entity.TempOrHumidReport;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.dialog.SelectTimeDialog;
import com.galrotro.smart_monitor.ui.widget.MyMarkerView;
import com.galrotro.smart_monitor.util.DataUtils;
import com.galrotro.smart_monitor.util.PublicMethod;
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

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoistMeterActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout btn_back;
	private TextView tv_curren_humidity;

	private LineChart lineChart;
	/**
	 * Selected day as yyyy-MM-dd; set in initView and replaced only when a valid date is picked,
	 * so sensor switches re-query the same day.
	 */
	private String curr_date = "";

	private TextView tv_sensor_a, tv_sensor_b;

	private LinearLayout llyt_choose_date;

	public static final String SENSOR_TAG = "sensor_tag";

	private TextView tv_date;

	/**
	 * Device code sent as "category" in each query; stays empty when the sensor tag is neither "A"
	 * nor "B".
	 */
	private String category = "";

	private String sensor_tag = "";

	// 当前湿度的传值key
	public static final String HUM = "hum";

	@Override
	public int getLayoutId() {
		return R.layout.activity_moist_meter;
	}

	@Override
	public void initView() {
		// The bundle is read before the sensor views exist, but sensor_tag is only used after they
		// are found below.
		btn_back = findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_curren_humidity = findViewById(R.id.tv_curren_humidity);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			sensor_tag = bundle.getString(SENSOR_TAG);
			String hum = bundle.getString(HUM);
			tv_curren_humidity.setText(hum + "%");
		}
		tv_sensor_a = findViewById(R.id.tv_sensor_a);
		tv_sensor_b = findViewById(R.id.tv_sensor_b);
		tv_sensor_a.setOnClickListener(this);
		tv_sensor_b.setOnClickListener(this);
		lineChart = findViewById(R.id.lineChart);
		llyt_choose_date = findViewById(R.id.llyt_choose_date);
		llyt_choose_date.setOnClickListener(this);
		// When isApMode(false) returns true, the chart's empty state shows the AP tip until a
		// response replaces it.
		if (isApMode(false)) {
			lineChart.setNoDataTextColor(getResources().getColor(R.color.white));
			lineChart.setNoDataText(getString(R.string.ap_table_tip));
		}

		tv_date = findViewById(R.id.tv_date);
		curr_date = DataUtils.getCurrentDate("yyyy-MM-dd");
		tv_date.setText(curr_date);

		// The stored device code for the passed tag is loaded and the matching sensor button is
		// marked selected; with any other tag neither button is selected and category stays empty.
		if ("A".equals(sensor_tag)) {
			category = SPUtils.get(mContext, "sensor_a_humid_code", "").toString();
			tv_sensor_a.setSelected(true);
			tv_sensor_b.setSelected(false);
		} else if ("B".equals(sensor_tag)) {
			category = SPUtils.get(mContext, "sensor_b_humid_code", "").toString();
			tv_sensor_a.setSelected(false);
			tv_sensor_b.setSelected(true);
		}
		// Queries with a freshly formatted today string in the same yyyy-MM-dd pattern as the
		// displayed date.
		String curr_date = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
		queryhumidityData(category, curr_date);
	}

	/**
	 * The chart is cleared first so an empty or failed response leaves no stale lines. An empty
	 * rows array shows the no-data text, and a single row is parsed as the day's report whose own
	 * rows are the readings. With more than one row the chart is left cleared. Any parse error
	 * also falls back to the no-data text.
	 */
	private void showTable(JSONObject jsonObject) {
		try {
			JSONArray rows = jsonObject.getJSONArray("rows");
			int length = rows.length();
			lineChart.clear();
			if (length == 0) {
				lineChart.setNoDataTextColor(getResources().getColor(R.color.white));
				lineChart.setNoDataText(getString(R.string.no_data));
			} else if (length == 1) {
				String row_data = jsonObject.getJSONArray("rows").get(0).toString();
				TempOrHumidReport tempOrHumidReport = JSON.parseObject(row_data, TempOrHumidReport.class);
				initLineChart(tempOrHumidReport);
			}
		} catch (Exception e) {
			e.printStackTrace();
			lineChart.setNoDataTextColor(getResources().getColor(R.color.white));
			lineChart.setNoDataText(getString(R.string.no_data));
			lineChart.clear();
		}
	}

	private void initLineChart(TempOrHumidReport tempOrHumidReport) {
		allDataList.clear();
		List<PointD> dotList = new ArrayList<>();
		List<ChartDataEntity> dataList = new ArrayList<>();
		// The axis range defaults to 0..100 when there are no readings; with readings the bounds
		// are reset so the loop can find the real min and max.
		int max_temperature = 100, min_temperature = 0;
		if (tempOrHumidReport.getRows() != null && tempOrHumidReport.getRows().size() > 0) {
			max_temperature = 0;
			min_temperature = 100;
			for (int i = 0; i < tempOrHumidReport.getRows().size(); i++) {
				TempOrHumidInfo tempOrHumidInfo = tempOrHumidReport.getRows().get(i);
				// A "--" value, or one containing "F" or "f", is plotted as 0 so that parseDouble
				// below does not fail.
				if ("--".equals(tempOrHumidInfo.getTemperature()) || tempOrHumidInfo.getTemperature() != null && tempOrHumidInfo.getTemperature().indexOf("F") != -1
						|| tempOrHumidInfo.getTemperature() != null && tempOrHumidInfo.getTemperature().indexOf("f") != -1) {
					tempOrHumidInfo.setTemperature("0");
				}
				ChartDataEntity chartDataEntity = new ChartDataEntity();
				LogUtils.e(TAG, "时间转换==info.getMeterTime()==" + tempOrHumidInfo.getMeterTime());
				SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
				String time = TimeUtils.millis2String(Long.parseLong(tempOrHumidInfo.getMeterTime()), dateFormat);
				LogUtils.e(TAG, "时间转换==timeStr==" + time);
				String[] timeArr = time.split(":");
				// The x value is the hour of day as a fraction, e.g. 13:30 becomes 13 + 30/60 =
				// 13.5, matching the 0..24 x axis.
				double doubleTime = Double.parseDouble(timeArr[0]) + Double.parseDouble(timeArr[1]) / 60;
				double number = Double.parseDouble(tempOrHumidInfo.getTemperature());
				// The int cast truncates, so a reading of 65.7 makes the max 65; the added padding
				// keeps such points inside the axis.
				if (number > max_temperature) {
					max_temperature = (int) number;
				}
				if (number < min_temperature) {
					min_temperature = (int) number;
				}
				chartDataEntity.setTime(time);
				chartDataEntity.setValue(tempOrHumidInfo.getTemperature() + "%");
				PointD pointD = new PointD(doubleTime, number);
				pointD.entity = chartDataEntity;
				dotList.add(pointD);
				dataList.add(chartDataEntity);
			}
			// Pads the range, e.g. readings 40..65 give max 65+3 = 68 and min 40-2 = 38. A max of
			// 0 becomes 8+3 = 11, a max past 100 after padding drops back by 3, and min is lowered
			// only if it stays non-negative.
			max_temperature = max_temperature == 0 ? 8 : max_temperature;
			max_temperature = max_temperature + 3;
			max_temperature = max_temperature <= 100 ? max_temperature : max_temperature - 3;
			min_temperature = min_temperature - 2 >= 0 ? min_temperature - 2 : min_temperature;
		}

		boolean check = (max_temperature - min_temperature) / 8 < 1;
		int ySpace = 1;
		if (!check) {
			ySpace = (max_temperature - min_temperature) / 10;
		}
		LogUtils.e(TAG, "时间转换==max_temperature==" + max_temperature);
		LogUtils.e(TAG, "时间转换==min_temperature==" + min_temperature);
		LogUtils.e(TAG, "时间转换==ySpace==" + ySpace);
		lineChart.setDrawBorders(false); // 不设置边框。
		// Runs before the entries below are built, because getAllDataList reverses dotList in
		// place and the full data set must use that same order.
		allDataList = getAllDataList(dotList);
		ArrayList<ILineDataSet> dataSets = new ArrayList<>();
		List<Entry> entries = new ArrayList<>();
		LogUtils.e(TAG, "dotList.size()" + dotList.size());
		for (int i = 0; i < dotList.size(); i++) {
			entries.add(new Entry((float) dotList.get(i).x, (float) dotList.get(i).y, dotList.get(i).entity));
		}
		// Every reading is in this set, but its line is transparent, so it draws nothing and only
		// supplies points that can be highlighted and shown by the marker.
		LineDataSet d1 = new LineDataSet(entries, "");
		d1.setColor(getResources().getColor(R.color.transparent));
		d1.setHighLightColor(getResources().getColor(R.color.corner_color));
		d1.setLineWidth(1.6f);
		d1.setDrawValues(false);
		d1.setDrawCircles(false);
		d1.setMode(LineDataSet.Mode.LINEAR);
		d1.setDrawFilled(false);
		dataSets.add(d1);

		LogUtils.e(TAG, "allDataList.size()" + allDataList.size());
		// Each time-contiguous piece becomes its own visible set, so no line is drawn across a gap
		// between readings.
		for (int i = 0; i < allDataList.size(); i++) {
			List<PointD> list = allDataList.get(i);
			List<Entry> entries2 = new ArrayList<>();
			LogUtils.e(TAG, "list.size()" + list.size());
			for (int j = 0; j < list.size(); j++) {
				// The ChartDataEntity is attached as entry data so the marker can show the
				// reading's time and "%" value.
				entries2.add(new Entry((float) list.get(j).x, (float) list.get(j).y, list.get(j).entity));
			}
			LineDataSet d2 = new LineDataSet(entries2, "");
			d2.setColor(getResources().getColor(R.color.start_treatment));
			d2.setHighLightColor(getResources().getColor(R.color.corner_color));
			d2.setLineWidth(1.6f);
			d2.setDrawCircles(false);
			d2.setMode(LineDataSet.Mode.LINEAR);
			d2.setDrawFilled(false);
			dataSets.add(d2);
		}

		LineData data = new LineData(dataSets);
		data.setDrawValues(false);

		// 设置时间显示
		XAxis xAxis = lineChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		// 设置x轴的显示间隔，
		// granularity间隔步长， labelCount显示个数

		xAxis.setGranularity(1f);
		xAxis.setLabelCount(8, false);
		xAxis.setAxisMinimum(0);
		xAxis.setAxisMaximum(24f);

		xAxis.setDrawGridLines(true);
		// Labels show the whole hour, e.g. 13.5 is shown as "13h".
		xAxis.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				return ((int) value) + "h";
			}
		});

		YAxis leftYaxis = lineChart.getAxisLeft();
		YAxis rightYaxis = lineChart.getAxisRight();

		rightYaxis.setEnabled(false);

		// 定义Y轴网格线
		leftYaxis.setDrawGridLines(true);
		leftYaxis.setGranularity(1f);
		leftYaxis.setLabelCount(5, false);

		// 为左侧Y轴自定义显示最小/最大
		leftYaxis.setAxisMinimum(min_temperature);
		leftYaxis.setAxisMaximum(max_temperature);
		leftYaxis.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				return ((int) value) + "%";
			}
		});

		// 不显示图例
		Legend legend = lineChart.getLegend();
		legend.setEnabled(false);

		// 不设置文本描述
		Description description = new Description();
		description.setEnabled(false);
		lineChart.setDescription(description);

		// The marker is bound to this chart so it can show the data of the highlighted entry.
		MyMarkerView mv = new MyMarkerView(this);
		mv.setChartView(lineChart);
		lineChart.setMarker(mv);

		lineChart.setData(data);
		// 设置动画的时长
		lineChart.animateX(1000);

		lineChart.invalidate();
	}

	/**
	 * Holds the segments of the last chart drawn; cleared and rebuilt on each initLineChart call.
	 */
	private List<List<PointD>> allDataList = new ArrayList<>();

	// 相邻两点间隔超过12分钟时拆分成多段折线
	private List<List<PointD>> getAllDataList(List<PointD> allDataList) {
		// The input list is reversed in place, then adjacent points are compared by clock minutes;
		// when the next point is more than 12 minutes later, everything from start up to the
		// current point becomes one segment. Example: 10:00, 10:05, 10:30 give 600, 605 and 630
		// minutes; 630-605 = 25 > 12, so the segments are [10:00, 10:05] and [10:30]. With no gap
		// the input list itself is returned as the only segment. A null or empty input gives an
		// empty result.
		List<List<PointD>> dataList = new ArrayList<>();
		if (allDataList != null && allDataList.size() > 0) {
			int start = 0, tempVal;
			Collections.reverse(allDataList);
			for (int i = 0; i < allDataList.size(); i++) {
				LogUtils.e("时间", allDataList.get(i).x + ",  " + allDataList.get(i).entity.getTime() + "," + allDataList.get(i).y);
			}
			for (int j = 0; j < allDataList.size();) {
				// Stops at the last point, which has no successor; the remaining points are added
				// after the loop.
				if (j + 1 <= allDataList.size() - 1) {
					tempVal = getMinutes(allDataList.get(j).entity.getTime());
					if (getMinutes(allDataList.get(j + 1).entity.getTime()) - tempVal > 12) {
						List<PointD> chartDaillyDatas = new ArrayList<>();
						for (int i = start; i < j + 1; i++) {
							chartDaillyDatas.add(allDataList.get(i));
						}
						dataList.add(chartDaillyDatas);
						start = j + 1;
					}
					j = j + 1;
				} else {
					break;
				}
			}
			if (start == 0) {
				dataList.add(allDataList);
			} else {
				List<PointD> chartDaillyDatas = new ArrayList<>();
				for (int i = start; i < allDataList.size(); i++) {
					chartDaillyDatas.add(allDataList.get(i));
				}
				dataList.add(chartDaillyDatas);
			}
		}
		return dataList;
	}

	/**
	 * Converts an "HH:mm" string to minutes since midnight, e.g. "10:05" gives 605; returns 0 when
	 * TextUtils.isEmpty reports the string empty.
	 */
	private int getMinutes(String timeStr) {
		if (!TextUtils.isEmpty(timeStr))
			return Integer.parseInt(timeStr.split(":")[0]) * 60 + Integer.parseInt(timeStr.split(":")[1]);
		return 0;
	}

	private void queryhumidityData(final String category, String curr_date) {
		try {
			// The progress dialog opened here is closed on success, on failure and on a
			// request-building exception, each time on the UI thread.
			showProgressDialog();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("accessToken", AccountManager.getInstance().getToken());
			jsonObject.put("equipmentId", SPUtils.get(mContext, "EquipmentId", ""));
			// type 2 asks for humidity; the inner object is wrapped under the "temperature_report"
			// key, the same name passed as the endpoint.
			jsonObject.put("type", 2); // 湿度
			jsonObject.put("category", category); //设备代码
			// Local midnight of the chosen day is converted by DataUtils.local2Utc2, parsed to
			// millis, moved forward by a fixed 8 hours (in milliseconds) and formatted with
			// TimeUtils' default pattern to give meterTime.
			String utcS = DataUtils.local2Utc2(curr_date + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
			LogUtils.e(TAG, "时间转换==utcS==" + utcS);
			long utcL = TimeUtils.string2Millis(utcS);
			long bjTimeL = utcL + (60 * 60 * 1000 * 8L);
			LogUtils.e(TAG, "时间转换==bjTimeL==" + bjTimeL);
			String bjTimeS = TimeUtils.millis2String(bjTimeL);//利用自带的方法将long型日期转成String
			LogUtils.e(TAG, "时间转换==bjTimeS==" + bjTimeS);
			jsonObject.put("meterTime", bjTimeS); //查询时间
			JSONObject jsonObject1 = new JSONObject();
			jsonObject1.put("temperature_report", jsonObject);
			String requestBody = jsonObject1.toString();
			CallHttpManager.initInstance(mContext).postData(mContext, "temperature_report", requestBody, new RequestListener() {
				@Override
				public void onComplete(final JSONObject result) {
					// The callback may arrive off the main thread, so the dialog and chart are
					// updated through runOnUiThread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							showTable(result);
						}
					});
				}

				@Override
				public void onFailure(String msg) {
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
	 * Requests the current humidity for the stored scene and updates the large reading for the
	 * selected sensor. It opens no progress dialog, yet its failure paths call
	 * dismissProgressDialog.
	 */
	private void queryCurrentHumidness() {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("userId", AccountManager.getInstance().getUserId());
			jsonObject.put("accessToken", AccountManager.getInstance().getToken());
			jsonObject.put("sceneId", SPUtils.get(mContext, "sceneId", ""));
			JSONObject jsonObject1 = new JSONObject();
			jsonObject1.put("current_humidness", jsonObject);
			String requestBody = jsonObject1.toString();
			CallHttpManager.initInstance(mContext).postData(mContext, "current_humidness", requestBody, new RequestListener() {
				@Override
				public void onComplete(final JSONObject result) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								// The rows string is read as a JSON list of CurrHumidnessInfo; the
								// first entry whose type equals sensor_tag and whose humidness is
								// not empty sets the text, "--" without a percent sign, then the
								// search stops.
								String rows = result.getString("rows");
								Gson gson = new Gson();
								Type listType = new TypeToken<ArrayList<CurrHumidnessInfo>>() {
								}.getType();
								ArrayList<CurrHumidnessInfo> tempRows = gson.fromJson(rows, listType);
								if (tempRows != null && tempRows.size() > 0) {
									for (int j = 0; j < tempRows.size(); j++) {
										CurrHumidnessInfo currHumidnessInfo = tempRows.get(j);
										if (sensor_tag.equals(currHumidnessInfo.getType())) {
											String hum = currHumidnessInfo.getHumidness();
											if (!TextUtils.isEmpty(hum)) {
												if ("--".equals(hum)) {
													tv_curren_humidity.setText("--");
												} else {
													tv_curren_humidity.setText(hum + "%");
												}
												break;
											}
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
				public void onFailure(String msg) {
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
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// 选择日期
		case R.id.llyt_choose_date:
			// A picked date whose midnight is later than now is rejected with a toast; today
			// passes because its midnight is never after the current time.
			SelectTimeDialog.getInstance().getDateTimeDialog(mContext, getString(R.string.select_date), (date, v) -> {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
				String selectDate = TimeUtils.date2String(date, simpleDateFormat);
				if (PublicMethod.dateAndTimeStrToTimeMillis(selectDate, "yyyy-MM-dd") > Calendar.getInstance().getTimeInMillis()) {
					ToastUtil.showShort(mContext, R.string.select_date_tips);
				} else {
					// The field is updated before querying, so later sensor switches keep the
					// picked date.
					curr_date = selectDate;
					tv_date.setText(curr_date);
					queryhumidityData(category, curr_date);
				}
			});
			break;
		// A传感器
		case R.id.tv_sensor_a:
			tv_sensor_a.setSelected(true);
			tv_sensor_b.setSelected(false);
			// Sensor A always queries with code "3" here, unlike initView, which reads the code
			// from SPUtils.
			category = "3";
			sensor_tag = "A";
			queryhumidityData("3", curr_date);
			break;
		// B传感器
		case R.id.tv_sensor_b:
			tv_sensor_a.setSelected(false);
			tv_sensor_b.setSelected(true);
			// Sensor B always queries with code "4"; sensor_tag is also updated because
			// queryCurrentHumidness matches readings by it.
			category = "4";
			sensor_tag = "B";
			queryhumidityData("4", curr_date);
			break;
		default:
			break;
		}
	}
}
