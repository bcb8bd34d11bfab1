/*
 * Robolectric tests that drive the app's camera screens: pairing a camera over Wi-Fi, binding or
 * refusing it, listing and unbinding, live view, recordings, renaming and settings. Each test
 * signs in with signIn or cameraSignIn, scripts the server with reply before the screen can ask,
 * opens screens with start, and then checks the requests through call and the next screen through
 * nextStarted. P2P waits are not spent in real time: deviceSilence and untilDeviceSilence move the
 * main looper's clock past the SDK's answer timeout. The P2PHandler instance is read afterwards to
 * see which recording file the screens chose.
 */
package com.galrotro.smart_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;

import com.galrotro.smart_monitor.manager.DeviceManager;
import com.galrotro.smart_monitor.ui.activity.home.AddDeviceActivity;
import com.galrotro.smart_monitor.ui.activity.home.CameraActivity;
import com.galrotro.smart_monitor.ui.activity.home.CameraConnectActivity;
import com.galrotro.smart_monitor.ui.activity.home.CameraPlayActivity;
import com.galrotro.smart_monitor.ui.activity.home.CameraSettingActivity;
import com.galrotro.smart_monitor.ui.activity.home.ChangeCameraPasswordActivity;
import com.galrotro.smart_monitor.ui.activity.home.EditInfoActivity;
import com.galrotro.smart_monitor.ui.activity.home.PlayBackActivity;
import com.galrotro.smart_monitor.ui.activity.home.RePlayActivity;
import com.galrotro.smart_monitor.ui.activity.home.ReYSPlayActivity;
import com.galrotro.smart_monitor.ui.activity.my.AutoAddCameraWaitActivity;
import com.galrotro.smart_monitor.ui.activity.my.IntelligentOnlineActivity;
import com.galrotro.smart_monitor.ui.new_device.activity.SelectSceneActivity;
import com.galrotro.smart_monitor.util.SPUtils;
import com.landalia.data.Contact;
import com.landalia.entity.Account;
import com.landalia.global.AccountPersist;
import com.p2p.core.P2PHandler;
import com.videogo.openapi.EZOpenSDK;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7 to 10: add a camera, watch it, play back its recordings, change its settings. */
public class CameraTest extends AppTest {

    /** The user lets the app use storage and the microphone, which the camera screens ask for. */
    @Before
    public void grantPermissions() {
        // JUnit runs the base class's @Before methods first, so these permissions are granted
        // after the server reset and the providers are in place. They are granted on the
        // application's shadow, so they hold for every screen the test opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Builds a new Contact on each call, so a test can change the copy it gets, as the EZVIZ case
     * changes contactId and ys_id, without touching other tests. Its id matches the id in the
     * pairing test's UDP answer, and "C1" is the equipmentId the edit_info, unbind and resetCamera
     * requests are checked against.
     */
    private static Contact p2pCamera() {
        Contact c = new Contact();
        c.contactId = "7654321";
        c.contactName = "Tankcam";
        c.contactPassword = "123";
        c.equipmentId = "C1";
        c.onLineState = 1;
        return c;
    }

    /**
     * The extra key is passed in rather than fixed because the screens differ by case: "contact"
     * for the connect and live screens, "Contact" for the others.
     */
    private static Intent with(Class<?> cls, String key, Contact contact) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(key, contact);
    }

    /**
     * Casts whatever view has the id to TextView, so it also serves ids named like layouts, such
     * as llyt_the_scene_name. A view of another type would throw ClassCastException here.
     */
    private static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    /** The state a sign-in leaves for the cameras: the camera account, and the P2P SDK started with it. */
    private static void cameraSignIn() {
        // The user row and prefs go in first, then the active account, and only then is
        // DeviceManager's singleton built, so the account is already set when it is made.
        // dropSingletons clears that singleton after each test, so every test builds it again.
        signIn("42", "tok-42");
        Account account = new Account();
        account.three_number = "0123";
        AccountPersist.getInstance().setActiveAccount(RuntimeEnvironment.getApplication(), account);
        DeviceManager.getmInstance(RuntimeEnvironment.getApplication());
    }

    /** The time the camera SDK waits for a device that never answers, and a little more. */
    private static void deviceSilence() {
        // idleFor moves only Robolectric's main-looper clock and runs every message due within the
        // SDK timeout plus 500 ms. The margin lets a timeout posted exactly at the limit fire as
        // well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(P2PHandler.ANSWER_TIMEOUT_MS + 500));
    }

    /** Lets the clock run on, as far as a device's silence lasts, until the condition holds (replies come on other threads). */
    private static void untilDeviceSilence(BooleanSupplier condition) throws InterruptedException {
        // Checks the condition before each 500 ms step of looper time and stops after twice the
        // SDK timeout. For a 3000 ms timeout that is at most 12 steps. The 20 ms of real sleep
        // gives other threads time to post their replies. If the condition never holds it returns
        // quietly, and the caller's assertion reports the failure.
        for (long waited = 0; waited < 2 * P2PHandler.ANSWER_TIMEOUT_MS && !condition.getAsBoolean(); waited += 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
        }
    }

    /**
     * Opens the add screen with the same contactId extra that the pairing wait screen puts on its
     * Intent.
     */
    private static AddDeviceActivity addCamera(String id) {
        return addCamera(new Intent(RuntimeEnvironment.getApplication(), AddDeviceActivity.class).putExtra("contactId", id));
    }

    /**
     * Fills the name and password and clicks OK at once. The caller must therefore script the
     * getEquipPwd reply before calling, because the click can send that request straight away.
     */
    private static AddDeviceActivity addCamera(Intent open) {
        AddDeviceActivity add = start(AddDeviceActivity.class, open);
        ((EditText) add.findViewById(R.id.et_device_nick_name)).setText("Tankcam");
        ((EditText) add.findViewById(R.id.et_device_pwd)).setText("abc123");
        add.findViewById(R.id.btn_ok).performClick();
        return add;
    }

    @Test
    public void pairedCameraIsBoundToTheAccount() throws Exception {
        signIn("42", "tok-42");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(new ArrayList<>()); // the phone sees no other network
        Intent pairing = new Intent(RuntimeEnvironment.getApplication(), IntelligentOnlineActivity.class).putExtra("online_type", 0);
        IntelligentOnlineActivity online = start(IntelligentOnlineActivity.class, pairing);
        online.findViewById(R.id.btn_next_power).performClick();
        // Runs what the power step's click posted to the main looper before the Wi-Fi fields are
        // filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) online.findViewById(R.id.tv_wifi_account)).setText("HomeNet");
        ((EditText) online.findViewById(R.id.et_wifi_pwd)).setText("wifi-pass");
        online.findViewById(R.id.btn_next_wifi).performClick();
        Intent wait = nextStarted();
        assertEquals(AutoAddCameraWaitActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals("HomeNet", wait.getStringExtra("ssidname"));
        assertEquals("wifi-pass", wait.getStringExtra("wifiPwd"));

        // the wait screen sends the Wi-Fi on and listens on UDP 9988, where the camera, once on the network, answers with
        // a command word and its id
        AutoAddCameraWaitActivity waiting = start(AutoAddCameraWaitActivity.class, wait);
        // Two little-endian 32-bit ints, the command word and then the camera id. The id 7654321
        // must equal the contactId asserted on the add screen's Intent below.
        byte[] answer = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(1).putInt(7654321).array();
        try (DatagramSocket camera = new DatagramSocket()) {
            // Sent from a fresh socket to loopback only after the wait screen has started. A UDP
            // datagram sent before anything listens on the port is simply lost.
            camera.send(new DatagramPacket(answer, answer.length, InetAddress.getLoopbackAddress(), 9988));
        }
        // The datagram is read off the main thread, so await keeps running the looper until the
        // screen finishes.
        await(waiting::isFinishing);
        Intent found = nextStarted();
        assertEquals(AddDeviceActivity.class.getName(), found.getComponent().getClassName());
        assertEquals("7654321", found.getStringExtra("contactId"));

        // the add screen takes the camera's id
        reply("getEquipPwd", "{rsp_code:'1', isCamera:'0'}");
        // The reply above is set before addCamera clicks OK, so the request finds it waiting.
        AddDeviceActivity add = addCamera(found);
        assertEquals("7654321", call("getEquipPwd").fields.getString("SSID"));
        ApiServer.Call bind = call("Newbinding");
        assertEquals("7654321", bind.fields.getString("SSID"));
        assertEquals("Tankcam", bind.fields.getString("equipmentName"));
        assertEquals("abc123", bind.fields.getString("password"));
        assertEquals(2, bind.fields.getInt("tag"));
        await(add::isFinishing);
        assertTrue(add.isFinishing());
    }

    @Test
    public void cameraThatDoesNotAnswerIsNotBound() throws Exception {
        cameraSignIn();
        // a P2P camera without a password on the server gets a new one first, over P2P
        reply("getEquipPwd", "{rsp_code:'1', isCamera:'1', isType:'1', password:''}");
        addCamera("7654321");
        call("getEquipPwd");
        // Waits for the toast instead of a fixed time, because the P2P failure arrives on another
        // thread once the looper clock passes the timeout.
        untilDeviceSilence(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.net_error_operator_fault), ShadowToast.getTextOfLatestToast());

        // an EZVIZ camera is looked up in its cloud first
        server.reset();
        // The reset also cleared the recorded calls, so the Newbinding check below covers only
        // this EZVIZ attempt.
        reply("getEquipPwd", "{rsp_code:'1', isCamera:'1', isType:'2', password:'abc123'}");
        addCamera("E12345");
        call("getEquipPwd");
        // The expected toast is the string resource with the SDK's network error code appended, so
        // both parts must match.
        String unreachable = RuntimeEnvironment.getApplication().getString(R.string.PDGJ0750) + EZOpenSDK.ERROR_NETWORK;
        await(() -> unreachable.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(unreachable, ShadowToast.getTextOfLatestToast());
        // Scans every recorded call so that any bind request at all fails the test, not just the
        // last one.
        for (ApiServer.Call c : server.calls()) {
            assertFalse("Newbinding".equals(c.jsonKey));
        }
    }

    @Test
    public void cameraListShowsTheAccountsCamerasOfflineAndUnbindsOne() throws Exception {
        cameraSignIn();
        // Two rows, one per camera kind; the test expects both to show Offline and neither Online.
        reply("my_camera", "{rsp_code:'1', rows:[{SSID:'7654321', userEquipmentName:'Tank cam', equipmentId:'C1', pwd:'p', aperture:0},"
                + "{SSID:'E12345', userEquipmentName:'Yard cam', equipmentId:'C2', aperture:101}]}");
        CameraActivity cameras = start(CameraActivity.class);
        call("my_camera");
        ListView list = cameras.findViewById(R.id.cameraListView);
        await(() -> shows(list, "Yard cam") && !shows(list, "Online") && shows(list, "Offline"));
        assertTrue(shows(list, "Tank cam") && shows(list, "Yard cam"));
        assertFalse(shows(list, "Online"));
        // Makes the ListView create its row views, without which getChildAt(0) would return null.
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.iv_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No Intent was queued, so the play button on the offline row opened nothing.
        assertNull(nextStarted()); // an offline camera can't be watched

        // each bind of the EZVIZ row asks for its state on a thread of its own, which reports by the row's position: the
        // reports come in before a row is taken away
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t instanceof com.galrotro.smart_monitor.thread.NotDoHandlerMessageNonUIThread));
        // Once the state threads have ended, idle runs the reports they posted, so none is left to
        // arrive after a row is gone.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 0 is the "Tank cam" row (equipmentId C1), as the unbind check below confirms.
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        // the reply's thread takes the row from the list's data; the main thread waits (a layout meanwhile would find
        // the list changed unannounced) until the reply has been handed on, then the list hears of it first
        okhttp3.Dispatcher http = VetTest.http();
        // Waits in real time, up to 5 s, until the unbind request has reached the server and
        // OkHttp has no call running. The main looper is left idle meanwhile so no layout runs
        // while the data is changing.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && (server.calls().stream().noneMatch(c -> "unbind".equals(c.jsonKey)) || http.runningCallsCount() > 0); ) {
            Thread.sleep(10);
        }
        // The request carries row 0's equipmentId, which shows the delete acted on that row.
        assertEquals("C1", call("unbind").fields.getString("equipmentId"));
        await(() -> !shows(list, "Tank cam"));
        assertFalse(shows(list, "Tank cam"));
        assertTrue(shows(list, "Yard cam"));
    }

    @Test
    public void liveViewOfACameraThatDoesNotAnswerCloses() throws Exception {
        cameraSignIn();
        CameraConnectActivity connect = start(CameraConnectActivity.class, with(CameraConnectActivity.class, "contact", p2pCamera()));
        deviceSilence(); // the password check
        assertFalse(connect.isFinishing());
        deviceSilence(); // the call
        // A second timeout has passed (the password check, then the call), and the screen is now
        // finishing.
        assertTrue(connect.isFinishing());
    }

    /** A camera that reports two-way audio gets its talk line kept open on the live view. */
    @Test
    public void liveViewKeepsTheTalkLineOpenForTwoWayAudio() throws Exception {
        cameraSignIn();
        CameraPlayActivity play = start(CameraPlayActivity.class, with(CameraPlayActivity.class, "contact", p2pCamera()));
        // Robolectric delivers the broadcast through the main looper, so the idle below is needed
        // before the view's visibility is checked.
        play.sendBroadcast(new Intent("com.yoosee.RET_GET_AUDIO_DEVICE_TYPE").putExtra("type", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, play.findViewById(R.id.layout_voice_state).getVisibility());
    }

    @Test
    public void recordingsOfACameraThatDoesNotAnswerShowANetworkError() throws Exception {
        cameraSignIn();
        String netError = RuntimeEnvironment.getApplication().getString(R.string.net_error);
        RePlayActivity p2p = start(RePlayActivity.class, with(RePlayActivity.class, "Contact", p2pCamera()));
        deviceSilence();
        assertTrue(shows(p2p.getWindow().getDecorView(), netError));

        Contact ezviz = p2pCamera();
        ezviz.contactId = "1";
        ezviz.ys_id = "E12345";
        ReYSPlayActivity ys = start(ReYSPlayActivity.class, with(ReYSPlayActivity.class, "Contact", ezviz));
        // The EZVIZ error arrives from another thread, so this waits for it, while the P2P screen
        // only needs the looper clock moved.
        await(() -> shows(ys.getWindow().getDecorView(), netError));
        assertTrue(shows(ys.getWindow().getDecorView(), netError));
    }

    /** The camera lists its recordings and readies the one tapped; its playback shows the video view and moves through the list. */
    @Test
    public void aRecordingPlaysInTheVideoViewAndMovesToItsNeighbours() throws Exception {
        cameraSignIn();
        RePlayActivity records = start(RePlayActivity.class, with(RePlayActivity.class, "Contact", p2pCamera()));
        records.sendBroadcast(new Intent("com.yoosee.RET_GET_PLAYBACK_FILES").putExtra("recordList", new String[] {"rec1.av", "rec2.av", "rec3.av"}));
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = records.findViewById(R.id.mListView);
        // Position 1 is zero-based, so the second file, rec2.av, is the one tapped.
        rows.performItemClick(null, 1, 1);
        // The tap only records the file on the shared P2PHandler instance; the playback screen
        // opens after the ready broadcast.
        assertEquals("rec2.av", P2PHandler.getInstance().playbackFile);
        records.sendBroadcast(new Intent("com.yoosee.P2P_READY"));
        shadowOf(Looper.getMainLooper()).idle();
        // The Intent queued by the ready broadcast is opened as a real activity so its views can
        // be checked.
        PlayBackActivity play = start(PlayBackActivity.class, nextStarted());
        assertTrue(play.findViewById(R.id.pView).isShown());
        assertEquals("rec2.av", text(play, R.id.tv_playback_file));

        // Next moves rec2 to rec3. The two previous clicks below go rec3 to rec2 to rec1, and each
        // move is also written to P2PHandler's playbackFile.
        play.findViewById(R.id.btn_playback_next).performClick();
        assertEquals("rec3.av", text(play, R.id.tv_playback_file));
        assertEquals("rec3.av", P2PHandler.getInstance().playbackFile);
        play.findViewById(R.id.btn_playback_previous).performClick();
        play.findViewById(R.id.btn_playback_previous).performClick();
        assertEquals("rec1.av", text(play, R.id.tv_playback_file));
        assertEquals("rec1.av", P2PHandler.getInstance().playbackFile);
    }

    /** Recordings the camera sends after the first list join the list on show. */
    @Test
    public void laterRecordingsJoinTheShownList() throws Exception {
        cameraSignIn();
        RePlayActivity records = start(RePlayActivity.class, with(RePlayActivity.class, "Contact", p2pCamera()));
        records.sendBroadcast(new Intent("com.yoosee.RET_GET_PLAYBACK_FILES").putExtra("recordList", new String[] {"rec1.av", "rec2.av"}));
        shadowOf(Looper.getMainLooper()).idle();
        // The second list holds only rec3.av; it is expected to be added to the shown rows rather
        // than replace them.
        records.sendBroadcast(new Intent("com.yoosee.RET_GET_PLAYBACK_FILES").putExtra("recordList", new String[] {"rec3.av"}));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(records.getWindow().getDecorView(), "rec3.av"));
    }

    /** A custom range refused for its missing end time leaves the listed recordings to play. */
    @Test
    public void aRefusedCustomRangeKeepsTheShownRecordings() throws Exception {
        cameraSignIn();
        RePlayActivity records = start(RePlayActivity.class, with(RePlayActivity.class, "Contact", p2pCamera()));
        records.sendBroadcast(new Intent("com.yoosee.RET_GET_PLAYBACK_FILES").putExtra("recordList", new String[] {"rec1.av", "rec2.av"}));
        shadowOf(Looper.getMainLooper()).idle();
        records.findViewById(R.id.tv_custom).performClick();
        records.findViewById(R.id.btn_confirm).performClick(); // no end time chosen
        assertEquals(records.getString(R.string.please_select_end_time), ShadowToast.getTextOfLatestToast());
        ((ListView) records.findViewById(R.id.mListView)).performItemClick(null, 1, 1);
        // Row 1 still plays rec2.av, so the refused range left the earlier list in place.
        assertEquals("rec2.av", P2PHandler.getInstance().playbackFile);
    }

    @Test
    public void renamingACameraSendsTheNewName() throws Exception {
        cameraSignIn();
        EditInfoActivity edit = start(EditInfoActivity.class, with(EditInfoActivity.class, "Contact", p2pCamera()));
        // Clicked with the name unchanged, which gives the no-changes toast and sends nothing.
        edit.findViewById(R.id.btn_ok).performClick(); // unchanged: nothing to send
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.not_make_any_changes), ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_device_nick_name)).setText("Geckocam");
        edit.findViewById(R.id.btn_ok).performClick();
        ApiServer.Call rename = call("edit_info");
        assertEquals("C1", rename.fields.getString("equipmentId"));
        assertEquals("Geckocam", rename.fields.getString("equipmentName"));
        await(edit::isFinishing);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void cameraSettingsChangeItsPasswordAndResetIt() throws Exception {
        cameraSignIn();
        CameraSettingActivity settings = start(CameraSettingActivity.class, with(CameraSettingActivity.class, "Contact", p2pCamera()));
        assertEquals("Tankcam", text(settings, R.id.tv_camera_name));
        // Each label must be at least as tall as its laid-out text plus top and bottom padding;
        // otherwise a line of the label is clipped.
        for (String row : new String[] {"All-day recording", "Flip picture"}) { // the switch rows' labels are not cut off
            TextView label = (TextView) RulesTimersTest.find(settings.getWindow().getDecorView(), row);
            assertTrue(row, label.getHeight() >= label.getLayout().getHeight() + label.getTotalPaddingTop() + label.getTotalPaddingBottom());
        }

        settings.findViewById(R.id.llyt_change_pwd).performClick();
        ChangeCameraPasswordActivity change = start(ChangeCameraPasswordActivity.class, nextStarted());
        ((EditText) change.findViewById(R.id.et_old_password)).setText("abc123");
        ((EditText) change.findViewById(R.id.et_new_password)).setText("new456");
        ((EditText) change.findViewById(R.id.et_new_repassword)).setText("new456");
        change.findViewById(R.id.btn_save).performClick();
        ApiServer.Call pwd = call("edit_info");
        assertEquals("C1", pwd.fields.getString("equipmentId"));
        assertEquals("abc123", pwd.fields.getString("password"));
        assertEquals("new456", pwd.fields.getString("newPassword"));

        settings.findViewById(R.id.btn_reset_device).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertEquals("C1", call("resetCamera").fields.getString("equipmentId"));
        await(settings::isFinishing);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void cameraMovesToAnotherScene() throws Exception {
        cameraSignIn();
        // The scene move sends this stored id, not the Contact's field, as equipmentIdList.
        SPUtils.put(RuntimeEnvironment.getApplication(), "EquipmentId", "C1"); // the device tab notes the camera tapped
        Intent open = with(CameraSettingActivity.class, "Contact", p2pCamera()).putExtra("sceneId", 5).putExtra("sceneName", "Geckos");
        CameraSettingActivity settings = start(CameraSettingActivity.class, open);
        assertEquals("Geckos", text(settings, R.id.llyt_the_scene_name));
        settings.findViewById(R.id.llyt_the_scene).performClick();
        // The for-result Intent is reused so that the result can be handed back to the settings
        // screen below.
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;

        reply("get_Newscenes", "{rsp_code:'1', rows:[{sceneId:5, sceneName:'Geckos'},{sceneId:6, sceneName:'Frogs'}]}");
        SelectSceneActivity select = start(SelectSceneActivity.class, pick);
        RecyclerView scenes = select.findViewById(R.id.rv_select);
        await(() -> shows(scenes, "Frogs"));
        // The RecyclerView creates no item views until it is measured and laid out, and
        // findViewByPosition needs them.
        scenes.measure(0, 0);
        scenes.layout(0, 0, 1000, 2000);
        // Position 1 is the "Frogs" row, so the request must carry sceneId 6.
        scenes.getLayoutManager().findViewByPosition(1).performClick();
        ApiServer.Call moved = call("updateSceneInfo");
        assertEquals(6, moved.fields.getInt("sceneId"));
        assertEquals("C1", moved.fields.getString("equipmentIdList"));
        await(select::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // Robolectric does not return results between activities by itself, so the select screen's
        // result is delivered here as the system would.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("Frogs", text(settings, R.id.llyt_the_scene_name));
    }
}
