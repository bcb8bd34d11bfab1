/*
 * Robolectric tests for MainActivity's device tab in each layout the server can pick. A
 * getIsNewInterface reply of 0 shows DeviceDefaultFragment, 1 shows DeviceNewFragment, and 2 shows
 * the legacy DeviceFragment. openDeviceTab signs in, queues the layout reply and starts
 * MainActivity on the device tab. The tests then check the fragment on show (shown), values stored
 * in SPUtils (setting), started intents, and recorded requests. One test runs without the server,
 * against a local control panel reached over its hotspot.
 */
package com.galrotro.smart_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galrotro.smart_monitor.ui.activity.fragment.home.DeviceFragment;
import com.galrotro.smart_monitor.ui.activity.home.AddDeviceActivity;
import com.galrotro.smart_monitor.ui.activity.home.ApModeTipsActivity;
import com.galrotro.smart_monitor.ui.activity.home.CameraActivity;
import com.galrotro.smart_monitor.ui.activity.home.CameraSettingActivity;
import com.galrotro.smart_monitor.ui.activity.home.MainActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyActivity;
import com.galrotro.smart_monitor.ui.new_device.DeviceDefaultFragment;
import com.galrotro.smart_monitor.ui.new_device.DeviceNewFragment;
import com.galrotro.smart_monitor.util.SPUtils;

import controller.ControlPanelServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 6: the device tab, in the layout the server picks (getIsNewInterface 0, 1 or 2). */
public class DeviceTabTest extends AppTest {

    private MainActivity openDeviceTab(int layout) throws Exception {
        signIn("42", "tok-42");
        // The layout number goes into isNewInterFac unchanged.
        reply("getIsNewInterface", "{rsp_code:'1', isNewInterFac:" + layout + "}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // The extra key is spelled as the activity reads it. Index 2 opens MainActivity on the
        // device tab.
        intent.putExtra("defualt_index", 2);
        MainActivity main = start(MainActivity.class, intent);
        // The result is not used; the call only checks that the layout request went out.
        call("getIsNewInterface");
        return main;
    }

    /** The device page on show, of the given kind, or null. */
    private static <F extends Fragment> F shown(MainActivity main, Class<F> kind) {
        // Pending fragment transactions are run first, so getFragments reflects the latest show
        // and hide.
        main.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Fragments of other kinds can stay added but hidden, so only a visible one of the
            // asked kind counts. The first match is returned.
            if (kind.isInstance(f) && !f.isHidden()) {
                return kind.cast(f);
            }
        }
        return null;
    }

    private static Object setting(String key) {
        // "?" comes back for a key never stored, so an unset key cannot be mistaken for any value
        // the tests compare.
        return SPUtils.get(RuntimeEnvironment.getApplication(), key, "?");
    }

    @Test
    public void legacyTabListsScenesShowsReadingsAndSwitchesScene() throws Exception {
        // The first scene has a device, E1, and its password. The second scene has neither.
        reply("get_scenes", "{rsp_code:'1', rows:[{sceneId:'5', sceneName:'Gecko tank', equipmentId:'E1', pwd:'p1'},"
                + "{sceneId:'6', sceneName:'Frogs'}]}");
        // Readings arrive in tenths: temperature '235' is expected on screen as 23.5.
        reply("current_humidness", "{rsp_code:'1', sensorType:1, rows:[{type:'A', category:'0', temperature:'235', humidness:'60'}]}");
        MainActivity main = openDeviceTab(2);
        assertEquals("42", call("get_scenes").fields.getString("userId"));
        // Loading the scenes makes the first one current, storing E1 as EquipmentId and 5 as
        // sceneId.
        await(() -> "E1".equals(setting("EquipmentId")));
        assertEquals("5", setting("sceneId"));
        View root = main.getWindow().getDecorView();
        assertNotNull(shown(main, DeviceFragment.class));

        main.findViewById(R.id.iv_yuan).performClick(); // refresh
        // The refresh asks for readings of the current scene, 5.
        assertEquals("5", call("current_humidness").fields.getString("sceneId"));
        await(() -> shows(root, "23.5"));
        assertTrue(shows(root, "23.5") && shows(root, "℃") && shows(root, "60") && shows(root, "%"));

        // another scene, without a device: the device and its password are forgotten
        main.findViewById(R.id.llyt_environment_selection).performClick();
        ListView scenes = main.findViewById(R.id.popu_list);
        // Item 1 is the Frogs scene, 6. It has no device, so the stored device id and password
        // become empty.
        shadowOf(scenes).performItemClick(1);
        assertEquals("6", setting("sceneId"));
        assertEquals("", setting("EquipmentId"));
        assertEquals("", setting("equipment_pwd"));
    }

    @Test
    public void legacyTabInApModeShowsBothSensorsOfThePanel() throws Exception {
        ControlPanelServer panel = ApModeTest.startPanel();
        // finally stops the panel even when an assertion fails, so it does not outlive this test.
        try {
            // Sensor 1 at 312 tenths should show as 31.2 on the B readout, and humidity 48 as 48.
            panel.setTemperature(1, 312);
            panel.setHumidity(1, 48);
            ApModeTest.joinHotspot(); // no server: the legacy page, fed by the panel
            MainActivity main = start(MainActivity.class, new Intent().putExtra("defualt_index", 2));
            TextView tempB = main.findViewById(R.id.tv_temperature_b), humiB = main.findViewById(R.id.tv_humidity_b);
            await(() -> "31.2".equals(tempB.getText().toString()) && "48".equals(humiB.getText().toString()));
            assertEquals("31.2", tempB.getText().toString());
            assertEquals("48", humiB.getText().toString());
            // The first sensor is not set here. The test expects 25.0 and 60 from the panel as it
            // was started.
            assertEquals("25.0", ((TextView) main.findViewById(R.id.tv_temperature)).getText().toString());
            assertEquals("60", ((TextView) main.findViewById(R.id.tv_humidity)).getText().toString());
        } finally {
            ApModeTest.stopPanel(panel);
        }
    }

    @Test
    public void legacyTabOpensTheAddPanelMeAndTheCameras() throws Exception {
        MainActivity main = openDeviceTab(2);
        View panel = main.findViewById(R.id.llyt_add_device);
        // The right title button opens the add panel. Choosing manual add hides the panel again
        // and starts AddDeviceActivity.
        main.findViewById(R.id.tab_title_right).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        main.findViewById(R.id.tv_manually_add).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(AddDeviceActivity.class.getName(), nextStarted().getComponent().getClassName());

        main.findViewById(R.id.tab_title_left).performClick();
        assertEquals(MyActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Storage and audio permissions are granted first; the test expects the camera button to
        // start CameraActivity once they are held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        main.findViewById(R.id.iv_camera).performClick();
        assertEquals(CameraActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void defaultLayoutAsksAgainWhenTapped() throws Exception {
        // Layout 0 shows the default page.
        MainActivity main = openDeviceTab(0);
        await(() -> shown(main, DeviceDefaultFragment.class) != null);
        assertNotNull(shown(main, DeviceDefaultFragment.class));

        // The server is reset and given layout 2. Tapping the default page's text then asks again
        // and leads to the legacy page.
        server.reset();
        reply("getIsNewInterface", "{rsp_code:'1', isNewInterFac:2}");
        main.findViewById(R.id.fragment_device_new_default_tv).performClick();
        call("getIsNewInterface");
        await(() -> shown(main, DeviceFragment.class) != null);
        assertNotNull(shown(main, DeviceFragment.class));
    }

    /** The tip that the phone left a panel's hotspot brings the device page back, also after the home page was opened. */
    @Test
    public void leavingAHotspotShowsTheDevicePage() throws Exception {
        MainActivity main = openDeviceTab(2);
        await(() -> shown(main, DeviceFragment.class) != null);
        // Going to the home tab and back covers the case where the home page was opened first.
        main.findViewById(R.id.main_tab_home).performClick();
        main.findViewById(R.id.main_tab_device).performClick();
        server.reset();
        reply("getIsNewInterface", "{rsp_code:'1', isNewInterFac:2}");
        // ApModeTipsActivity is started while the phone is not on a panel's hotspot. Its OK button
        // asks for the layout again.
        ApModeTipsActivity tips = start(ApModeTipsActivity.class); // not in AP mode: the phone left it
        tips.findViewById(R.id.ok_btn).performClick();
        call("getIsNewInterface");
        await(() -> shown(main, DeviceFragment.class) != null);
        assertNotNull(shown(main, DeviceFragment.class));
    }

    @Test
    public void newLayoutShowsAHeatingPadsTemperatureAndOpensItWithIt() throws Exception {
        // One heating pad, E1, is online with a temperature of 318 tenths.
        reply("getAllScene", "{rsp_code:'1', sceneList:[{sceneId:'5', sceneName:'Gecko tank'}], rows:[{type:3, equipmentlist:[{equipmentId:'E1',"
                + " equipmentName:'Gecko pad', SSID:'PPCW01', online:1, tempHumi:[{category:'1', temperature:'318', humidness:'61'}]}]}]}");
        MainActivity main = openDeviceTab(1);
        call("getAllScene");
        View root = main.getWindow().getDecorView();
        await(() -> shows(root, "Gecko pad"));
        // The pad's temperature of 318 tenths is shown as 31.8.
        assertEquals("31.8", ((TextView) ReadingsAlarmTest.shown(root, R.id.fragment_device_new_item2_tv_temA)).getText().toString());
        ReadingsAlarmTest.shown(root, R.id.imageView1).performClick(); // the pad's own screen
        // The pad's screen gets the raw "318", not the formatted value.
        assertEquals("318", nextStarted().getStringExtra("temperature"));
    }

    @Test
    public void newLayoutListsScenesAndCamerasOfflineAndOpensTheirSettings() throws Exception {
        // One camera, C1, in scene 5, among two scenes. The camera row has no online field.
        reply("getAllScene", "{rsp_code:'1', sceneList:[{sceneId:'5', sceneName:'Gecko tank'},{sceneId:'6', sceneName:'Frogs'}],"
                + " rows:[{type:2, equipmentlist:[{equipmentId:'C1', equipmentName:'Tank cam', SSID:'7654321', pwd:'p', cameraType:0, sceneId:5, sceneName:'Gecko tank'}]}]}");
        MainActivity main = openDeviceTab(1);
        call("getAllScene");
        View root = main.getWindow().getDecorView();
        await(() -> shows(root, "Tank cam"));
        assertNotNull(shown(main, DeviceNewFragment.class));
        assertTrue(shows(root, "Gecko tank") && shows(root, "Frogs") && shows(root, "Tank cam"));
        ImageView state = main.findViewById(R.id.imageView39);
        // The camera's state icon is built from the offline drawable.
        assertEquals(R.drawable.offline, shadowOf(state.getDrawable()).getCreatedFromResId());

        main.findViewById(R.id.constraintLayout_3).performClick(); // the camera's settings, with its scene
        Intent settings = nextStarted();
        assertEquals(CameraSettingActivity.class.getName(), settings.getComponent().getClassName());
        // The camera's scene id goes out as an int extra, together with the scene name.
        assertEquals(5, settings.getIntExtra("sceneId", 0));
        assertEquals("Gecko tank", settings.getStringExtra("sceneName"));
        // Opening the settings also stores C1 as the current EquipmentId.
        assertEquals("C1", setting("EquipmentId"));
    }
}
