/*
 * Drives the vet features under Robolectric: finding and paying a vet, the consultation chat, paid
 * message questions, certification and a vet taking orders. Each test registers server replies and
 * signs in as a user of one type. It then starts screens directly or from the intent the previous
 * screen queued, clicks views, and checks the fields of the request the app sent or the next
 * intent. Incoming IM messages come from MessageStore.deliver after a client has connected for the
 * receiving user. After every test, settle waits until the app stops sending requests, so late
 * calls do not reach the next test's server state.
 */
package com.galrotro.smart_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import apiserver.ApiServer;

import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.database.greenDao.db.PersonInfoDao;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.HttpUrl;
import com.galrotro.smart_monitor.im.AuthorMessage;
import com.galrotro.smart_monitor.im.PetMessage;
import com.galrotro.smart_monitor.im.RongIMContext;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.chat.ConversationActivity;
import com.galrotro.smart_monitor.ui.activity.doctor.MedicalOrderStatusActivity;
import com.galrotro.smart_monitor.ui.activity.doctor.OrderStatusActivity;
import com.galrotro.smart_monitor.ui.activity.doctor.RefusedActivity;
import com.galrotro.smart_monitor.ui.activity.doctor.RenewActivity;
import com.galrotro.smart_monitor.ui.activity.doctor.ScreenActivity;
import com.galrotro.smart_monitor.ui.activity.home.CameraConnectActivity;
import com.galrotro.smart_monitor.ui.activity.home.CommentEditActivity2;
import com.galrotro.smart_monitor.ui.activity.home.DoctorActivity;
import com.galrotro.smart_monitor.ui.activity.home.LeaveOrderInfoActivity;
import com.galrotro.smart_monitor.ui.activity.home.MainActivity;
import com.galrotro.smart_monitor.ui.activity.home.MessageConsultationDetails;
import com.galrotro.smart_monitor.ui.activity.home.MessageInquisitionActivity;
import com.galrotro.smart_monitor.ui.activity.home.OnlineMessageActivity;
import com.galrotro.smart_monitor.ui.activity.home.PriceSetActivity;
import com.galrotro.smart_monitor.ui.activity.home.SendMessageActivity;
import com.galrotro.smart_monitor.ui.activity.home.TakeOrdersActivity;
import com.galrotro.smart_monitor.ui.activity.home.WaitingOrderActivity;
import com.galrotro.smart_monitor.ui.activity.msg.chat.AuthorActivity;
import com.galrotro.smart_monitor.ui.activity.my.AuthInfoActivity;
import com.galrotro.smart_monitor.ui.activity.my.CaseActivity;
import com.galrotro.smart_monitor.ui.activity.my.GoodSpeciesActivity;
import com.galrotro.smart_monitor.ui.activity.my.LoginActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyPetActivity;
import com.galrotro.smart_monitor.util.SPUtils;
import com.landalia.data.Contact;

import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

public class VetTest extends AppTest {

    /** The state a login leaves for a user of this type ("2" keeper, "1" vet, "3" lawyer, "4" both) and VIP level. */
    static void signInAs(String userId, String type, String vipLevel) {
        // The base sign-in stores a profile row for the user. That row is read back by userId, and
        // unique() expects at most one match, before its type and VIP level are overwritten.
        signIn(userId, "tok-" + userId);
        PersonInfoDao dao = DaoManager.getInstance().getDaoSession().getPersonInfoDao();
        PersonInfo info = dao.queryBuilder().where(PersonInfoDao.Properties.UserId.eq(userId)).unique();
        info.setType(type);
        info.setVipLevel(vipLevel);
        dao.update(info);
        // The type is also stored in the user_type preference, so that preference and the profile
        // row agree.
        SPUtils.put(RuntimeEnvironment.getApplication(), "user_type", type);
    }

    /** The shown view with this id under the root (tabs keep hidden pages with the same ids). */
    @SuppressWarnings("unchecked")
    static <V extends View> V shown(View root, int id) {
        // The search is depth-first and pre-order: the root is tested before its children, and
        // children in child order. A view with the id that is not shown, itself or through an
        // ancestor, is skipped, but its subtree is still searched.
        if (root.getId() == id && root.isShown()) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), id);
                if (v != null) {
                    return (V) v;
                }
            }
        }
        // Returns null when no shown view has the id, for example while a tab's page is still
        // hidden.
        return null;
    }

    /** The shown list with the id mListView once it holds more than this many rows. */
    static ListView list(Activity screen, int rows) {
        // The wait needs both a shown list and more than the given number of rows: with 0 it waits
        // for one item, with 1 for two.
        ListView[] list = new ListView[1];
        await(() -> (list[0] = shown(screen.getWindow().getDecorView(), R.id.mListView)) != null && list[0].getCount() > rows);
        // The assertion repeats the condition, so a list that never appeared or never filled fails
        // with this message.
        assertTrue("no list of more than " + rows + " rows", list[0] != null && list[0].getCount() > rows);
        return list[0];
    }

    /** Clicks the view (shown or in a closed panel) whose text is this, under the root. */
    static void tap(View root, String text) {
        // Matching is on a TextView's whole text, with no visibility test.
        View v = withText(root, text);
        assertNotNull("nothing reads " + text, v);
        // A label usually has no listener of its own, so the loop climbs to the nearest ancestor
        // with one. It stops below the window root, whose parent is not a View.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) { // a touch goes to the row that listens
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static View withText(View root, String text) {
        // This uses the same depth-first order as shown but no visibility test, so labels in
        // hidden pages or closed panels can be found. The comparison is exact and case-sensitive.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Presses the OK button of the confirm dialog on top. */
    static void confirm() {
        // The wait needs a dialog that is showing. ok_btn must exist in it, otherwise findViewById
        // gives null and the click throws.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
    }

    /** Waits until the app has sent nothing new for a while and its replies are handled (so nothing spills into the next test). */
    static void settle() {
        // seen starts at -1, so the first poll always counts as a change and starts the quiet
        // timer.
        int[] seen = {-1};
        long[] quietSince = {0};
        await(() -> {
            int n = server.calls().size();
            long now = System.currentTimeMillis();
            // Any change in the number of recorded calls restarts the timer. The wait ends once
            // more than 400 ms pass with no new request. Example: counts 3 at t=0 and 4 at t=150,
            // then steady, end at the first poll after t=550.
            if (n != seen[0]) {
                seen[0] = n;
                quietSince[0] = now;
            }
            return now - quietSince[0] > 400;
        });
    }

    /** The app's HTTP client's calls: a call runs until its reply has been handed to the app. */
    static okhttp3.Dispatcher http() throws Exception {
        // Reads the private static CLIENT field of BaseHttpManager by reflection. get(null) works
        // because the field is static.
        java.lang.reflect.Field client = Class.forName("com.galrotro.smart_monitor.http.BaseHttpManager").getDeclaredField("CLIENT");
        client.setAccessible(true);
        return ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
    }

    /** Waits until no reply is on its way, then runs what the replies posted. */
    static void repliesHandled() throws Exception {
        okhttp3.Dispatcher calls = http();
        // For asynchronous calls, OkHttp's dispatcher counts a call as running until its callback
        // returns, so zero means every reply has been handed over. idle then runs what those
        // callbacks posted to the main thread.
        await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        idle();
    }

    @After
    public void settleAfter() {
        // Runs after every test, so requests a test started but never checked finish before the
        // next test sets up its replies.
        settle();
    }

    /** Runs what is queued on the main thread. */
    static void idle() {
        // Runs only the main-looper tasks that are due now; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The chat of an accepted consultation (as WaitingOrderActivity opens it) for the keeper (userType 2) or, as accepting an order opens it, the vet (0). */
    static ConversationActivity consultationChat(String otherUserId, int userType) {
        // By default the chat has 15 minutes left, passed on as 15 * 60 * 1000 = 900000 ms.
        return consultationChat(otherUserId, userType, 15);
    }

    /** The same chat, opened again (as the app does after a restart) with this many minutes left. */
    static ConversationActivity consultationChat(String otherUserId, int userType, int minutesLeft) {
        // The IM client connects as the signed-in user's id plus "@im" before the chat is
        // launched.
        RongIMClient.connect(AccountManager.getInstance().getUserId() + "@im", null);
        // The other arguments are fixed, so every chat opened this way has order "300" and group
        // "g300", which later tests check against. The minutes left become ms, for example 1
        // minute gives 60000.
        UILuancher.startChatActivity(RuntimeEnvironment.getApplication(), 1, new UserInfo(otherUserId, "Lee",
                Uri.parse("")), 103, "300", minutesLeft * 60 * 1000L, "20", "5", null, "g300", "1", userType);
        // The next queued start is taken right away, so it must be the chat the launcher just
        // asked for.
        return start(ConversationActivity.class, nextStarted());
    }

    /** The next screen the app asks for, of this class. */
    static Intent next(Class<? extends Activity> cls) {
        Intent[] found = new Intent[1];
        // Takes the first queued start and fails on any other class, so a test must take starts in
        // the order the app makes them.
        await(() -> (found[0] = nextStarted()) != null);
        assertNotNull("nothing started, wanted " + cls.getSimpleName(), found[0]);
        assertEquals(cls.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    /** Types a pay password on the keypad of the pay popup the screen shows. */
    static void payWith(String digits) {
        // The application's latest popup window is taken to be the pay keypad.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no pay popup", popup);
        // keys is indexed by digit, and c - '0' maps '0'..'9' to 0..9. For example, "135790"
        // clicks keys 1, 3, 5, 7, 9, 0. A non-digit character indexes outside the array and
        // throws.
        int[] keys = {R.id.keypad_btn_zero, R.id.keypad_btn_one, R.id.keypad_btn_two, R.id.keypad_btn_three, R.id.keypad_btn_fore,
                R.id.keypad_btn_five, R.id.keypad_btn_six, R.id.keypad_btn_seven, R.id.keypad_btn_eight, R.id.keypad_btn_nine};
        for (char c : digits.toCharArray()) {
            popup.getContentView().findViewById(keys[c - '0']).performClick();
        }
    }

    /** Job 31: doctor tab -> a vet -> online consultation -> pet, symptoms, pay password -> waiting -> the vet accepts -> chat. */
    @Test
    public void consultAVetOnlineAndPayOpensTheChatWhenTheVetAccepts() throws Exception {
        // User 42 signs in as a keeper, type "2", at VIP level "1".
        signInAs("42", "2", "1");
        reply("getDoctorList", "{rsp_code:'1', rows:[{userId:7, doctorName:'Dr Lee', diagnoseStatus:1}]}");
        reply("getDoctorInfo", "{rsp_code:'1', userId:7, doctorName:'Dr Lee', diagnoseStatus:1,"
                + " tagNameList:['Gecko'], languageNameList:['EN']}");
        reply("listPetInfo", "{rsp_code:'1', rows:[{petId:'5', nickname:'Spot', sex:'1', parentId:0, tagName:'Leopard gecko'}]}");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_tab_doctor).performClick();
        ListView vets = list(main, 1);
        // list(main, 1) waited for two rows, so the vet at row 1 exists before it is clicked.
        shadowOf(vets).performItemClick(1); // row 0 is the banner
        Intent toVet = next(DoctorActivity.class);
        assertEquals("7", toVet.getStringExtra("userId"));

        DoctorActivity vet = start(DoctorActivity.class, toVet);
        // The vet page requests the details for the userId extra and sends it as doctorId.
        assertEquals("7", call("getDoctorInfo").fields.getString("doctorId"));
        await(() -> shows(vet.getWindow().getDecorView(), "Dr Lee"));
        vet.findViewById(R.id.online).performClick();
        OnlineMessageActivity form = start(OnlineMessageActivity.class, next(OnlineMessageActivity.class));
        form.findViewById(R.id.layout_select_pet).performClick();
        MyPetActivity pets = start(MyPetActivity.class, next(MyPetActivity.class));
        shadowOf(list(pets, 0)).performItemClick(0);
        // The pet block becomes visible only after the pet chosen on MyPetActivity reaches the
        // form, so typing waits for it.
        await(() -> form.findViewById(R.id.petInfo_ll).getVisibility() == View.VISIBLE);
        ((EditText) form.findViewById(R.id.consult_edtext)).setText("Not eating");
        form.findViewById(R.id.Start).performClick();
        // Start opens the pay popup. After the digits are typed, the app sends messagePush,
        // checked below with them as payPwd.
        payWith("135790");

        ApiServer.Call push = call("messagePush");
        assertEquals("7", push.fields.getString("doctorId"));
        assertEquals("5", push.fields.getString("petId"));
        assertEquals("135790", push.fields.getString("payPwd"));
        assertEquals("Not eating", push.fields.getString("symptom"));
        Intent toWait = next(WaitingOrderActivity.class);
        assertEquals(7, toWait.getIntExtra("otherUserId", 0));
        start(WaitingOrderActivity.class, toWait);

        // The keeper's client must be connected before the acceptance arrives. The acceptance is a
        // private message from vet 7 to keeper 42.
        RongIMClient.connect("42@im", null);
        // The acceptance carries the order "300" and group "g300" that the chat intent is checked
        // against.
        PetMessage accepted = new PetMessage(("{lawDoctorType:'1', doctorId:'7', nickName:'Dr Lee',"
                + " diagnoseHistId:'300', payFee:'20', petId:'5', groupId:'g300'}").getBytes("UTF-8"));
        MessageStore.deliver(Conversation.ConversationType.PRIVATE, "7", "42", accepted);
        Intent[] chat = new Intent[1];
        await(() -> (chat[0] = nextStarted()) != null);
        assertNotNull(chat[0]);
        assertEquals("g300", chat[0].getData().getQueryParameter("targetId"));
        assertEquals("300", chat[0].getStringExtra("diagnoseHistId"));
    }

    /** Job 31: the measurements typed for the pet go with the consultation to the vet. */
    @Test
    public void aConsultationCarriesThePetsMeasurements() throws Exception {
        consultAboutAPetOfCategory(6);
    }

    /** Job 31: a consultation about a pet whose category has no rows of its own (parentId 9) is sent with the rows of 8. */
    @Test
    public void aConsultationAboutAPetOfAnyCategoryIsSent() throws Exception {
        consultAboutAPetOfCategory(9);
    }

    /**
     * The parentId in the pet reply is the pet's category. With each value tried, the form must
     * offer a weight field, and the weight typed is sent with the consultation.
     */
    private void consultAboutAPetOfCategory(int parentId) throws Exception {
        signInAs("42", "2", "1");
        reply("getDoctorInfo", "{rsp_code:'1', userId:7, doctorName:'Dr Lee', diagnoseStatus:1, tagNameList:[], languageNameList:[]}");
        reply("listPetInfo", "{rsp_code:'1', rows:[{petId:'5', nickname:'Spot', sex:'1', parentId:" + parentId + ", tagName:'Leopard gecko'}]}");
        // The vet page is started directly with the extras type 1 and userId "7", without going
        // through the vet list.
        DoctorActivity vet = start(DoctorActivity.class, new Intent(RuntimeEnvironment.getApplication(), DoctorActivity.class)
                .putExtra("type", 1).putExtra("userId", "7"));
        await(() -> shows(vet.getWindow().getDecorView(), "Dr Lee"));
        vet.findViewById(R.id.online).performClick();
        OnlineMessageActivity form = start(OnlineMessageActivity.class, next(OnlineMessageActivity.class));
        form.findViewById(R.id.layout_select_pet).performClick();
        MyPetActivity pets = start(MyPetActivity.class, next(MyPetActivity.class));
        shadowOf(list(pets, 0)).performItemClick(0);
        // The weight field exists only once the chosen pet's rows have been added to the form, so
        // it is found as null until then.
        await(() -> form.findViewById(R.id.weight) != null);
        ((EditText) form.findViewById(R.id.weight)).setText("80");
        ((EditText) form.findViewById(R.id.consult_edtext)).setText("Not eating");
        form.findViewById(R.id.Start).performClick();
        payWith("135790");
        assertEquals("80", call("messagePush").fields.getString("weight"));
    }

    /** Job 31: a vet rated 4.5 shows the half of the fifth star on the vet's page. */
    @Test
    public void aVetsPageShowsTheHalfStarOfTheRating() throws Exception {
        signInAs("42", "2", "1");
        reply("getDoctorInfo", "{rsp_code:'1', userId:7, doctorName:'Dr Lee', diagnoseStatus:1, level:4.5}");
        DoctorActivity vet = start(DoctorActivity.class, new Intent(RuntimeEnvironment.getApplication(), DoctorActivity.class)
                .putExtra("type", 1).putExtra("userId", "7"));
        await(() -> shows(vet.getWindow().getDecorView(), "Dr Lee"));
        // The canvas shadow keeps the history of the paths drawn and the paint of each, so the
        // stars can be counted without a bitmap.
        Canvas canvas = new Canvas();
        vet.findViewById(R.id.level).draw(canvas);
        int filled = 0;
        for (int i = 0; i < shadowOf(canvas).getPathPaintHistoryCount(); i++) {
            // Only paths whose paint has exactly this ARGB value count; paths in any other colour
            // add nothing.
            filled += shadowOf(canvas).getDrawnPathPaint(i).getColor() == 0xFFFFB400 ? 1 : 0;
        }
        assertEquals(5, filled); // four whole stars and the half of the fifth
    }

    /** Job 31: a vet type chosen in the filter and then unchosen is not sent with the vet list's query. */
    @Test
    public void aVetTypeUnchosenInTheFilterIsNotSent() throws Exception {
        signInAs("42", "2", "1");
        reply("listDoctorTypeInfo", "{rsp_code:'1', rows:[{code:'11', name:'Reptiles', vipLevel:1}]}");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_tab_doctor).performClick();
        ScreenActivity filter = start(ScreenActivity.class);
        ViewGroup types = filter.findViewById(R.id.screen_doctor_type);
        // Waits until the single type from the reply is laid out as the only child before tapping
        // it.
        await(() -> types.getChildCount() == 1);
        for (int tap = 0; tap < 3; tap++) { // shown chosen at first: unchosen, chosen, unchosen
            types.getChildAt(0).performClick();
        }
        filter.findViewById(R.id.btn_screen_ok).performClick();
        // settle lets the list query sent on confirming go out before its fields are read. After
        // three taps, its code list must be empty.
        settle();
        assertEquals("[]", call("getDoctorList").fields.getJSONArray("doctorTypeCodeList").toString());
    }

    /** Job 32: in the consultation the keeper lets the vet see a camera, buys 15 more minutes and ends it. */
    @Test
    public void duringAConsultationGrantACameraExtendTheTimeAndEnd() throws Exception {
        signInAs("42", "2", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        // The scenes and camera replies give the grant screen one camera, whose equipmentId "9" is
        // then sent in addTempAuth.
        reply("get_scenes", "{rsp_code:'1', rows:[{sceneId:'3', sceneName:'Home'}]}");
        reply("my_camera", "{rsp_code:'1', rows:[{equipmentId:'9', userEquipmentName:'Tank cam', ssid:'1001', password:'pw'}]}");
        ConversationActivity chat = consultationChat("7", 2);
        View decor = chat.getWindow().getDecorView();
        // post_author labels a chat panel item. tap finds it by text even in a closed panel and
        // clicks its listening ancestor.
        tap(decor, chat.getString(R.string.post_author));
        AuthorActivity author = start(AuthorActivity.class, next(AuthorActivity.class));
        await(() -> withText(author.getWindow().getDecorView(), "Tank cam") != null);
        tap(author.getWindow().getDecorView(), "Tank cam");
        ApiServer.Call grant = call("addTempAuth");
        assertEquals("7", grant.fields.getString("doctorId"));
        assertEquals("9", grant.fields.getString("equipmentId"));
        // After the grant, the same item's label changes to cancel_author.
        await(() -> withText(decor, chat.getString(R.string.cancel_author)) != null);

        chat.findViewById(R.id.tv_left_title).performClick(); // renew
        RenewActivity renew = start(RenewActivity.class, next(RenewActivity.class));
        renew.findViewById(R.id.btn_pay).performClick();
        payWith("246810");
        ApiServer.Call renewal = call("getRenrw");
        // The renewal names the order "300" opened by consultationChat and the other user "7".
        assertEquals("300", renewal.fields.getString("orderId"));
        assertEquals("7", renewal.fields.getString("otherUserId"));
        assertEquals("246810", renewal.fields.getString("payPwd"));
        TextView left = chat.findViewById(R.id.tv_residual_time);
        // The chat opened with 15 minutes left. Adding 15 minutes brings the remaining time just
        // under 30, so the text starts with "29".
        await(() -> left.getText().toString().startsWith("29"));
        assertTrue(left.getText().toString(), left.getText().toString().startsWith("29"));

        chat.findViewById(R.id.btn_title_right).performClick(); // end
        confirm();
        // Ending asks for confirmation, then sends finishDiagnose for order "300" and opens the
        // order status screen with isType "1".
        assertEquals("300", call("finishDiagnose").fields.getString("diagnoseHistId"));
        Intent order = next(MedicalOrderStatusActivity.class);
        assertEquals("1", order.getStringExtra("isType"));
    }

    /** Job 32: with a minute left the keeper is offered more time in the chat, which stays open, and accepting opens the renewal. */
    @Test
    public void withAMinuteLeftTheKeeperIsOfferedMoreTime() throws Exception {
        signInAs("42", "2", "1");
        // One minute left is passed as 60000 ms. The dialog is waited for first, then the chat is
        // checked to be still open.
        ConversationActivity chat = consultationChat("7", 2, 1);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(chat.isFinishing());
        confirm();
        assertEquals("300", next(RenewActivity.class).getStringExtra("diagnoseHistId"));
    }

    /** Job 32, the vet's side: the keeper's case, the camera the keeper granted, and the case record when the keeper ends. */
    @Test
    public void theVetViewsTheCaseAndTheGrantedCameraAndWritesTheRecordWhenTheKeeperEnds() throws Exception {
        signInAs("7", "1", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        // userType 0 opens the chat on the vet's side, as accepting an order does.
        ConversationActivity chat = consultationChat("42", 0);
        View decor = chat.getWindow().getDecorView();
        tap(decor, chat.getString(R.string.view_case));
        // The case screen opens for the pet "5" of the fixed order.
        assertEquals("5", next(CaseActivity.class).getStringExtra("pet_id"));

        // A group message in "g300" from the keeper, with authorType '5', carries a camera's SSID
        // and password. idle lets the chat handle it before post_author is tapped.
        MessageStore.deliver(Conversation.ConversationType.GROUP, "42", "g300", new AuthorMessage(("{authorType:'5', SSID:'1001',"
                + " password:'pw', userEquipmentName:'Tank cam', equipmentId:'9', cameraType:1}").getBytes("UTF-8")));
        idle();
        tap(decor, chat.getString(R.string.post_author));
        Contact camera = (Contact) next(CameraConnectActivity.class).getSerializableExtra("contact");
        // The camera's SSID "1001" is passed on as the Contact's contactId.
        assertEquals("1001", camera.contactId);

        // The message built with "4" ends the consultation from the keeper's side. The vet must
        // then get the record form with FILL_CASE_TYPE.
        MessageStore.deliver(Conversation.ConversationType.GROUP, "42", "g300", AuthorMessage.obtain("4", ""));
        Intent toRecord = next(RefusedActivity.class);
        assertEquals(RefusedActivity.FILL_CASE_TYPE, toRecord.getIntExtra(RefusedActivity.REFUSE_TYPE, 0));
        RefusedActivity record = start(RefusedActivity.class, toRecord);
        ((EditText) record.findViewById(R.id.edit_refused_content)).setText("Warmer basking spot");
        record.findViewById(R.id.btn_refused_ok).performClick();
        ApiServer.Call finish = call("finishDiagnose");
        assertEquals("300", finish.fields.getString("diagnoseHistId"));
        // The record typed on the form is sent as diagnoseResult with the order id.
        assertEquals("Warmer basking spot", finish.fields.getString("diagnoseResult"));
        next(OrderStatusActivity.class);
    }

    /** Job 37: from the personal centre a keeper whose application was turned down corrects it and applies again as a vet. */
    @Test
    public void applyAgainToBeACertifiedVet() throws Exception {
        signInAs("42", "2", "1");
        // The saved application fills the form. Language, certification, card images and intro are
        // left untouched and must be sent back exactly as received.
        reply("getDoctorCertificationInfo", "{rsp_code:'1', doctorName:'Ana', telephone:'5550100', doctorTime:'1262304000000', feePrice:'20',"
                + " tagIdList:['11'], tagNameList:['Gecko'], language:'en', languageNameList:['English'],"
                + " doctorCertification:'c1.jpg', cardNO:'id1.jpg,id2.jpg', intro:'<p>Reptiles</p>'}");
        reply("listTagInfo", "{rsp_code:'1', rows:[{tagId:'11', tagName:'Gecko'}, {tagId:'12', tagName:'Snake'}]}");
        MyActivity my = start(MyActivity.class);
        my.findViewById(R.id.llyt_my_doctor).performClick();
        AuthInfoActivity form = start(AuthInfoActivity.class, next(AuthInfoActivity.class));
        EditText name = form.findViewById(R.id.et_name);
        await(() -> "Ana".equals(name.getText().toString()));
        TextView fee = form.findViewById(R.id.et_standard_fees);
        assertEquals("20", fee.getText().toString());
        assertFalse(fee.isEnabled()); // the fee is set on the fee screen, and this form doesn't send it
        name.setText("AnaLee");
        form.findViewById(R.id.btn_good_species).performClick();
        GoodSpeciesActivity species = start(GoodSpeciesActivity.class, next(GoodSpeciesActivity.class));
        // Row 1, tag "12", is added to the already chosen "11", so tagIdList is sent as
        // ["11","12"].
        shadowOf(list(species, 1)).performItemClick(1);
        species.findViewById(R.id.title_right_tv).performClick();
        // idle lets the form receive the chosen species before Submit is pressed.
        idle();
        form.findViewById(R.id.btn_submit).performClick();

        ApiServer.Call save = call("saveDoctornfo");
        assertEquals("AnaLee", save.fields.getString("name"));
        assertEquals("[\"11\",\"12\"]", save.fields.getJSONArray("tagIdList").toString());
        assertEquals("en", save.fields.getString("language"));
        assertEquals("c1.jpg", save.fields.getString("certification"));
        assertEquals("id1.jpg,id2.jpg", save.fields.getString("cardNO"));
        assertEquals("<p>Reptiles</p>", save.fields.getString("intro"));
    }

    /** Job 36: a vet opens the order screen from the vet tab, starts taking orders and sets the fees. */
    @Test
    public void aVetStartsTakingOrdersAndSetsTheFees() throws Exception {
        signInAs("7", "1", "1");
        // Settings.canDrawOverlays now reports true for the app.
        ShadowSettings.setCanDrawOverlays(true);
        // The reply reports the vet's current state as diagnoseStatus 3. The click below must send
        // "1".
        reply("getUserState", "{rsp_code:'1', diagnoseStatus:3}");
        reply("getPaymoney", "{rsp_code:'1', feePrice:20, leavePrice:5}");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_tab_doctor).performClick();
        idle();
        View startButton = shown(main.getWindow().getDecorView(), R.id.llyt_start);
        startButton.performClick();
        Intent toOrders = next(TakeOrdersActivity.class);
        assertEquals(1, toOrders.getIntExtra("type", 0));
        TakeOrdersActivity orders = start(TakeOrdersActivity.class, toOrders);
        settle(); // the state the server reports comes first
        // Waits for that reply's callback to run and its posts to finish, so the state it sets
        // comes before the click below.
        repliesHandled();
        orders.findViewById(R.id.identity_start_treatment).performClick();
        ApiServer.Call online = call("changeDiagnose");
        assertEquals("1", online.fields.getString("diagnoseStatus"));
        assertEquals(1, online.fields.getInt("type"));
        // After going online, the in-order layout is shown.
        assertTrue(orders.findViewById(R.id.identity_in_the_order_layout).isShown());

        orders.findViewById(R.id.tab3).performClick();
        PriceSetActivity prices = start(PriceSetActivity.class, next(PriceSetActivity.class));
        EditText fee = prices.findViewById(R.id.setonLinePrice_ed);
        // The fee field first shows the feePrice 20 from getPaymoney. leavePrice 5 is sent back
        // unchanged, with the signed-in user's token "tok-7".
        await(() -> "20".equals(fee.getText().toString()));
        fee.setText("25");
        prices.findViewById(R.id.title_right_tv).performClick();
        ApiServer.Call set = call("getPayPrice");
        assertEquals("25", set.fields.getString("feePrice"));
        assertEquals("5", set.fields.getString("leavePrice"));
        assertEquals("tok-7", set.fields.getString("accessToken"));
    }

    /** Job 33: on a vet's page the keeper leaves a paid message question about a pet, with its measurements. */
    @Test
    public void leaveAPaidMessageQuestionForAVet() throws Exception {
        ApiServer.Call order = leaveAMessageQuestionAboutAPetOfCategory(6);
        assertEquals(7, order.fields.getInt("otherUserId"));
        assertEquals("5", order.fields.getString("petId"));
        assertEquals("80", order.fields.getString("weight"));
        assertEquals("Shedding badly", order.fields.getString("content"));
        assertEquals("2", order.fields.getString("watchPrice"));
        assertEquals("135790", order.fields.getString("payPwd"));
    }

    /** Job 33: a message question about a pet whose category has no rows of its own (parentId 0) is sent with the rows shown. */
    @Test
    public void leaveAMessageQuestionAboutAPetOfAnyCategory() throws Exception {
        ApiServer.Call order = leaveAMessageQuestionAboutAPetOfCategory(0);
        assertEquals("5", order.fields.getString("petId"));
        assertEquals("80", order.fields.getString("weight"));
    }

    /**
     * Both tested categories, 6 and 0, must still give the form a weight field. The returned call
     * is the order request for the caller to check.
     */
    private ApiServer.Call leaveAMessageQuestionAboutAPetOfCategory(int parentId) throws Exception {
        signInAs("42", "2", "1");
        reply("getDoctorInfo", "{rsp_code:'1', userId:7, doctorName:'Dr Lee', diagnoseStatus:3, leavePrice:5}");
        reply("listPetInfo", "{rsp_code:'1', rows:[{petId:'5', nickname:'Spot', sex:'1', parentId:" + parentId + ", tagName:'Leopard gecko'}]}");
        DoctorActivity vet = start(DoctorActivity.class, new Intent(RuntimeEnvironment.getApplication(), DoctorActivity.class)
                .putExtra("type", 1).putExtra("userId", "7"));
        await(() -> shows(vet.getWindow().getDecorView(), "Dr Lee"));
        vet.findViewById(R.id.leave).performClick();
        SendMessageActivity form = start(SendMessageActivity.class, next(SendMessageActivity.class));
        form.findViewById(R.id.layout_select_pet).performClick();
        MyPetActivity pets = start(MyPetActivity.class, next(MyPetActivity.class));
        shadowOf(list(pets, 0)).performItemClick(0);
        // idle lets the chosen pet reach the form before its fields are filled.
        idle();
        ((EditText) form.findViewById(R.id.weight)).setText("80");
        ((EditText) form.findViewById(R.id.consult_edtext)).setText("Shedding badly");
        ((EditText) form.findViewById(R.id.set_price)).setText("2");
        // mButton opens the pay popup. After the digits, the question is sent as getLeaveOrderAdd.
        form.findViewById(R.id.mButton).performClick();
        payWith("135790");
        return call("getLeaveOrderAdd");
    }

    /** Jobs 33 and 36: the vet opens the messages received on the order screen and answers one. */
    @Test
    public void aVetAnswersAMessageQuestion() throws Exception {
        signInAs("7", "1", "1");
        // The list row and the detail reply share order 55. The list request is checked for flag
        // 1.
        reply("getMessageInquisition", "{rsp_code:'1', rows:[{leaveOrderId:55, nickName:'Ana', content:'Shedding badly',"
                + " isRefund:0, createTime:1577872800000}]}");
        reply("getLeaveOrderInfo", "{rsp_code:'1', leaveOrderId:55, content:'Shedding badly', price:5, isRefund:0, leaveReply:[],"
                + " pet:{parentId:6, sex:1, tagName:'Leopard gecko', birthday:1577872800000, homeTime:1577872800000}, petCase:{}}");
        TakeOrdersActivity orders = start(TakeOrdersActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TakeOrdersActivity.class).putExtra("type", 1));
        orders.findViewById(R.id.tab1).performClick();
        MessageInquisitionActivity received = start(MessageInquisitionActivity.class, next(MessageInquisitionActivity.class));
        assertEquals(1, call("getMessageInquisition").fields.getInt("flag"));
        shadowOf(list(received, 0)).performItemClick(0);
        MessageConsultationDetails question = start(MessageConsultationDetails.class, next(MessageConsultationDetails.class));
        View answer = question.findViewById(R.id.btn_send_edit);
        await(() -> answer.isShown());
        ListView list = question.findViewById(R.id.mListView);
        View tail = list.getAdapter().getView(list.getCount() - 1, null, list);
        // The row built from the adapter is checked only once the list has scrolled to its end and
        // the row is shown.
        list.setSelection(list.getCount() - 1); // scrolled down to the end of the question
        await(tail::isShown);
        assertFalse(tail.findViewById(R.id.mButtom).isShown()); // the vet's own question offers no "Pay to watch"
        answer.performClick();
        CommentEditActivity2 edit = start(CommentEditActivity2.class, next(CommentEditActivity2.class));
        ((EditText) edit.findViewById(R.id.et_send_content)).setText("Raise the humidity to 60%");
        edit.findViewById(R.id.btn_send).performClick();
        ApiServer.Call reply = call("getLeaveReply");
        // The answer is sent with the order 55 from the details and the typed text.
        assertEquals(55, reply.fields.getInt("leaveOrderId"));
        assertEquals("Raise the humidity to 60%", reply.fields.getString("content"));
    }

    /** Job 33: the details of a message question about a dog show whether it was vaccinated. */
    @Test
    public void aMessageQuestionAboutADogShowsItsVaccination() throws Exception {
        signInAs("7", "1", "1");
        reply("getLeaveOrderInfo", "{rsp_code:'1', leaveOrderId:55, content:'Coughing', leaveReply:[],"
                + " pet:{parentId:5, sex:1, birthday:1577872800000, homeTime:1577872800000}, petCase:{isVaccine:'Yes', isViruses:'No'}}");
        LeaveOrderInfoActivity order = start(LeaveOrderInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LeaveOrderInfoActivity.class).putExtra("leaveOrderId", 55));
        // The isVaccine view appears only once the detail reply has been laid out, hence the wait
        // for it to be non-null.
        await(() -> order.findViewById(R.id.isVaccine) != null);
        assertEquals("Yes", ((TextView) order.findViewById(R.id.isVaccine)).getText().toString());
    }

    /** Job 33: on a vet's page a keeper pays to read the vet's answer to another keeper's question, then likes it. */
    @Test
    public void payToReadAnAnsweredQuestionAndLikeIt() throws Exception {
        signInAs("42", "2", "1");
        reply("getDoctorInfo", "{rsp_code:'1', userId:7, doctorName:'Dr Lee', diagnoseStatus:1, leaveCount:1}");
        reply("getMessageInquisition", "{rsp_code:'1', rows:[{leaveOrderId:55, nickName:'Bo', content:'Shedding badly', isRefund:2}]}");
        // With this reply, the details first show the pay button and no answers. The answer in
        // leaveReply appears only after getPayViews.
        reply("getLeaveOrderInfo", "{rsp_code:'1', leaveOrderId:55, content:'Shedding badly', price:-1, isPay:2, watchPrice:3,"
                + " likesCount:4, leaveReply:[{flag:1, nickName:'Dr Lee', content:'Raise the humidity'}],"
                + " pet:{parentId:6, sex:1, birthday:1577872800000, homeTime:1577872800000}, petCase:{}}");
        reply("likes", "{rsp_code:'1', likesCount:5, isLikes:1}");
        DoctorActivity vet = start(DoctorActivity.class, new Intent(RuntimeEnvironment.getApplication(), DoctorActivity.class)
                .putExtra("type", 1).putExtra("userId", "7"));
        await(() -> withText(vet.getWindow().getDecorView(), "Shedding badly") != null);
        tap(vet.getWindow().getDecorView(), "Shedding badly");
        MessageConsultationDetails question = start(MessageConsultationDetails.class, next(MessageConsultationDetails.class));
        View pay = question.findViewById(R.id.mButtom);
        await(() -> pay.isShown());
        // Because the list has a header, its adapter is a HeaderViewListAdapter. The wrapped
        // adapter's count leaves the header out and counts answers only.
        assertEquals(0, ((HeaderViewListAdapter) ((ListView) question.findViewById(R.id.mListView)).getAdapter()).getWrappedAdapter().getCount());
        pay.performClick();
        payWith("135790");
        ApiServer.Call paid = call("getPayViews");
        assertEquals(55, paid.fields.getInt("leaveOrderId"));
        assertEquals("135790", paid.fields.getString("payPwd"));
        ListAdapter answers = ((HeaderViewListAdapter) ((ListView) question.findViewById(R.id.mListView)).getAdapter()).getWrappedAdapter();
        await(() -> answers.getCount() == 1);
        ((ListView) question.findViewById(R.id.mListView)).setSelection(1); // scrolled down to the answer, below the question
        TextView[] shownAnswer = new TextView[1];
        // The wait needs a shown answer text with a nonzero height, so an answer row collapsed to
        // 0 px fails.
        await(() -> (shownAnswer[0] = shown(question.getWindow().getDecorView(), R.id.tv_comment_content1)) != null && shownAnswer[0].getHeight() > 0);
        assertEquals("Raise the humidity", shownAnswer[0].getText().toString());
        assertTrue("the answer is 0 px high", shownAnswer[0].getHeight() > 0);

        question.findViewById(R.id.viewsCount_ll).performClick();
        // The click sends likes for order 55, and the count shown must change from the 4 in the
        // details to the 5 in the like reply.
        assertEquals(55, call("likes").fields.getInt("leaveOrderId"));
        TextView likes = question.findViewById(R.id.likesCount);
        await(() -> "5".equals(likes.getText().toString()));
        assertEquals("5", likes.getText().toString());
    }

    /** Job 31: an offline vet can be asked by SMS to come online; the button then counts down. */
    @Test
    public void askAnOfflineVetBySmsToComeOnline() throws Exception {
        signInAs("42", "2", "1");
        // With status 3, the online button gives only the offline toast and opens no form.
        reply("getDoctorInfo", "{rsp_code:'1', userId:7, doctorName:'Dr Lee', diagnoseStatus:3, diagnoseStatusName:'Offline'}");
        DoctorActivity vet = start(DoctorActivity.class, new Intent(RuntimeEnvironment.getApplication(), DoctorActivity.class)
                .putExtra("type", 1).putExtra("userId", "7"));
        await(() -> shows(vet.getWindow().getDecorView(), "Dr Lee"));
        vet.findViewById(R.id.online).performClick();
        assertEquals(vet.getString(R.string.diagnose_off_line_tip), ShadowToast.getTextOfLatestToast());
        vet.findViewById(R.id.dd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.reset_cloud_btn).performClick(); // its OK button
        ApiServer.Call sms = call("getShortMessage");
        assertEquals("42", sms.fields.getString("userId"));
        assertEquals(7, sms.fields.getInt("otherUserId"));
        TextView button = vet.findViewById(R.id.dd);
        // The text ends in "S" once the countdown starts. The first value must be 60S, with the
        // button no longer clickable.
        await(() -> button.getText().toString().endsWith("S"));
        assertEquals("60S", button.getText().toString());
        assertFalse(button.isClickable());
    }

    /** Job 31: the vet tab is for signed-in users; a visitor is offered the login screen and no vet list is fetched. */
    @Test
    public void theVetTabAsksAVisitorToSignIn() throws Exception {
        // Nothing is signed in here, so the app has no session.
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_tab_doctor).performClick();
        // OK in the sign-in dialog asks for the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        next(LoginActivity.class);
        // settle waits until requests stop, so a late getDoctorList would be among the recorded
        // calls checked below.
        settle();
        for (ApiServer.Call c : server.calls()) {
            assertFalse("getDoctorList".equals(c.jsonKey));
        }
    }

    /** Job 32: the vet may end a consultation once five minutes have passed, also in a chat opened again; ending asks for the case record. */
    @Test
    public void theVetMayEndAConsultationAfterFiveMinutes() throws Exception {
        signInAs("7", "1", "1");
        // Elapsed time is 15 minutes minus the time left: 15 - 12 = 3 keeps End hidden, and 15 - 9
        // = 6 shows it.
        ConversationActivity early = consultationChat("42", 0, 12); // 3 minutes in
        assertFalse(early.findViewById(R.id.btn_title_right).isShown());
        ConversationActivity later = consultationChat("42", 0, 9); // 6 minutes in
        assertTrue(later.findViewById(R.id.btn_title_right).isShown());
        later.findViewById(R.id.btn_title_right).performClick();
        confirm();
        assertEquals(RefusedActivity.FILL_CASE_TYPE, next(RefusedActivity.class).getIntExtra(RefusedActivity.REFUSE_TYPE, 0));
    }

    /** Job 32: a consultation still running when the IM connects again reopens as a vet consultation, and ending it closes that consultation. */
    @Test
    public void aRunningConsultationReopensWhenTheImConnectsAndEndsAsAVetConsultation() throws Exception {
        signInAs("42", "2", "1");
        // The reply reports a consultation still running, with 600000 ms (10 minutes) left. The
        // app must act on it once the IM connects.
        reply("searchDiagnoseStatu", "{rsp_code:'1', statu:1, chatType:1, userType:2, diagnoseHistId:300, timeRemaining:600000,"
                + " feePrice:20, groupId:'g300', user:{userId:'7', doctorName:'Dr Lee'}, pet:{petId:'5'}}");
        start(MainActivity.class);
        RongIMClient.connect("42@im", null);
        Intent[] chat = new Intent[1];
        await(() -> {
            // Takes every queued start and keeps the last one that has a data URI, passing over
            // screens started without one.
            for (Intent i; (i = nextStarted()) != null; ) {
                if (i.getData() != null) {
                    chat[0] = i;
                }
            }
            return chat[0] != null;
        });
        assertNotNull("the chat was not reopened", chat[0]);
        ConversationActivity reopened = start(ConversationActivity.class, chat[0]);
        reopened.findViewById(R.id.btn_title_right).performClick(); // end
        confirm();
        assertEquals("300", call("finishDiagnose").fields.getString("diagnoseHistId"));
    }

    /** Job 36: a vet taking orders is offered a keeper's consultation by IM, accepts it and enters the chat. */
    @Test
    public void aVetAcceptsAnOfferedConsultationAndEntersTheChat() throws Exception {
        signInAs("7", "1", "1");
        start(TakeOrdersActivity.class, new Intent(RuntimeEnvironment.getApplication(), TakeOrdersActivity.class).putExtra("type", 1));
        RongIMContext.getInstance().setRongIMClient(RongIMClient.connect("7@im", null)); // as the login leaves it
        // The reply to accepting gives the order and group that the chat intent must carry.
        reply("getStateConsultation", "{rsp_code:'1', diagnoseHistId:'300', groupId:'g300', payFee:'20'}");
        AuthorMessage offer = AuthorMessage.obtain("20", "");
        // The push URL is relative, and the app reads the offer's order from the test server at
        // that path.
        offer.setPushUrl("push/order300.json");
        MessageStore.deliver(Conversation.ConversationType.PRIVATE, "42", "7", offer);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_check_code1).performClick(); // accept
        ApiServer.Call accept = call("getStateConsultation");
        // Accepting sends the keeper id 42 from the offer and the vet's own id 7.
        assertEquals("42", accept.fields.getString("userId"));
        assertEquals("7", accept.fields.getString("doctorId"));
        Intent[] chat = new Intent[1];
        await(() -> (chat[0] = nextStarted()) != null);
        assertNotNull(chat[0]);
        assertEquals("g300", chat[0].getData().getQueryParameter("targetId"));
        // The chat URI carries the group as targetId and the keeper 42 as USER_ID.
        assertEquals("42", chat[0].getData().getQueryParameter("USER_ID"));
        assertEquals("300", chat[0].getStringExtra("diagnoseHistId"));
    }

    /** Job 36: with two offers open, accepting the first enters the chat with the first keeper, not the later one. */
    @Test
    public void acceptingTheEarlierOfTwoOffersEntersTheChatWithItsKeeper() throws Exception {
        signInAs("7", "1", "1");
        start(TakeOrdersActivity.class, new Intent(RuntimeEnvironment.getApplication(), TakeOrdersActivity.class).putExtra("type", 1));
        RongIMContext.getInstance().setRongIMClient(RongIMClient.connect("7@im", null));
        reply("getStateConsultation", "{rsp_code:'1', diagnoseHistId:'300', groupId:'g300', payFee:'20'}");
        // The second order's JSON is served at the image base URL's path plus the push path, where
        // a relative push URL resolves. It names a second keeper, 43.
        server.file(Uri.parse(HttpUrl.DEBUG_IMAGE_URL).getPath() + "push/order301.json",
                "{event:'6', type:'1', userId:'43', doctorId:'7', nickName:'Bo', petId:'6', userType:2}");
        String[] orders = {"push/order300.json", "push/order301.json"};
        for (int i = 0; i < orders.length; i++) {
            AuthorMessage offer = AuthorMessage.obtain("20", "");
            offer.setPushUrl(orders[i]);
            MessageStore.deliver(Conversation.ConversationType.PRIVATE, "42", "7", offer);
            // The loop index is copied to an effectively final local for the lambda. Each offer
            // must add exactly one shown dialog before the next is delivered, so dialog 0 belongs
            // to the first offer.
            int shown = i + 1;
            await(() -> ShadowDialog.getShownDialogs().size() == shown);
        }
        ShadowDialog.getShownDialogs().get(0).findViewById(R.id.btn_send_check_code1).performClick(); // accept Ana's
        // The accepted offer's keeper 42 is sent, not the later 43.
        assertEquals("42", call("getStateConsultation").fields.getString("userId"));
        Intent[] chat = new Intent[1];
        await(() -> (chat[0] = nextStarted()) != null);
        assertEquals("42", chat[0].getData().getQueryParameter("USER_ID"));
    }

    /** Job 36: a vet whose acceptance of an offer can't reach the server (no network) is told so. */
    @Test
    public void aVetIsToldWhenAcceptingAnOfferFailsForTheNetwork() throws Exception {
        signInAs("7", "1", "1");
        start(TakeOrdersActivity.class, new Intent(RuntimeEnvironment.getApplication(), TakeOrdersActivity.class).putExtra("type", 1));
        RongIMContext.getInstance().setRongIMClient(RongIMClient.connect("7@im", null));
        AuthorMessage offer = AuthorMessage.obtain("20", "");
        offer.setPushUrl("push/order300.json");
        MessageStore.deliver(Conversation.ConversationType.PRIVATE, "42", "7", offer);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String api = HttpUrl.DEBUG_POST_URL;
        int closed;
        // A ServerSocket on port 0 takes a free loopback port and is closed at once, so
        // connections to that port are refused.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            closed = s.getLocalPort();
        }
        HttpUrl.DEBUG_POST_URL = "http://127.0.0.1:" + closed + Uri.parse(api).getPath(); // the phone loses its network
        // The cached instance is cleared, so the accept goes through a new instance and not one
        // made with the old URL.
        CallHttpManager.mInstance = null;
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_send_check_code1).performClick(); // accept
            String error = RuntimeEnvironment.getApplication().getString(R.string.net_error);
            await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(error, ShadowToast.getTextOfLatestToast());
        } finally {
            // The finally block restores the static URL and clears the instance again, so later
            // tests reach the server even if this one fails.
            HttpUrl.DEBUG_POST_URL = api;
            CallHttpManager.mInstance = null;
        }
    }

    /** Job 31: the wait for the vet ends when the keeper cancels (the server is told) or when the vet turns the request down. */
    @Test
    public void theWaitEndsWhenTheKeeperCancelsOrTheVetRefuses() throws Exception {
        signInAs("42", "2", "1");
        // The same intent is used for both screens: first the keeper cancels, then the vet
        // refuses.
        Intent waiting = new Intent(RuntimeEnvironment.getApplication(), WaitingOrderActivity.class)
                .putExtra("type", 1).putExtra("userName", "Dr Lee").putExtra("otherUserId", 7);
        WaitingOrderActivity cancelled = start(WaitingOrderActivity.class, waiting);
        cancelled.findViewById(R.id.cancel).performClick();
        ApiServer.Call close = call("getCloseOrder");
        // Cancelling sends the vet id 7 and type 1 from the intent, and the screen must then
        // finish.
        assertEquals(7, close.fields.getInt("otherUserId"));
        assertEquals(1, close.fields.getInt("type"));
        await(cancelled::isFinishing);
        assertTrue(cancelled.isFinishing());

        WaitingOrderActivity refused = start(WaitingOrderActivity.class, waiting);
        RongIMClient.connect("42@im", null);
        // The message built with "40" and a text is the vet's refusal. Its text must become the
        // toast, and the waiting screen must finish.
        AuthorMessage no = AuthorMessage.obtain("40", "");
        no.setContent("Dr Lee is busy");
        MessageStore.deliver(Conversation.ConversationType.PRIVATE, "7", "42", no);
        await(refused::isFinishing);
        assertTrue(refused.isFinishing());
        assertEquals("Dr Lee is busy", ShadowToast.getTextOfLatestToast());
    }
}
