/*
 * Robolectric tests drive the account screens by typing into fields and clicking buttons. They
 * then check the requests that reached the server through call(name), and the state the app saved
 * in SPUtils preferences, the person records and AccountManager. Each server answer is queued with
 * reply before the action that sends its request. Starting screens, waiting and reading started
 * intents all use helpers inherited from AppTest.
 */
package com.galrotro.smart_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;

import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.database.greenDao.db.PersonInfoDao;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.WelcomeActivity;
import com.galrotro.smart_monitor.ui.activity.home.MainActivity;
import com.galrotro.smart_monitor.ui.activity.my.FindPasswordActivity;
import com.galrotro.smart_monitor.ui.activity.my.LoginActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyInfoActivity;
import com.galrotro.smart_monitor.ui.activity.my.RegisterActivity;
import com.galrotro.smart_monitor.ui.activity.my.SettingActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.new_gj_logins.BindTheMailboxActivity;
import com.galrotro.smart_monitor.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTest {

    /** As on a phone: background data allowed (checked before sending) and an installed version. */
    @Before
    public void phone() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setBackgroundDataSetting(true);
        // Edits the package info that the shadow package manager returns, so any screen that reads
        // versionName sees 2.0.0 instead of no version.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "2.0.0";
    }

    /**
     * Reads a saved setting with null as the default, so a key that was never saved gives null.
     * isLogin is saved as the text "true" or "false", which is why the assertions compare strings.
     */
    private static Object sp(String key) {
        return SPUtils.get(RuntimeEnvironment.getApplication(), key, null);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * next is a one-slot array because the lambda cannot assign a local variable but can write
     * into an array. If the wait ends with nothing started, null is returned, so the caller's
     * assertEquals fails with a message rather than a NullPointerException.
     */
    private static String started() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        return next[0] == null ? null : next[0].getComponent().getClassName();
    }

    /**
     * Clicks OK on the most recently shown dialog, for actions that ask the user to confirm first.
     */
    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
    }

    /**
     * Fills in the account and password, ticks remember-password when asked, then submits. Callers
     * queue the login reply before calling this, because the click sends the request.
     */
    private static LoginActivity logIn(boolean remember) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_account, "ana@example.com");
        type(login, R.id.et_password, "secret1");
        if (remember) {
            login.findViewById(R.id.btn_tag_password).performClick();
        }
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Job 2: a login-gated action asks to log in; the login keeps the session and opens the main screen. */
    @Test
    public void gatedActionLeadsToLoginWhichKeepsTheSessionAndOpensMain() throws Exception {
        // setup takes the main screen through create, start and resume, so its views exist and
        // respond to clicks.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_title_left).performClick();
        confirmDialog();
        assertEquals(LoginActivity.class.getName(), started());
        main.pause().stop().destroy(); // its device tab polls on other threads; a finished screen stops

        // Replies for both login and userinfo are queued up front, so either request is answered
        // when the app sends it.
        reply("login", "{rsp_code:'1', accessToken:'tok-7', userId:'7', rongcloudToken:'7@rong', nickName:'Ana', type:'2'}");
        reply("userinfo", "{rsp_code:'1', userId:'7', nickName:'Ana', accountName:'ana'}");
        logIn(false);
        // call returns the recorded login request, whose form fields must carry exactly what was
        // typed.
        ApiServer.Call call = call("login");
        assertEquals("ana@example.com", call.fields.getString("account"));
        assertEquals("secret1", call.fields.getString("password"));
        assertEquals(MainActivity.class.getName(), started());
        assertEquals("true", sp("isLogin"));
        // The accessToken from the login reply has to become the token that AccountManager hands
        // out.
        assertEquals("tok-7", AccountManager.getInstance().getToken());
    }

    /** Job 1: a remembered password lets the next start log in again when the saved session is gone, and opens main. */
    @Test
    public void rememberedPasswordLogsInAgainAtTheNextStart() throws Exception {
        reply("login", "{rsp_code:'1', accessToken:'tok-7', userId:'7', rongcloudToken:'7@rong'}");
        reply("userinfo", "{rsp_code:'1', userId:'7', nickName:'Ana'}");
        logIn(true);
        // Waits until the first login has saved its state before the saved session is taken away.
        await(() -> "true".equals(sp("isLogin")));
        // Deleting the stored person records removes the saved session, and resetting the server
        // ensures that the login request checked below comes from the new start.
        DaoManager.getInstance().getDaoSession().getPersonInfoDao().deleteAll();
        server.reset();
        SPUtils.put(RuntimeEnvironment.getApplication(), "isOne", "2");
        // Clears the activities the first login started, so started() below reports only what
        // WelcomeActivity opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        start(WelcomeActivity.class);
        ApiServer.Call again = call("login");
        assertEquals("ana@example.com", again.fields.getString("account"));
        assertEquals("secret1", again.fields.getString("password"));
        assertEquals(MainActivity.class.getName(), started());
    }

    /** Job 2: a login on the newer screen without "remember password" leaves the password nowhere in the settings. */
    @Test
    public void loginWithoutRememberKeepsNoPassword() throws Exception {
        reply("login", "{rsp_code:'1', accessToken:'tok-7', userId:'7'}");
        // The newer login screen has the same simple name as the imported LoginActivity, so it is
        // written with its full package.
        Activity login = start(com.galrotro.smart_monitor.ui.new_homes.activity.new_gj_logins.LoginActivity.class);
        type(login, R.id.et_account, "ana@example.com");
        type(login, R.id.et_password, "secret1");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("secret1", call("thirdLogin").fields.getString("password")); // the camera login still gets it
        call("setLanguage");
        // Checks every value in the SPUtils preferences file, so the password would be caught
        // under any key.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences(SPUtils.FILE_NAME, Context.MODE_PRIVATE)
                .getAll().containsValue("secret1"));
        // Waits for the screen to close, which shows that the login went through even though the
        // test asserts nothing further about it.
        await(login::isFinishing);
    }

    /** A refused login leaves the user logged out on the login screen. */
    @Test
    public void refusedLoginKeepsUserLoggedOut() throws Exception {
        // rsp_code "0" marks the login as refused, and err_msg is the text the screen is expected
        // to toast.
        reply("login", "{rsp_code:'0', err_code:'1002', err_msg:'wrong password'}");
        // Remember-password is ticked, so this also shows that a remembered password does not log
        // the user in after a refusal.
        LoginActivity login = logIn(true);
        call("login");
        await(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        // nextStarted is null when no activity has been started, which shows the screen did not
        // move on.
        assertNull(nextStarted());
        // Written as "not true" so that both a missing key (null) and "false" pass.
        assertTrue(!"true".equals(sp("isLogin")));
        assertTrue(!login.isFinishing());
    }

    /** Job 2: registering sends the form, then logs in with the new account. */
    @Test
    public void registerSendsTheFormAndLogsIn() throws Exception {
        reply("register", "{rsp_code:'1', error_code:'0'}");
        RegisterActivity reg = start(RegisterActivity.class);
        type(reg, R.id.et_account, "bo@example.com");
        // The code request is sent before the rest of the form is filled in, and the typed account
        // goes out in the mobile field.
        reg.findViewById(R.id.btn_send_check_code).performClick();
        assertEquals("bo@example.com", call("send_validate_code").fields.getString("mobile"));
        type(reg, R.id.et_nickName, "Bo");
        type(reg, R.id.et_check_code, "123456");
        type(reg, R.id.et_password1, "abc123");
        type(reg, R.id.et_password2, "abc123");
        reg.findViewById(R.id.btn_ok).performClick();

        ApiServer.Call register = call("register");
        assertEquals("bo@example.com", register.fields.getString("account"));
        assertEquals("123456", register.fields.getString("validateCode"));
        assertEquals("Bo", register.fields.getString("nickName"));
        // Only the register reply is queued, so this checks that the follow-up login request
        // carries the new password, not how that login is answered.
        assertEquals("abc123", call("login").fields.getString("password"));
    }

    /** Job 2: a new password is set with the mailed code, and the login screen gets the account. */
    @Test
    public void recoverPasswordFillsTheLoginAccount() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // In Robolectric the forgot-password click only records the intent, so the test checks
        // that intent and then starts FindPasswordActivity itself.
        login.findViewById(R.id.btn_forget_password).performClick();
        assertEquals(FindPasswordActivity.class.getName(), started());

        FindPasswordActivity find = start(FindPasswordActivity.class);
        type(find, R.id.et_account, "cy@example.com");
        type(find, R.id.et_check_code, "654321");
        type(find, R.id.et_password1, "newpass9");
        type(find, R.id.et_password2, "newpass9");
        find.findViewById(R.id.btn_ok).performClick();

        ApiServer.Call reset = call("resetpwd");
        assertEquals("cy@example.com", reset.fields.getString("account"));
        assertEquals("654321", reset.fields.getString("validateCode"));
        assertEquals("newpass9", reset.fields.getString("password"));
        // The account field checked belongs to the login screen started at the top of the test, so
        // the account must be passed back to that existing screen.
        await(find::isFinishing);
        assertEquals("cy@example.com", ((EditText) login.findViewById(R.id.et_account)).getText().toString());
    }

    /** Job 2: logging out from the settings ends the session on the server and here, and opens the login. */
    @Test
    public void logOutEndsTheSessionAndOpensLogin() throws Exception {
        // signIn sets up user 42 with token tok-42, and the logout request must carry both of
        // these values.
        signIn("42", "tok-42");
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.btn_loginOut).performClick();
        confirmDialog();

        ApiServer.Call logout = call("logout");
        assertEquals("42", logout.fields.getString("userId"));
        assertEquals("tok-42", logout.fields.getString("accessToken"));
        assertEquals(LoginActivity.class.getName(), started());
        // isLogin is expected to be set to "false" after logout, not removed.
        assertEquals("false", sp("isLogin"));
    }

    /** Job 2: from the profile a mailbox is bound to the account with a mailed code, and the profile shows it. */
    @Test
    public void bindMailboxFromProfile() throws Exception {
        signIn("42", "tok-42");
        PersonInfoDao dao = DaoManager.getInstance().getDaoSession().getPersonInfoDao();
        // unique() fetches the one stored record for user 42, so its account name and tag can be
        // set before the profile screen opens.
        PersonInfo me = dao.queryBuilder().where(PersonInfoDao.Properties.UserId.eq("42")).unique();
        me.setAccountName("ana");
        me.setTagName("Snake");
        dao.update(me);
        MyInfoActivity info = start(MyInfoActivity.class);
        info.findViewById(R.id.llyt_mailbox).performClick();
        // The whole started intent is kept, not just its class name, because it is handed to start
        // to open the bind screen with the same extras.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        assertEquals(BindTheMailboxActivity.class.getName(), next[0].getComponent().getClassName());

        BindTheMailboxActivity bind = start(BindTheMailboxActivity.class, next[0]);
        type(bind, R.id.et_account, "ana@example.com");
        bind.findViewById(R.id.btn_send_check_code).performClick();
        // The code request is checked only by its type field.
        assertEquals("30", call("send_validate_code").fields.getString("type"));
        type(bind, R.id.et_check_code, "111222");
        bind.findViewById(R.id.btn_ok).performClick();
        ApiServer.Call call = call("boundEmail");
        assertEquals("42", call.fields.getString("userId"));
        assertEquals("tok-42", call.fields.getString("accessToken"));
        assertEquals("ana@example.com", call.fields.getString("account"));
        assertEquals("111222", call.fields.getString("validateCode"));
        // The mailbox text is read from the profile screen that was opened before the bind screen.
        // The wait allows for an update that arrives after the bind call.
        await(() -> "ana@example.com".equals(((TextView) info.findViewById(R.id.tv_mobileOrEmail)).getText().toString()));
        assertEquals("ana@example.com", ((TextView) info.findViewById(R.id.tv_mobileOrEmail)).getText().toString());
        assertEquals("Snake", ((TextView) info.findViewById(R.id.tv_label)).getText().toString()); // the tags stay
    }
}
