/*
 * Drives the app under Robolectric through push-notification taps and instant-messaging events,
 * and checks which screens open and what they carry. tap() broadcasts a notification-opened intent
 * with JSON extras, runs the main looper so the receiver handles it, and reports the next started
 * activity. connectAtStart() signs in, stores an IM token, starts the welcome screen and waits for
 * the IM connection before clearing the started-activity queue. The message tests then use that
 * connection to deliver a chat message or a login-elsewhere event.
 */
package com.galrotro.smart_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.galrotro.smart_monitor.bean.FriendEntity;
import com.galrotro.smart_monitor.entity.AdverInfo;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.ui.activity.WelcomeActivity;
import com.galrotro.smart_monitor.ui.activity.home.MainActivity;
import com.galrotro.smart_monitor.ui.activity.home.WebViewActivity;
import com.galrotro.smart_monitor.ui.activity.msg.chat.ChatActivity;
import com.galrotro.smart_monitor.ui.activity.my.AlertInfoActivity;
import com.galrotro.smart_monitor.ui.activity.my.HistoryRecordActivity;
import com.galrotro.smart_monitor.ui.activity.my.LoginActivity;
import com.galrotro.smart_monitor.ui.activity.my.OfficialNoticeMessageActivity;
import com.galrotro.smart_monitor.util.SPUtils;

import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class PushImTest extends AppTest {

    /** As on a phone, the message tone can be played. */
    @Before
    public void phone() {
        // Registers an empty MediaInfo for every data source; without a registered MediaInfo the
        // shadow player rejects the source when the message tone is prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * The same application context is returned on every call within a test, so sent broadcasts and
     * read preferences share one app.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The user taps a push notification carrying these extras. */
    private static String tap(String extras) {
        // setPackage limits delivery to this app's own receivers; the extras travel as one raw
        // JSON string under JPush's extra key.
        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // Idling the main looper runs the receiver before the started-activity queue is read,
        // otherwise nextStarted() would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = nextStarted();
        // Gives the started screen's class name, or null when the tap started nothing;
        // tap("{\"event\":\"4\"}") while signed in yields HistoryRecordActivity's name.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Job 48: a tapped push opens the screen its extras name. */
    @Test
    public void tappedPushOpensTheScreenItNames() {
        signIn("42", "tok-42");
        // The shown mapping is: param 1 opens alerts, event 1 and 5 open notices, event 4 opens
        // history, and event 2 with an eventValue opens the web view.
        assertEquals(AlertInfoActivity.class.getName(), tap("{\"param\":\"1\"}"));
        assertEquals(OfficialNoticeMessageActivity.class.getName(), tap("{\"event\":\"1\"}"));
        assertEquals(HistoryRecordActivity.class.getName(), tap("{\"event\":\"4\"}"));
        assertEquals(OfficialNoticeMessageActivity.class.getName(), tap("{\"event\":\"5\"}"));
        assertEquals(WebViewActivity.class.getName(), tap("{\"event\":\"2\",\"eventValue\":\"http://example.com/news\"}"));
    }

    /** Pushes about the account open nothing while logged out; a web page still opens, with its address. */
    @Test
    public void loggedOutPushOpensOnlyWebPages() {
        // No sign-in happens in this test, so both account pushes start no activity and tap()
        // returns null.
        assertNull(tap("{\"param\":\"1\"}"));
        assertNull(tap("{\"event\":\"4\"}"));
        // Broadcast by hand rather than through tap() because the check needs the whole started
        // intent, not only its class name.
        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"event\":\"2\",\"eventValue\":\"http://example.com/news\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // The web page's address rides in the serializable "AdverInfo" extra as its content.
        AdverInfo page = (AdverInfo) nextStarted().getSerializableExtra("AdverInfo");
        assertEquals("http://example.com/news", page.getContent());
    }

    /** A web push whose address carries query parameters opens that page. */
    @Test
    public void webPushWithQueryParametersOpensThePage() {
        // The '?' and '=' inside eventValue must not stop the web view from being chosen.
        assertEquals(WebViewActivity.class.getName(), tap("{\"event\":\"2\",\"eventValue\":\"http://example.com/news?param=7\"}"));
    }

    private static void connectAtStart() {
        signIn("42", "tok-42");
        // Start-up needs the IM token under "rongCloudToken"; "isOne" is set to "2" alongside it.
        SPUtils.put(app(), "rongCloudToken", "42@im");
        SPUtils.put(app(), "isOne", "2");
        start(WelcomeActivity.class);
        // Both conditions are needed: the IM client connected and the welcome screen having moved
        // on to its next activity.
        await(() -> RongIMClient.getInstance().getCurrentConnectionStatus() == CONNECTED && nextStarted() != null);
        // Emptying the queue means later nextStarted() calls see only activities started by the
        // test body.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Job 49: connected at the start, a message that comes while the app is in the background is notified; the tap opens the chat. */
    @Test
    public void backgroundMessageIsNotifiedAndOpensTheChat() throws Exception {
        connectAtStart();
        FriendEntity bo = new FriendEntity();
        bo.setFriendId("7");
        bo.setNickName("Bo");
        // The friend row maps sender id 7 to nickname Bo, which the chat intent is later checked
        // to carry.
        DaoManager.getInstance().getDaoSession().getFriendEntityDao().insert(bo);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, null);
        // The only listed process is marked cached, that is, background importance, before the
        // message arrives.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

        // A private text message from user 7 to user 42, the signed-in account.
        MessageStore.deliver(Conversation.ConversationType.PRIVATE, "7", "42", TextMessage.obtain("Eggs hatched"));
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        List<Notification> all = shadowOf(notifications).getAllNotifications();
        assertEquals(1, all.size());
        // The notification text is the sender id, a colon, then the message text.
        assertEquals("7:Eggs hatched", shadowOf(all.get(0)).getContentText().toString());

        // Firing the notification's PendingIntent does what a user's tap would.
        all.get(0).contentIntent.send();
        await(() -> shadowOf(notifications).getAllNotifications().isEmpty());
        Map<String, Intent> opened = new HashMap<>();
        // Drains every started intent into a map keyed by class name; two starts of the same class
        // would keep only the last.
        for (Intent i; (i = nextStarted()) != null; ) {
            opened.put(i.getComponent().getClassName(), i);
        }
        // Exactly two distinct screens open: the main screen and the chat.
        assertEquals(2, opened.size());
        assertTrue(opened.containsKey(MainActivity.class.getName()));
        Intent chat = opened.get(ChatActivity.class.getName());
        // The chat receives the friend's nickname from the local table, not the bare id 7.
        assertEquals("Bo", ((io.rong.imlib.model.UserInfo) chat.getParcelableExtra("chat_info")).getName());
    }

    /** Job 49: when the account logs in on another phone, this one is logged out and asked to log in again. */
    @Test
    public void kickedOffByAnotherPhoneLogsOut() {
        connectAtStart();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Simulates the IM service reporting that account 42 signed in on another device.
        MessageStore.loginElsewhere("42");
        Intent[] login = new Intent[1];
        // Each poll consumes one started intent and stops at the first LoginActivity; the array
        // lets the lambda store it.
        await(() -> (login[0] = nextStarted()) != null && login[0].getComponent().getClassName().equals(LoginActivity.class.getName()));
        assertEquals(LoginActivity.class.getName(), login[0].getComponent().getClassName());
        assertEquals("true", login[0].getStringExtra("isShowDialog"));
        // The login flag is stored as the string "false", not a boolean.
        assertEquals("false", SPUtils.get(app(), "isLogin", null));
        // Starting the login screen with the received intent shows the dialog that its
        // "isShowDialog" extra asks for.
        start(LoginActivity.class, login[0]);
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_content);
        assertEquals(app().getString(R.string.re_login_tips), tip.getText().toString());
        main.pause().stop().destroy(); // its device tab polls on other threads; a finished screen stops
    }
}
