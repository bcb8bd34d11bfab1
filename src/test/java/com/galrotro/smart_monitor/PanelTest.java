package com.galrotro.smart_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrotro.smart_monitor.ui.activity.devices.ControlPanelActivity;
import com.galrotro.smart_monitor.util.SPUtils;

import controller.ControlPanelServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 13, 16, 19, 20, 21: operating a control panel, a heating pad, the panel's settings, presets and shared settings. */
public class PanelTest extends AppTest {

    private ControlPanelServer panel;

    @Before
    public void openPanel() throws Exception {
        panel = ApModeTest.startPanel();
    }

    @After
    public void closePanel() throws Exception {
        ApModeTest.stopPanel(panel);
    }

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
}
