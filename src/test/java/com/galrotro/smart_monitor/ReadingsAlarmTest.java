/*
 * Covers sensor readings, their history charts, temperature alarm limits and the alarm log, both
 * through the server and directly on the panel. reply() stubs the answer to a named server call,
 * and call(...).fields returns the fields the app sent with that call. Temperatures move in tenths
 * of a degree, so "253" shows as 25.3 and a typed 36 is sent as "360". The AP-mode test instead
 * checks the simulated panel's state after the app writes to it.
 */
package com.galrotro.smart_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galrotro.smart_monitor.ui.activity.home.AlarmTemperatureActivity;
import com.galrotro.smart_monitor.ui.activity.home.MainActivity;
import com.galrotro.smart_monitor.ui.activity.home.MoistMeterActivity;
import com.galrotro.smart_monitor.ui.activity.home.ThermometerActivity;
import com.galrotro.smart_monitor.ui.activity.my.AlertInfoActivity;
import com.galrotro.smart_monitor.util.SPUtils;
import com.github.mikephil.charting.charts.LineChart;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 17 and 18: readings and their history curves, temperature alarms and the alarm log. */
public class ReadingsAlarmTest extends PanelServerTest {

    /** A view with this id that is shown, anywhere under the root. */
    static View shown(View root, int id) {
        // isShown() also requires every ancestor to be visible, so a same-id view inside a hidden
        // tab is skipped.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        // Searches depth-first in child order and returns the first match, or null when no shown
        // view has the id.
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static ThermometerActivity thermometer() {
        // These are the same two extras the device tab is shown below to pass when its reading is
        // clicked.
        return start(ThermometerActivity.class, new Intent().putExtra("sensor_tag", "A").putExtra("tem", "25.3℃"));
    }

    @Test
    public void sensorReadingOnTheDeviceTabOpensItsHistory() throws Exception {
        signIn("7", "tok-7");
        SPUtils.put(RuntimeEnvironment.getApplication(), "AgreeToTheAgreement", true);
        reply("getIsNewInterface", "{rsp_code:'1', isNewInterFac:1}");
        // One device, E1, reports a temperature of 253 (category "1") and a humidity of 61
        // (category "3"); the tab is expected to show 25.3.
        reply("getAllScene", "{rsp_code:'1', sceneList:[{sceneId:'3', sceneName:'Tank'}], rows:[{type:1, identificaton:1,"
                + " equipmentlist:[{equipmentId:'E1', equipmentName:'Tank panel', online:1, sensorType:1, pwd:'1234',"
                + " tempHumi:[{category:'1', temperature:'253'}, {category:'3', humidness:'61'}]}]}]}");
        reply("getSmartPwd", "{rsp_code:'1', password:'1234'}");
        long at = System.currentTimeMillis();
        // Two readings taken 300000 ms (five minutes) apart, so the chart should hold two entries.
        reply("temperature_report", "{rsp_code:'1', rows:[{rows:[{meterTime:'" + at + "', temperature:'253'},"
                + " {meterTime:'" + (at - 300000) + "', temperature:'249'}]}]}");
        MainActivity main = start(MainActivity.class);
        call("getIsNewInterface");
        await(() -> true);
        ApModeTest.click(main, R.id.main_tab_device);
        View[] reading = new View[1];
        // The view is looked up again on every poll because the tab's list may be rebuilt until
        // its data arrives.
        await(() -> (reading[0] = shown(main.getWindow().getDecorView(), R.id.fragment_device_new_item2_tv_temA)) != null
                && "25.3".equals(((TextView) reading[0]).getText().toString()));
        assertNotNull("sensor A's reading on the device tab", reading[0]);

        reading[0].performClick();
        Intent open = RulesTimersTest.next(ThermometerActivity.class);
        assertEquals("A", open.getStringExtra("sensor_tag"));
        assertEquals("25.3℃", open.getStringExtra("tem"));

        ThermometerActivity history = start(ThermometerActivity.class, open);
        // The history request names device E1 and category "1", the category of that temperature
        // reading in the scene reply.
        JSONObject asked = call("temperature_report").fields;
        assertEquals("E1", asked.getString("equipmentId"));
        assertEquals("1", asked.getString("category"));
        LineChart chart = history.findViewById(R.id.lineChart);
        await(() -> chart.getData() != null);
        assertEquals(2, chart.getData().getDataSets().get(0).getEntries().size());
        assertTrue(shows(history.getWindow().getDecorView(), "25.3℃"));
    }

    @Test
    public void alarmRangeSavedOnlineAndAlarmLogReadAndCleared() throws Exception {
        signIn("7", "tok-7");
        PanelTest.tapPanelTile();
        // 350 and 150 tenths appear as 35.0℃ and 15.0℃, upper limit first, separated by a
        // full-width comma.
        reply("get_temperature_range", "{rsp_code:'1', upperLimit:'350', lowerLimit:'150'}");
        ThermometerActivity thermometer = thermometer();
        TextView range = thermometer.findViewById(R.id.tv_alarm_temperature);
        await(() -> "35.0℃，15.0℃".equals(range.getText().toString()));
        assertEquals("35.0℃，15.0℃", range.getText().toString());

        ApModeTest.click(thermometer, R.id.llyt_alarm_temperature);
        AlarmTemperatureActivity alarm = start(AlarmTemperatureActivity.class, RulesTimersTest.next(AlarmTemperatureActivity.class));
        assertEquals("35.0", ((EditText) alarm.findViewById(R.id.et_upper_limit_temperature)).getText().toString());
        // Typed limits are whole degrees; the request below carries them times ten, 36 as "360"
        // and 16 as "160".
        ApModeTest.type(alarm, R.id.et_upper_limit_temperature, "36");
        ApModeTest.type(alarm, R.id.et_lower_limit_temperature, "16");
        ApModeTest.click(alarm, R.id.title_right_tv);
        JSONObject sent = call("temperature_range").fields;
        assertEquals("E1", sent.getString("equipmentId"));
        assertEquals("360", sent.getString("upperLimit"));
        assertEquals("160", sent.getString("lowerLimit"));
        await(alarm::isFinishing);
        // The still-open thermometer screen shows the new range once the alarm screen finishes.
        assertEquals("36.0℃，16.0℃", range.getText().toString());

        reply("getWarningList", "{rsp_code:'1', rows:[{warningContent:'Sensor A above 36.0℃', time:'1714557600000'}]}");
        AlertInfoActivity log = start(AlertInfoActivity.class, new Intent().putExtra("equipmentId", "E1"));
        assertEquals("E1", call("getWarningList").fields.getString("equipmentId"));
        await(() -> shows(log.getWindow().getDecorView(), "Sensor A above 36.0℃"));
        assertTrue(shows(log.getWindow().getDecorView(), "Sensor A above 36.0℃"));
        ApModeTest.click(log, R.id.btn_title_right);
        // Clearing the log asks for confirmation; the dialog's yes button is clicked by its text.
        RulesTimersTest.clickText(RulesTimersTest.dialog().getWindow().getDecorView(), log.getString(R.string.yes));
        call("delWarningInfo");
        await(() -> ((ListView) log.findViewById(R.id.mListView)).getAdapter().getCount() == 0);
        // With the list emptied, the empty-log prompt becomes visible.
        assertEquals(View.VISIBLE, log.findViewById(R.id.llyt_prompt).getVisibility());
    }

    @Test
    public void alarmRangeTypedInFahrenheitIsSavedInCelsius() throws Exception {
        signIn("7", "tok-7");
        PanelTest.tapPanelTile();
        // Unit "2" switches the display to Fahrenheit: 35.0℃ is 35×9/5+32 = 95.0℉ and 15.0℃ is
        // 59.0℉.
        SPUtils.put(RuntimeEnvironment.getApplication(), "temperature_unit", "2");
        reply("get_temperature_range", "{rsp_code:'1', upperLimit:'350', lowerLimit:'150'}");
        ThermometerActivity thermometer = thermometer();
        TextView range = thermometer.findViewById(R.id.tv_alarm_temperature);
        await(() -> "95.0℉，59.0℉".equals(range.getText().toString()));
        ApModeTest.click(thermometer, R.id.llyt_alarm_temperature);
        AlarmTemperatureActivity alarm = start(AlarmTemperatureActivity.class, RulesTimersTest.next(AlarmTemperatureActivity.class));
        // 86℉ is (86−32)×5/9 = 30℃ and is sent as "300"; 68℉ is 20℃ and is sent as "200".
        ApModeTest.type(alarm, R.id.et_upper_limit_temperature, "86");
        ApModeTest.type(alarm, R.id.et_lower_limit_temperature, "68");
        ApModeTest.click(alarm, R.id.title_right_tv);
        JSONObject sent = call("temperature_range").fields;
        assertEquals("300", sent.getString("upperLimit")); // 30 ℃
        assertEquals("200", sent.getString("lowerLimit"));
        await(alarm::isFinishing);
        assertEquals("86.0℉，68.0℉", range.getText().toString());
    }

    @Test
    public void safeRangeRefusedInApModeNamesTheRuleOutsideIt() throws Exception {
        // The panel first holds one enabled rule for relay 1 whose TOn and TOff are 250 and 300.
        RulesTimersTest.tell(panel, "{\"seq\":\"1\",\"setSwitchTimerControy\":{\"relayId\":1,\"rows\":[{\"NO\":0,\"en\":1,\"timerS\":0,"
                + "\"timerE\":86398,\"TOn\":250,\"TOff\":300,\"HOn\":0,\"Hoff\":0}]}}");
        // In hotspot mode the limits are written to the simulated panel's state instead of being
        // sent to the server.
        ApModeTest.joinHotspot();
        AlarmTemperatureActivity alarm = start(AlarmTemperatureActivity.class);
        // 28.0 lies between that rule's 250 and 300 tenths and is refused; 32.0 further down lies
        // above both and is saved.
        ApModeTest.type(alarm, R.id.et_upper_limit_temperature, "28");
        ApModeTest.type(alarm, R.id.et_lower_limit_temperature, "15");
        ApModeTest.click(alarm, R.id.title_right_tv);

        String named = alarm.getString(R.string.PDGJ0706, "2", "1"); // outlet 2, its first rule
        await(() -> named.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(named, ShadowToast.getTextOfLatestToast());
        // The refused save leaves safeTempOn at its earlier 350.
        assertEquals("350", panel.state().getJSONObject("curPara").getString("safeTempOn")); // unchanged

        ApModeTest.type(alarm, R.id.et_upper_limit_temperature, "32");
        ApModeTest.click(alarm, R.id.title_right_tv);
        await(alarm::isFinishing);
        assertEquals("320", panel.state().getJSONObject("curPara").getString("safeTempOn"));
        // Saving also stores enable as "1".
        assertEquals("1", panel.state().getJSONObject("curPara").getString("enable"));
    }

    @Test
    public void humidityCurveOfEachSensorOnline() throws Exception {
        signIn("7", "tok-7");
        PanelTest.tapPanelTile();
        // Sensor A's humidity category "3" is what the history request is checked to send.
        SPUtils.put(RuntimeEnvironment.getApplication(), "sensor_a_humid_code", "3");
        long at = System.currentTimeMillis();
        // Humidity rows reuse the temperature field name, so 61 and 58 become the two chart
        // points.
        reply("temperature_report", "{rsp_code:'1', rows:[{rows:[{meterTime:'" + at + "', temperature:'61'},"
                + " {meterTime:'" + (at - 300000) + "', temperature:'58'}]}]}");
        MoistMeterActivity meter = start(MoistMeterActivity.class, new Intent().putExtra("sensor_tag", "A").putExtra("hum", "61"));
        JSONObject asked = call("temperature_report").fields;
        assertEquals("E1", asked.getString("equipmentId"));
        // type 2 asks for humidity; the temperature request is not checked for this field.
        assertEquals(2, asked.getInt("type"));
        assertEquals("3", asked.getString("category"));
        LineChart chart = meter.findViewById(R.id.lineChart);
        await(() -> chart.getData() != null);
        assertEquals(2, chart.getData().getDataSets().get(0).getEntries().size());
        // The "hum" extra of "61" is shown with a percent sign.
        assertTrue(shows(meter.getWindow().getDecorView(), "61%"));

        // Switching to sensor B sends a second report request, this time with category "4".
        ApModeTest.click(meter, R.id.tv_sensor_b);
        await(() -> PanelTest.sent("temperature_report").size() == 2);
        assertEquals("4", PanelTest.sent("temperature_report").get(1).getString("category"));
    }
}
