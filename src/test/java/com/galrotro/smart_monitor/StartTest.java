package com.galrotro.smart_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galrotro.smart_monitor.ui.activity.WelcomeActivity;
import com.galrotro.smart_monitor.ui.activity.home.MainActivity;

import org.junit.Test;

public class StartTest extends AppTest {

    /** Job 1: from the launcher the app reaches MainActivity, whose home tab shows the posts the server lists. */
    @Test
    public void launcherReachesHomeTabWithServersPosts() throws Exception {
        reply("listInvitationInfo", "{rsp_code:'1', rows:[{invitationId:'7', title:'Basking lamp height', nickName:'Ana', content:'How high?'}]}");
        WelcomeActivity welcome = start(WelcomeActivity.class);
        welcome.findViewById(R.id.welcome_tv).performClick(); // first run: the welcome waits for a tap or 15 s
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        MainActivity main = start(MainActivity.class, next[0]);
        await(() -> shows(main.getWindow().getDecorView(), "Basking lamp height"));
        assertTrue(shows(main.getWindow().getDecorView(), "Basking lamp height"));
    }
}
