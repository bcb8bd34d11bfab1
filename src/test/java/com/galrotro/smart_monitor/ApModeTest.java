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
import com.galrotro.smart_monitor.ui.activity.my.ControlPanelOnlineWaitActivity;
import com.galrotro.smart_monitor.ui.activity.my.IntelligentOnlineActivity;
import com.galrotro.smart_monitor.util.wifi.TCPsocket;

import controller.ControlPanelServer;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 12: a control panel put online through its hotspot; the socket protocol the AP-mode jobs rest on. */
public class ApModeTest extends AppTest {

    protected ControlPanelServer panel;

    @Before
    public void openPanel() throws Exception {
        panel = ControlPanelServer.start();
        System.setProperty("oksocket.route", panel.route());
    }

    /** The panel goes away: the app's reconnection finds no route and gives up, as a phone that left the hotspot. */
    @After
    public void closePanel() throws Exception {
        System.clearProperty("oksocket.route");
        panel.close();
        await(() -> TCPsocket.Companion.getInstance().getSocketManager() == null
                || !TCPsocket.Companion.getInstance().getSocketManager().isConnect());
        Thread.sleep(300);
        Field manager = TCPsocket.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(TCPsocket.Companion.getInstance(), null);
    }

    /** The phone joins the panel's hotspot: the app's socket connects and AP mode starts. */
    protected static void joinHotspot() {
        TCPsocket.Companion.getInstance().initTCPsocket();
        await(() -> MyApp.getInstance().getApMode());
        assertTrue("AP mode", MyApp.getInstance().getApMode());
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        await(() -> true);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void panelJoinedThroughItsHotspotGetsTheHomeWifi() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setScanResults(new ArrayList<>());
        IntelligentOnlineActivity online = start(IntelligentOnlineActivity.class,
                new Intent().putExtra(IntelligentOnlineActivity.ONLINE_TYPE, IntelligentOnlineActivity.ONLINE_TYPE_PANEL));
        click(online, R.id.btn_next_panel);
        type(online, R.id.tv_wifi_account, "HomeNet");
        type(online, R.id.et_wifi_pwd, "homepass1");
        click(online, R.id.btn_next_wifi);
        Intent wait = nextStarted();
        assertEquals(ControlPanelOnlineWaitActivity.class.getName(), wait.getComponent().getClassName());

        ControlPanelOnlineWaitActivity waiting = start(ControlPanelOnlineWaitActivity.class, wait);
        await(() -> waiting.isFinishing());
        assertEquals("HomeNet", panel.state().getString("staSsid"));
        assertEquals("homepass1", panel.state().getString("staPwd"));
        assertTrue(MyApp.getInstance().getApMode());
        assertTrue("the add flow closes", online.isFinishing());
        Intent tips = nextStarted();
        assertEquals(ApModeTipsActivity.class.getName(), tips.getComponent().getClassName());
    }
}
