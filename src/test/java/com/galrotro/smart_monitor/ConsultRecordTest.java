/*
 * Robolectric tests for online consultation records, seen by a keeper and by a vet. openRecord
 * signs the keeper in and queues the list, detail and vet replies. It then walks from the vet
 * tab's records button, through the records list, into the detail screen. Two tests build on it:
 * one confirms and rates the consultation, one applies for a refund. The third test follows the
 * vet's path to turning a refund down. Each flow ends by checking the fields the fake server
 * recorded.
 */
package com.galrotro.smart_monitor;

import static com.galrotro.smart_monitor.VetTest.list;
import static com.galrotro.smart_monitor.VetTest.next;
import static com.galrotro.smart_monitor.VetTest.payWith;
import static com.galrotro.smart_monitor.VetTest.shown;
import static com.galrotro.smart_monitor.VetTest.signInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import apiserver.ApiServer;

import com.galrotro.smart_monitor.ui.activity.doctor.CommentActivity;
import com.galrotro.smart_monitor.ui.activity.doctor.MedicalOrderStatusActivity;
import com.galrotro.smart_monitor.ui.activity.doctor.OrderStatusActivity;
import com.galrotro.smart_monitor.ui.activity.doctor.RefusedActivity;
import com.galrotro.smart_monitor.ui.activity.home.InterrogationRecordActivity;
import com.galrotro.smart_monitor.ui.activity.home.MainActivity;

import org.junit.After;
import org.junit.Test;

public class ConsultRecordTest extends AppTest {

    /**
     * VetTest.settle runs after every test, whether the test passed or failed.
     */
    @After
    public void settleAfter() {
        VetTest.settle();
    }

    /**
     * ORDER is a template: %s takes the payStatus. Because it starts with '{', substring(1) drops
     * that brace so it can be spliced in. For example, "{rsp_code:'1', " + "diagnoseHistId:300,
     * ...}" makes one object with both the reply code and the order fields.
     */
    static final String ORDER = "{diagnoseHistId:300, doctorId:'7', petName:'Spot', startTime:'1577872800000',"
            + " endTime:'1577873400000', amount:20, commonStatus:'2', payStatus:%s}";

    /** The keeper's record of an online consultation, opened from the vet tab's records button. */
    private MedicalOrderStatusActivity openRecord(int payStatus, String vipLevel) throws Exception {
        // vipLevel is passed straight through. The tests expect level "1" to hide the list price
        // and "2" to show it.
        signInAs("42", "2", vipLevel);
        // The same order, with the same payStatus, is used as the single list row and as the
        // detail answer.
        reply("listDiagnoseHist", "{rsp_code:'1', rows:[" + String.format(ORDER, payStatus) + "]}");
        reply("diagnoseInfo", "{rsp_code:'1', " + String.format(ORDER, payStatus).substring(1));
        reply("showDoctorInfo", "{rsp_code:'1', userId:7, doctorName:'Dr Lee', level:4, feePrice:25, realFeePrice:20}");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_tab_doctor).performClick();
        // The main looper is run after switching tabs, so the vet page has finished loading before
        // its records button is read.
        VetTest.idle();
        View records = shown(main.getWindow().getDecorView(), R.id.tab_title_right);
        records.performClick();
        InterrogationRecordActivity list = start(InterrogationRecordActivity.class, next(InterrogationRecordActivity.class));
        // The first row of the records list is tapped.
        shadowOf(list(list, 0)).performItemClick(0);
        MedicalOrderStatusActivity order = start(MedicalOrderStatusActivity.class, next(MedicalOrderStatusActivity.class));
        // The detail request for 300 shows that the tapped row's id reached the detail screen.
        assertEquals("300", call("diagnoseInfo").fields.getString("diagnoseHistId"));
        return order;
    }

    /** Job 35: the keeper confirms a finished consultation with the pay password, then rates it. */
    @Test
    public void confirmAConsultationFromTheRecordsAndRateIt() throws Exception {
        // payStatus 10 with VIP level "1" is the state where the confirm button appears.
        MedicalOrderStatusActivity order = openRecord(10, "1");
        await(() -> order.findViewById(R.id.btn_confirmation).isShown());
        assertFalse(order.findViewById(R.id.doctor_detail_price).isShown()); // the list price is for VIPs
        order.findViewById(R.id.btn_confirmation).performClick();
        // The pay password typed here must come back as payPwd in the confirmPay request.
        payWith("112233");
        ApiServer.Call pay = call("confirmPay");
        assertEquals("300", pay.fields.getString("diagnoseHistId"));
        assertEquals("112233", pay.fields.getString("payPwd"));

        Intent toRate = next(CommentActivity.class);
        CommentActivity rate = start(CommentActivity.class, toRate);
        View stars = rate.findViewById(R.id.bar_comment_status);
        // The touch lands at 70% of the rating bar's width, which the test expects to produce 4
        // stars.
        float x = stars.getWidth() * 0.7f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make one tap on the bar.
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
        ((EditText) rate.findViewById(R.id.edit_comment_content)).setText("Quick and clear");
        rate.findViewById(R.id.btn_comment).performClick();
        ApiServer.Call review = call("getAddEvaluate");
        assertEquals("300", review.fields.getString("diagnoseHistId"));
        // userId in the review is the vet, 7 (the order's doctorId), not the keeper.
        assertEquals("7", review.fields.getString("userId"));
        assertEquals("4", review.fields.getString("starLevel"));
        assertEquals("Quick and clear", review.fields.getString("content"));
        assertEquals("1", review.fields.getString("type"));
    }

    /** Job 35: instead of confirming, the keeper applies for a refund with a reason. */
    @Test
    public void applyForARefundOfAConsultation() throws Exception {
        // Level "2" makes the keeper a VIP, so the list price is shown.
        MedicalOrderStatusActivity order = openRecord(10, "2");
        await(() -> order.findViewById(R.id.btn_refuse).isShown());
        assertTrue(order.findViewById(R.id.doctor_detail_price).isShown()); // a VIP sees the list price
        order.findViewById(R.id.btn_refuse).performClick();
        Intent toRefund = next(RefusedActivity.class);
        // The refusal screen is opened in refund-reason mode. The fallback 0 would fail this check
        // if the extra were missing.
        assertEquals(RefusedActivity.REFUND_REASON_TYPE, toRefund.getIntExtra(RefusedActivity.REFUSE_TYPE, 0));
        RefusedActivity refund = start(RefusedActivity.class, toRefund);
        ((EditText) refund.findViewById(R.id.edit_refused_content)).setText("The vet never answered");
        refund.findViewById(R.id.btn_refused_ok).performClick();
        ApiServer.Call apply = call("applyRefund");
        assertEquals("300", apply.fields.getString("diagnoseHistId"));
        assertEquals("The vet never answered", apply.fields.getString("refundDesc"));
    }

    /** Jobs 35 and 36: a vet turns down a keeper's refund request from the service records, giving a reason. */
    @Test
    public void aVetTurnsDownARefundFromTheServiceRecords() throws Exception {
        // The signed-in user is the vet, 7; the order's userId 42 is the keeper.
        signInAs("7", "1", "1");
        // String.replace swaps the template's only closing brace for the refund fields and a new
        // brace. The result is one order with payStatus 30, refundStatus 1 and the keeper's
        // reason.
        String order = String.format(ORDER, 30).replace("}", ", refundStatus:1, refundDesc:'No answer', userId:42}");
        reply("listDiagnoseHist", "{rsp_code:'1', rows:[" + order + "]}");
        reply("diagnoseInfo", "{rsp_code:'1', " + order.substring(1));
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_tab_doctor).performClick();
        VetTest.idle();
        shown(main.getWindow().getDecorView(), R.id.tab_title_right).performClick();
        Intent toRecords = next(InterrogationRecordActivity.class);
        // clickPosition 2 opens the records screen on the vet's service records.
        assertEquals(2, toRecords.getIntExtra("clickPosition", 0)); // the service records
        InterrogationRecordActivity list = start(InterrogationRecordActivity.class, toRecords);
        // The service records are requested with type "2".
        assertEquals("2", call("listDiagnoseHist").fields.getString("type"));
        shadowOf(list(list, 0)).performItemClick(0);
        OrderStatusActivity status = start(OrderStatusActivity.class, next(OrderStatusActivity.class));
        await(() -> status.findViewById(R.id.btn_refuse).isShown());
        status.findViewById(R.id.btn_refuse).performClick();
        Intent toRefuse = next(RefusedActivity.class);
        // The vet's path opens the same refusal screen, but in refusal-cause mode instead of
        // refund-reason mode.
        assertEquals(RefusedActivity.REFUSAL_CAUSE_TYPE, toRefuse.getIntExtra(RefusedActivity.REFUSE_TYPE, 0));
        RefusedActivity refuse = start(RefusedActivity.class, toRefuse);
        ((EditText) refuse.findViewById(R.id.edit_refused_content)).setText("Answered within the hour");
        refuse.findViewById(R.id.btn_refused_ok).performClick();
        ApiServer.Call refused = call("refundConfirm");
        assertEquals("300", refused.fields.getString("diagnoseHistId"));
        // refundType "2" marks the request as the vet turning the refund down. The typed reason
        // goes out as refundReject.
        assertEquals("2", refused.fields.getString("refundType"));
        assertEquals("Answered within the hour", refused.fields.getString("refundReject"));
    }
}
