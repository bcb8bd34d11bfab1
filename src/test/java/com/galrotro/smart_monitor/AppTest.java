package com.galrotro.smart_monitor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;

import com.flyco.tablayout.SlidingTabLayout;
import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.util.SPUtils;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app's own code under Robolectric against the stand-in API server. One server serves every test: the app
 * keeps its HTTP client, and the address in it, in static fields for the life of the process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = new ApiServer(null, new java.io.File("src/test/resources/server"));
            System.setProperty(MyApp.LOCAL_SERVER_PROPERTY, server.start());
        }
    }

    @Before
    public void resetServer() throws Exception {
        server.reset();
        // the language the first start stores on a phone set to English (WelcomeActivity.setDefaultLanguage); without
        // it the screens take the stored code's default, "ZH", and read Chinese
        SPUtils.put(RuntimeEnvironment.getApplication(), "language_code", "EN");
        // ButterKnife lets clicks through again by a message on the main looper; a test that ended right after a
        // click would leave every later ButterKnife click ignored
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // the picture selector ignores a call within 800 ms of the last one, by a static time that the next test's
        // clock, set back, would fall within
        Field lastClick = Class.forName("com.luck.picture.lib.tools.DoubleUtils").getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
    }

    @Before
    public void startProviders() throws Exception {
        createProviders();
    }

    /**
     * Creates the manifest's content providers under their authorities, as the system does when the process starts
     * (Robolectric leaves that out; Picasso.get(), for one, takes its context from its provider).
     */
    static void createProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
    }

    /**
     * Each test has its own Application; the app's singletons would keep the last one's context and database, so
     * they are dropped after each test, as a new process would start without them.
     */
    private static void dropSingletons() throws Exception {
        for (String[] f : new String[][] {
                {"com.galrotro.smart_monitor.http.CallHttpManager", "mInstance"},
                {"com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager", "manager"},
                {"com.galrotro.smart_monitor.manager.ControlManager", "mInstance"},
                {"com.galrotro.smart_monitor.util.wifi.ParseMsg", "mParseMsg"},
                {"de.greenrobot.event.EventBus", "defaultInstance"},
                {"com.galrotro.smart_monitor.entity.TempUpperAndlLowerInfo", "instance"},
                {"com.galrotro.smart_monitor.manager.FriendManager", "manager"},
                {"com.galrotro.smart_monitor.manager.GroupManager", "manager"},
                {"com.galrotro.smart_monitor.manager.StrangerManager", "manager"},
                {"com.galrotro.smart_monitor.im.MessageManager", "mIntance"},
                {"com.galrotro.smart_monitor.im.NotifyManager", "mInstance"},
                {"com.galrotro.smart_monitor.manager.DeviceManager", "mInstance"},
                {"com.landalia.global.FList", "instance"},
                {"com.galrotro.smart_monitor.util.UpLoadPicture", "instance"},
                {"com.galrotro.smart_monitor.im.RongIMContext", "self"},
        }) {
            Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** The server's reply for a jsonKey, e.g. reply("login", "{rsp_code:'1', ...}"). */
    protected static void reply(String jsonKey, String json) throws Exception {
        server.reply(jsonKey, new JSONObject(json));
    }

    /** The state a login leaves: the user's row and the saved session. */
    protected static void signIn(String userId, String token) {
        PersonInfo info = new PersonInfo();
        info.setUserId(userId);
        info.setAccessToken(token);
        DaoManager.getInstance().getDaoSession().getPersonInfoDao().insertOrReplace(info);
        SPUtils.put(RuntimeEnvironment.getApplication(), "userId", userId);
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", token);
        SPUtils.put(RuntimeEnvironment.getApplication(), "isLogin", "true");
    }

    protected static <A extends Activity> A start(Class<A> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <A extends Activity> A start(Class<A> cls, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent);
        started.add(controller);
        return controller.setup().get();
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** The screens a test opened close when it ends, as the system would close them, stopping their timers and polls. */
    @After
    public void closeScreens() throws Exception {
        // replies still on their way are handled by the screens that asked for them, not by the next test
        for (int seen = -1; seen != server.calls().size(); ) {
            seen = server.calls().size();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished or destroyed by the app itself
            }
        }
        started.clear();
        dropSingletons();
    }

    /** Runs the main looper, its clock keeping pace, while the condition is false, for up to five seconds (replies come on other threads). */
    protected static void await(BooleanSupplier condition) {
        await(condition, 5000);
    }

    private static void await(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The last request the server got under this jsonKey, waiting for it up to ten seconds. */
    protected static ApiServer.Call call(String jsonKey) {
        ApiServer.Call[] found = new ApiServer.Call[1];
        await(() -> {
            for (ApiServer.Call c : server.calls()) {
                if (jsonKey.equals(c.jsonKey)) {
                    found[0] = c;
                }
            }
            return found[0] != null;
        }, 10000); // a screen's poll may send its first request 5 s after it opens
        assertNotNull("no " + jsonKey + " request", found[0]);
        return found[0];
    }

    /** The next screen the app asked for. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Fails where the tab layout's first title is drawn white, which the white screen hides. */
    protected static void assertTabTitlesShow(View tabs) {
        int color = ((SlidingTabLayout) tabs).getTitleView(0).getCurrentTextColor();
        assertTrue("the tab titles are white on white", (color & 0xFFFFFF) != 0xFFFFFF);
    }

    /** Whether a shown text view under the root holds this text. */
    protected static boolean shows(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
