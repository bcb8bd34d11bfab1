/*
 * Runs the app's TCP socket against a ControlPanelServer, which the app reaches through the
 * oksocket.route system property that startPanel sets and stopPanel clears. joinHotspot connects
 * the socket and waits for MyApp to report AP mode, which most tests need first. Results are
 * checked on screen and in what the panel stored or received, through state() and received(). The
 * static helpers are package-visible and can be called from other test classes, and the panel
 * field comes from PanelServerTest.
 */
package com.galrotro.smart_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.home.ApModeTipsActivity;
import com.galrotro.smart_monitor.ui.activity.home.WarmTipsActivity;
import com.galrotro.smart_monitor.ui.activity.my.ChangeMobileDirectPwdActivity;
import com.galrotro.smart_monitor.ui.activity.my.ControlPanelOnlineWaitActivity;
import com.galrotro.smart_monitor.ui.activity.my.IntelligentOnlineActivity;
import com.galrotro.smart_monitor.util.wifi.TCPsocket;


import controller.ControlPanelServer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Job 12: a control panel put online through its hotspot; the socket protocol the AP-mode jobs rest on. */
public class ApModeTest extends PanelServerTest {

    /** A panel whose hotspot the app's socket reaches. */
    static ControlPanelServer startPanel() throws Exception {
        // The route is published as soon as the panel starts and before anything opens the socket,
        // so the app connects to this panel.
        ControlPanelServer panel = ControlPanelServer.start();
        System.setProperty("oksocket.route", panel.route());
        return panel;
    }

    /** The panel goes away: the app's reconnection finds no route and gives up, as a phone that left the hotspot. */
    static void stopPanel(ControlPanelServer panel) throws Exception {
        // The route is cleared before the panel closes, so the reconnection that follows the close
        // has nowhere to connect.
        System.clearProperty("oksocket.route");
        panel.close();
        // Passes once the socket manager is gone or no longer connected.
        await(() -> TCPsocket.Companion.getInstance().getSocketManager() == null
                || !TCPsocket.Companion.getInstance().getSocketManager().isConnect());
        // The sleeps on either side of this step give the reconnection attempt time to run and
        // fail before the manager field is cleared.
        Thread.sleep(300);
        await(() -> true); // the app's one retry finds no route
        Thread.sleep(100);
        // The private manager field is nulled through reflection, so a later initTCPsocket does
        // not start from the old connection's manager.
        Field manager = TCPsocket.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(TCPsocket.Companion.getInstance(), null);
    }

    /** The phone joins the panel's hotspot: the app's socket connects and AP mode starts. */
    static void joinHotspot() {
        // AP mode is set only after the socket connects, so it is waited for and then asserted,
        // which gives a timeout a clear failure message.
        TCPsocket.Companion.getInstance().initTCPsocket();
        await(() -> MyApp.getInstance().getApMode());
        assertTrue("AP mode", MyApp.getInstance().getApMode());
    }

    /**
     * Every click goes through this helper, so each one is followed by the same await step that
     * stopPanel also uses.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        await(() -> true);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void panelJoinedThroughItsHotspotGetsTheHomeWifi() throws Exception {
        // Grants storage permission and empties the Wi-Fi scan list, so the Wi-Fi step lists no
        // networks and the network name is typed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setScanResults(new ArrayList<>());
        // ONLINE_TYPE_PANEL selects the control-panel branch of the online flow, whose
        // btn_next_panel and btn_next_wifi buttons are clicked next.
        IntelligentOnlineActivity online = start(IntelligentOnlineActivity.class,
                new Intent().putExtra(IntelligentOnlineActivity.ONLINE_TYPE, IntelligentOnlineActivity.ONLINE_TYPE_PANEL));
        click(online, R.id.btn_next_panel);
        type(online, R.id.tv_wifi_account, "HomeNet");
        type(online, R.id.et_wifi_pwd, "homepass1");
        click(online, R.id.btn_next_wifi);
        // The wait screen's intent is then handed to start, so the waiting screen runs with the
        // extras the add flow gave it.
        Intent wait = nextStarted();
        assertEquals(ControlPanelOnlineWaitActivity.class.getName(), wait.getComponent().getClassName());

        ControlPanelOnlineWaitActivity waiting = start(ControlPanelOnlineWaitActivity.class, wait);
        // The wait screen finishes once the panel has taken the home Wi-Fi, so state() is read
        // only after that.
        await(() -> waiting.isFinishing());
        assertEquals("HomeNet", panel.state().getString("staSsid"));
        assertEquals("homepass1", panel.state().getString("staPwd"));
        assertTrue(MyApp.getInstance().getApMode());
        assertTrue("the add flow closes", online.isFinishing());
        Intent tips = nextStarted();
        assertEquals(ApModeTipsActivity.class.getName(), tips.getComponent().getClassName());
    }

    @Test
    public void apPasswordChangedOnlyWhenBothEntriesAgree() throws Exception {
        // Two attempts come first: mismatched entries, then a matching password that contains a
        // hyphen. Each must be refused with its own toast before anything is sent.
        joinHotspot();
        ChangeMobileDirectPwdActivity change = start(ChangeMobileDirectPwdActivity.class);
        type(change, R.id.et_new_wifi_pwd, "gecko2024");
        type(change, R.id.et_wifi_pwd, "gecko2025");
        click(change, R.id.btn_save);
        assertEquals(change.getString(R.string.new_wifi_pwd_inconformity), ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_new_wifi_pwd, "gecko-2024");
        type(change, R.id.et_wifi_pwd, "gecko-2024");
        click(change, R.id.btn_save);
        assertEquals(change.getString(R.string.input_new_wifi_pwd_error_2), ShadowToast.getTextOfLatestToast());
        // received lists the setApPwd messages the panel got, and the two refused attempts must
        // not have produced any.
        assertTrue(panel.received("setApPwd").isEmpty());

        type(change, R.id.et_new_wifi_pwd, "gecko2024");
        type(change, R.id.et_wifi_pwd, "gecko2024");
        click(change, R.id.btn_save);
        await(change::isFinishing);
        // The panel's stored apPwd shows that the accepted password actually arrived.
        assertEquals("gecko2024", panel.state().getString("apPwd"));
    }

    @Test
    public void sensorFaultReportedOnTheHeartbeatRaisesTheWarning() throws Exception {
        panel.setTemperature(1, null); // sensor B gives no reading
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0)); // the alarm sound
        joinHotspot();
        // RulesTimersTest.next provides the intent that started WarmTipsActivity, and the test
        // then starts that screen itself to read its text.
        Intent warn = RulesTimersTest.next(WarmTipsActivity.class);
        WarmTipsActivity tips = start(WarmTipsActivity.class, warn);
        assertEquals(tips.getString(R.string.sensor_b_error_tips), ((TextView) tips.findViewById(R.id.text)).getText().toString());
        assertTrue("the heartbeat goes on", MyApp.getInstance().getApMode());
    }

    @Test
    public void leavingTheHotspotEndsApMode() throws Exception {
        joinHotspot();
        // The panel is closed directly rather than through stopPanel, so the route property stays
        // set while the socket drops.
        panel.close();
        await(() -> !MyApp.getInstance().getApMode());
        assertTrue(!MyApp.getInstance().getApMode());
        // Once AP mode has ended, the tips screen must show the PDGJ0701 text.
        ApModeTipsActivity tips = start(ApModeTipsActivity.class);
        assertEquals(tips.getString(R.string.PDGJ0701), ((TextView) tips.findViewById(R.id.text)).getText().toString());
    }
}
