package com.galrotro.smart_monitor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrotro.smart_monitor.manager.ControlManager;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.ui.activity.devices.ControlPanelActivity;
import com.galrotro.smart_monitor.ui.activity.devices.ControlPanelEditorActivity;
import com.galrotro.smart_monitor.ui.activity.devices.SelectionOfSpeciesActivity;
import com.galrotro.smart_monitor.ui.activity.home.RearingRecommendedSettingInterface;
import com.galrotro.smart_monitor.ui.activity.my.OneClickSettingActivity;
import com.galrotro.smart_monitor.ui.activity.my.QRcodeActivity;
import com.galrotro.smart_monitor.ui.activity.my.ScannerActivity;
import com.galrotro.smart_monitor.ui.activity.my.SharingSettingsActivity;
import com.galrotro.smart_monitor.ui.activity.home.ApModeTipsActivity;
import com.galrotro.smart_monitor.ui.activity.home.MainActivity;
import com.galrotro.smart_monitor.ui.activity.home.ThermometerActivity;
import com.galrotro.smart_monitor.ui.new_device.activity.HeatingPadControlActivity;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting.ApDownloadActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting.ApOfflineUpdateActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting.ControlPanelSettingActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.DeviceSetting.SelectAPfileActivity;
import com.galrotro.smart_monitor.util.Constants;
import com.galrotro.smart_monitor.util.SPUtils;

import apiserver.ApiServer;


import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Jobs 13, 16, 19, 20, 21: operating a control panel, a heating pad, the panel's settings, presets and shared settings. */
public class PanelTest extends PanelServerTest {

    /** The panel the device tab's tile opens: its id and password saved, as the tile does. */
    static void tapPanelTile() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "EquipmentId", "E1");
        SPUtils.put(RuntimeEnvironment.getApplication(), "equipment_pwd", "1234");
    }

    static Intent panelIntent() {
        return new Intent().putExtra(ControlPanelActivity.CRECOMMENDED_LOGO, "00");
    }

    /** The row view at a position of the screen's list, once it is laid out. */
    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        View[] found = new View[1];
        await(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            return (found[0] = holder == null ? null : holder.itemView) != null;
        });
        assertTrue("row " + position, found[0] != null);
        return found[0];
    }

    static int imageOf(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void socketSwitchedOnlineThroughTheServer() throws Exception {
        signIn("7", "tok-7");
        tapPanelTile();
        reply("equipment_aperture", "{rsp_code:'1', ssid:'PPCW01', sceneName:'Tank', rows:[{apertureId:'A1', code:'0', statu:'2',"
                + " equipmentId:'E1', online:'1', remark:'Lamp', apertureAttr:'1'}]}");
        reply("getSmartPwd", "{rsp_code:'1', password:'1234'}");
        ControlPanelActivity screen = start(ControlPanelActivity.class, panelIntent());
        View toggle = row(screen, R.id.recyclerView, 0).findViewById(R.id.iv_openOrClose);
        assertEquals(R.drawable.close_setting, imageOf(toggle));

        toggle.performClick();
        JSONObject sent = call("setWarning").fields;
        assertEquals("A1", sent.getString("apertureId"));
        assertEquals("1", sent.getString("warningStatu"));
        await(() -> imageOf(row(screen, R.id.recyclerView, 0).findViewById(R.id.iv_openOrClose)) == R.drawable.open);
        assertEquals(R.drawable.open, imageOf(row(screen, R.id.recyclerView, 0).findViewById(R.id.iv_openOrClose)));
    }

    @Test
    public void socketSwitchedInApModeOverTheHotspot() throws Exception {
        ApModeTest.joinHotspot();
        ControlPanelActivity screen = start(ControlPanelActivity.class, panelIntent());
        View toggle = row(screen, R.id.recyclerView, 1).findViewById(R.id.iv_openOrClose);
        toggle.performClick();
        await(() -> imageOf(row(screen, R.id.recyclerView, 1).findViewById(R.id.iv_openOrClose)) == R.drawable.open);
        assertEquals("1", panel.state().getJSONObject("curPara").getJSONArray("valuse").getJSONObject(1).getString("relayState"));
        assertEquals(R.drawable.open, imageOf(row(screen, R.id.recyclerView, 1).findViewById(R.id.iv_openOrClose)));
    }

    @Test
    public void heatingPadRunInApModeFromTheHotspotTip() throws Exception {
        panel.setVersion("_JBX_V1.0.2.bin");
        panel.setTemperature(0, 318);
        ApModeTest.joinHotspot();
        await(() -> "_JBX_V1.0.2.bin".equals(ControlManager.getmInstance().getVer()));
        ApModeTipsActivity tips = start(ApModeTipsActivity.class, RulesTimersTest.next(ApModeTipsActivity.class));
        ApModeTest.click(tips, R.id.ok_btn);
        HeatingPadControlActivity pad = start(HeatingPadControlActivity.class, RulesTimersTest.next(HeatingPadControlActivity.class));
        TextView reading = pad.findViewById(R.id.tv_remark);
        await(() -> "31.8℃".equals(reading.getText().toString()));
        assertEquals("31.8℃", reading.getText().toString());
        View power = pad.findViewById(R.id.tv_select_type);
        await(() -> imageOf(power) == R.drawable.close_setting);

        ApModeTest.click(pad, R.id.llyt_select_type);
        await(() -> imageOf(power) == R.drawable.open);
        assertEquals(R.drawable.open, imageOf(power));
        assertEquals("1", panel.state().getJSONObject("curPara").getJSONArray("valuse").getJSONObject(0).getString("relayState"));
    }

    @Test
    public void heatingPadReadingOpensItsTemperatureHistoryOnline() throws Exception {
        signIn("7", "tok-7");
        tapPanelTile();
        reply("getSmartPwd", "{rsp_code:'1', password:'1234'}");
        HeatingPadControlActivity pad = start(HeatingPadControlActivity.class, new Intent().putExtra("equipmentId", "E1")
                .putExtra("temperature", "318").putExtra("ssid", "PPCW01"));
        assertEquals("31.8℃", ((TextView) pad.findViewById(R.id.tv_remark)).getText().toString());
        ApModeTest.click(pad, R.id.llyt_marker);
        start(ThermometerActivity.class, RulesTimersTest.next(ThermometerActivity.class));
        assertEquals("1", call("temperature_report").fields.getString("category")); // sensor A's temperature
    }

    @Test
    public void firmwareSentFromThePhoneToThePanelOffline() throws Exception {
        ApModeTest.joinHotspot();
        await(() -> ControlManager.getmInstance().getVer() != null);
        File folder = new File(Constants.PPCW_AP_Download);
        folder.mkdirs();
        byte[] firmware = "CTRLPNL firmware 1.0.1 \u0001\u00ff".getBytes(StandardCharsets.ISO_8859_1);
        Files.write(new File(folder, "CTRLPNL_V1.0.1.BIN").toPath(), firmware);

        ApOfflineUpdateActivity update = start(ApOfflineUpdateActivity.class);
        ApModeTest.click(update, R.id.ac_ap_offline_update_file_select);
        Intent pick = RulesTimersTest.next(SelectAPfileActivity.class);
        SelectAPfileActivity files = start(SelectAPfileActivity.class, pick);
        row(files, R.id.mRecyclerView, 0);
        ApModeTest.click(files, R.id.ac_ap_offline_update_file_now_update);
        assertTrue(files.isFinishing());
        shadowOf(update).receiveResult(pick, Activity.RESULT_OK, shadowOf(files).getResultIntent());
        assertTrue(shows(update.getWindow().getDecorView(), update.getString(R.string.PDGJ0697) + "CTRLPNL_V1.0.1.BIN"));

        ApModeTest.click(update, R.id.ac_ap_offline_update_file_now_update);
        TextView button = update.findViewById(R.id.ac_ap_offline_update_file_now_update);
        long end = System.currentTimeMillis() + 15000;
        while (!update.getString(R.string.PDGJ0700).equals(button.getText().toString()) && System.currentTimeMillis() < end) {
            await(() -> update.getString(R.string.PDGJ0700).equals(button.getText().toString()));
        }
        assertEquals(update.getString(R.string.PDGJ0700), button.getText().toString());
        assertArrayEquals(firmware, panel.firmware());
    }

    /** The firmware list opened before a panel told its version lists no file and stays open. */
    @Test
    public void firmwareListOpensBeforeThePanelToldItsVersion() throws Exception {
        File folder = new File(Constants.PPCW_AP_Download);
        folder.mkdirs();
        File bin = new File(folder, "CTRLPNL_V1.0.3.BIN");
        Files.write(bin.toPath(), "CTRLPNL firmware 1.0.3".getBytes(StandardCharsets.UTF_8));
        try {
            SelectAPfileActivity files = start(SelectAPfileActivity.class);
            await(() -> true);
            assertTrue(files.findViewById(R.id.tv_prompt).isShown());
        } finally {
            Files.delete(bin.toPath());
        }
    }

    /** Job 19: a .BIN the server offers is downloaded into the firmware folder. */
    @Test
    public void firmwareDownloadedIntoTheFirmwareFolder() throws Exception {
        server.file("/CTRLPNL_V1.0.2.BIN", "CTRLPNL firmware 1.0.2");
        ShadowStatFs.registerStats(Constants.PPCW, 1000, 1000, 1000); // the phone's storage has room (Robolectric's has none)
        ApDownloadActivity download = start(ApDownloadActivity.class);
        ApModeTest.type(download, R.id.ac_ap_download_ed, System.getProperty(MyApp.LOCAL_SERVER_PROPERTY) + "/CTRLPNL_V1.0.2.BIN");
        ApModeTest.click(download, R.id.ac_ap_download_ed_download);
        TextView button = download.findViewById(R.id.ac_ap_download_ed_download);
        await(() -> download.getString(R.string.PDGJ0688).equals(button.getText().toString()));
        assertEquals(download.getString(R.string.PDGJ0688), button.getText().toString());
        File bin = new File(Constants.PPCW_AP_Download, "CTRLPNL_V1.0.2.BIN");
        assertEquals("CTRLPNL firmware 1.0.2", new String(Files.readAllBytes(bin.toPath()), StandardCharsets.UTF_8));
        Files.delete(bin.toPath()); // the folder (Constants keeps the first test's) stays for the tests after this one
    }

    /** A panel of six sockets, online, as the server lists it. */
    static void sixSockets() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            rows.append(i == 0 ? "" : ",").append("{apertureId:'A").append(i + 1).append("', code:'").append(i)
                    .append("', statu:'1', equipmentId:'E1', online:'1', apertureAttr:'1'}");
        }
        reply("equipment_aperture", "{rsp_code:'1', ssid:'PPCW01', rows:[" + rows + "]}");
    }

    static List<JSONObject> sent(String jsonKey) {
        List<JSONObject> list = new ArrayList<>();
        for (ApiServer.Call c : server.calls()) {
            if (jsonKey.equals(c.jsonKey)) {
                list.add(c.fields);
            }
        }
        return list;
    }

    @Test
    public void speciesPresetWrittenToEverySocket() throws Exception {
        signIn("7", "tok-7");
        tapPanelTile();
        sixSockets();
        SelectionOfSpeciesActivity species = start(SelectionOfSpeciesActivity.class);
        ListView list = species.findViewById(R.id.mListView);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0); // the first tortoise
        RearingRecommendedSettingInterface preset = start(RearingRecommendedSettingInterface.class,
                RulesTimersTest.next(RearingRecommendedSettingInterface.class));
        assertEquals("1", call("getRaise").fields.getString("type"));
        ApModeTest.click(preset, R.id.btn_right_play);
        RulesTimersTest.dialog().findViewById(R.id.ok_btn).performClick();

        Intent open = RulesTimersTest.next(ControlPanelActivity.class);
        assertEquals("1", open.getStringExtra(ControlPanelActivity.CRECOMMENDED_LOGO));
        ControlPanelActivity screen = start(ControlPanelActivity.class, open);
        await(() -> sent("setWarning").size() == 6);
        assertEquals(6, sent("update_aperture").size());
        assertEquals(screen.getString(R.string.PDGJ0513), sent("update_aperture").get(0).getString("remark"));
        JSONObject range = call("temperature_range").fields;
        assertEquals(400, range.getInt("upperLimit"));
        assertEquals(200, range.getInt("lowerLimit"));
        List<JSONObject> rules = sent("temperature_ruleSet");
        assertEquals(6, rules.size());
        JSONObject first = new JSONObject(rules.get(0).getString("data")).getJSONObject("setSwitchTimerControy")
                .getJSONArray("rows").getJSONObject(0);
        assertEquals(330, first.getInt("TOn"));
        assertEquals(380, first.getInt("TOff"));
        assertEquals("2", sent("setWarning").get(5).getString("warningStatu"));
        assertEquals("A6", sent("setWarning").get(5).getString("apertureId"));
    }

    @Test
    public void settingsSharedByQrCodeAndAppliedByScanningIt() throws Exception {
        signIn("7", "tok-7");
        tapPanelTile();
        reply("get_scenes", "{rsp_code:'1', rows:[{sceneId:'3', sceneName:'Tank', equipmentId:'E1', pwd:'1234'}]}");
        reply("generateQrcode", "{rsp_code:1, file:'share/E1-7.txt'}");
        SharingSettingsActivity share = start(SharingSettingsActivity.class);
        call("get_scenes");
        TextView scene = share.findViewById(R.id.tv_environment);
        await(() -> "Tank".equals(scene.getText().toString()));
        assertEquals("Tank", scene.getText().toString());
        ApModeTest.type(share, R.id.et_sharing_pet, "Gecko");
        ApModeTest.type(share, R.id.et_sharing_c1, "Heat mat");
        ApModeTest.click(share, R.id.btn_generating_two_dimensional_code);
        JSONObject asked = call("generateQrcode").fields;
        assertEquals("E1", asked.getString("equipmentId"));
        assertEquals("Gecko", asked.getString("type"));
        assertEquals("Heat mat", asked.getString("jack1"));
        Intent qr = RulesTimersTest.next(QRcodeActivity.class);
        QRcodeActivity code = start(QRcodeActivity.class, qr);
        assertNotNull(((ImageView) code.findViewById(R.id.img_qr_code)).getDrawable());
        assertTrue(shows(code.getWindow().getDecorView(), "Heat mat"));

        server.file(Uri.parse(HttpUrl.DEBUG_IMAGE_URL).getPath() + "share/E1-7.txt", "{jack:{nickName:'Ana', type:'Gecko',"
                + " jack1:'Heat mat', timeZoneName:'" + java.util.TimeZone.getDefault().getID() + "'}, temperature:{upperLimit:340, lowerLimit:180}, rows:[{category:0,"
                + " apertureAttr:'1', remark:'Heat mat', timerArr:[{no:0, enable:1, timerStart:36000, timerEnd:72000}],"
                + " temperatureRule:[]}]}");
        ScannerActivity scanner = start(ScannerActivity.class);
        scanner.onResultCallback(qr.getStringExtra(QRcodeActivity.FILE)); // the camera reads the code
        OneClickSettingActivity apply = start(OneClickSettingActivity.class, RulesTimersTest.next(OneClickSettingActivity.class));
        TextView jack1 = apply.findViewById(R.id.tv_sharing_c1);
        await(() -> "Heat mat".equals(jack1.getText().toString()));
        assertEquals("Heat mat", jack1.getText().toString());
        assertTrue(shows(apply.getWindow().getDecorView(), "Gecko"));

        sixSockets();
        ApModeTest.click(apply, R.id.btn_one_click_setting);
        RulesTimersTest.dialog().findViewById(R.id.ok_btn).performClick();
        Intent open = RulesTimersTest.next(ControlPanelActivity.class);
        assertEquals("111", open.getStringExtra(ControlPanelActivity.CRECOMMENDED_LOGO));
        start(ControlPanelActivity.class, open);
        JSONObject range = call("temperature_range").fields;
        assertEquals(340, range.getInt("upperLimit"));
        assertEquals("Heat mat", sent("update_aperture").get(0).getString("remark"));
        JSONObject timer = new JSONObject(call("temperature_ruleSetTime").fields.getString("data")).getJSONObject("setSwitchTimer")
                .getJSONArray("rows").getJSONObject(0);
        assertEquals(36000, timer.getInt("timerStart")); // shared from a panel in the same zone: unchanged
        assertEquals(1, timer.getInt("enable"));
    }

    @Test
    public void panelUnboundFromItsSettings() throws Exception {
        signIn("7", "tok-7");
        tapPanelTile();
        ControlPanelSettingActivity settings = start(ControlPanelSettingActivity.class, new Intent().putExtra("is_online", true)
                .putExtra("ssid", "PPCW01").putExtra("type", "1").putExtra("aperture", "6").putExtra("sceneName", "Tank"));
        ApModeTest.click(settings, R.id.ac_cp_setting_conL2);
        RulesTimersTest.dialog().findViewById(R.id.btn_yse).performClick();
        assertEquals("E1", call("unbind").fields.getString("equipmentId"));
        await(settings::isFinishing);
        assertEquals("", SPUtils.get(RuntimeEnvironment.getApplication(), "EquipmentId", "?"));
        assertNotNull(RulesTimersTest.next(MainActivity.class));
    }

    @Test
    public void panelRenamedFromItsSettings() throws Exception {
        signIn("7", "tok-7");
        tapPanelTile();
        reply("getEquiInfo", "{rsp_code:'1', ssid:'PPCW01', userEquipmentName:'Tank', password:'1234', pwd:'1234'}");
        reply("getSmartPwd", "{rsp_code:'1', password:'1234'}");
        ControlPanelSettingActivity settings = start(ControlPanelSettingActivity.class, new Intent().putExtra("ssid", "PPCW01")
                .putExtra("type", "1").putExtra("aperture", "6").putExtra("sceneName", "Tank"));
        ApModeTest.click(settings, R.id.ac_cp_setting_conL1);
        ControlPanelEditorActivity editor = start(ControlPanelEditorActivity.class, RulesTimersTest.next(ControlPanelEditorActivity.class));
        TextView name = editor.findViewById(R.id.et_device_nick_name);
        await(() -> "Tank".equals(name.getText().toString()));
        ApModeTest.type(editor, R.id.et_device_nick_name, "GeckoTank");
        ApModeTest.click(editor, R.id.btn_ok);
        JSONObject sent = call("edit_info").fields;
        assertEquals("E1", sent.getString("equipmentId"));
        assertEquals("GeckoTank", sent.getString("equipmentName"));
        assertEquals("1234", sent.getString("password"));
        await(editor::isFinishing);
        assertTrue(editor.isFinishing());
    }

    /** A rename saved while the panel's details failed to load asks for them again, then saves. */
    @Test
    public void panelRenamedAfterItsDetailsFailedToLoad() throws Exception {
        signIn("7", "tok-7");
        tapPanelTile();
        reply("getEquiInfo", "{rsp_code:'0', err_msg:'busy'}");
        reply("getSmartPwd", "{rsp_code:'1', password:'1234'}");
        ControlPanelEditorActivity editor = start(ControlPanelEditorActivity.class);
        call("getEquiInfo");
        reply("getEquiInfo", "{rsp_code:'1', ssid:'PPCW01', userEquipmentName:'Tank', password:'1234', pwd:'1234'}");
        ApModeTest.type(editor, R.id.et_device_nick_name, "GeckoTank");
        ApModeTest.click(editor, R.id.btn_ok);
        TextView name = editor.findViewById(R.id.et_device_nick_name);
        await(() -> "Tank".equals(name.getText().toString()));
        assertEquals(2, sent("getEquiInfo").size());
        ApModeTest.type(editor, R.id.et_device_nick_name, "GeckoTank");
        ApModeTest.click(editor, R.id.btn_ok);
        assertEquals("1234", call("edit_info").fields.getString("password"));
    }
}
