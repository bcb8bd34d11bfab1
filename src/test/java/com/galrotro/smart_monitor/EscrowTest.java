/*
 * Instrumented Robolectric tests drive the escrow screens the way a user would and check the
 * fields each screen sends to the stubbed server. Each test first seeds a logged-in user with user
 * or personalCentre, registers canned replies with reply before the screen that asks for them
 * starts, then taps and types through the activities. The tests then read back the recorded
 * request with call or calls and assert on its fields, toasts, started intents and finishing
 * state. The private helpers find rows, dialogs, pickers and keypads, and all of them wait with
 * await rather than assume the main thread has already bound a view.
 */
package com.galrotro.smart_monitor;

import static com.galrotro.smart_monitor.WalletTest.awaitToast;
import static com.galrotro.smart_monitor.WalletTest.calls;
import static com.galrotro.smart_monitor.WalletTest.click;
import static com.galrotro.smart_monitor.WalletTest.open;
import static com.galrotro.smart_monitor.WalletTest.personalCentre;
import static com.galrotro.smart_monitor.WalletTest.text;
import static com.galrotro.smart_monitor.WalletTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.ui.activity.home.MainActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyActivity;
import com.galrotro.smart_monitor.ui.activity.my.intermediary.RealIntermediaryActivity;
import com.galrotro.smart_monitor.ui.activity.my.intermediarytype.IntermediaryTypeActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.AgencyDetailsActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.ConfirmReceiptActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.ConfirmRefundActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.ImBuyerOrSellerActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.IntermediaryDeliveryActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.IntermediaryEvaluationActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.IntermediaryPlayActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.MediationAdminisActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.RequestRefundActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.SetFwMoneyActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.UlingActivity;
import com.galrotro.smart_monitor.ui.activity.my.myIntermediary.InitiateIntermediaryActivity;
import com.galrotro.smart_monitor.ui.activity.my.myIntermediary.MyIntermediaryActivity;
import com.galrotro.smart_monitor.ui.activity.my.myIntermediary.SeleteIntermediaryActivity;
import com.galrotro.smart_monitor.ui.new_homes.activity.preview.PreviewActivity;
import com.galrotro.smart_monitor.ui.widget.photopicker.BGASortableNinePhotoLayout;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 45 to 47: real-name checks, starting an escrow trade, carrying it through, and the escrow agent's work. */
public class EscrowTest extends AppTest {

    /** The state a login leaves for a user the server describes. */
    private static void user(String json) {
        // Signs in as user 42 and then overwrites the stored profile, so whatever the JSON leaves
        // out (payPwd, isMedium, nickName) is absent for the screens. The id and token are forced
        // back onto the parsed object so the stored row still matches the signed-in session. A
        // second call, as in the buyer test, replaces the stored row in place.
        signIn("42", "tok-42");
        PersonInfo info = new Gson().fromJson(json, PersonInfo.class);
        info.setUserId("42");
        info.setAccessToken("tok-42");
        DaoManager.getInstance().getDaoSession().getPersonInfoDao().insertOrReplace(info);
    }

    private static View root(Activity a) {
        // Searches and typing start from the decor view rather than the content view, so views the
        // window adds around the layout are also found.
        return a.getWindow().getDecorView();
    }

    /** The screen the app asked for for a result, then the picture the user picks there comes back. */
    private static ShadowActivity.IntentForResult picker(Activity a) {
        // A one-element array lets the lambda store the intent it polled, because a lambda can
        // only capture effectively final locals. await keeps polling until the activity has
        // started something for a result, and the caller then answers that request through
        // receiveResult.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivityForResult()) != null);
        return next[0];
    }

    private static String photo(String name) throws Exception {
        // Writes a real 8 by 8 PNG into the app's cache directory, so upload and preview code
        // reads an actual image file. Calling it again with the same name overwrites the earlier
        // file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void grantPictures() {
        // Storage, camera and audio are granted up front so the album and camera dialogs go
        // straight to the picker and show no permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** The list row showing this text under the root, once the server's rows are bound. */
    private static View row(View root, String text) {
        // The search retries until the rows from the server reply are bound and shown, because
        // find only matches views that are on screen.
        View[] found = new View[1];
        await(() -> (found[0] = find(root, text)) != null);
        View row = found[0];
        // Climbs from the matched text to the item view whose direct parent is the RecyclerView. A
        // click on that view reaches the row's own click listener, not just the inner label. For
        // example, the title TextView of the second trade climbs to that trade's item layout.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static View find(View view, String text) {
        // Only shown TextViews count, and buttons match too because Button extends TextView. The
        // text must match exactly, so a partial or differently spaced label returns null.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Depth first, in child order, so the first matching view in layout order wins when a
        // label appears twice.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A photo picked from the gallery for the trade form, uploaded to the server. */
    private static void addPhoto(InitiateIntermediaryActivity form) throws Exception {
        // Counts the photos before the tap so the wait below can tell when the new one has been
        // added, whether or not the form already holds photos.
        BGASortableNinePhotoLayout photos = form.findViewById(R.id.ac_init_et_rv);
        int before = photos.getData().size();
        // The last child of the nine-photo layout is the add tile; tapping it opens the dialog
        // whose album entry starts the picker for a result.
        click(photos.getChildAt(photos.getChildCount() - 1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo("snake.png"));
        picked.setMimeType("image/png");
        // The picked picture is handed back as PictureSelector's own result intent with a single
        // LocalMedia entry, matching what the form expects from that library.
        shadowOf(form).receiveResult(picker(form).intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        // The count rises only after the upload reply is handled, so when this returns the
        // uploadImage request has been recorded and the path stored.
        await(() -> photos.getData().size() == before + 1);
    }

    /** The payment password typed on the pay popup's keypad. */
    private static void payWith123456() {
        // The pay popup is the latest popup window the application has shown, so this must run
        // right after the tap that opens it.
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Six keypad taps in this order enter 123456, which the tests expect back as the paypwd
        // field.
        for (int key : new int[] {R.id.keypad_btn_one, R.id.keypad_btn_two, R.id.keypad_btn_three,
                R.id.keypad_btn_fore, R.id.keypad_btn_five, R.id.keypad_btn_six}) {
            click(pay.getContentView().findViewById(key));
        }
    }

    /** Taps the button with this text on the dialog shown last, once it shows it. */
    private static void tapOnDialog(String text) {
        View[] button = new View[1];
        // Waits on both conditions together: the dialog must exist and its decor view must already
        // contain a shown view with this exact text.
        await(() -> ShadowDialog.getLatestDialog() != null
                && (button[0] = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text)) != null);
        click(button[0]);
    }

    private static AgencyDetailsActivity details(String order) throws Exception {
        // The reply is registered before the activity starts because the screen asks for the order
        // as it opens; tag 2 and intermediaryId 9 are the extras the tests pass in the way a list
        // tap does.
        reply("getOrderinfo", order);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgencyDetailsActivity.class)
                .putExtra("intermediaryId", "9").putExtra("tag", 2);
        AgencyDetailsActivity details = start(AgencyDetailsActivity.class, intent);
        // Takes the getOrderinfo request off the record so a later call or calls in the same test
        // sees only the requests that follow.
        call("getOrderinfo");
        // A non-empty title shows the order reply has been bound, so the status button's text can
        // be asserted afterwards.
        await(() -> text(details, R.id.ac_agency_details_post_title).length() > 0);
        return details;
    }

    /** Job 45: from the home screen's more menu a seller posts a trade with an uploaded photo, paying with the payment password. */
    @Test
    public void sellerStartsATradeFromTheMoreMenu() throws Exception {
        // payPwd is set here, so submitting goes straight to the pay keypad; without it the buyer
        // test shows the path to the password screen.
        user("{type:'2', nickName:'Ana', payPwd:'set'}");
        grantPictures();
        // isEncryption 2 makes the listed trade an unlocked one, so its title shows in the list
        // without a password.
        reply("IntermediaryOrderList", "{rsp_code:'1', rows:[{intermediaryId:'8', title:'Ball python for sale', type:2, isEncryption:2}]}");
        // A fee of 0.05 shows on the form as the percentage 5.00, that is 0.05 times 100 formatted
        // with two decimals.
        reply("getIntermediaryMoney", "{rsp_code:'1', intermediaryMoney:0.05}");
        reply("uploadImage", "{rsp_code:'1', imagePath:'upload/p1.jpg'}");
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.main_ac_more_menu_3));
        Intent next;
        // Drains every intent the home screen started on its own until the one for the trade list
        // appears, so the test opens exactly the screen the menu tap asked for.
        while (!(next = nextStarted()).getComponent().getClassName().equals(IntermediaryTypeActivity.class.getName())) {
            // screens the home screen opened by itself
        }
        IntermediaryTypeActivity trades = start(IntermediaryTypeActivity.class, next);
        JSONObject listed = call("IntermediaryOrderList").fields;
        // The list request made on opening asks for examineType 1.
        assertEquals(1, listed.getInt("examineType"));
        await(() -> shows(root(trades), "Ball python for sale"));
        assertTrue(shows(root(trades), "Ball python for sale"));

        click(trades.findViewById(R.id.ac_intermediary_type_post));
        SeleteIntermediaryActivity side = open(SeleteIntermediaryActivity.class);
        click(side.findViewById(R.id.btn_seller));
        InitiateIntermediaryActivity form = open(InitiateIntermediaryActivity.class);
        // The fee text is filled from the getIntermediaryMoney reply, so waiting for 5.00 ensures
        // the fee has arrived before any price is typed.
        await(() -> text(form, R.id.ac_initiate_inte_fwf_info).contains("5.00"));
        type(root(form), R.id.ac_init_et_title, "Corn snake");
        type(root(form), R.id.ac_init_et_info, "Two years old");
        type(root(form), R.id.ac_init_et_money, "100");
        // Typing a price of 100 fills this field with 50 and the unit text; the same 50 is sent as
        // intermediaryPay below.
        assertEquals("50pet coins", text(form, R.id.ac_init_et_cwd));

        addPhoto(form);
        // The upload carries the token stored by user, which ties the request to the seeded
        // session.
        assertEquals("tok-42", call("uploadImage").fields.getString("access_token"));

        // The agreement must be ticked before submit; the tap on submit then opens the keypad
        // popup used by payWith123456.
        click(form.findViewById(R.id.ac_init_iv_agree_PPCW));
        click(form.findViewById(R.id.ac_rel_int_add_btn_submit));
        payWith123456();
        JSONObject sent = call("LaunchIntermediary").fields;
        assertEquals(2, sent.getInt("type"));
        // As seller, user 42 is sent as intermediaryOtherUserid; the buyer test instead expects
        // intermediaryUserid.
        assertEquals("42", sent.getString("intermediaryOtherUserid"));
        assertEquals("100", sent.getString("intermediaryMoney"));
        assertEquals(50, sent.getInt("intermediaryPay"));
        assertEquals("Corn snake", sent.getString("title"));
        // The stored photo path is sent with the text ppcw_video appended directly, with no
        // separator, and the reopen test feeds that same shape back in.
        assertEquals("upload/p1.jpgppcw_video", sent.getString("intermediaryUrl"));
        assertEquals("123456", sent.getString("paypwd"));
        // A seller's trade sends no address, unlike a buyer's, which takes the default one.
        assertFalse(sent.has("addressId"));
        awaitToast("中介进入审核，请耐心等待");
        // After a successful launch the form finishes itself.
        assertTrue(form.isFinishing());
    }

    /** Job 45: a locked trade in the list opens only with its own password, whichever locked trade was tapped before. */
    @Test
    public void lockedTradeOpensWithItsOwnPassword() throws Exception {
        // Both rows are locked with different passwords, so a password accepted for the wrong row
        // would show up as a failure here.
        user("{type:'2'}");
        reply("IntermediaryOrderList", "{rsp_code:'1', rows:[{intermediaryId:'8', title:'Boa', isEncryption:1, password:'a1'},"
                + "{intermediaryId:'9', title:'Gecko', isEncryption:1, password:'b2'}]}");
        IntermediaryTypeActivity trades = start(IntermediaryTypeActivity.class);
        // Tapping a locked row opens an input dialog rather than the details screen.
        click(row(root(trades), "Boa"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // b2 is the second row's password, so it must be refused for the first row.
        type(dialog, R.id.input_customview_et, "b2");
        click(dialog.findViewById(R.id.input_customview_ok));
        awaitToast("Wrong password.");
        ((RecyclerView) trades.findViewById(R.id.mRecyclerView)).scrollToPosition(2); // below the header and the first trade
        // The row is found and tapped only after the scroll, since find matches shown views only
        // and the second trade may not be laid out before it.
        click(row(root(trades), "Gecko"));
        // The test types into the dialog view it found for the first row, so this relies on the
        // second tap showing that same dialog again.
        type(dialog, R.id.input_customview_et, "b2");
        click(dialog.findViewById(R.id.input_customview_ok));
        // The correct password starts the details screen with the id of the row tapped second, 9,
        // not the first.
        Intent next = nextStarted();
        assertEquals(AgencyDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9", next.getStringExtra("intermediaryId"));
    }

    /** Job 45: a locked trade's photos open only with that trade's password, whichever locked trade's photo was tapped before. */
    @Test
    public void lockedTradesPhotosOpenWithItsOwnPassword() throws Exception {
        // Each locked row carries its own photo path, so the preview can be checked against the
        // row that was tapped.
        user("{type:'2'}");
        reply("IntermediaryOrderList", "{rsp_code:'1', rows:[{intermediaryId:'8', title:'Boa', isEncryption:1, password:'a1', intermediaryUrl:'upload/boa.jpg'},"
                + "{intermediaryId:'9', title:'Gecko', isEncryption:1, password:'b2', intermediaryUrl:'upload/gecko.jpg'}]}");
        IntermediaryTypeActivity trades = start(IntermediaryTypeActivity.class);
        // The tap goes to the row's photo (iv1), not the row, so the password check guarding the
        // preview is the one tested.
        click(row(root(trades), "Boa").findViewById(R.id.iv1));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // OK is pressed with nothing typed, which must not open the first trade's photo.
        click(dialog.findViewById(R.id.input_customview_ok));
        ((RecyclerView) trades.findViewById(R.id.mRecyclerView)).scrollToPosition(2); // below the header and the first trade
        click(row(root(trades), "Gecko").findViewById(R.id.iv1));
        // Types into the dialog view captured for the first row, relying on the second tap showing
        // that same dialog again.
        type(dialog, R.id.input_customview_et, "b2");
        click(dialog.findViewById(R.id.input_customview_ok));
        Intent next = nextStarted();
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());
        // Only the Gecko photo path is passed, showing the preview follows the row whose password
        // was entered.
        assertEquals(Collections.singletonList("upload/gecko.jpg"), next.getStringArrayListExtra("urls"));
    }

    /** Job 45: a refused trade opened again and left unsent keeps its photos on the server; only the photo added there is deleted. */
    @Test
    public void leavingAReopenedTradeKeepsItsPhotos() throws Exception {
        user("{type:'2'}");
        grantPictures();
        reply("getIntermediaryMoney", "{rsp_code:'1', intermediaryMoney:0.05}");
        // The order reply holds one saved photo in the stored form, path followed by ppcw_video,
        // which the reopened form must split back into a single photo.
        reply("getOrderinfo", "{rsp_code:'1', title:'Corn snake', type:2, intermediaryMoney:100, intermediaryUrl:'upload/p1.jpgppcw_video'}");
        reply("uploadImage", "{rsp_code:'1', imagePath:'upload/p2.jpg'}");
        // An intermediaryId extra makes the form load an existing trade instead of a blank one.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InitiateIntermediaryActivity.class)
                .putExtra("type", 2).putExtra("intermediaryId", "9");
        // setup runs create, start and resume, and the controller is kept so the test can run the
        // teardown by hand below.
        ActivityController<InitiateIntermediaryActivity> screen = Robolectric.buildActivity(InitiateIntermediaryActivity.class, intent).setup();
        InitiateIntermediaryActivity form = screen.get();
        BGASortableNinePhotoLayout photos = form.findViewById(R.id.ac_init_et_rv);
        // Waits until the saved photo from getOrderinfo has been loaded, so the count addPhoto
        // takes includes it.
        await(() -> photos.getData().size() == 1);
        addPhoto(form);
        // Leaving the screen unsent must delete only the photo added in this visit.
        screen.pause().stop().destroy();
        // The asserted delImage carries p2, the new upload, and not p1, which belongs to the trade
        // already on the server.
        assertEquals("upload/p2.jpg", call("delImage").fields.getString("image"));
    }

    /** Job 47: the agent leaves the escrow screen before its new-message badges arrive, and the app goes on. */
    @Test
    public void agentLeavesBeforeTheBadgesArrive() throws Exception {
        // isMedium 1 makes the user an escrow agent, which the agent screens need.
        user("{type:'2', isMedium:1}");
        reply("getAdminNewMesssage", "{rsp_code:'1', realName:1}");
        // Only create runs, so the screen is never started or resumed before it is destroyed.
        ActivityController<MediationAdminisActivity> screen = Robolectric.buildActivity(MediationAdminisActivity.class).create();
        // Polls the stub server in real time because the request goes out off the main thread;
        // await is not used here so the main looper is not run before destroy.
        while (server.calls().stream().noneMatch(c -> "getAdminNewMesssage".equals(c.jsonKey))) {
            Thread.sleep(20);
        }
        Thread.sleep(500); // the reply reaches the app, its handling waits on the main thread
        // Destroying before the looper runs leaves the reply's handling queued for a screen that
        // is gone.
        screen.destroy();
        // Running the queued work after destroy is the real check: the test passes only if
        // handling the late reply throws nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 45: a buyer's trade takes the default address; with no payment password the user is sent to set one, and a trade the balance can't cover offers a top-up. */
    @Test
    public void buyersTradeTakesTheDefaultAddressAndAsksForPasswordAndTopUp() throws Exception {
        user("{type:'2'}");
        grantPictures();
        reply("getIntermediaryMoney", "{rsp_code:'1', intermediaryMoney:0.05}");
        // The default address is the second row (isDefault 1, id 3), so picking the first row
        // instead would fail the checks below.
        reply("selUserAddress", "{rsp_code:'1', rows:[{addressId:2, isDefault:0, name:'Office'}, {addressId:3, isDefault:1, name:'Ana', region:'Shanghai', address:'1 Road'}]}");
        reply("uploadImage", "{rsp_code:'1', imagePath:'upload/p1.jpg'}");
        InitiateIntermediaryActivity form = start(InitiateIntermediaryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InitiateIntermediaryActivity.class).putExtra("type", 1));
        // The name field shows Ana only once the default address has been chosen and bound.
        await(() -> text(form, R.id.ac_my_address_item_name).equals("Ana"));
        type(root(form), R.id.ac_init_et_title, "Wanted: corn snake");
        type(root(form), R.id.ac_init_et_info, "Adult");
        type(root(form), R.id.ac_init_et_money, "100");
        addPhoto(form);
        click(form.findViewById(R.id.ac_init_iv_agree_PPCW));
        click(form.findViewById(R.id.ac_rel_int_add_btn_submit));
        // With no payPwd stored, submit shows a dialog that leads to the password settings screen
        // instead of the keypad.
        tapOnDialog("Open settings");
        open(com.galrotro.smart_monitor.ui.activity.my.PasswordSettingActivity.class);

        // Storing the profile again with payPwd set lets the same open form reach the keypad on
        // the next submit.
        user("{type:'2', payPwd:'set'}");
        // Error code 2007 makes the launch fail and the form offer a top-up instead of finishing.
        reply("LaunchIntermediary", "{rsp_code:'0', err_code:'2007', err_msg:'balance'}");
        click(form.findViewById(R.id.ac_rel_int_add_btn_submit));
        payWith123456();
        JSONObject sent = call("LaunchIntermediary").fields;
        assertEquals(1, sent.getInt("type"));
        assertEquals("42", sent.getString("intermediaryUserid"));
        // addressId 3 is the default row from selUserAddress, not the first row returned.
        assertEquals(3, sent.getInt("addressId"));
        tapOnDialog("Top up");
        open(com.galrotro.smart_monitor.ui.activity.my.RechargeActivity.class);
        // The form stays open after the top-up offer so the trade can be sent again.
        assertFalse(form.isFinishing());
    }

    /** Job 45: the real-name form goes to the server only with both identity photos uploaded. */
    @Test
    public void realNameIsSubmittedWithBothIdPhotosUploaded() throws Exception {
        MyActivity my = personalCentre("{rsp_code:'1', userId:'42', type:'2'}");
        grantPictures();
        click(my.findViewById(R.id.llyt_intermediary));
        MyIntermediaryActivity mine = open(MyIntermediaryActivity.class);
        // The lookup made when the screen opened is taken off the record first, so the form's own
        // lookup is the second one below.
        call("getRealNameInfo");
        VetTest.repliesHandled(); // the row opens the form once the lookup has answered
        click(mine.findViewById(R.id.llyt_real));
        RealIntermediaryActivity real = open(RealIntermediaryActivity.class);
        // The second getRealNameInfo request is the form's own and asks for user 42.
        assertEquals("42", calls("getRealNameInfo", 2).get(1).getString("userId"));
        assertFalse(real.findViewById(R.id.ac_rel_int_add_btn_yes).isShown()); // the agent's approve and refuse are not on one's own form
        type(root(real), R.id.et_name, "Ana");
        type(root(real), R.id.et_telephoner, "13800000000");
        click(real.findViewById(R.id.ac_rel_int_add_btn_submit));
        // Name and phone alone are refused with this toast and no realNameEdit request is
        // recorded.
        awaitToast("Upload your identity card");

        int[] slots = {R.id.ac_rel_int_add_image1, R.id.ac_rel_int_add_image2};
        // Each pass answers its own upload, id1 then id2, so the submitted realUrl shows the slot
        // order.
        for (int i = 0; i < 2; i++) {
            // The reply is set before the slot is tapped, so the upload made after the pick gets
            // that pass's path.
            reply("uploadImage", "{rsp_code:'1', imagePath:'upload/id" + (i + 1) + ".jpg'}");
            click(real.findViewById(slots[i]));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
            ArrayList<String> paths = new ArrayList<>(Collections.singletonList(photo("id" + i + ".png")));
            // This form takes the picked paths under the select_result key, unlike the trade form,
            // which uses PictureSelector's result intent.
            shadowOf(real).receiveResult(picker(real).intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
            // Waits until i + 1 uploads are recorded, so the second pass does not run before the
            // first upload is handled.
            calls("uploadImage", i + 1);
            // The tap on a slot shows a dialog that stays up until its upload is handled; waiting
            // for it to close keeps the next tap from landing on it.
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        click(real.findViewById(R.id.ac_rel_int_add_btn_submit));
        JSONObject sent = call("realNameEdit").fields;
        assertEquals("Ana", sent.getString("realName"));
        assertEquals("13800000000", sent.getString("realPhone"));
        // The two uploaded paths are joined with a comma in slot order.
        assertEquals("upload/id1.jpg,upload/id2.jpg", sent.getString("realUrl"));
        // No realId is sent because this is the user's own new request, not one under review.
        assertFalse(sent.has("realId"));
        awaitToast("Submitted.");
    }

    /** Job 46: the buyer opens a trade from the list of trades as buyer and pays; Alipay and WeChat Pay leave it unpaid. */
    @Test
    public void buyerPaysForATradeAndThePaymentServicesLeaveItUnpaid() throws Exception {
        MyActivity my = personalCentre("{rsp_code:'1', userId:'42', type:'2'}");
        click(my.findViewById(R.id.llyt_intermediary));
        MyIntermediaryActivity mine = open(MyIntermediaryActivity.class);
        // orderType 3 is the unpaid state, and the reply for the details screen uses it too so the
        // pay button shows.
        reply("IntermediaryOrderList", "{rsp_code:'1', count:{obligations:1}, rows:[{intermediaryId:'9', title:'Corn snake', orderType:3}]}");
        reply("getOrderinfo", "{rsp_code:'1', orderId:'O-1', title:'Corn snake', type:1, orderType:3, identity:1, intermediaryMoney:100, intermediaryUrl:'upload/p1.jpgppcw_video'}");
        click(mine.findViewById(R.id.llyt_buyer));
        ImBuyerOrSellerActivity bought = open(ImBuyerOrSellerActivity.class);
        // Opening the buyer's list asks for trades with type 1.
        assertEquals(1, call("IntermediaryOrderList").fields.getInt("type"));
        assertTrue("the first tab, all", find(root(bought), "全部") != null);
        assertTabTitlesShow(bought.findViewById(R.id.stl_main));
        click(row(root(bought), "Corn snake"));
        AgencyDetailsActivity details = open(AgencyDetailsActivity.class);
        assertEquals("9", call("getOrderinfo").fields.getString("intermediaryId"));
        // The status button's text comes from orderType 3 with identity 1 in the reply.
        await(() -> text(details, R.id.ac_agency_details_status_but).equals("去付款"));

        click(details.findViewById(R.id.ac_agency_details_status_but));
        IntermediaryPlayActivity pay = open(IntermediaryPlayActivity.class);
        // The pay screen puts the price 100 from getOrderinfo into its button text as 100.0.
        assertEquals("确认支付￥100.0", text(pay, R.id.ac_agency_details_status_but));
        reply("payMoney", "{rsp_code:'1', sign:'signed-order'}");
        click(pay.findViewById(R.id.ac_agency_details_status_but));
        JSONObject sent = call("payMoney").fields;
        assertEquals("9", sent.getString("intermediaryId"));
        // flag 1 is sent for the payment method selected when the screen opens.
        assertEquals(1, sent.getInt("flag"));
        // After a signed order comes back, the payment toast says the payment was not made and the
        // screen stays open.
        awaitToast("Payment not made");
        // Tapping the play_wx_cl row switches the method, so the next request sends flag 2.
        click(pay.findViewById(R.id.play_wx_cl));
        click(pay.findViewById(R.id.ac_agency_details_status_but));
        assertEquals(2, calls("payMoney", 2).get(1).getInt("flag"));
        awaitToast("Payment not made");
        assertFalse(pay.isFinishing());
    }

    /** Job 46: the seller ships with the tracking number typed twice; the buyer confirms receipt and reviews. */
    @Test
    public void sellerShipsAndBuyerConfirmsReceiptAndReviews() throws Exception {
        user("{type:'2'}");
        // orderType 4 with identity 2 gives the seller's ship button.
        AgencyDetailsActivity seller = details("{rsp_code:'1', procedureId:'P-1', title:'Corn snake', orderType:4, identity:2, intermediaryUrl:''}");
        assertEquals("去发货", text(seller, R.id.ac_agency_details_status_but));
        click(seller.findViewById(R.id.ac_agency_details_status_but));
        IntermediaryDeliveryActivity ship = open(IntermediaryDeliveryActivity.class);
        type(root(ship), R.id.activity_intermediary_delivery_et1, "SF123");
        type(root(ship), R.id.activity_intermediary_delivery_et2, "SF124");
        click(ship.findViewById(R.id.ac_agency_details_status_but));
        // SF123 and SF124 differ, so no updateProdure request is made and this toast shows.
        awaitToast("The two tracking numbers do not match");
        type(root(ship), R.id.activity_intermediary_delivery_et2, "SF123");
        click(ship.findViewById(R.id.ac_agency_details_status_but));
        JSONObject shipped = call("updateProdure").fields;
        assertEquals("9", shipped.getString("intermediaryId"));
        // deliveryStatu 1 marks the shipment and the confirmed number is sent once.
        assertEquals(1, shipped.getInt("deliveryStatu"));
        assertEquals("SF123", shipped.getString("deliveryOrder"));

        // The same helper opens the buyer's view: orderType 5 with identity 1 gives the
        // confirm-receipt button.
        AgencyDetailsActivity buyer = details("{rsp_code:'1', procedureId:'P-1', title:'Corn snake', orderType:5, identity:1, intermediaryUrl:''}");
        assertEquals("确认收货", text(buyer, R.id.ac_agency_details_status_but));
        click(buyer.findViewById(R.id.ac_agency_details_status_but));
        ConfirmReceiptActivity receipt = open(ConfirmReceiptActivity.class);
        click(receipt.findViewById(R.id.activity_confirm_receipt_ok));
        // The second updateProdure request is the receipt, with receiverStatu 1.
        assertEquals(1, calls("updateProdure", 2).get(1).getInt("receiverStatu"));
        // Confirming receipt opens the review screen directly.
        IntermediaryEvaluationActivity review = open(IntermediaryEvaluationActivity.class);
        type(root(review), R.id.ac_int_evalu_et, "Healthy snake");
        click(review.findViewById(R.id.ac_agency_details_status_but));
        JSONObject reviewed = calls("updateProdure", 3).get(2);
        assertEquals(1, reviewed.getInt("evaluateStatu"));
        // No star was tapped, so level 5 is sent as the rating.
        assertEquals(5, reviewed.getInt("level"));
        assertEquals("Healthy snake", reviewed.getString("evaluate"));
    }

    /** Job 46: the buyer refuses the goods with a reason and the seller answers a refund with his own. */
    @Test
    public void buyerAsksForARefundAndSellerRefusesIt() throws Exception {
        user("{type:'2'}");
        // The refund screen is reached straight from the receipt screen with only the trade id as
        // an extra.
        Intent receipt = new Intent(RuntimeEnvironment.getApplication(), ConfirmReceiptActivity.class).putExtra("intermediaryId", "9");
        ConfirmReceiptActivity buyer = start(ConfirmReceiptActivity.class, receipt);
        click(buyer.findViewById(R.id.activity_confirm_receipt_no));
        RequestRefundActivity refund = open(RequestRefundActivity.class);
        type(root(refund), R.id.ac_init_et_info, "Not as described");
        click(refund.findViewById(R.id.ac_agency_details_status_but));
        JSONObject asked = call("updateProdure").fields;
        // Refusing the goods sends receiverStatu 3 with the typed reason as refund.
        assertEquals(3, asked.getInt("receiverStatu"));
        assertEquals("Not as described", asked.getString("refund"));

        // orderType 7 with identity 2 gives the seller the reply button for a refund request.
        AgencyDetailsActivity seller = details("{rsp_code:'1', title:'Corn snake', orderType:7, identity:2, intermediaryUrl:''}");
        assertEquals("去答复", text(seller, R.id.ac_agency_details_status_but));
        click(seller.findViewById(R.id.ac_agency_details_status_but));
        ConfirmRefundActivity answer = open(ConfirmRefundActivity.class);
        click(answer.findViewById(R.id.activity_confirm_receipt_no));
        RequestRefundActivity refuse = open(RequestRefundActivity.class);
        type(root(refuse), R.id.ac_init_et_info, "Sent as shown");
        click(refuse.findViewById(R.id.ac_agency_details_status_but));
        JSONObject refused = calls("updateProdure", 2).get(1);
        // The seller's refusal is sent as sellerRefundStatu 2 with the reason, and the buyer's
        // receiverStatu is left out.
        assertEquals(2, refused.getInt("sellerRefundStatu"));
        assertEquals("Sent as shown", refused.getString("sellerRefund"));
        assertFalse(refused.has("receiverStatu"));
    }

    /** Job 47: an escrow agent reviews a real-name request from the personal centre, approving it for its applicant. */
    @Test
    public void agentApprovesARealNameRequest() throws Exception {
        MyActivity my = personalCentre("{rsp_code:'1', userId:'42', type:'2', isMedium:1}");
        // The review list gives realId 5 and the lookup gives userId 77, so the approval must join
        // the two.
        reply("getRealNamePage", "{rsp_code:'1', rows:[{realId:5, nickName:'Bo'}]}");
        reply("getRealNameInfo", "{rsp_code:'1', rows:[{userId:77, realName:'Bo Chen', realPhone:'13900000000', realUrl:'upload/id1.jpg,upload/id2.jpg'}]}");
        click(my.findViewById(R.id.llyt_intermediary));
        MediationAdminisActivity admin = open(MediationAdminisActivity.class);
        click(row(root(admin), "Bo"));
        RealIntermediaryActivity review = open(RealIntermediaryActivity.class);
        // The review lookup is keyed by the realId of the row tapped.
        assertEquals(5, call("getRealNameInfo").fields.getInt("realId"));
        await(() -> text(review, R.id.et_name).equals("Bo Chen"));
        // The submit button is hidden when an agent opens someone else's form; Approve is shown
        // instead.
        assertEquals(View.GONE, review.findViewById(R.id.ac_rel_int_add_btn_submit).getVisibility());
        click(find(root(review), "Approve"));
        JSONObject sent = call("isAdoptOrNotadopt").fields;
        // userId comes from the lookup and realId from the list row, and type 1 means approve.
        assertEquals(77, sent.getInt("userId"));
        assertEquals(5, sent.getInt("realId"));
        assertEquals(1, sent.getInt("type"));
    }

    /** Job 47: the agent sets the fee as a percentage; an unchanged fee is not sent. */
    @Test
    public void agentSetsTheFee() throws Exception {
        user("{type:'2', isMedium:1}");
        reply("getIntermediaryMoney", "{rsp_code:'1', intermediaryMoney:0.05}");
        MediationAdminisActivity admin = start(MediationAdminisActivity.class);
        click(admin.findViewById(R.id.title_right_tv));
        SetFwMoneyActivity fee = open(SetFwMoneyActivity.class);
        // The stored fraction 0.05 is shown as the percentage 5.00.
        await(() -> text(fee, R.id.ac_set_fw_money_et).equals("5.00"));
        click(fee.findViewById(R.id.title_right_tv));
        // Saving without an edit shows this toast and sends no setIntermediaryMoney request.
        awaitToast("The agency fee has not changed");
        type(root(fee), R.id.ac_set_fw_money_et, "6.5");
        click(fee.findViewById(R.id.title_right_tv));
        // 6.5 percent is sent as the fraction 0.065, that is 6.5 divided by 100.
        assertEquals(0.065, call("setIntermediaryMoney").fields.getDouble("intermediaryMoney"), 1e-9);
        awaitToast("Saved.");
    }

    /** Job 47: the agent refuses a post under review with a reason. */
    @Test
    public void agentRefusesAPostUnderReview() throws Exception {
        user("{type:'2', isMedium:1}");
        reply("IntermediaryOrderList", "{rsp_code:'1', rows:[{intermediaryId:'9', title:'Corn snake', isEncryption:2}]}");
        reply("getOrderinfo", "{rsp_code:'1', title:'Corn snake', orderType:11, identity:3, intermediaryUrl:''}");
        MediationAdminisActivity admin = start(MediationAdminisActivity.class);
        ((ViewPager) admin.findViewById(R.id.vp_main)).setCurrentItem(1);
        // The second tab asks the server for orderType 11, the trades under review.
        assertEquals(11, call("IntermediaryOrderList").fields.getInt("orderType"));
        click(row(root(admin), "Corn snake"));
        AgencyDetailsActivity post = open(AgencyDetailsActivity.class);
        // For a post under review the refuse button is shown and the title bar's delete text is
        // hidden.
        assertEquals(View.VISIBLE, post.findViewById(R.id.ac_agency_details_refuse).getVisibility());
        assertEquals(View.GONE, post.findViewById(R.id.btnRightText).getVisibility());
        click(post.findViewById(R.id.ac_agency_details_refuse));
        View reason = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(reason, R.id.input_customview_et, "No photos of the animal");
        click(reason.findViewById(R.id.input_customview_ok));
        JSONObject sent = call("examineIntermediary").fields;
        assertEquals("9", sent.getString("intermediaryId"));
        // examineType 2 means refused, and the reason typed in the dialog is sent as refund.
        assertEquals(2, sent.getInt("examineType"));
        assertEquals("No photos of the animal", sent.getString("refund"));
    }

    /** Job 47: outside review the agent deletes a trade from the title bar's delete text, after confirming. */
    @Test
    public void agentDeletesATrade() throws Exception {
        user("{type:'2', isMedium:1}");
        // orderType 4 is outside review, so the delete text appears in the title bar for the
        // agent.
        AgencyDetailsActivity trade = details("{rsp_code:'1', title:'Corn snake', orderType:4, identity:3, intermediaryUrl:''}");
        View delete = trade.findViewById(R.id.btnRightText);
        assertTrue(delete.isShown());
        click((View) delete.getParent()); // the text takes no taps itself: a tap on it is its container's
        // The confirm button is looked up by the app's own string resource, so the test follows
        // any change to that text.
        tapOnDialog(trade.getString(R.string.select_ok));
        assertEquals("9", call("delIntermediary").fields.getString("intermediaryId"));
        // The screen finishes only after the delete reply is handled, so the test waits for it.
        await(trade::isFinishing);
        assertTrue(trade.isFinishing());
    }

    /** Job 47: the agent opens a dispute from its tab and rules for one side with a reason. */
    @Test
    public void agentRulesOnADispute() throws Exception {
        user("{type:'2', isMedium:1}");
        reply("IntermediaryOrderList", "{rsp_code:'1', rows:[{intermediaryId:'9', title:'Corn snake', orderType:8}]}");
        reply("getOrderinfo", "{rsp_code:'1', title:'Corn snake', orderType:8, identity:3, nickName:'Ana', otherUserNickName:'Bo', intermediaryMoney:100, intermediaryUrl:''}");
        MediationAdminisActivity admin = start(MediationAdminisActivity.class);
        ((ViewPager) admin.findViewById(R.id.vp_main)).setCurrentItem(2);
        // The third tab lists disputes with orderType 8 and no userId, so every user's disputes
        // are included.
        JSONObject listed = call("IntermediaryOrderList").fields;
        assertEquals(8, listed.getInt("orderType"));
        assertFalse(listed.has("userId"));
        click(row(root(admin), "Corn snake"));
        AgencyDetailsActivity details = open(AgencyDetailsActivity.class);
        // orderType 8 with identity 3 gives the agent the ruling button.
        await(() -> text(details, R.id.ac_agency_details_status_but).equals("去裁决"));
        click(details.findViewById(R.id.ac_agency_details_status_but));
        UlingActivity ruling = open(UlingActivity.class);
        // The second side of the ruling screen shows the other party's nickname, Bo.
        assertEquals("Bo", text(ruling, R.id.ac_uling_cl2_name));
        type(root(ruling), R.id.ac_init_et_info, "Seller never shipped");
        click(ruling.findViewById(R.id.ac_agency_details_status_but));
        // A reason without a chosen side is refused with this toast and no request is recorded.
        awaitToast("Choose who gets the money");
        // Choosing the first side sends judgeStatu 1 with the typed reason.
        click(ruling.findViewById(R.id.ac_uling_cl1));
        click(ruling.findViewById(R.id.ac_agency_details_status_but));
        JSONObject sent = call("updateProdure").fields;
        assertEquals("9", sent.getString("intermediaryId"));
        assertEquals(1, sent.getInt("judgeStatu"));
        assertEquals("Seller never shipped", sent.getString("judge"));
    }
}
