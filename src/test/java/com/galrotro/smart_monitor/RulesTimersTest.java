/*
 * Drives a panel socket's settings screen under Robolectric to check how temperature rules and
 * on/off timers are built and sent. The online path goes through the API stub (reply, then call).
 * The hotspot path goes to the in-process ControlPanelServer, whose received commands and stored
 * state the assertions read. The static helpers open the socket screen, follow each screen it
 * starts through next, and work its dialogs and number wheels as a user would. Most steps end with
 * an await, so the main looper runs the work a click posted before the next step or assertion.
 */
package com.galrotro.smart_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galrotro.smart_monitor.event.ControlPanelInfo;
import com.galrotro.smart_monitor.ui.activity.devices.SelectTypeActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting.AddTemperatureActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting.AddTimeActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting.AssignTempAndHumActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting.NewDeviceSettingActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting.SelectTempAndHumActivity;

import controller.ControlPanelServer;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 14 and 15: temperature / humidity rules and on/off timers of a panel's socket. */
public class RulesTimersTest extends PanelServerTest {

    /** The socket's settings screen, as the panel screen opens it for a row. */
    static NewDeviceSettingActivity openSocket(int position, String apertureId) {
        // The info mirrors a panel row, and the row position doubles as the socket code.
        // openSocket(2, ...) is therefore the socket whose timers the hotspot tests later read at
        // index 2 of the panel's state.
        ControlPanelInfo info = new ControlPanelInfo();
        info.setApertureId(apertureId);
        info.setCode("" + position);
        info.setApertureAttr("1");
        info.setRemark("Lamp");
        Intent intent = new Intent().putExtra("ControlPanelInfo", info).putExtra("position", position)
                .putExtra("ssid", "PPCW01").putExtra("equipmentId", "E1");
        return start(NewDeviceSettingActivity.class, intent);
    }

    /** The next screen the app asked for, which must be of this class. */
    static Intent next(Class<? extends Activity> cls) {
        // A one-slot array holds the match because the lambda can only capture effectively final
        // locals. Started intents of other classes are drained and dropped, so an unrelated screen
        // queued ahead of the wanted one does not fail the lookup.
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent i; (i = nextStarted()) != null; ) {
                if (cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // If the wait ends without a match, this assertion names the missing screen instead of
        // letting a null intent reach start.
        assertNotNull("no " + cls.getSimpleName() + " started", found[0]);
        return found[0];
    }

    /** Waits, the main looper running, until the panel got a command of this name. */
    static void sent(ControlPanelServer panel, String command) {
        // received keeps every command of that name the panel got, so a command sent earlier in
        // the test already satisfies the wait.
        await(() -> !panel.received(command).isEmpty());
        // Re-checked after the wait so that a timeout fails with the command's name in the
        // message.
        assertFalse("no " + command + " sent", panel.received(command).isEmpty());
    }

    /** Waits until the socket's screen holds the timers the panel answered with (a new timer's screen takes them). */
    static void timersRead(NewDeviceSettingActivity socket) throws Exception {
        // setAccessible lets the test read the screen's field whatever its declared access.
        java.lang.reflect.Field field = NewDeviceSettingActivity.class.getDeclaredField("newDeviceSettingBean");
        field.setAccessible(true);
        // Both checks are needed: the bean may still be null, and a bean whose timer list is null
        // does not count as read.
        await(() -> {
            try {
                Object bean = field.get(socket);
                return bean != null && ((com.galrotro.smart_monitor.bean.NewDeviceSettingBean) bean).getTimingListJSON() != null;
            } catch (IllegalAccessException e) {
                // Reflection failures become an AssertionError, since the lambda cannot throw
                // checked exceptions.
                throw new AssertionError(e);
            }
        });
        await(() -> true); // and the list is sorted on the main thread
    }

    static void clickText(View root, String text) {
        // find walks the whole tree depth first, and buttons match too, since a Button is a
        // TextView.
        View view = find(root, text);
        assertNotNull("no '" + text + "'", view);
        view.performClick();
        // An await whose condition is already true still gives the looper a turn, so what the
        // click posted, such as a new screen or dialog, has run before the caller continues.
        await(() -> true);
    }

    static View find(View root, String text) {
        // Only an exact match of the whole text counts, and the first match in depth-first order
        // wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Dialog dialog() {
        // This is the latest dialog Robolectric recorded, whether or not it is still showing;
        // callers read the views of its window.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    static List<NumberPicker> wheels(View root, List<NumberPicker> into) {
        // A NumberPicker is itself a ViewGroup, so it is collected without descending into its own
        // children. The list keeps depth-first layout order, which pickTime relies on for hour,
        // minute and second.
        if (root instanceof NumberPicker) {
            into.add((NumberPicker) root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                wheels(((ViewGroup) root).getChildAt(i), into);
            }
        }
        return into;
    }

    /** Turns the time picker's hour and minute wheels (seconds to 0) and confirms. */
    static void pickTime(int hour, int minute) {
        // The dialog's whole decor view is searched, both for the wheels and for the confirm
        // button.
        View picker = dialog().getWindow().getDecorView();
        List<NumberPicker> wheels = wheels(picker, new ArrayList<>());
        // Index 0 is taken as the hour wheel and index 1 as the minute wheel, following their
        // order in the layout.
        wheels.get(0).setValue(hour);
        wheels.get(1).setValue(minute);
        // A picker with a third wheel has its seconds set to 0, so pickTime(8, 0) gives 08:00:00.
        if (wheels.size() > 2) {
            wheels.get(2).setValue(0);
        }
        picker.findViewById(R.id.select_time_dialog_ok).performClick();
        // Two separate looper turns let the work the confirm posts, and the work that work posts
        // in turn, finish before the next step.
        await(() -> true);
        await(() -> true);
    }

    /** Twelve rule slots and twelve timer slots, all free, as the server lists them. */
    /** Picks the fan type for the socket, through its confirmation dialog. */
    static void changeTypeToFan(NewDeviceSettingActivity socket) {
        // The type row first opens a confirmation dialog. The type list screen is queued only
        // after its select_ok button, found by its label, is clicked.
        ApModeTest.click(socket, R.id.llyt_select_type);
        clickText(dialog().getWindow().getDecorView(), socket.getString(R.string.select_ok));
        SelectTypeActivity types = start(SelectTypeActivity.class, next(SelectTypeActivity.class));
        ListView list = types.findViewById(R.id.list_select_type);
        // getView builds the row view for position 1 so that performItemClick can hand it, with id
        // 1, to the list's click listener.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1); // fan
    }

    /** Adds a timer from 8:00 to 20:30 to the socket and waits for its screen to close. */
    static AddTimeActivity addTimerFrom8To2030(NewDeviceSettingActivity socket) {
        // The floating button opens the add menu, and addDeviceTimeCL then queues the timer
        // screen, which the test starts from that intent.
        ApModeTest.click(socket, R.id.floating_action_button);
        ApModeTest.click(socket, R.id.addDeviceTimeCL);
        AddTimeActivity add = start(AddTimeActivity.class, next(AddTimeActivity.class));
        ApModeTest.click(add, R.id.add_time_ac_start_time_cl);
        pickTime(8, 0);
        ApModeTest.click(add, R.id.add_time_ac_end_time_cl);
        pickTime(20, 30);
        ApModeTest.click(add, R.id.title_right_tv);
        // Saving ends with the screen finishing, so the wait is on isFinishing rather than on a
        // sent command.
        await(add::isFinishing);
        return add;
    }

    /**
     * Builds the online reply the socket screen reads. It has rsp_code "1", a
     * getTemperatureRuleJSON array of twelve rules with en 0 and every bound 0, and a
     * timingListJSON array of twelve timers with enable 0. Tests that need a listed timer replace
     * one entry, as the edit tests do at index 3.
     */
    static String freeSlots() throws Exception {
        JSONArray rules = new JSONArray(), timers = new JSONArray();
        // Entry i of each array carries number i, so the slots run 0 to 11.
        for (int i = 0; i < 12; i++) {
            rules.put(new JSONObject().put("NO", i).put("en", 0).put("timerS", 0).put("timerE", 0)
                    .put("TOn", 0).put("TOff", 0).put("HOn", 0).put("Hoff", 0));
            timers.put(new JSONObject().put("no", i).put("enable", 0).put("timerStart", 0).put("timerEnd", 0));
        }
        return new JSONObject().put("rsp_code", "1").put("getTemperatureRuleJSON", rules).put("timingListJSON", timers).toString();
    }

    /** Sends a command to the panel the way the app frames it and reads the answer (sets up the panel's state). */
    static void tell(ControlPanelServer panel, String json) throws Exception {
        // route is "host:port", and its two parts give the socket's address.
        String[] route = panel.route().split(":");
        try (Socket s = new Socket(route[0], Integer.parseInt(route[1]))) {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            OutputStream out = s.getOutputStream();
            // The frame is the body's UTF-8 byte length zero-padded to four digits, then "PPCW",
            // then the body. A 57-byte body goes out as "0057PPCW" followed by those bytes.
            out.write((String.format("%04d", body.length) + "PPCW").getBytes(StandardCharsets.US_ASCII));
            out.write(body);
            out.flush();
            DataInputStream in = new DataInputStream(s.getInputStream());
            // The answer has the same 8-byte head, and its first four characters give the body
            // length. The body is read in full and dropped, so the panel has handled the command
            // before the socket closes.
            byte[] head = new byte[8];
            in.readFully(head);
            in.readFully(new byte[Integer.parseInt(new String(head, 0, 4, StandardCharsets.US_ASCII))]);
        }
    }

    /** Picks a threshold: the low (≤) or high (≥) row, then a value on the wheel. */
    static void pickThreshold(int value, boolean low) {
        // Each threshold goes through two screens: the low or high row on the select screen, then
        // the value wheel on the assign screen.
        SelectTempAndHumActivity select = start(SelectTempAndHumActivity.class, next(SelectTempAndHumActivity.class));
        ApModeTest.click(select, low ? R.id.select_temp_humac_cl : R.id.select_temp_humac_cl2);
        AssignTempAndHumActivity assign = start(AssignTempAndHumActivity.class, next(AssignTempAndHumActivity.class));
        // The first wheel is set to value − 1, so picking 25 sets it to 24. The rule test then
        // expects 25 to go out as TOn 250.
        wheels(assign.getWindow().getDecorView(), new ArrayList<>()).get(0).setValue(value - 1);
        ApModeTest.click(assign, R.id.title_right_tv);
        await(() -> true);
    }

    @Test
    public void temperatureRuleAddedToASocketOnline() throws Exception {
        // In the online case the signed-in screen loads through the API, and the stubbed reply
        // gives it twelve free slots.
        signIn("7", "tok-7");
        reply("get_temperature_rule", freeSlots());
        NewDeviceSettingActivity socket = openSocket(0, "A1");
        // Waits for the screen's request for the slots before anything is clicked.
        call("get_temperature_rule");
        SwipeRefreshLayout refresh = socket.findViewById(R.id.swipeRefreshLayout);
        // The add menu is used only once the screen's refresh indicator has stopped.
        await(() -> !refresh.isRefreshing());
        ApModeTest.click(socket, R.id.floating_action_button);
        ApModeTest.click(socket, R.id.add_device_temp_constraintLayout);
        AddTemperatureActivity add = start(AddTemperatureActivity.class, next(AddTemperatureActivity.class));

        ApModeTest.click(add, R.id.add_temp_ac_open_cl); // all day
        ApModeTest.click(add, R.id.add_temp_ac_tem_less_cl);
        pickThreshold(25, true); // on at or below 25 degrees
        ApModeTest.click(add, R.id.add_temp_ac_tem_greater_cl);
        pickThreshold(30, false); // off at or above 30 degrees
        ApModeTest.click(add, R.id.title_right_tv);

        // data is a JSON string inside the request's fields, so it is parsed again to reach
        // setSwitchTimerControy.rows. Row 0 is the first of the free slots.
        JSONObject sent = call("temperature_ruleSet").fields;
        assertEquals("A1", sent.getString("apertureId"));
        JSONObject slot = new JSONObject(sent.getString("data")).getJSONObject("setSwitchTimerControy").getJSONArray("rows").getJSONObject(0);
        assertEquals(1, slot.getInt("en"));
        // Degrees are sent times ten: the picked 25 becomes 250 and 30 becomes 300.
        assertEquals(250, slot.getInt("TOn"));
        assertEquals(300, slot.getInt("TOff"));
        // The all-day choice is expected to set the slot's end to 86398.
        assertEquals(86398, slot.getInt("timerE"));
        await(add::isFinishing);
        assertTrue("saved: the screen closes", add.isFinishing());
    }

    @Test
    public void typeChangeInApModeWaitsForThePanelToClearTheRules() throws Exception {
        // Puts a rule on relay 0 into the panel's state before the app joins, framed the way the
        // app frames its own commands.
        tell(panel, "{\"seq\":\"1\",\"setSwitchTimerControy\":{\"relayId\":0,\"rows\":[{\"NO\":0,\"en\":1,\"timerS\":0,"
                + "\"timerE\":86398,\"TOn\":250,\"TOff\":300,\"HOn\":0,\"Hoff\":0}]}}");
        ApModeTest.joinHotspot();
        NewDeviceSettingActivity socket = openSocket(0, "A1");
        // Row 1 of the list holds the rule, and a height above 0 shows its detail line is laid out
        // rather than gone.
        TextView rule = PanelTest.row(socket, R.id.recycler_view, 1).findViewById(R.id.new_device_setting_item_tv2);
        assertTrue("the rule is listed with its detail line", rule.getHeight() > 0);
        assertEquals("On all day, on when temperature ≤25℃, off when temperature ≥30℃", rule.getText().toString());
        // From here on, the panel answers setSwitchTimerControy with -1, so the app's clearing of
        // the rules fails.
        panel.refuse("setSwitchTimerControy", -1);

        changeTypeToFan(socket);

        // With a rule listed, the type change first sends the clear, and the refused clear must
        // end with the PDGJ0659 toast.
        sent(panel, "setSwitchTimerControy");
        await(() -> socket.getString(R.string.PDGJ0659).equals(ShadowToast.getTextOfLatestToast()));
        // On failure, the message lists every command the panel received.
        assertEquals(panel.received().toString(), socket.getString(R.string.PDGJ0659), ShadowToast.getTextOfLatestToast());
        // The sleep gives a setSwitchType still in flight on another thread time to arrive before
        // its absence is asserted. The panel's stored switchType must stay "1".
        Thread.sleep(300);
        assertTrue("the type is not changed while the rules stay", panel.received("setSwitchType").isEmpty());
        assertEquals("1", panel.state().getJSONObject("curPara").getJSONArray("valuse").getJSONObject(0).getString("switchType"));
    }

    @Test
    public void timerAddedToASocketOverTheHotspot() throws Exception {
        // In the hotspot case the screen talks to the panel directly, starting with
        // getCurTimerOnoff.
        ApModeTest.joinHotspot();
        NewDeviceSettingActivity socket = openSocket(2, "A3");
        sent(panel, "getCurTimerOnoff");
        timersRead(socket);
        AddTimeActivity add = addTimerFrom8To2030(socket);
        // The panel keeps a timer list per socket: index 2 belongs to the socket opened at
        // position 2, and slot 0 is its first timer. 8:00 is 28800 seconds and 20:30 is 73800.
        JSONObject slot = panel.state().getJSONArray("timers").getJSONArray(2).getJSONObject(0);
        assertEquals(1, slot.getInt("enable"));
        assertEquals(8 * 3600, slot.getInt("timerStart"));
        assertEquals(20 * 3600 + 30 * 60, slot.getInt("timerEnd"));
        assertTrue("saved: the screen closes", add.isFinishing());
        // Socket 0's first slot stays off, so the timer reached only the opened socket.
        assertFalse(panel.state().getJSONArray("timers").getJSONArray(0).getJSONObject(0).getInt("enable") == 1);
    }

    @Test
    public void typeChangedInApModeWithNothingListedLeavesALaterTimerAlone() throws Exception {
        // The same socket with no rules listed, so the type change is expected to send
        // setSwitchType without clearing anything.
        ApModeTest.joinHotspot();
        NewDeviceSettingActivity socket = openSocket(2, "A3");
        sent(panel, "getCurTimerOnoff");
        timersRead(socket);
        changeTypeToFan(socket);
        sent(panel, "setSwitchType");
        // After the change the list is read a second time, and timersRead then needs the bean to
        // hold a timer list again.
        await(() -> panel.received("getCurTimerOnoff").size() == 2); // the list read again after the change
        timersRead(socket);

        addTimerFrom8To2030(socket);
        // The sleep lets any late command from background threads reach the panel, and the await
        // runs what they posted, before the absence of setSwitchTimerControy is asserted.
        Thread.sleep(300);
        await(() -> true);
        assertTrue("the rules are not cleared", panel.received("setSwitchTimerControy").isEmpty());
        assertEquals("the type is sent once", 1, panel.received("setSwitchType").size());
    }

    @Test
    public void timerEditedOnlineAwayFromUtcSavesTheNewEnd() throws Exception {
        // The default zone is switched to GMT+08:00 and restored in finally, so other tests keep
        // the JVM's zone even when an assertion fails.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            signIn("7", "tok-7");
            JSONObject slots = new JSONObject(freeSlots());
            slots.getJSONArray("timingListJSON").put(3, new JSONObject().put("no", 3).put("enable", 1)
                    .put("timerStart", 8 * 3600).put("timerEnd", 20 * 3600));
            reply("get_temperature_rule", slots.toString());
            NewDeviceSettingActivity socket = openSocket(0, "A1");
            PanelTest.row(socket, R.id.recycler_view, 1).findViewById(R.id.constraintlayout).performClick();
            AddTimeActivity edit = start(AddTimeActivity.class, next(AddTimeActivity.class));
            // The stored end of 20 × 3600 is shown in local time: 20:00 plus eight hours is 28:00,
            // which wraps to 04:00:00.
            assertEquals("04:00:00", ((TextView) edit.findViewById(R.id.add_time_ac_end_time_tv)).getText().toString());
            ApModeTest.click(edit, R.id.add_time_ac_end_time_cl);
            pickTime(20, 0);
            ApModeTest.click(edit, R.id.title_right_tv);
            JSONObject slot = new JSONObject(call("temperature_ruleSetTime").fields.getString("data"))
                    .getJSONObject("setSwitchTimer").getJSONArray("rows").getJSONObject(3);
            assertEquals(8 * 3600, slot.getInt("timerStart"));
            // The picked 20:00 local goes back eight hours earlier as 12:00, that is 43200, while
            // the untouched start stays 28800.
            assertEquals(12 * 3600, slot.getInt("timerEnd"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void timerEditedAndDeletedOnline() throws Exception {
        signIn("7", "tok-7");
        JSONObject slots = new JSONObject(freeSlots());
        slots.getJSONArray("timingListJSON").put(3, new JSONObject().put("no", 3).put("enable", 1)
                .put("timerStart", 8 * 3600).put("timerEnd", 20 * 3600));
        reply("get_temperature_rule", slots.toString());
        NewDeviceSettingActivity socket = openSocket(0, "A1");
        // Row 1 holds the timer placed in slot 3, and its detail line has a height, so it is laid
        // out.
        assertTrue("the timer's detail line shows", PanelTest.row(socket, R.id.recycler_view, 1).findViewById(R.id.new_device_setting_item_tv2).getHeight() > 0);
        PanelTest.row(socket, R.id.recycler_view, 1).findViewById(R.id.constraintlayout).performClick();
        AddTimeActivity edit = start(AddTimeActivity.class, next(AddTimeActivity.class));
        assertEquals("08:00:00", ((TextView) edit.findViewById(R.id.add_time_ac_start_time_tv)).getText().toString());
        ApModeTest.click(edit, R.id.add_time_ac_end_time_cl);
        pickTime(21, 0);
        ApModeTest.click(edit, R.id.title_right_tv);
        JSONObject sent = call("temperature_ruleSetTime").fields;
        // type 2 marks an edit, and the delete below is expected to send type 3.
        assertEquals(2, sent.getInt("type"));
        JSONObject slot = new JSONObject(sent.getString("data")).getJSONObject("setSwitchTimer").getJSONArray("rows").getJSONObject(3);
        assertEquals(1, slot.getInt("enable"));
        assertEquals(8 * 3600, slot.getInt("timerStart"));
        // Only the end changes: 21:00 is 75600 seconds, while the start stays 28800.
        assertEquals(21 * 3600, slot.getInt("timerEnd"));
        await(edit::isFinishing);

        // The row's right view is the delete control, and confirming it with the yes label sends a
        // second temperature_ruleSetTime.
        PanelTest.row(socket, R.id.recycler_view, 1).findViewById(R.id.right).performClick();
        clickText(dialog().getWindow().getDecorView(), socket.getString(R.string.yes));
        // PanelTest.sent lists every temperature_ruleSetTime sent so far. Index 1 is the delete,
        // and it must carry the slot with enable 0.
        await(() -> PanelTest.sent("temperature_ruleSetTime").size() == 2);
        sent = PanelTest.sent("temperature_ruleSetTime").get(1);
        assertEquals(3, sent.getInt("type"));
        slot = new JSONObject(sent.getString("data")).getJSONObject("setSwitchTimer").getJSONArray("rows").getJSONObject(3);
        assertEquals(0, slot.getInt("enable"));
    }
}
