/*
 * Robolectric tests of the notification screens cover the unread count on the home bell, the
 * message centre, official notices with their pages and clearing, replies to my comments, reviews
 * of consultations, and refund notices. signInAs sets the stored account type before each flow.
 * The message centre's reviews row opens a different screen for each type. Each test scripts the
 * server with reply, starts the screen, waits for text with showsSoon, and checks the request sent
 * with call or sent.
 */
package com.galrotro.smart_monitor;

import static com.galrotro.smart_monitor.CommunityTest.opened;
import static com.galrotro.smart_monitor.CommunityTest.sent;
import static com.galrotro.smart_monitor.CommunityTest.showsSoon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.entity.AdverInfo;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.home.MainActivity;
import com.galrotro.smart_monitor.ui.activity.home.WebViewActivity;
import com.galrotro.smart_monitor.ui.activity.my.CommentReplyMessageActivity;
import com.galrotro.smart_monitor.ui.activity.my.ConsultationEvaluationActivity;
import com.galrotro.smart_monitor.ui.activity.my.DoctorCommentMessageActivity;
import com.galrotro.smart_monitor.ui.activity.my.MessageCenterActivity;
import com.galrotro.smart_monitor.ui.activity.my.OfficialNoticeMessageActivity;
import com.galrotro.smart_monitor.ui.activity.my.RefundsCenterMessageActivity;
import com.galrotro.smart_monitor.util.SPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 27: the notifications (new_informs counts, official notices, replies to me, refund notices). */
public class NoticeTest extends AppTest {

    /** The state a login leaves, with the account type it stores ("0" a keeper, "1" a vet) and the saved token. */
    static void signInAs(String type) {
        // Signs in, then writes the type onto the account's PersonInfo and updates that row
        // through the DAO. The token is also saved under "token" in SPUtils.
        signIn("42", "tok-42");
        PersonInfo info = AccountManager.getInstance().getInfo();
        info.setType(type);
        DaoManager.getInstance().getDaoSession().getPersonInfoDao().update(info);
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "tok-42");
    }

    /** Job 27: the home bell shows the unread count (capped at 99+) and opens the centre, whose notice row lists the official notices. */
    @Test
    public void theBellShowsUnreadCountsAndOpensTheOfficialNotices() throws Exception {
        signInAs("0");
        // totalNum 120 is over 99, so the bell must read "99+". notice 3 is the count the centre
        // must show.
        reply("new_informs", "{rsp_code:'1', totalNum:120, notice:3, invitations:0}");
        reply("official_notice", "{rsp_code:'1', rows:[{messageTitle:'Server upkeep', messageContent:'Sunday 2-4 am', pushTime:'1700000000000', event:'1'}]}");
        MainActivity main = start(MainActivity.class);
        View root = main.getWindow().getDecorView();
        assertTrue(showsSoon(root, "99+"));
        // new_informs goes out with the signed-in user id "42".
        assertEquals("42", call("new_informs").fields.getString("userId"));

        // tab_sys_message_num opens the message centre.
        root.findViewById(R.id.tab_sys_message_num).performClick();
        MessageCenterActivity centre = start(MessageCenterActivity.class, opened(MessageCenterActivity.class));
        assertTrue(showsSoon(centre.getWindow().getDecorView(), "3"));
        centre.findViewById(R.id.llyt_notice).performClick();
        OfficialNoticeMessageActivity notices = start(OfficialNoticeMessageActivity.class, opened(OfficialNoticeMessageActivity.class));
        assertTrue(showsSoon(notices.getWindow().getDecorView(), "Server upkeep"));
        // The notices request carries the token saved by signInAs as accessToken.
        assertEquals("tok-42", call("official_notice").fields.getString("accessToken"));
    }

    /** Job 27: a notice with a web page (event 2) opens it; clearing the notices sends del_informlist for type 4. */
    @Test
    public void aNoticeOpensItsPageAndTheNoticesClear() throws Exception {
        signInAs("0");
        // This notice has event '2' and carries its HTML in eventValue.
        reply("official_notice", "{rsp_code:'1', rows:[{messageTitle:'New feature', pushTime:'1700000000000', event:'2', eventValue:'<p>Hello</p>'}]}");
        OfficialNoticeMessageActivity notices = start(OfficialNoticeMessageActivity.class);
        View root = notices.getWindow().getDecorView();
        assertTrue(showsSoon(root, "New feature"));
        ListView list = notices.findViewById(R.id.mListView);
        // Tapping the first row opens WebViewActivity with an AdverInfo extra whose content is the
        // eventValue.
        list.getChildAt(0).performClick();
        AdverInfo page = (AdverInfo) opened(WebViewActivity.class).getSerializableExtra("AdverInfo");
        assertEquals("<p>Hello</p>", page.getContent());

        // btn_title_right asks to clear and ok_btn confirms; after the confirmation del_informlist
        // must go out with informType 4.
        notices.findViewById(R.id.btn_title_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertEquals(4, call("del_informlist").fields.getInt("informType"));
        // The cleared notice must then disappear from the list.
        await(() -> !shows(root, "New feature"));
    }

    /** Job 27: a reply to my comment is listed; answering it replies (type 2) to its author and parent comment. */
    @Test
    public void answeringAReplyNoticeRepliesToItsAuthor() throws Exception {
        signInAs("0");
        // The row's ids feed the answer: invitationId 7, the author replyUser 9, and objectId 31.
        reply("my_invi_reply", "{rsp_code:'1', rows:[{informType:'2', title:'Gecko shedding', content:'Try a humid hide', nickname:'Ben', replyUser:'9', objectId:'31', invitationId:'7', createTime:'1700000000000'}]}");
        CommentReplyMessageActivity replies = start(CommentReplyMessageActivity.class);
        assertTrue(showsSoon(replies.getWindow().getDecorView(), "Try a humid hide"));
        // Replies to me are fetched with type 1, while refund notices below use type 3.
        assertEquals(1, call("my_invi_reply").fields.getInt("type"));
        // btn_reply opens a dialog, and its et_send_content and btn_send send the answer.
        replies.findViewById(R.id.btn_reply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_send_content)).setText("Will do");
        dialog.findViewById(R.id.btn_send).performClick();
        // commentInvitation carries byUserId "9" from replyUser and replyParentId "31" from
        // objectId.
        JSONObject sent = call("commentInvitation").fields;
        assertEquals("7", sent.getString("invitationId"));
        assertEquals("9", sent.getString("byUserId"));
        assertEquals("31", sent.getString("replyParentId"));
        assertEquals("Will do", sent.getString("content"));
    }

    /** Job 27: the reviews row opens the reviews of a vet (getEvaluateInfoList type 1) for a vet, of my consultations (type 2) for a keeper. */
    @Test
    public void theReviewsRowFitsTheAccount() throws Exception {
        // Type "1" signs in as a vet: the reviews row opens DoctorCommentMessageActivity, which
        // must ask for type 1.
        signInAs("1");
        start(MessageCenterActivity.class).findViewById(R.id.llyt_evaluate).performClick();
        start(DoctorCommentMessageActivity.class, opened(DoctorCommentMessageActivity.class));
        sent("getEvaluateInfoList", "type", 1);

        // Signing in again as "0" in the same test switches the account to a keeper. The same row
        // then opens ConsultationEvaluationActivity, which asks for type 2.
        signInAs("0");
        start(MessageCenterActivity.class).findViewById(R.id.llyt_evaluate).performClick();
        start(ConsultationEvaluationActivity.class, opened(ConsultationEvaluationActivity.class));
        sent("getEvaluateInfoList", "type", 2);
    }

    /** Job 27: a review not yet answered is answered; once the server takes the reply the row shows it. */
    @Test
    public void anUnansweredReviewIsAnswered() throws Exception {
        signInAs("0");
        // The review row carries no reply field. The updateEventlaute answer is scripted before
        // the send so the row can take the new reply.
        reply("getEvaluateInfoList", "{rsp_code:'1', rows:[{evaluateId:12, diagnoseHistId:55, content:'Quick help', nickname:'Dr Lee', createTime:1700000000000}]}");
        reply("updateEventlaute", "{rsp_code:'1'}");
        ConsultationEvaluationActivity reviews = start(ConsultationEvaluationActivity.class);
        View root = reviews.getWindow().getDecorView();
        assertTrue(showsSoon(root, "Quick help"));
        // llyt_cotent opens the answer dialog.
        reviews.findViewById(R.id.llyt_cotent).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_send_content)).setText("Glad it helped");
        dialog.findViewById(R.id.btn_send).performClick();
        // The typed text goes out as the reply field.
        assertEquals("Glad it helped", call("updateEventlaute").fields.getString("reply"));
        assertTrue(showsSoon(root, "Glad it helped"));
    }

    /** Job 27: refund notices (my_invi_reply type 3) show each refund's state and reason. */
    @Test
    public void refundNoticesShowTheirReason() throws Exception {
        signInAs("0");
        // The row's refundDesc is the reason text the list must show.
        reply("my_invi_reply", "{rsp_code:'1', rows:[{refundStatus:'2', diagnoseHistId:'55', refundDesc:'Vet unavailable', nickname:'Dr Lee', createTime:'1700000000000'}]}");
        RefundsCenterMessageActivity refunds = start(RefundsCenterMessageActivity.class);
        assertTrue(showsSoon(refunds.getWindow().getDecorView(), "Vet unavailable"));
        assertEquals(3, call("my_invi_reply").fields.getInt("type"));
    }
}
