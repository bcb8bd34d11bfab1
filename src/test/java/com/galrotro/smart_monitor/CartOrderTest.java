package com.galrotro.smart_monitor;

import static com.galrotro.smart_monitor.MallTest.decor;
import static com.galrotro.smart_monitor.MallTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import apiserver.ApiServer;

import com.galrotro.smart_monitor.ui.activity.my.MyActivity;
import com.galrotro.smart_monitor.ui.activity.my.address.AddAdressActivity;
import com.galrotro.smart_monitor.ui.activity.my.address.MyAddressActivity;
import com.galrotro.smart_monitor.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CartOrderTest extends AppTest {

    private static void login() {
        signIn("42", "tok-42");
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "tok-42");
    }

    /** Job 42: a new delivery address, its region picked from the province list. */
    @Test
    public void newAddressIsSavedWithThePickedRegion() throws Exception {
        login();
        reply("selUserAddress", "{rsp_code:'1', rows:[{addressId:4, name:'Ana', phone:'555', region:'Beijing Beijing Xicheng', address:'1 Main St', isDefault:1}]}");
        MyActivity my = start(MyActivity.class);
        my.findViewById(R.id.llyt_address).performClick();
        MyAddressActivity list = start(MyAddressActivity.class, nextStarted());
        await(() -> shows(decor(list), "Beijing Beijing Xicheng 1 Main St"));
        list.findViewById(R.id.title_right_tv).performClick();
        AddAdressActivity add = start(AddAdressActivity.class, nextStarted());
        ((EditText) add.findViewById(R.id.ac_add_address_et_name)).setText("Ben");
        ((EditText) add.findViewById(R.id.ac_add_address_et_phone)).setText("556");
        ((EditText) add.findViewById(R.id.ac_add_address_et_address_info)).setText("2 Side St");
        await(() -> {
            add.findViewById(R.id.ac_add_address_select_address).performClick(); // waits for the province list
            return find(decor(add), "Submit") != null;
        });
        find(decor(add), "Submit").performClick();
        add.findViewById(R.id.title_right_tv).performClick();
        ApiServer.Call saved = call("userExdit");
        assertEquals("Beijing Beijing Dongcheng", saved.fields.getString("region"));
        assertEquals("Ben", saved.fields.getString("name"));
        assertTrue(!saved.fields.has("addressId"));
        await(add::isFinishing);
        assertTrue(add.isFinishing());
    }
}
