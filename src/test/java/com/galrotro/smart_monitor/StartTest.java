/*
 * Checks where the app's start leads from WelcomeActivity. Each test first sets up state: server
 * replies by key, a signed-in session, saved preferences or a changed profile row. It then polls
 * nextStarted until a start is queued, and checks that start's target class or data URI, or that
 * no second start follows. The first test also starts MainActivity from that intent and waits for
 * the server's post title to appear.
 */
package com.galrotro.smart_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.database.greenDao.db.PersonInfoDao;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.ui.activity.WelcomeActivity;
import com.galrotro.smart_monitor.ui.activity.home.MainActivity;
import com.galrotro.smart_monitor.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    /** Job 1: from the launcher the app reaches MainActivity, whose home tab shows the posts the server lists. */
    @Test
    public void launcherReachesHomeTabWithServersPosts() throws Exception {
        // This row's title is the text the final checks look for, so the home tab passes only by
        // showing this reply's data.
        reply("listInvitationInfo", "{rsp_code:'1', rows:[{invitationId:'7', title:'Basking lamp height', nickName:'Ana', content:'How high?'}]}");
        WelcomeActivity welcome = start(WelcomeActivity.class);
        welcome.findViewById(R.id.welcome_tv).performClick(); // first run: the welcome waits for a tap or 15 s
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local. The wait ends at the first non-null start.
        await(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        MainActivity main = start(MainActivity.class, next[0]);
        await(() -> shows(main.getWindow().getDecorView(), "Basking lamp height"));
        // This repeats the awaited condition, so the test fails here if the condition still does
        // not hold when the wait ends.
        assertTrue(shows(main.getWindow().getDecorView(), "Basking lamp height"));
    }

    /** Job 1: with a saved session the start opens the main screen once. */
    @Test
    public void savedSessionOpensMainOnce() throws Exception {
        signIn("42", "tok-42");
        // With isOne set to "2" and a session saved, nothing is tapped, unlike in the first-run
        // test, yet a start is still expected.
        SPUtils.put(RuntimeEnvironment.getApplication(), "isOne", "2");
        start(WelcomeActivity.class);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // This is polled right after the first start was taken, so any second queued start fails
        // the test.
        assertNull(nextStarted());
    }

    /** Job 1: a consultation still open at the start reopens its chat, under the vet's name. */
    @Test
    public void openConsultationReopensItsChatUnderTheVetsName() throws Exception {
        signIn("42", "tok-42");
        PersonInfoDao dao = DaoManager.getInstance().getDaoSession().getPersonInfoDao();
        PersonInfo me = dao.queryBuilder().where(PersonInfoDao.Properties.UserId.eq("42")).unique();
        me.setType("2"); // a pet keeper
        dao.update(me);
        SPUtils.put(RuntimeEnvironment.getApplication(), "rongCloudToken", "42@im");
        SPUtils.put(RuntimeEnvironment.getApplication(), "isOne", "2");
        // The reply gives the vet both a nickName and a doctorName; the chat title is checked
        // against doctorName.
        reply("searchDiagnoseStatu", "{rsp_code:'1', statu:1, type:2, diagnoseHistId:5, groupId:'g5',"
                + " user:{userId:'9', nickName:'lin9', doctorName:'Dr Lin'}}");

        start(WelcomeActivity.class);
        Uri[] chat = new Uri[1];
        await(() -> {
            // Takes queued starts one by one until one carries a data URI, so starts without data
            // are passed over.
            for (Intent i; chat[0] == null && (i = nextStarted()) != null; ) {
                chat[0] = i.getData();
            }
            return chat[0] != null;
        });
        assertEquals("g5", chat[0].getQueryParameter("targetId"));
        assertEquals("Dr Lin", chat[0].getQueryParameter("title"));
    }

    /** Job 1: with saved credentials, a failing profile query after the re-login still leaves the welcome screen for main. */
    @Test
    public void failedProfileAfterReLoginStillOpensMain() throws Exception {
        SPUtils.put(RuntimeEnvironment.getApplication(), "isOne", "2");
        SPUtils.put(RuntimeEnvironment.getApplication(), "isLogin", "true");
        SPUtils.put(RuntimeEnvironment.getApplication(), "userPhoneOrEmail", "ana@example.com");
        SPUtils.put(RuntimeEnvironment.getApplication(), "password", "secret");
        reply("login", "{rsp_code:'1', accessToken:'tok-42', userId:'42'}");
        // The saved address, password and isLogin trigger a new login. That login succeeds, and
        // the profile reply then fails with rsp_code '0'.
        reply("userinfo", "{rsp_code:'0', err_code:'2001', err_msg:'busy'}");

        start(WelcomeActivity.class);
        // Checks that the profile query was made, so the start to main below comes after that
        // failed reply.
        call("userinfo");
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
