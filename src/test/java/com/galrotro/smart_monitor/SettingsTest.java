package com.galrotro.smart_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;

import com.galrotro.smart_monitor.ui.activity.home.MainActivity;
import com.galrotro.smart_monitor.ui.activity.my.CommonProblemActivity;
import com.galrotro.smart_monitor.ui.activity.my.CustomerCenterActivity;
import com.galrotro.smart_monitor.ui.activity.my.FeedbackActivity;
import com.galrotro.smart_monitor.ui.activity.my.LabelActivity;
import com.galrotro.smart_monitor.ui.activity.my.LanguageSelectActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyInfoActivity;
import com.galrotro.smart_monitor.ui.activity.my.SettingActivity;
import com.galrotro.smart_monitor.ui.activity.my.TemperatureUnitActivity;
import com.galrotro.smart_monitor.util.SPUtils;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends AppTest {

    /** As on a phone: background data allowed (checked before sending) and an installed version. */
    @Before
    public void phone() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setBackgroundDataSetting(true);
        installed("2.0.0");
        SPUtils.put(RuntimeEnvironment.getApplication(), "AgreeToTheAgreement", true);
    }

    private static void installed(String version) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = version;
    }

    private static Intent next() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        assertNotNull("no screen opened", next[0]);
        return next[0];
    }

    private static String started() {
        Intent intent = next();
        return intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getClassName();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Dialog dialogWith(int id) {
        Dialog[] found = new Dialog[1];
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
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
        reply("userinfo", "{rsp_code:'1', userId:'42', nickName:'Ana', accountName:'ana', sex:'1', tagIdList:['3'], tagNameList:['Snake']}");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_title_left).performClick();
        assertEquals(MyActivity.class.getName(), started());
        MyActivity my = start(MyActivity.class);
        await(() -> shows(my.getWindow().getDecorView(), "Ana"));
        assertTrue(shows(my.getWindow().getDecorView(), "Ana"));
        my.findViewById(R.id.iv_user_img).performClick();
        assertEquals(MyInfoActivity.class.getName(), started());

        MyInfoActivity info = start(MyInfoActivity.class);
        info.findViewById(R.id.title_right_tv).performClick(); // nothing changed: nothing sent
        info.findViewById(R.id.llyt_select_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sex2).performClick();
        info.findViewById(R.id.llyt_select_label).performClick();

        reply("listTagInfo", "{rsp_code:'1', rows:[{tagName:'Reptiles', tagList:[{tagId:'3', tagName:'Snake'}, {tagId:'5', tagName:'Gecko'}]}]}");
        LabelActivity label = start(LabelActivity.class, next());
        ListView tags = label.findViewById(R.id.mListView);
        await(() -> tags.getAdapter() != null && tags.getAdapter().getCount() == 2);
        shadowOf(tags).performItemClick(1);
        label.findViewById(R.id.title_right_tv).performClick();
        assertEquals("Snake、Gecko", text(info, R.id.tv_label));

        info.findViewById(R.id.title_right_tv).performClick();
        ApiServer.Call save = call("modifyinfo");
        assertEquals(1, server.calls().stream().filter(c -> "modifyinfo".equals(c.jsonKey)).count());
        assertEquals("tok-42", save.fields.getString("accessToken"));
        assertEquals("2", save.fields.getString("sex"));
        assertEquals(new JSONArray("['3','5']").toString(), save.fields.getJSONArray("tagIdList").toString());
        await(info::isFinishing);
        assertTrue(info.isFinishing());
    }

    /** Job 4: the settings open each of their screens. */
    @Test
    public void settingsOpenTheirScreens() {
        signIn("42", "tok-42");
        SettingActivity settings = start(SettingActivity.class);
        int[] rows = {R.id.llyt_language_selection, R.id.llyt_temperature_unit, R.id.llyt_feedback, R.id.llyt_common_problem};
        Class<?>[] screens = {LanguageSelectActivity.class, TemperatureUnitActivity.class, FeedbackActivity.class,
                CommonProblemActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), started());
        }
        ListView faq = start(CommonProblemActivity.class).findViewById(R.id.lv_common_problem);
        assertTrue(faq.getAdapter().getCount() > 0);
    }

    /** Job 4: a logged-in user's language goes to the server first, then the app restarts in it. */
    @Test
    public void languageChoiceIsToldToServerAndApplied() throws Exception {
        signIn("42", "tok-42");
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "tok-42");
        LanguageSelectActivity language = start(LanguageSelectActivity.class);
        language.findViewById(R.id.llyt_english).performClick();
        ApiServer.Call call = call("setPushLanguage");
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
        assertEquals("2", SPUtils.get(RuntimeEnvironment.getApplication(), "temperature_unit", null));
        assertTrue(unit.isFinishing());
    }

    /** Job 4: feedback offers the server's problem types and sends the chosen one's code. */
    @Test
    public void feedbackSendsChosenProblemType() throws Exception {
        signIn("42", "tok-42");
        FeedbackActivity feedback = start(FeedbackActivity.class);
        await(() -> feedback.findViewById(R.id.layout).getVisibility() == View.VISIBLE);
        feedback.findViewById(R.id.rlyt_choose_problem).performClick();
        ViewGroup rows = feedback.findViewById(R.id.feedback_item_layout);
        assertEquals(4, rows.getChildCount()); // the prompt, then the server's three types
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

    /** Job 4: customer service opens a chat with the service account the login named. */
    @Test
    public void customerServiceOpensChatWithServiceAccount() throws Exception {
        signIn("42", "tok-42");
        reply("userinfo", "{rsp_code:'1', userId:'42', customerServiceList:'900'}");
        MyActivity my = start(MyActivity.class);
        my.findViewById(R.id.my_kfzx).performClick();
        assertEquals(CustomerCenterActivity.class.getName(), started());
        CustomerCenterActivity service = start(CustomerCenterActivity.class);
        service.findViewById(R.id.kf_mesg_ll).performClick();
        String chat = started();
        assertTrue(chat, chat.contains("conversation/private") && chat.contains("targetId=900"));
    }

    /** Job 4: sharing fetches the share text and offers the platforms; a platform's answer is told. */
    @Test
    public void shareOffersPlatforms() {
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.llyt_share).performClick();
        Dialog share = dialogWith(R.id.llyt_weixin);
        share.findViewById(R.id.llyt_weixin).performClick();
        assertFalse(share.isShowing());
        await(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getLatestToast());
    }

    /** Job 5: below lowest_version the update can't be put off: no cancel button, back does nothing. */
    @Test
    public void versionBelowLowestForcesUpdate() {
        installed("1.2.0");
        start(MainActivity.class);
        Dialog update = dialogWith(R.id.update_version_code);
        assertEquals("v1.5.0", ((TextView) update.findViewById(R.id.update_version_code)).getText().toString());
        assertEquals(View.GONE, update.findViewById(R.id.update_version_no_but).getVisibility());
        update.onBackPressed();
        update.findViewById(R.id.update_version_yes_but).performClick();
        assertTrue(update.isShowing());
    }

    /** Job 5: from the settings a newer version is offered (and may be put off); the newest says so. */
    @Test
    public void settingsCheckOffersNewerVersionOrSaysLatest() {
        installed("1.8.0");
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.llyt_check_updates).performClick();
        Dialog update = dialogWith(R.id.update_version_code);
        assertEquals("v2.0.0", ((TextView) update.findViewById(R.id.update_version_code)).getText().toString());
        assertEquals(settings.getString(R.string.have_new_version), text(settings, R.id.tv_version));
        update.findViewById(R.id.update_version_no_but).performClick();
        assertFalse(update.isShowing());

        installed("2.0.0");
        settings.findViewById(R.id.llyt_check_updates).performClick();
        String latest = settings.getString(R.string.latest_version);
        await(() -> latest.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(latest, ShadowToast.getTextOfLatestToast());
    }
}
