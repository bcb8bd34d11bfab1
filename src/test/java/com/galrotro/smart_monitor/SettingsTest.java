/*
 * Checks the My and settings screens under Robolectric: profile edits and avatar upload, region,
 * nickname, language, temperature unit, store link, feedback, customer service chat, sharing and
 * the update prompt. Each test drives screens by clicks and follows what they start through next
 * and started. It then checks the requests taken from the stubbed API with call, or the values
 * stored through SPUtils. The @Before method sets the phone state every test starts from, and
 * installed lets a test change the reported app version before a screen checks it.
 */
package com.galrotro.smart_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;

import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.database.greenDao.db.PersonInfoDao;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.ui.activity.home.MainActivity;
import com.galrotro.smart_monitor.ui.activity.home.ThermometerActivity;
import com.galrotro.smart_monitor.ui.widget.WheelView2;
import com.galrotro.smart_monitor.entity.Country;
import com.galrotro.smart_monitor.ui.activity.my.AboutActivity;
import com.galrotro.smart_monitor.ui.activity.my.AreaChooseActivity;
import com.galrotro.smart_monitor.ui.activity.my.CommonProblemActivity;
import com.galrotro.smart_monitor.ui.activity.my.CustomerCenterActivity;
import com.galrotro.smart_monitor.ui.activity.my.FeedbackActivity;
import com.galrotro.smart_monitor.ui.activity.my.LabelActivity;
import com.galrotro.smart_monitor.ui.activity.my.LanguageSelectActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyInfoActivity;
import com.galrotro.smart_monitor.ui.activity.my.PlatformRulesActivity;
import com.galrotro.smart_monitor.ui.activity.my.SettingActivity;
import com.galrotro.smart_monitor.ui.activity.my.TemperatureUnitActivity;
import com.galrotro.smart_monitor.ui.activity.my.ZoomActivity;
import com.galrotro.smart_monitor.util.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Screens are started one at a time with start. When a screen opens another, the queued intent is
 * asserted first, and then the test starts the new screen itself.
 */
public class SettingsTest extends AppTest {

    /** As on a phone: background data allowed (checked before sending) and an installed version. */
    @Before
    public void phone() {
        // The shadow connectivity manager reports background data as allowed.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setBackgroundDataSetting(true);
        installed("2.0.0");
        // The agreement flag is stored as accepted before any screen opens.
        SPUtils.put(RuntimeEnvironment.getApplication(), "AgreeToTheAgreement", true);
    }

    private static void installed(String version) {
        // The version is written into the package info that Robolectric's package manager returns
        // for this app, so later reads of versionName see it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = version;
    }

    private static Intent next() {
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the first intent that comes up, and the wait
        // ends as soon as one is queued, whatever its class.
        await(() -> (next[0] = nextStarted()) != null);
        assertNotNull("no screen opened", next[0]);
        return next[0];
    }

    private static String started() {
        Intent intent = next();
        // Intents with no component, such as the store link or the chat link, are compared by
        // their data string instead of a class name.
        return intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getClassName();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Dialog dialogWith(int id) {
        Dialog[] found = new Dialog[1];
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // A dialog counts only while it is showing and holds the view. The latest dialog is
            // re-read on each poll, so one opened after the wait began is still picked up.
            found[0] = d != null && d.isShowing() && d.findViewById(id) != null ? d : null;
            return found[0] != null;
        });
        assertNotNull("no dialog", found[0]);
        return found[0];
    }

    /** Job 3: the avatar on the main screen opens my page; my profile's changes are saved to the server. */
    @Test
    public void profileChangesAreSaved() throws Exception {
        signIn("42", "tok-42");
        reply("userinfo", "{rsp_code:'1', userId:'42', nickName:'Ana', accountName:'ana', account:'ana@example.com', sex:'1', tagIdList:['3'], tagNameList:['Snake']}");
        // MainActivity is built and set up in full so the avatar tab works, and the controller is
        // kept so the screen can be destroyed afterwards.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_title_left).performClick();
        assertEquals(MyActivity.class.getName(), started());
        main.pause().stop().destroy(); // its device tab polls on other threads; a finished screen stops
        MyActivity my = start(MyActivity.class);
        await(() -> shows(my.getWindow().getDecorView(), "Ana"));
        assertTrue(shows(my.getWindow().getDecorView(), "Ana"));
        my.findViewById(R.id.iv_user_img).performClick();
        assertEquals(MyInfoActivity.class.getName(), started());

        MyInfoActivity info = start(MyInfoActivity.class);
        // Nothing is sent here. The final count of modifyinfo requests, exactly one, is what
        // proves it.
        info.findViewById(R.id.title_right_tv).performClick(); // nothing changed: nothing sent
        info.findViewById(R.id.llyt_select_sex).performClick();
        // btn_sex2 picks the option that goes out as sex "2".
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sex2).performClick();
        info.findViewById(R.id.llyt_select_label).performClick();

        // The reply lists Snake (3), already in the profile, and Gecko (5).
        reply("listTagInfo", "{rsp_code:'1', rows:[{tagName:'Reptiles', tagList:[{tagId:'3', tagName:'Snake'}, {tagId:'5', tagName:'Gecko'}]}]}");
        LabelActivity label = start(LabelActivity.class, next());
        ListView[] tags = new ListView[1]; // the list's page is made when the tags arrive
        // The adapter is read only once the view exists; a count of 2 means both tags arrived.
        await(() -> (tags[0] = label.findViewById(R.id.mListView)) != null && tags[0].getAdapter().getCount() == 2);
        // Item 1 is Gecko. With Snake already chosen, confirming gives the label "Snake、Gecko" and
        // tagIdList ['3','5'].
        shadowOf(tags[0]).performItemClick(1);
        label.findViewById(R.id.title_right_tv).performClick();
        assertEquals("Snake、Gecko", text(info, R.id.tv_label));
        assertEquals("ana@example.com", text(info, R.id.tv_mobileOrEmail)); // the bound mailbox stays
        info.findViewById(R.id.llyt_select_area).performClick();
        AreaChooseActivity area = start(AreaChooseActivity.class, next());
        ListView regions = area.findViewById(R.id.countryListView);
        await(() -> regions.getAdapter().getCount() > 0);
        // Every region with a matching name is clicked, and the picked region's code is expected
        // to go out as areaCode "554".
        for (int i = 0; i < regions.getAdapter().getCount(); i++) {
            if ("新西兰".equals(((Country) regions.getAdapter().getItem(i)).getName())) { // New Zealand
                shadowOf(regions).performItemClick(i);
            }
        }
        assertEquals("新西兰", text(info, R.id.tv_area));

        info.findViewById(R.id.title_right_tv).performClick();
        ApiServer.Call save = call("modifyinfo");
        // server.calls() holds every request made, so a single modifyinfo shows the earlier save
        // with no changes sent nothing.
        assertEquals(1, server.calls().stream().filter(c -> "modifyinfo".equals(c.jsonKey)).count());
        assertEquals("tok-42", save.fields.getString("accessToken"));
        assertEquals("2", save.fields.getString("sex"));
        assertEquals("554", save.fields.getString("areaCode"));
        assertEquals(new JSONArray("['3','5']").toString(), save.fields.getJSONArray("tagIdList").toString());
        await(info::isFinishing);
        assertTrue(info.isFinishing());
    }

    /** Job 3: a picked photo is cropped, uploaded, and saved as the avatar with the profile. */
    @Test
    public void avatarIsCroppedUploadedAndSaved() throws Exception {
        signIn("42", "tok-42");
        reply("userinfo", "{rsp_code:'1', userId:'42', nickName:'Ana', accountName:'ana'}");
        MyActivity my = start(MyActivity.class);
        await(() -> shows(my.getWindow().getDecorView(), "Ana"));
        // Storage and camera permissions are granted before the photo dialog is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A real 400 by 300 PNG is written to the cache dir, so the crop screen has an image file
        // at the picked path.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        reply("uploadImage", "{rsp_code:'1', imagePath:'/head/42.jpg'}");

        MyInfoActivity info = start(MyInfoActivity.class);
        info.findViewById(R.id.iv_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        // The album picker's request is answered directly with a select_result list holding the
        // photo's path, after which the profile screen starts the crop screen for a result.
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        ZoomActivity zoom = start(ZoomActivity.class, crop.intent);
        View frame = zoom.findViewById(R.id.cropimage); // the phone draws the picture in its frame before the tap
        // Drawing the crop frame once onto a bitmap of its own size puts the picture in the frame
        // before the tap, as a phone would.
        frame.draw(new Canvas(Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888)));
        zoom.findViewById(R.id.btn_ok).performClick();
        // The crop screen's own result code and intent are handed back to the profile screen,
        // which then starts the upload.
        shadowOf(info).receiveResult(crop.intent, shadowOf(zoom).getResultCode(), shadowOf(zoom).getResultIntent());

        ApiServer.Call upload = call("uploadImage");
        assertEquals("tok-42", upload.fields.getString("access_token"));
        // The image goes out as a non-empty base64 string alongside access_token.
        assertFalse(upload.fields.getString("base64").isEmpty());
        Dialog progress = ShadowDialog.getLatestDialog();
        // The upload's progress dialog closing marks the upload as done. Only then does saving
        // carry the returned imagePath, /head/42.jpg, as headImage.
        await(() -> !progress.isShowing());
        info.findViewById(R.id.title_right_tv).performClick();
        assertEquals("/head/42.jpg", call("modifyinfo").fields.getString("headImage"));
    }

    /** Signed in as account "ana" with the given nickname, on my profile. */
    private static MyInfoActivity myInfo(String nickName) {
        signIn("42", "tok-42");
        // The signed-in user's row is loaded from the local database by user id 42, edited and
        // written back, so the profile screen opens with account "ana" and this nickname. unique()
        // expects at most one such row.
        PersonInfoDao dao = DaoManager.getInstance().getDaoSession().getPersonInfoDao();
        PersonInfo me = dao.queryBuilder().where(PersonInfoDao.Properties.UserId.eq("42")).unique();
        me.setAccountName("ana");
        me.setNickName(nickName);
        dao.update(me);
        return start(MyInfoActivity.class);
    }

    /** Job 3: a region in China is picked by province and city; the city's code is saved. */
    @Test
    public void chinaRegionIsPickedByProvinceAndCity() throws Exception {
        MyInfoActivity info = myInfo("Ana");
        info.findViewById(R.id.llyt_select_area).performClick();
        AreaChooseActivity area = start(AreaChooseActivity.class, next());
        ListView regions = area.findViewById(R.id.countryListView);
        await(() -> regions.getAdapter().getCount() > 0);
        // The region list is expected to start with China, and tapping it opens the province and
        // city wheels instead of returning a country.
        assertEquals("中国", ((Country) regions.getAdapter().getItem(0)).getName());
        shadowOf(regions).performItemClick(0);
        Dialog cities = dialogWith(R.id.wheel_city);
        ((WheelView2) cities.findViewById(R.id.wheel_province)).setCurrentItem(22);
        ((WheelView2) cities.findViewById(R.id.wheel_city)).setCurrentItem(1);
        // Province index 22 and city index 1 give 四川省 and 自贡市. The area text joins country,
        // province and city with tabs, and the city's code, 510300, is what saving sends.
        cities.findViewById(R.id.tv_city_done).performClick();
        assertEquals("中国\t四川省\t自贡市", text(info, R.id.tv_area)); // Sichuan, Zigong
        info.findViewById(R.id.title_right_tv).performClick();
        assertEquals("510300", call("modifyinfo").fields.getString("areaCode"));
    }

    /** Job 3: a nickname still equal to the account name may be changed, and the new one is saved. */
    @Test
    public void nicknameIsChangedAndSaved() throws Exception {
        MyInfoActivity info = myInfo("ana");
        EditText nick = info.findViewById(R.id.et_nickName);
        // Because the nickname equals the account name "ana", the field is focusable and can be
        // edited.
        assertTrue(nick.isFocusable());
        nick.setText("Ana Lee");
        info.findViewById(R.id.title_right_tv).performClick();
        assertEquals("Ana Lee", call("modifyinfo").fields.getString("nickName"));
    }

    /** Job 4: the settings open each of their screens. */
    @Test
    public void settingsOpenTheirScreens() {
        signIn("42", "tok-42");
        SettingActivity settings = start(SettingActivity.class);
        // rows and screens are parallel arrays: row i must open screens[i].
        int[] rows = {R.id.llyt_language_selection, R.id.llyt_temperature_unit, R.id.llyt_feedback, R.id.llyt_common_problem};
        Class<?>[] screens = {LanguageSelectActivity.class, TemperatureUnitActivity.class, FeedbackActivity.class,
                CommonProblemActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), started());
        }
        // The common-problems list is started on its own to check it has entries.
        ListView faq = start(CommonProblemActivity.class).findViewById(R.id.lv_common_problem);
        assertTrue(faq.getAdapter().getCount() > 0);
        settings.findViewById(R.id.llyt_about_app).performClick();
        assertEquals(AboutActivity.class.getName(), started());
        start(AboutActivity.class).findViewById(R.id.btn_agreement4).performClick();
        assertEquals(PlatformRulesActivity.class.getName(), started());
    }

    /** Job 4: a logged-in user's language goes to the server first, then the app restarts in it. */
    @Test
    public void languageChoiceIsToldToServerAndApplied() throws Exception {
        signIn("42", "tok-42");
        // The token is also stored in SPUtils, next to the sign-in.
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "tok-42");
        LanguageSelectActivity language = start(LanguageSelectActivity.class);
        language.findViewById(R.id.llyt_english).performClick();
        ApiServer.Call call = call("setPushLanguage");
        // English goes out as "EN", the same code stored as language_code once MainActivity
        // restarts.
        assertEquals("EN", call.fields.getString("language"));
        assertEquals("tok-42", call.fields.getString("accessToken"));
        assertEquals(MainActivity.class.getName(), started());
        assertEquals("EN", SPUtils.get(RuntimeEnvironment.getApplication(), "language_code", null));
    }

    /** Job 4: the temperature unit is kept for the device screens. */
    @Test
    public void temperatureUnitIsKept() {
        TemperatureUnitActivity unit = start(TemperatureUnitActivity.class);
        unit.findViewById(R.id.llyt_h_temp).performClick();
        // The Fahrenheit row stores "2" and closes the screen.
        assertEquals("2", SPUtils.get(RuntimeEnvironment.getApplication(), "temperature_unit", null));
        assertTrue(unit.isFinishing());
    }

    /** Job 4: in Fahrenheit the device tab's reading and the thermometer's alarm range are converted. */
    @Test
    public void fahrenheitIsShownOnTheDeviceScreens() throws Exception {
        // Fahrenheit is chosen before sign-in, so the device tab applies it from its first
        // reading.
        start(TemperatureUnitActivity.class).findViewById(R.id.llyt_h_temp).performClick();
        signIn("42", "tok-42");
        reply("getIsNewInterface", "{rsp_code:'1', isNewInterFac:2}");
        reply("get_scenes", "{rsp_code:'1', rows:[{sceneId:'5', sceneName:'Tank', equipmentId:'E1', pwd:'p1'}]}");
        // The stub gives temperatures in tenths: '250' is 25.0℃, which the tab shows as 77.0 (25 ×
        // 9 / 5 + 32).
        reply("current_humidness", "{rsp_code:'1', sensorType:1, rows:[{type:'A', category:'1', temperature:'250', humidness:'60'}]}");
        // defualt_index 2 opens MainActivity on its device tab.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("defualt_index", 2)).setup();
        call("current_humidness"); // the tab's first reading comes with its poll, 5 s after it opens
        await(() -> "77.0".equals(text(main.get(), R.id.tv_temperature)));
        assertEquals("77.0", text(main.get(), R.id.tv_temperature));
        assertEquals("\u2109", text(main.get(), R.id.tv_temperature_unit));
        // The main screen is destroyed so its polling stops before the thermometer screen starts.
        main.pause().stop().destroy();

        // The range is also in tenths: 350 is 35℃, or 95.0℉, and 150 is 15℃, or 59.0℉. The screen
        // shows the upper limit, a full-width comma, then the lower limit.
        reply("get_temperature_range", "{rsp_code:'1', upperLimit:'350', lowerLimit:'150'}");
        ThermometerActivity thermometer = start(ThermometerActivity.class,
                new Intent().putExtra("sensor_tag", "A").putExtra("tem", "77.0\u2109"));
        await(() -> "95.0\u2109\uff0c59.0\u2109".equals(text(thermometer, R.id.tv_alarm_temperature)));
        assertEquals("95.0\u2109\uff0c59.0\u2109", text(thermometer, R.id.tv_alarm_temperature));
    }

    /** Job 4: a language chosen while logged out is applied to the screens that follow: they read Traditional Chinese. */
    @Test
    public void languageIsAppliedToTheNextScreens() {
        start(LanguageSelectActivity.class).findViewById(R.id.llyt_traditional_chinese).performClick();
        // Traditional Chinese is stored as "ZH_HK", yet the screens that follow are expected to
        // use Locale.TAIWAN.
        assertEquals("ZH_HK", SPUtils.get(RuntimeEnvironment.getApplication(), "language_code", null));
        assertEquals(MainActivity.class.getName(), started());
        SettingActivity settings = start(SettingActivity.class);
        assertEquals(Locale.TAIWAN, settings.getResources().getConfiguration().locale);
        assertTrue(shows(settings.getWindow().getDecorView(), "設定"));
        assertEquals("登出", text(settings, R.id.btn_loginOut)); // a label the layout itself gives
    }

    private static ResolveInfo store() {
        // Registering a store activity under package com.android.vending lets the package manager
        // resolve the market link, so the settings screen can start it.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        return store;
    }

    /** Job 4: "rate us" opens the app's page in the store. */
    @Test
    public void scoreOpensTheStorePage() {
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName()));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(store, store());
        start(SettingActivity.class).findViewById(R.id.llyt_score).performClick();
        assertEquals(store.getDataString(), started());
    }

    /** Job 4: feedback offers the server's problem types and sends the chosen one's code. */
    @Test
    public void feedbackSendsChosenProblemType() throws Exception {
        signIn("42", "tok-42");
        FeedbackActivity feedback = start(FeedbackActivity.class);
        // The layout turns visible once the problem types are in.
        await(() -> feedback.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        feedback.findViewById(R.id.rlyt_choose_problem).performClick();
        ViewGroup rows = feedback.findViewById(R.id.feedback_item_layout);
        assertEquals(4, rows.getChildCount()); // the prompt, then the server's three types
        // Child 2, the second of the server's types, shows safe_question and is expected to go out
        // as problem_type 1.
        rows.getChildAt(2).performClick();
        assertEquals(feedback.getString(R.string.safe_question), text(feedback, R.id.tv_problem));
        ((EditText) feedback.findViewById(R.id.et_content)).setText("The app logs me out");
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("ana@example.com");
        feedback.findViewById(R.id.btn_submit).performClick();

        ApiServer.Call call = call("feedback");
        assertEquals(1, call.fields.getInt("problem_type"));
        assertEquals("The app logs me out", call.fields.getString("content"));
        assertEquals("ana@example.com", call.fields.getString("contact"));
    }

    /** Job 4: feedback takes a phone number as the contact, as its hint offers. */
    @Test
    public void feedbackTakesAPhoneContact() throws Exception {
        signIn("42", "tok-42");
        FeedbackActivity feedback = start(FeedbackActivity.class);
        await(() -> feedback.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        feedback.findViewById(R.id.rlyt_choose_problem).performClick();
        ((ViewGroup) feedback.findViewById(R.id.feedback_item_layout)).getChildAt(1).performClick();
        ((EditText) feedback.findViewById(R.id.et_content)).setText("The app logs me out");
        ((EditText) feedback.findViewById(R.id.et_phone)).setText("13800138000");
        // The contact field accepts a phone number as well as a mailbox, and sends it unchanged as
        // contact.
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("13800138000", call("feedback").fields.getString("contact"));
    }

    /** Job 4: customer service opens a chat with the service account the login named. */
    @Test
    public void customerServiceOpensChatWithServiceAccount() throws Exception {
        signIn("42", "tok-42");
        // The profile reply carries customerServiceList '900', which MyActivity stores in SPUtils.
        reply("userinfo", "{rsp_code:'1', userId:'42', customerServiceList:'900'}");
        MyActivity my = start(MyActivity.class);
        await(() -> "900".equals(SPUtils.get(RuntimeEnvironment.getApplication(), "customerServiceList", null))); // the profile's reply names it
        my.findViewById(R.id.my_kfzx).performClick();
        assertEquals(CustomerCenterActivity.class.getName(), started());
        CustomerCenterActivity service = start(CustomerCenterActivity.class);
        service.findViewById(R.id.kf_mesg_ll).performClick();
        String chat = started();
        // The chat opens as a link rather than a screen class, so started() gives its data string:
        // a private conversation with target 900.
        assertTrue(chat, chat.contains("conversation/private") && chat.contains("targetId=900"));
    }

    /** Job 4: sharing fetches the share text and offers the platforms; a platform's answer is told. */
    @Test
    public void shareOffersPlatforms() {
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.llyt_share).performClick();
        // The share dialog is recognised by its first platform row.
        Dialog share = dialogWith(R.id.llyt_weixin);
        share.findViewById(R.id.llyt_weixin).performClick();
        // Tapping a platform closes the dialog, and the platform's answer shows later as a toast.
        assertFalse(share.isShowing());
        await(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getLatestToast());
    }

    /** Job 5: below lowest_version the update can't be put off: no cancel button, back does nothing. */
    @Test
    public void versionBelowLowestForcesUpdate() {
        // With 1.2.0 installed, MainActivity's update check opens a prompt with no way to put the
        // update off.
        installed("1.2.0");
        start(MainActivity.class);
        Dialog update = dialogWith(R.id.update_version_code);
        assertEquals("v1.5.0", ((TextView) update.findViewById(R.id.update_version_code)).getText().toString());
        assertEquals(View.GONE, update.findViewById(R.id.update_version_no_but).getVisibility());
        // Neither back nor the update button closes the dialog; it stays showing.
        update.onBackPressed();
        update.findViewById(R.id.update_version_yes_but).performClick();
        assertTrue(update.isShowing());
    }

    /** Job 5: from the settings a newer version is offered (and may be put off); the newest says so. */
    @Test
    public void settingsCheckOffersNewerVersionOrSaysLatest() {
        // 1.8.0 is older than the offered 2.0.0. Here the prompt keeps its cancel button, and the
        // settings row shows have_new_version.
        installed("1.8.0");
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.llyt_check_updates).performClick();
        Dialog update = dialogWith(R.id.update_version_code);
        assertEquals("v2.0.0", ((TextView) update.findViewById(R.id.update_version_code)).getText().toString());
        assertEquals(settings.getString(R.string.have_new_version), text(settings, R.id.tv_version));
        update.findViewById(R.id.update_version_no_but).performClick();
        assertFalse(update.isShowing());

        // Once the installed version is 2.0.0, the same check shows the latest_version toast
        // instead of a dialog.
        installed("2.0.0");
        settings.findViewById(R.id.llyt_check_updates).performClick();
        String latest = settings.getString(R.string.latest_version);
        await(() -> latest.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(latest, ShadowToast.getTextOfLatestToast());
    }
}
