/*
 * Robolectric tests walk a keeper through the legal side of the app. They cover picking a lawyer
 * from the legal page, paying for an online consultation and being moved into chat when the
 * lawyer's acceptance message arrives, ending a consultation, rating one from the records, and
 * applying again as a lawyer. Each test signs in with VetTest.signInAs and scripts server answers
 * with reply. It then drives the screens by clicking views and starting each next activity from
 * the intent the previous one fired, and checks the recorded requests with call. Several helpers
 * come from VetTest, and settleAfter hands the end of every test to VetTest.settle.
 */
package com.galrotro.smart_monitor;

import static com.galrotro.smart_monitor.VetTest.idle;
import static com.galrotro.smart_monitor.VetTest.list;
import static com.galrotro.smart_monitor.VetTest.next;
import static com.galrotro.smart_monitor.VetTest.payWith;
import static com.galrotro.smart_monitor.VetTest.shown;
import static com.galrotro.smart_monitor.VetTest.signInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import apiserver.ApiServer;

import com.galrotro.smart_monitor.im.PetMessage;
import com.galrotro.smart_monitor.ui.activity.chat.ConversationActivity;
import com.galrotro.smart_monitor.ui.activity.doctor.CommentActivity;
import com.galrotro.smart_monitor.ui.activity.doctor.MedicalOrderStatusActivity;
import com.galrotro.smart_monitor.ui.activity.home.DoctorActivity;
import com.galrotro.smart_monitor.ui.activity.home.InterrogationRecordActivity;
import com.galrotro.smart_monitor.ui.activity.home.MainActivity;
import com.galrotro.smart_monitor.ui.activity.home.OnLineLawyerMessageActivity;
import com.galrotro.smart_monitor.ui.activity.home.WaitingOrderActivity;
import com.galrotro.smart_monitor.ui.activity.my.ApplyForLawyer;
import com.galrotro.smart_monitor.ui.activity.my.MyActivity;

import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LawyerTest extends AppTest {

    /**
     * Runs after every test in this class, not just the ones that open chats.
     */
    @After
    public void settleAfter() {
        VetTest.settle();
    }

    /** The legal page, opened from the main screen's "more" menu. */
    private static MainActivity legalPage() {
        // The clicks follow the order a user takes: cv_img_activity first, then the second
        // more-menu item. idle runs afterwards so the caller reads the page only after the work
        // those clicks queued.
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.cv_img_activity).performClick();
        main.findViewById(R.id.main_ac_more_menu_2).performClick();
        idle();
        return main;
    }

    /** Job 34: more menu -> legal -> a lawyer -> online consultation with the pay password -> waiting -> the lawyer accepts -> chat. */
    @Test
    public void consultALawyerOnlineAndPayOpensTheChatWhenTheLawyerAccepts() throws Exception {
        signInAs("42", "2", "1");
        // Both scripted answers describe user 8. The detail answer adds feePrice 30, matching the
        // payFee '30' in the acceptance message later.
        reply("getLawyerlist", "{rsp_code:'1', rows:[{userId:8, name:'Ms Ito', diagnoseStatus:1}]}");
        reply("getLawyerByInfo", "{rsp_code:'1', userId:8, name:'Ms Ito', diagnoseStatus:1, feePrice:30}");
        MainActivity main = legalPage();
        shadowOf(list(main, 1)).performItemClick(1); // row 0 is the banner
        // DoctorActivity is shared; the intent must carry type 2, and the same 2 is expected again
        // on the waiting screen and in the chat.
        Intent toLawyer = next(DoctorActivity.class);
        assertEquals(2, toLawyer.getIntExtra("type", 0));
        DoctorActivity lawyer = start(DoctorActivity.class, toLawyer);
        // The detail request must name lawyerId "8", taken from the list row's userId 8.
        assertEquals("8", call("getLawyerByInfo").fields.getString("lawyerId"));
        // The detail answer's name must reach the screen before the online button is pressed.
        await(() -> shows(lawyer.getWindow().getDecorView(), "Ms Ito"));
        lawyer.findViewById(R.id.online).performClick();
        // The online button fires OnLineLawyerMessageActivity, which is started here from that
        // fired intent.
        OnLineLawyerMessageActivity form = start(OnLineLawyerMessageActivity.class, next(OnLineLawyerMessageActivity.class));
        ((EditText) form.findViewById(R.id.consult_edtext)).setText("My neighbour's dog bit my cat");
        // Start submits the typed text, and payWith then enters "135790", which the push request
        // must carry unchanged as payPwd.
        form.findViewById(R.id.Start).performClick();
        payWith("135790");

        // lawyermessagePush joins three inputs: lawyerId 8 from the chosen lawyer, the password,
        // and the typed text sent as symptom.
        ApiServer.Call push = call("lawyermessagePush");
        assertEquals(8, push.fields.getInt("lawyerId"));
        assertEquals("135790", push.fields.getString("payPwd"));
        assertEquals("My neighbour's dog bit my cat", push.fields.getString("symptom"));
        Intent toWait = next(WaitingOrderActivity.class);
        assertEquals(2, toWait.getIntExtra("type", 0));
        start(WaitingOrderActivity.class, toWait);

        // Connects as "42@im" so the private message delivered from "8" to "42" below is addressed
        // to this keeper.
        RongIMClient.connect("42@im", null);
        // The PetMessage body is the acceptance: it names lawyer 8, consultation 400 and group
        // g400. The app is expected to start the chat on its own when it arrives, with no tap.
        MessageStore.deliver(Conversation.ConversationType.PRIVATE, "8", "42", new PetMessage(("{lawDoctorType:'2', lawyerId:'8',"
                + " nickName:'Ms Ito', diagnoseHistId:'400', payFee:'30', groupId:'g400'}").getBytes("UTF-8")));
        // A one-slot array is used because the await lambda can only capture effectively final
        // locals. Each poll stores whatever nextStarted returns until an intent appears.
        Intent[] chat = new Intent[1];
        await(() -> (chat[0] = nextStarted()) != null);
        assertNotNull(chat[0]);
        // The chat URI targets the group id g400 from the message, not the lawyer. USER_ID keeps
        // lawyer 8, and the type extra is the message's lawDoctorType '2' as a string.
        assertEquals("g400", chat[0].getData().getQueryParameter("targetId"));
        assertEquals("8", chat[0].getData().getQueryParameter("USER_ID"));
        assertEquals("2", chat[0].getStringExtra("type"));
    }

    /** Job 34: the keeper ends a legal consultation in its chat; the lawyer consultation is closed and its record opens. */
    @Test
    public void endALegalConsultationAndOpenItsRecord() throws Exception {
        signInAs("42", "2", "1");
        RongIMClient.connect("42@im", null);
        // Opens the lawyer chat directly instead of through a consultation, passing user 8 and
        // consultation id "400"; the remaining arguments are used as they stand.
        UILuancher.startChatLaywerActivity(RuntimeEnvironment.getApplication(), 1, new UserInfo("8", "Ms Ito", Uri.parse("")), 103,
                "400", 10 * 60 * 1000L, "30", "0", null, "g400", "2", 2);
        // The chat intent fired by the launcher is read back with nextStarted and started.
        ConversationActivity chat = start(ConversationActivity.class, nextStarted());
        chat.findViewById(R.id.btn_title_right).performClick(); // end
        // VetTest.confirm answers the confirmation raised by the end button. getCloseLawyer must
        // then carry lawyerHistId "400", the id passed to the launcher.
        VetTest.confirm();
        assertEquals("400", call("getCloseLawyer").fields.getString("lawyerHistId"));
        // Closing leads to MedicalOrderStatusActivity with isType "2" as a string. Starting it
        // requests the record for that same id 400.
        Intent toRecord = next(MedicalOrderStatusActivity.class);
        assertEquals("2", toRecord.getStringExtra("isType"));
        start(MedicalOrderStatusActivity.class, toRecord);
        assertEquals("400", call("getLawyerServiceInfo").fields.getString("lawyerHistId"));
    }

    /** Job 35: the keeper rates a finished legal consultation from the records and is taken back to the legal records. */
    @Test
    public void rateALegalConsultationAndReturnToTheLegalRecords() throws Exception {
        signInAs("42", "2", "1");
        // One order string feeds both the list and the detail answer, so lawyerHistId 400 and
        // lawyerId 8 agree on both screens.
        String order = "{lawyerHistId:400, lawyerId:8, payStatus:20, commonStatus:2, commonContent:'', amount:30}";
        reply("getLawyerServiceList", "{rsp_code:'1', rows:[" + order + "]}");
        // substring(1) drops the order's opening brace so its fields follow rsp_code inside one
        // object: "{rsp_code:'1', " + "lawyerHistId:400, ... amount:30}".
        reply("getLawyerServiceInfo", "{rsp_code:'1', " + order.substring(1));
        reply("getLawyerByInfo", "{rsp_code:'1', userId:8, name:'Ms Ito'}");
        MainActivity main = legalPage();
        // shown finds the visible tab_title_right on the legal page, which opens the records list.
        shown(main.getWindow().getDecorView(), R.id.tab_title_right).performClick();
        InterrogationRecordActivity records = start(InterrogationRecordActivity.class, next(InterrogationRecordActivity.class));
        // Row 0 is the single scripted order.
        shadowOf(list(records, 0)).performItemClick(0);
        MedicalOrderStatusActivity status = start(MedicalOrderStatusActivity.class, next(MedicalOrderStatusActivity.class));
        // The detail request must have gone out before the button is waited on.
        call("getLawyerServiceInfo");
        Button rateNow = status.findViewById(R.id.btn_refuse);
        // The shared btn_refuse button must be both shown and labelled with the
        // immediate_evaluation string for this completed order; await polls until both hold.
        await(() -> rateNow.isShown() && status.getString(R.string.immediate_evaluation).equals(rateNow.getText().toString()));
        rateNow.performClick(); // "review now" on a completed order
        CommentActivity rate = start(CommentActivity.class, next(CommentActivity.class));
        View stars = rate.findViewById(R.id.bar_comment_status);
        // A down and up pair at the same time, one pixel inside the bar's right edge at y 5, taps
        // the last star. The review must report this as starLevel "5".
        long t = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, stars.getWidth() - 1, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, stars.getWidth() - 1, 5, 0));
        ((EditText) rate.findViewById(R.id.edit_comment_content)).setText("Very helpful");
        rate.findViewById(R.id.btn_comment).performClick();

        // The review maps the order: diagnoseHistId "400" is the lawyerHistId, userId "8" is the
        // lawyer, and type is "2" as in the other legal screens.
        ApiServer.Call review = call("getAddEvaluate");
        assertEquals("400", review.fields.getString("diagnoseHistId"));
        assertEquals("8", review.fields.getString("userId"));
        assertEquals("5", review.fields.getString("starLevel"));
        assertEquals("2", review.fields.getString("type"));
        // After sending, the app returns to InterrogationRecordActivity with int type 2.
        Intent back = next(InterrogationRecordActivity.class);
        assertEquals(2, back.getIntExtra("type", 0));
    }

    /** Job 37: from the personal centre a keeper whose lawyer application was turned down types a new field of practice and applies again. */
    @Test
    public void applyAgainToBeACertifiedLawyer() throws Exception {
        signInAs("42", "2", "1");
        // This answer prefills the application form. time and languageNameList are part of it but
        // are never asserted.
        reply("getLawyerInfo", "{rsp_code:'1', name:'Ana', telephone:'5550100', time:'1262304000000', tagName:'Contracts',"
                + " language:'en', languageNameList:['English'], certification:'c1.jpg', cardNO:'id1.jpg,id2.jpg', intro:'<p>Pets</p>'}");
        MyActivity my = start(MyActivity.class);
        // llyt_my_lawyer on the personal centre opens ApplyForLawyer.
        my.findViewById(R.id.llyt_my_lawyer).performClick();
        ApplyForLawyer form = start(ApplyForLawyer.class, next(ApplyForLawyer.class));
        EditText field = form.findViewById(R.id.tv_good_species);
        // Waiting for "Contracts" makes the edit below replace the prefilled value instead of
        // being written before it arrives.
        await(() -> "Contracts".equals(field.getText().toString()));
        field.setText("Animal law");
        form.findViewById(R.id.btn_submit).performClick();

        // Only tagName changes. Every other asserted field is the prefilled value sent back
        // unchanged, including cardNO with its two comma-joined images and intro with its HTML.
        ApiServer.Call save = call("saveLawyerInfo");
        assertEquals("Ana", save.fields.getString("name"));
        assertEquals("Animal law", save.fields.getString("tagName"));
        assertEquals("en", save.fields.getString("language"));
        assertEquals("c1.jpg", save.fields.getString("certification"));
        assertEquals("id1.jpg,id2.jpg", save.fields.getString("cardNO"));
        assertEquals("<p>Pets</p>", save.fields.getString("intro"));
    }
}
