/*
 * Drives the wallet screens under Robolectric against the recording API server and checks what the
 * app sends and shows. Each test signs in, queues server replies by jsonKey, taps through the
 * activities and reads back the recorded requests, toasts and dialogs. The helpers poll with await
 * because replies come back on other threads and land on the main looper. The rate comes from the
 * server's search_dict reply, so each top-up or withdrawal test queues it before opening the
 * screen that loads it. Server replies are queued before the tap or start that sends the matching
 * request.
 */
package com.galrotro.smart_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import apiserver.ApiServer;


import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.my.AlipayActivity;
import com.galrotro.smart_monitor.ui.activity.my.HistoryRecordActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyBankCardActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyWealthActivity;
import com.galrotro.smart_monitor.ui.activity.my.PasswordNextSettingActivity;
import com.galrotro.smart_monitor.ui.activity.my.PasswordSettingActivity;
import com.galrotro.smart_monitor.ui.activity.my.RechargeActivity;
import com.galrotro.smart_monitor.ui.activity.my.WithdrawalsActivity;
import com.jungly.gridpasswordview.GridPasswordView;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 43 and 44: the wallet, top-ups, history, withdrawals, payout accounts and the payment password. */
public class WalletTest extends AppTest {

    /**
     * Reads a view's text as a String; throws ClassCastException if the id is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the given root, so it also works on a dialog's decor view, not only an
     * activity.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** A tap, then the main looper runs (ButterKnife's listeners take one tap per frame). */
    static void click(View view) {
        // Idling the main looper runs the posted work the click triggers before the next step
        // reads the screen.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown last, once it is one whose text view holds this text. */
    static Dialog dialogShowing(int id, String text) {
        // The condition tolerates no dialog yet, or a dismissed one, by treating it as not
        // matching.
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView view = d == null || !d.isShowing() ? null : d.findViewById(id);
            return view != null && text.equals(view.getText().toString());
        });
        // Reads the latest dialog again after the wait and asserts its text, so the test fails on
        // the text itself if the wait ended without a match.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(text, ((TextView) d.findViewById(id)).getText().toString());
        return d;
    }

    static boolean toasted(String text) {
        // String.valueOf turns the CharSequence into a String, so a styled text compares by
        // content, and a missing toast becomes "null" instead of failing.
        return text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    static void awaitToast(String text) {
        await(() -> toasted(text));
        assertEquals(text, String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    /** The requests the server got under this jsonKey, waiting until there are n. */
    static List<JSONObject> calls(String jsonKey, int n) {
        // The list is filled inside the lambda and read afterwards; server.calls() returns a copy,
        // so it can be walked while requests still arrive.
        List<JSONObject> found = new ArrayList<>();
        await(() -> {
            // Each poll starts from empty so earlier polls are not counted twice.
            found.clear();
            for (ApiServer.Call c : server.calls()) {
                if (jsonKey.equals(c.jsonKey)) {
                    found.add(c.fields);
                }
            }
            // Waits for at least n, then the assertion below demands exactly n, so an extra
            // request of the same key fails the test.
            return found.size() >= n;
        });
        assertEquals(jsonKey + " requests", n, found.size());
        return found;
    }

    /** Signs in and opens the personal centre, which loads the user the server describes. */
    static MyActivity personalCentre(String user) throws Exception {
        signIn("42", "tok-42");
        reply("userinfo", user);
        MyActivity my = start(MyActivity.class);
        // A non-null type shows the userinfo reply has been stored in AccountManager, which the
        // later screens read.
        await(() -> AccountManager.getInstance().getInfo().getType() != null);
        return my;
    }

    /** The screen the app opens next, waiting for it. */
    static <A extends Activity> A open(Class<A> cls) {
        // A one-element array lets the lambda hand the intent out, since captured locals must be
        // effectively final.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        // Starts the class with the captured intent so its extras reach the new screen.
        return start(cls, next[0]);
    }

    /** Job 43: the wallet shows the server's balance; a top-up goes to the server at its rate, and Alipay leaves it unpaid. */
    @Test
    public void walletShowsServersBalanceAndAlipayTopUpEndsUnpaid() throws Exception {
        // A currency of '12.5' must be shown with two decimals, as "12.50".
        MyActivity my = personalCentre("{rsp_code:'1', userId:'42', type:'2', currency:'12.5'}");
        // With a rate of 0.1 the tip reads "1 yuan buys 10 pet coins" and 100 coins cost 100 × 0.1
        // = 10.00.
        reply("search_dict", "{rsp_code:'1', rows:[{name:'0.1'}]}");
        reply("addTopUpListInfo", "{rsp_code:'1', autograph:'signed-order'}");
        click(my.findViewById(R.id.llyt_my_wealth));
        MyWealthActivity wealth = open(MyWealthActivity.class);
        await(() -> "12.50".equals(text(wealth, R.id.tv_pet_money)));
        assertEquals("12.50", text(wealth, R.id.tv_pet_money));

        click(wealth.findViewById(R.id.btn_recharge));
        RechargeActivity recharge = open(RechargeActivity.class);
        await(() -> text(recharge, R.id.tv_pay_tips).length() > 0);
        assertEquals("1 yuan buys 10 pet coins", text(recharge, R.id.tv_pay_tips));
        type(recharge.getWindow().getDecorView(), R.id.et_recharge_amount, "100");
        assertEquals("10.00", text(recharge, R.id.tv_payment_amount));
        click(recharge.findViewById(R.id.btn_now_recharge));
        // Alipay is the default method, sent as payType 10; money 1000 is the 10.00 price scaled
        // by 100.
        JSONObject sent = call("addTopUpListInfo").fields;
        assertEquals("100", sent.getString("currency"));
        assertEquals(1000, sent.getInt("money"));
        assertEquals(10, sent.getInt("payType"));
        awaitToast("Payment not made");
        // An unpaid top-up must leave the recharge screen open.
        assertFalse(recharge.isFinishing());
    }

    /** WeChat Pay answers unpaid; PayPal gets the server's amount in USD, and a cancelled or refused PayPal screen confirms nothing. */
    @Test
    public void weChatAndPayPalTopUpsEndUnpaid() throws Exception {
        // Opens the recharge screen directly, so no userinfo reply is needed here.
        signIn("42", "tok-42");
        reply("search_dict", "{rsp_code:'1', rows:[{name:'0.1'}]}");
        RechargeActivity recharge = start(RechargeActivity.class);
        await(() -> text(recharge, R.id.tv_pay_tips).length() > 0);
        type(recharge.getWindow().getDecorView(), R.id.et_recharge_amount, "50");
        click(recharge.findViewById(R.id.llyt_wechat_pay));
        click(recharge.findViewById(R.id.btn_now_recharge));
        // WeChat Pay is sent as payType 20.
        assertEquals(20, call("addTopUpListInfo").fields.getInt("payType"));
        awaitToast("Payment not made");
        assertFalse(recharge.isFinishing());

        // Queued before the PayPal tap so that second order reply carries the amount and order id
        // the PayPal screen is given.
        reply("addTopUpListInfo", "{rsp_code:'1', amount:'5.00', orderId:'T7'}");
        click(recharge.findViewById(R.id.llyt_paypal));
        click(recharge.findViewById(R.id.btn_now_recharge));
        ShadowActivity shadow = shadowOf(recharge);
        ShadowActivity.IntentForResult[] paypal = new ShadowActivity.IntentForResult[1];
        await(() -> (paypal[0] = shadow.getNextStartedActivityForResult()) != null);
        // The second addTopUpListInfo request is the PayPal one, payType 30.
        assertEquals(30, calls("addTopUpListInfo", 2).get(1).getInt("payType"));
        assertEquals(PaymentActivity.class.getName(), paypal[0].intent.getComponent().getClassName());
        // The payment parcel is turned to JSON to read its amount and currency code.
        JSONObject payment = ((PayPalPayment) paypal[0].intent.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT)).toJSONObject();
        assertEquals("5.00", payment.getString("amount"));
        assertEquals("USD", payment.getString("currency_code"));

        // Both results are delivered to the same started intent; each must only toast, never
        // confirm.
        shadow.receiveResult(paypal[0].intent, Activity.RESULT_CANCELED, null);
        awaitToast("Payment cancelled");
        shadow.receiveResult(paypal[0].intent, PaymentActivity.RESULT_EXTRAS_INVALID, null);
        awaitToast("Payment failed");
        // A confirmation would be sent under the key paypalPayment, so no call may carry it.
        for (ApiServer.Call c : server.calls()) {
            assertNotEquals("paypalPayment", c.jsonKey);
        }
    }

    /** Job 43: the history lists this month's records as the server gives them, and the filter asks again for income only. */
    @Test
    public void historyShowsServersRecordsAndFiltersIncome() throws Exception {
        personalCentre("{rsp_code:'1', userId:'42', type:'2'}");
        // The top-up row (type -1, moneyType 1, currency 12.5) must show "+12.5yuan"; the
        // consultation row (type 1, moneyType 2, userMoney 5) must show "-5pet coins".
        reply("getConsumption", "{rsp_code:'1', income:'100', consumer:'5', incomeMoney:'10', consumerMoney:'0', rows:["
                + "{type:-1, moneyType:'1', currency:12.5, typeName:'Top-up', createTime:1700000000000},"
                + "{type:1, moneyType:'2', userMoney:'5', typeName:'Consultation', createTime:1700000000000}]}");
        MyWealthActivity wealth = start(MyWealthActivity.class);
        click(wealth.findViewById(R.id.btn_title_right));
        HistoryRecordActivity history = open(HistoryRecordActivity.class);
        JSONObject sent = call("getConsumption").fields;
        // The first load asks for all records, type "0", from page 1 of the current month in
        // yyyy-MM form.
        assertEquals("0", sent.getString("type"));
        assertEquals(1, sent.getInt("currentPage"));
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date()), sent.getString("stateTime"));
        View root = history.getWindow().getDecorView();
        // Waits on one row, then checks both, since the rows appear together once the reply is
        // bound.
        await(() -> shows(root, "-5pet coins"));
        assertTrue(shows(root, "+12.5yuan"));
        assertTrue(shows(root, "-5pet coins"));

        click(history.findViewById(R.id.title_right_tv));
        // The filter is a PopupWindow, found through the application's shadow rather than the
        // activity.
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(filter.getContentView().findViewById(R.id.item_popupwindows_Photo));
        // Choosing income sends a second request with type "1" and the page back at 1.
        sent = calls("getConsumption", 2).get(1);
        assertEquals("1", sent.getString("type"));
        assertEquals(1, sent.getInt("currentPage"));
    }

    /** Job 44: a withdrawal goes to the server at its rate, and only the server's acceptance lowers the stored balance. */
    @Test
    public void withdrawalTheServerAcceptsLowersTheStoredBalance() throws Exception {
        // Type '1' with a balance of 500 coins, which the withdrawal screen shows as is.
        MyActivity my = personalCentre("{rsp_code:'1', userId:'42', type:'1', currency:'500'}");
        reply("search_dict", "{rsp_code:'1', rows:[{name:'0.1'}]}");
        click(my.findViewById(R.id.llyt_my_wealth));
        MyWealthActivity wealth = open(MyWealthActivity.class);
        click(wealth.findViewById(R.id.btn_cash_withdrawal));
        WithdrawalsActivity withdraw = open(WithdrawalsActivity.class);
        await(() -> text(withdraw, R.id.tv_pay_tips).length() > 0);
        assertEquals("10 pet coins make 1 yuan", text(withdraw, R.id.tv_pay_tips));
        assertEquals("500", text(withdraw, R.id.tv_balance));
        type(withdraw.getWindow().getDecorView(), R.id.et_withdrawal_amount, "200");
        // 200 coins at the 0.1 rate give 200 × 0.1 = 20.00 yuan; money below is that scaled by
        // 100, 2000.
        assertEquals("20.00", text(withdraw, R.id.tv_amount_money));

        // A refusal (rsp_code '0') must toast err_msg and keep both the stored balance and the
        // screen.
        reply("addExpendInfo", "{rsp_code:'0', err_code:'2001', err_msg:'busy'}");
        click(withdraw.findViewById(R.id.btn_withdrawal_alipay));
        JSONObject sent = call("addExpendInfo").fields;
        assertEquals("200", sent.getString("currency"));
        assertEquals(2000, sent.getInt("money"));
        // The Alipay button sends method 1; the bank button below sends method 2.
        assertEquals(1, sent.getInt("method"));
        awaitToast("busy");
        assertEquals("500", AccountManager.getInstance().getInfo().getCurrency());
        assertFalse(withdraw.isFinishing());

        reply("addExpendInfo", "{rsp_code:'1'}");
        click(withdraw.findViewById(R.id.btn_withdrawal_bank));
        assertEquals(2, calls("addExpendInfo", 2).get(1).getInt("method"));
        awaitToast("Withdrawal requested");
        // After acceptance the stored balance is 500 − 200, kept as the text "300.0", and the
        // screen closes.
        assertEquals("300.0", AccountManager.getInstance().getInfo().getCurrency());
        assertTrue(withdraw.isFinishing());
    }

    /** Job 44: while the rate could not be loaded a withdrawal is refused, and nothing goes to the server. */
    @Test
    public void withdrawalWithoutTheRateIsRefused() throws Exception {
        // No search_dict reply is queued, so the server answers with just rsp_code '1' and no
        // rows, leaving the rate unknown.
        personalCentre("{rsp_code:'1', userId:'42', type:'1', currency:'500'}");
        WithdrawalsActivity withdraw = start(WithdrawalsActivity.class);
        // Waits for the rate request, then for the loading dialog to close, before typing.
        call("search_dict");
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(withdraw.getWindow().getDecorView(), R.id.et_withdrawal_amount, "200");
        click(withdraw.findViewById(R.id.btn_withdrawal_alipay));
        awaitToast(withdraw.getString(R.string.pay_rate_empty));
        // The refusal happens in the app: no withdrawal request may reach the server.
        for (ApiServer.Call c : server.calls()) {
            assertNotEquals("addExpendInfo", c.jsonKey);
        }
    }

    /** Job 44: with no Alipay account linked the server refuses the withdrawal; linking one sends its name and account RSA-encrypted with the code. */
    @Test
    public void unlinkedAlipayWithdrawalLeadsToLinkingItEncrypted() throws Exception {
        // The account number in userinfo is the mobile the verification code is sent to.
        personalCentre("{rsp_code:'1', userId:'42', type:'1', account:'13800000000', currency:'500'}");
        reply("search_dict", "{rsp_code:'1', rows:[{name:'0.1'}]}");
        // err_code '2104' is the refusal that makes the app ask for an Alipay account to be
        // linked.
        reply("addExpendInfo", "{rsp_code:'0', err_code:'2104', err_msg:'no account'}");
        WithdrawalsActivity withdraw = start(WithdrawalsActivity.class);
        await(() -> text(withdraw, R.id.tv_pay_tips).length() > 0);
        type(withdraw.getWindow().getDecorView(), R.id.et_withdrawal_amount, "200");
        click(withdraw.findViewById(R.id.btn_withdrawal_alipay));
        Dialog link = dialogShowing(R.id.text, "Link an Alipay account first");
        click(link.findViewById(R.id.ok_btn));
        AlipayActivity alipay = open(AlipayActivity.class);
        // The Alipay screen loads any linked account on opening.
        call("getAlipayInfo");

        type(alipay.getWindow().getDecorView(), R.id.et_ali_pay_name, "Ana Li");
        type(alipay.getWindow().getDecorView(), R.id.et_ali_pay_account, "ana@example.com");
        click(alipay.findViewById(R.id.btn_login));
        // Tapping save first asks for a code, type "100", to the signed-in mobile.
        JSONObject code = call("send_validate_code").fields;
        assertEquals("13800000000", code.getString("mobile"));
        assertEquals("100", code.getString("type"));
        // The code is typed into an input dialog that opens empty.
        View dialog = dialogShowing(R.id.input_customview_et, "").getWindow().getDecorView();
        type(dialog, R.id.input_customview_et, "2468");
        click(dialog.findViewById(R.id.input_customview_ok));
        JSONObject sent = call("modifyAlipayInfo").fields;
        assertEquals("2468", sent.getString("validateCode"));
        // Each field is encrypted on its own, so neither holds the plain name or account.
        for (String field : new String[] {"alipayName", "alipayAccount"}) {
            String value = sent.getString(field);
            assertFalse(value.contains("Ana") || value.contains("example"));
            assertEquals(128, Base64.decode(value, Base64.DEFAULT).length); // one block of the 1024-bit key
        }
    }

    /** Job 44: the bank card the server holds is kept as is; moving it abroad asks first and sends the SWIFT code and branch. */
    @Test
    public void bankCardMovedAbroadIsSavedWithSwiftAndBranchAfterConfirming() throws Exception {
        signIn("42", "tok-42");
        // area 1 is the domestic card as the server holds it.
        reply("getUserBankCardInfo", "{rsp_code:'1', area:1, bankName:'ICBC', accountNo:'6222', realname:'Ana'}");
        MyBankCardActivity card = start(MyBankCardActivity.class);
        await(() -> text(card, R.id.et_bank_name).equals("ICBC"));
        click(card.findViewById(R.id.title_right_tv));
        // Saving without an edit only toasts; the app shows no confirmation for it.
        awaitToast(card.getString(R.string.not_make_any_changes));

        // Choosing abroad switches the form to foreign fields, sent as area 2.
        click(card.findViewById(R.id.llyt_foreign));
        View root = card.getWindow().getDecorView();
        type(root, R.id.et_bank_name, "HSBC");
        type(root, R.id.et_card_number, "GB29");
        type(root, R.id.et_full_name, "Ana");
        type(root, R.id.et_swift_code, "HBUKGB4B");
        type(root, R.id.et_branch_address, "London");
        click(card.findViewById(R.id.title_right_tv));
        // Moving the card abroad opens a confirmation, and the save is sent only after its OK.
        Dialog confirm = ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.ok_btn));
        JSONObject sent = call("modifyUserBankCardInfo").fields;
        assertEquals(2, sent.getInt("area"));
        assertEquals("HBUKGB4B", sent.getString("swiftCode"));
        assertEquals("London", sent.getString("address"));
        assertEquals("GB29", sent.getString("accountNo"));
    }

    /** Job 44: the payment password: the server checks the code, then two equal six-digit entries are sent with it. */
    @Test
    public void paymentPasswordIsSetWithTheCheckedCodeAndTwoEqualEntries() throws Exception {
        MyActivity my = personalCentre("{rsp_code:'1', userId:'42', type:'2', account:'13800000000'}");
        click(my.findViewById(R.id.llyt_pay_password));
        PasswordSettingActivity first = open(PasswordSettingActivity.class);
        click(first.findViewById(R.id.btn_send_check_code));
        JSONObject code = call("send_validate_code").fields;
        assertEquals("13800000000", code.getString("mobile"));
        // The payment-password code is type "20", unlike the Alipay link's "100".
        assertEquals("20", code.getString("type"));
        type(first.getWindow().getDecorView(), R.id.et_check_code, "5678");
        click(first.findViewById(R.id.btn_next));
        // The first modifyPatPwd call only checks the code, with validateCodeTag 1.
        JSONObject check = call("modifyPatPwd").fields;
        assertEquals(1, check.getInt("validateCodeTag"));
        assertEquals("5678", check.getString("validateCode"));
        PasswordNextSettingActivity second = open(PasswordNextSettingActivity.class);

        ((GridPasswordView) second.findViewById(R.id.pswView_first)).setPassword("123456");
        // One button both moves from the first entry to the second and finishes.
        click(second.findViewById(R.id.btn_nextOrFinish));
        ((GridPasswordView) second.findViewById(R.id.pswView_second)).setPassword("654321");
        click(second.findViewById(R.id.btn_nextOrFinish));
        // Unequal entries toast a mismatch and return to the first entry.
        awaitToast(second.getString(R.string.pay_pwd_atypism));
        assertEquals(View.VISIBLE, second.findViewById(R.id.pswView_first).getVisibility());

        ((GridPasswordView) second.findViewById(R.id.pswView_first)).setPassword("123456");
        click(second.findViewById(R.id.btn_nextOrFinish));
        ((GridPasswordView) second.findViewById(R.id.pswView_second)).setPassword("123456");
        click(second.findViewById(R.id.btn_nextOrFinish));
        // The second modifyPatPwd call, with validateCodeTag 2, resends the checked code with both
        // entries.
        JSONObject set = calls("modifyPatPwd", 2).get(1);
        assertEquals(2, set.getInt("validateCodeTag"));
        assertEquals("5678", set.getString("validateCode"));
        assertEquals("123456", set.getString("payPwd"));
        assertEquals("123456", set.getString("confirmPayPwd"));
        awaitToast("Payment password set");
    }
}
