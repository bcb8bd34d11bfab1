/*
 * Robolectric tests that walk the mall flows end to end: a product into the cart or straight to
 * checkout, the cart to a placed order with a coupon, wallet payment, coupons, the order list and
 * order details by status, reviews, refunds and delivery addresses. Each test logs in, queues
 * canned server answers per request key with reply, starts a screen and clicks its views. It then
 * checks either the fields of the request recorded under a key, read with call, or the intent a
 * click started, read with nextStarted. A flow that crosses screens starts the next activity with
 * the intent the previous one launched, so its extras are checked on the way.
 */
package com.galrotro.smart_monitor;

import static com.galrotro.smart_monitor.MallTest.decor;
import static com.galrotro.smart_monitor.MallTest.find;
import static com.galrotro.smart_monitor.RulesTimersTest.wheels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;

import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.mall.order.EvaluationDetailsActivity;
import com.galrotro.smart_monitor.ui.activity.mall.order.GoodsEvaluationActivity;
import com.galrotro.smart_monitor.ui.activity.mall.order.MyOrderActivity;
import com.galrotro.smart_monitor.ui.activity.mall.order.OrderDetailsActivity;
import com.galrotro.smart_monitor.ui.activity.mall.order.OrderGoToPlayActivity;
import com.galrotro.smart_monitor.ui.activity.mall.order.OrderLogisticsActivity;
import com.galrotro.smart_monitor.ui.activity.mall.product.CouponActivity;
import com.galrotro.smart_monitor.ui.activity.mall.product.MyCartActivity;
import com.galrotro.smart_monitor.ui.activity.mall.product.ProductDetailsActivity;
import com.galrotro.smart_monitor.ui.activity.mall.product.WaitSubmitOrderActivity;
import com.galrotro.smart_monitor.ui.activity.mall.shop.MyMallActivity;
import com.galrotro.smart_monitor.ui.activity.my.MyActivity;
import com.galrotro.smart_monitor.ui.activity.my.address.AddAdressActivity;
import com.galrotro.smart_monitor.ui.activity.my.address.MyAddressActivity;
import com.galrotro.smart_monitor.ui.activity.my.mediation_adminis.RequestRefundActivity;
import com.galrotro.smart_monitor.util.SPUtils;

import com.willy.ratingbar.BaseRatingBar;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CartOrderTest extends AppTest {

    /**
     * Signs in as user 42 and also writes the same token to shared preferences under "token", so
     * code that reads the token from preferences sees the signed-in user too.
     */
    private static void login() {
        signIn("42", "tok-42");
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "tok-42");
    }

    /** Job 40 from a product: one without formats goes to the cart by its goods id; "buy now" takes it to checkout. */
    @Test
    public void productIsAddedToTheCartAndBoughtNow() throws Exception {
        login();
        // A product with no Attr list and three in stock, so the format popup offers no sizes to
        // pick.
        reply("getGoods", "{rsp_code:'1', goodsId:7, goodsName:'Basking lamp', priceRange:'12.5', nums:3, shop:{shopId:3, shopName:'Reptile Corner'}}");
        ProductDetailsActivity product = start(ProductDetailsActivity.class, new Intent().putExtra("goodsId", 7));
        await(() -> shows(decor(product), "Reptile Corner"));
        product.findViewById(R.id.product_details_add_shopping_cart).performClick();
        await(() -> true); // the format popup takes the product once it is laid out
        product.findViewById(R.id.dialog_commodity_format_ok).performClick();
        ApiServer.Call added = call("addToCart");
        // Without formats the goods id 7 itself is sent as the stock id.
        assertEquals(7, added.fields.getInt("stockId"));
        assertEquals(2, added.fields.getInt("isStock"));
        // Buy now reopens the same format popup, which must be visible before its OK is pressed
        // again.
        product.findViewById(R.id.product_details_buy_now).performClick();
        assertTrue(product.findViewById(R.id.dialog_commodity_format_ok).isShown());
        product.findViewById(R.id.dialog_commodity_format_ok).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        assertEquals(WaitSubmitOrderActivity.class.getName(), next[0].getComponent().getClassName());
        // One row per picked stock: stock id 7, amount 1, and the same 2 that the cart request
        // sent as isStock.
        assertEquals("[[7,1,2]]", next[0].getStringExtra("stocks"));
        // Entry from a product gives entryType 2; the cart flow below gives 1.
        assertEquals(2, next[0].getIntExtra("entryType", 0));
    }

    /** A sold-out size named inside an in-stock one ("L" in "XL") can't be picked, and the amount still steps down. */
    @Test
    public void soldOutSizeStaysUnpickableAndTheAmountStepsDown() throws Exception {
        login();
        // Two sizes: L (code 5, stock 0, stock id 21) and XL (code 6, stock 3, stock id 22); the
        // name L is contained in XL.
        reply("getGoods", "{rsp_code:'1', goodsId:7, goodsName:'Basking lamp', priceRange:'12.5', nums:3, shop:{shopId:3, shopName:'Reptile Corner'},"
                + " Attr:[{catagoryAttrId:1, catagoryAttrName:'Size', catagoryAttrValues:[{catagoryAttrId:1, catagoryAttrValueId:'5', catagoryAttrValueName:'L'},"
                + " {catagoryAttrId:1, catagoryAttrValueId:'6', catagoryAttrValueName:'XL'}]}],"
                + " stockShoppList:[{code:'5', codeName:'L', goodsId:7, price:12.5, stock:0, stockId:21}, {code:'6', codeName:'XL', goodsId:7, price:14.5, stock:3, stockId:22}]}");
        ProductDetailsActivity product = start(ProductDetailsActivity.class, new Intent().putExtra("goodsId", 7));
        await(() -> shows(decor(product), "Reptile Corner"));
        product.findViewById(R.id.product_details_add_shopping_cart).performClick();
        // The size tags are added after the popup is laid out, so the test waits until XL can be
        // found.
        await(() -> find(decor(product), "XL") != null);
        MallTest.tap(find(decor(product), "XL"));
        // With XL picked (three in stock) the amount goes from 1 to 2.
        product.findViewById(R.id.dialog_commodity_format_add).performClick();
        // Tapping the sold-out L must leave XL as the pick.
        MallTest.tap(find(decor(product), "L"));
        // Stepping back down from 2 must give 1.
        product.findViewById(R.id.dialog_commodity_format_less).performClick();
        assertEquals("1", ((EditText) product.findViewById(R.id.dialog_commodity_format_number)).getText().toString());
        product.findViewById(R.id.dialog_commodity_format_ok).performClick();
        // 22 is the stock id of XL, so the sold-out L never became the pick.
        assertEquals(22, call("addToCart").fields.getInt("stockId"));
    }

    /** A product without formats and with no stock can't be ordered: the format popup's OK is off. */
    @Test
    public void productWithoutStockCannotBeOrdered() throws Exception {
        login();
        // nums is 0 and there are no formats, so nothing at all can be ordered.
        reply("getGoods", "{rsp_code:'1', goodsId:7, goodsName:'Basking lamp', priceRange:'12.5', nums:0, shop:{shopId:3, shopName:'Reptile Corner'}}");
        ProductDetailsActivity product = start(ProductDetailsActivity.class, new Intent().putExtra("goodsId", 7));
        await(() -> shows(decor(product), "Reptile Corner"));
        product.findViewById(R.id.product_details_buy_now).performClick();
        await(() -> true); // the format popup takes the product once it is laid out
        assertTrue(product.findViewById(R.id.dialog_commodity_format_ok).isShown());
        // The popup still opens, so the check is on OK being disabled rather than hidden.
        assertFalse(product.findViewById(R.id.dialog_commodity_format_ok).isEnabled());
    }

    /** Job 40: the selected cart goes to checkout; a shop coupon lowers the total; the order is placed and not paid. */
    @Test
    public void cartChecksOutWithACouponAndPlacesTheOrder() throws Exception {
        login();
        // One shop with one cart row: cart id 11, stock 21, two of them at 12.5.
        reply("searchMyCart", "{rsp_code:'1', rows:[{shopId:3, shopName:'Reptile Corner', cartList:[{cartId:11, goodsId:7,"
                + " goodsName:'Basking lamp', listPrice:'12.5', num:2, status:1, type:2, stockId:21}]}]}");
        MyCartActivity cart = start(MyCartActivity.class);
        await(() -> shows(decor(cart), "Basking lamp"));
        // Selecting all makes the row count toward the total and enables settlement.
        cart.findViewById(R.id.ac_my_cart_all_sel).performClick();
        // 2 × 12.5 = 25.0, shown with the yuan sign.
        assertTrue(shows(decor(cart), "¥25.0"));
        View settle = cart.findViewById(R.id.ac_my_cart_settlement);
        assertTrue(settle.isEnabled());
        settle.performClick();
        // Settling first checks the chosen cart ids, then asks for order info by stock rows; here
        // stock 21 and amount 2.
        assertEquals("[11]", call("verficationType").fields.getJSONArray("cartIds").toString());
        assertEquals("[[21,2,1]]", call("placeOrderInfo").fields.getJSONArray("stocks").toString());
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        // Entering from the cart gives entryType 1.
        assertEquals(1, next[0].getIntExtra("entryType", 0));

        // One default address, id 4; it becomes the userReceiveId of the placed order.
        reply("selUserAddress", "{rsp_code:'1', rows:[{addressId:4, name:'Ana', phone:'555', region:'Beijing', address:'1 Main St', isDefault:1}]}");
        // Order info for shop 3: goods 25 plus 3 postage, with pet-egg payment offered through
        // isPetEggPayment 1.
        reply("placeOrderInfo", "{rsp_code:'1', rows:[{shopId:3, shopName:'Reptile Corner', price:'25', expressFee:'3', isFreight:1,"
                + " cartList:[{goodsId:7, goodsName:'Basking lamp', num:2, price:'12.5', isStock:1, stockId:21}]}],"
                + " isPetEggPayment:1, rate:'0.01', currencyPayRecord:'0.2', counts:100}");
        WaitSubmitOrderActivity order = start(WaitSubmitOrderActivity.class, next[0]);
        await(() -> shows(decor(order), "Ana") && shows(decor(order), "Basking lamp"));
        // The pay options sit in the list's last item, which the RecyclerView only binds once it
        // is scrolled into view.
        RecyclerView rows = order.findViewById(R.id.ac_wait_submit_order_rv);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1); // down to the ways to pay
        View[] eggs = new View[1];
        // Waits until the pet-egg row exists and has been measured; a row of zero height would
        // still count as shown yet be invisible.
        await(() -> (eggs[0] = order.findViewById(R.id.ac_wait_submit_order_item_footer_cwd_cl)) != null && eggs[0].getHeight() > 0);
        assertTrue("the pet-egg row is 0 px high", eggs[0].isShown() && eggs[0].getHeight() > 0);
        order.findViewById(R.id.ac_wait_submit_order_item_footer_alipay_cl).performClick(); // the server's pet eggs offered, Alipay chosen
        rows.scrollToPosition(0); // back up to the shop's coupon
        // The coupon row may have been recycled while the bottom of the list was on screen, so it
        // is awaited again before it is clicked.
        await(() -> order.findViewById(R.id.ac_wait_submit_order_item_coupon_parent) != null);
        order.findViewById(R.id.ac_wait_submit_order_item_coupon_parent).performClick();
        Intent coupons = nextStarted();
        // The coupon screen gets the same stock 21 as skus, with the values 1 and 2 in the
        // opposite order to the stocks extra above.
        assertEquals("[[21,1,2]]", coupons.getStringExtra("skus"));
        // A 5-off coupon ending one day from now, so it is still current.
        reply("getCouponList", "{rsp_code:'1', rows:[{couponId:5, amount:'5', couponType:1, name:'Spring', limit:'20', endTime:"
                + (System.currentTimeMillis() + 86400000L) + ", surplusNums:9, isReceive:1, isAvailable:1, isUse:0}]}");
        CouponActivity coupon = start(CouponActivity.class, coupons);
        // The coupons are requested for the order's shop, 3.
        assertEquals(3, call("getCouponList").fields.getInt("shopId"));
        await(() -> find(decor(coupon), "Use") != null);
        find(decor(coupon), "Use").performClick();
        // Using a coupon closes the list and hands the coupon back to checkout.
        assertTrue(coupon.isFinishing());
        // 25 of goods + 3 postage − 5 coupon = 23.0.
        assertTrue(shows(decor(order), "Pay 23.0"));

        reply("addOrder", "{rsp_code:'1', sign:'signed-order'}");
        order.findViewById(R.id.ac_wait_submit_order_submit).performClick();
        ApiServer.Call placed = call("addOrder");
        assertEquals(4, placed.fields.getInt("userReceiveId"));
        // 10 is the payType of the option clicked above; the wallet payment further down sends 30.
        assertEquals(10, placed.fields.getInt("payType"));
        JSONObject shop = placed.fields.getJSONArray("rows").getJSONObject(0);
        // The coupon travels on the shop's row of the order, together with isCoupon 1.
        assertEquals(5, shop.getInt("couponId"));
        assertEquals(1, shop.getInt("isCoupon"));
        await(() -> "Payment not made".equals(ShadowToast.getTextOfLatestToast())); // the Alipay stand-in answers unpaid
        // Either no dialog was shown at all or the latest one is not the payment-success dialog,
        // since the payment was not made.
        assertNull(ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.play_success_view_go_order));
    }

    /** An unpaid order paid from the wallet (pet eggs): the pay password goes to the server, which takes the payment. */
    @Test
    public void unpaidOrderIsPaidFromTheWalletThroughTheServer() throws Exception {
        login();
        PersonInfo me = AccountManager.getInstance().getInfo();
        // Gives the account a pay password and writes that to its database row as well, so a read
        // of the account from the database sees it too.
        me.setPayPwd("set");
        DaoManager.getInstance().getDaoSession().getPersonInfoDao().update(me);
        // Order 8 at status 10 is unpaid, which is what offers the Pay now button.
        reply("getOrderList", "{rsp_code:'1', rows:[{orderId:8, shopName:'Reptile Corner', status:10, orderReal:'25',"
                + " ItemList:[{itemName:'Basking lamp', goodsSkuId:21, nums:2, price:12.5}]}]}");
        // No rows, but pet-egg payment is offered, so the pay screen can show the wallet option.
        reply("placeOrderInfo", "{rsp_code:'1', rows:[], isPetEggPayment:1, rate:'0.01', currencyPayRecord:'0.2', counts:100}");
        MyOrderActivity orders = start(MyOrderActivity.class);
        assertTabTitlesShow(orders.findViewById(R.id.order_stl));
        await(() -> find(decor(orders), "Pay now") != null);
        find(decor(orders), "Pay now").performClick();
        // Pay now rebuilds the stock row from the order's item: sku 21, amount 2.
        assertEquals("[[21,2,1]]", call("placeOrderInfo").fields.getJSONArray("stocks").toString());
        Intent[] next = new Intent[1];
        await(() -> (next[0] = nextStarted()) != null);
        OrderGoToPlayActivity pay = start(OrderGoToPlayActivity.class, next[0]);
        // Waits for the pet-egg option to appear on the pay screen.
        await(() -> pay.findViewById(R.id.ac_order_go_to_play_cwd_cl).isShown());
        pay.findViewById(R.id.ac_order_go_to_play_submit).performClick();
        // The keypad is a popup window, so it is reached through the application's shadow rather
        // than the activity's views.
        View keypad = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Six presses of the 1 key make the password 111111, and the request goes out with no
        // further confirm click.
        for (int i = 0; i < 6; i++) {
            keypad.findViewById(R.id.keypad_btn_one).performClick();
        }
        ApiServer.Call paid = call("payShopMoney");
        assertEquals(8, paid.fields.getInt("orderId"));
        // 30 is the wallet payment type, against 10 for the option used at checkout.
        assertEquals(30, paid.fields.getInt("payType"));
        assertEquals("111111", paid.fields.getString("payPwd"));
        // The success dialog comes only after the server answers, so the test waits for it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.play_success_view_go_order) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** My coupons: one past its end shows as expired and cannot be used; a current one opens its shop. */
    @Test
    public void couponsPastTheirEndCannotBeUsed() throws Exception {
        login();
        // One coupon ended two days ago, the other ends in two days, both relative to the device
        // clock.
        long day = 86400000L, now = System.currentTimeMillis();
        reply("getCouponList", "{rsp_code:'1', rows:[{couponId:5, amount:'5', couponType:1, shopId:3, name:'Old', endTime:" + (now - 2 * day)
                + "}, {couponId:6, amount:'8', couponType:1, shopId:4, name:'New', endTime:" + (now + 2 * day) + "}]}");
        MyMallActivity mall = start(MyMallActivity.class);
        mall.findViewById(R.id.llyt_my_mall_yhj).performClick();
        // The coupons entry of my mall opens the list with flag 2.
        Intent mine = nextStarted();
        assertEquals(2, mine.getIntExtra("flag", 0));
        CouponActivity coupons = start(CouponActivity.class, mine);
        await(() -> find(decor(coupons), "Expired") != null);
        // Tapping the expired coupon's label must start nothing.
        find(decor(coupons), "Expired").performClick();
        assertNull(nextStarted());
        find(decor(coupons), "Use it").performClick();
        // Use it on the current coupon opens its shop, 4.
        assertEquals(4, nextStarted().getIntExtra("shopId", 0));
    }

    /** Job 41: my orders list each order with the buttons of its state; receipt confirmed, logistics and refund opened. */
    @Test
    public void ordersOfferReceiptLogisticsAndRefund() throws Exception {
        login();
        // Order 8 at status 30 has a delivered item (isdelicer 1, item 81), so it offers receipt
        // and tracking; order 9 at status 20 offers a refund.
        reply("getOrderList", "{rsp_code:'1', rows:[{orderId:8, shopName:'Reptile Corner', status:30, ItemList:[{itemName:'Basking lamp',"
                + " nums:1, price:12.5, isdelicer:1, orderItemId:81}]}, {orderId:9, shopName:'Reptile Corner', status:20,"
                + " ItemList:[{itemName:'Heat mat', nums:1, price:20}]}]}");
        MyMallActivity mall = start(MyMallActivity.class);
        mall.findViewById(R.id.llyt_my_mall_order).performClick();
        MyOrderActivity orders = start(MyOrderActivity.class, nextStarted());
        await(() -> shows(decor(orders), "Basking lamp"));
        find(decor(orders), "Confirm receipt").performClick();
        // Confirming receipt asks again in a dialog, and the request goes out only after its OK.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        ApiServer.Call receipt = call("updateShopOrder");
        assertEquals(8, receipt.fields.getInt("orderId"));
        // Receipt sends status 2; the refund below sends 3.
        assertEquals(2, receipt.fields.getInt("status"));

        find(decor(orders), "Track parcel").performClick();
        Intent logistics = nextStarted();
        assertEquals(OrderLogisticsActivity.class.getName(), logistics.getComponent().getClassName());
        assertEquals(81, logistics.getIntExtra("orderItemId", 0));
        // Both orders sit in one list, so the search for Request refund is narrowed to the row
        // holding Heat mat by climbing from its text up to the list's direct child.
        View row = find(decor(orders), "Heat mat");
        while (((View) row.getParent()).getId() != R.id.fragment_order_status_rv) {
            row = (View) row.getParent();
        }
        find(row, "Request refund").performClick(); // the refund of an order not yet shipped
        Intent refund = nextStarted();
        assertEquals(RequestRefundActivity.class.getName(), refund.getComponent().getClassName());
        // The refund is requested for order 9, the one not yet shipped.
        assertEquals(9, refund.getIntExtra("orderId", 0));
        RequestRefundActivity request = start(RequestRefundActivity.class, refund);
        ((EditText) request.findViewById(R.id.ac_init_et_info)).setText("Arrived broken");
        request.findViewById(R.id.ac_agency_details_status_but).performClick();
        // The receipt's updateShopOrder is already recorded, so the wait is for one carrying
        // status 3.
        await(() -> server.calls().stream().anyMatch(c -> "updateShopOrder".equals(c.jsonKey) && c.fields.optInt("status") == 3));
        ApiServer.Call refunded = call("updateShopOrder");
        assertEquals(9, refunded.fields.getInt("orderId"));
        assertEquals(3, refunded.fields.getInt("status"));
        assertEquals("Arrived broken", refunded.fields.getString("refundCause"));
    }

    /** A received order, opened from the list, is reviewed item by item. */
    @Test
    public void receivedOrderIsReviewedFromItsDetails() throws Exception {
        login();
        // Status 40 with isComment 0 means received and not yet reviewed, so the right button
        // leads to the review form.
        reply("getOrderNinfo", "{rsp_code:'1', orderId:8, status:40, isComment:0, shopName:'Reptile Corner', expressFee:3, couponAmount:0,"
                + " ItemList:[{itemName:'Basking lamp', goodsId:7, orderItemId:81, shopId:3, price:12.5, nums:1}]}");
        OrderDetailsActivity details = start(OrderDetailsActivity.class, new Intent().putExtra("orderId", 8));
        await(() -> shows(decor(details), "Basking lamp"));
        assertEquals(8, call("getOrderNinfo").fields.getInt("orderId"));
        details.findViewById(R.id.fragment_order_status_item_1_butR).performClick();
        Intent review = nextStarted();
        assertEquals(GoodsEvaluationActivity.class.getName(), review.getComponent().getClassName());
        GoodsEvaluationActivity evaluation = start(GoodsEvaluationActivity.class, review);
        ((EditText) evaluation.findViewById(R.id.ac_goods_evaluation_item_et)).setText("Warm and bright");
        ((BaseRatingBar) evaluation.findViewById(R.id.ac_goods_evaluation_item_srb)).setRating(4);
        // The text and the rating belong to the single item; submitting sends the order, the shop
        // and one entry per item.
        evaluation.findViewById(R.id.ac_goods_evaluation_item_but).performClick();
        ApiServer.Call sent = call("evaluate");
        assertEquals(8, sent.fields.getInt("orderId"));
        assertEquals(3, sent.fields.getInt("shopId"));
        JSONObject item = sent.fields.getJSONArray("evaluate").getJSONObject(0);
        assertEquals("Warm and bright", item.getString("commentContent"));
        assertEquals(81, item.getInt("orderItemId"));
        // The rating is sent as the text of a float, so 4 goes out as 4.0.
        assertEquals("4.0", item.getString("productScore"));
    }

    /** Job 42: a new delivery address, its region picked from the province list. */
    @Test
    public void newAddressIsSavedWithThePickedRegion() throws Exception {
        login();
        // The region is three parts joined by spaces, and the list shows it before the street.
        reply("selUserAddress", "{rsp_code:'1', rows:[{addressId:4, name:'Ana', phone:'555', region:'北京市 北京市 西城区', address:'1 Main St', isDefault:1}]}");
        MyActivity my = start(MyActivity.class);
        my.findViewById(R.id.llyt_address).performClick();
        MyAddressActivity list = start(MyAddressActivity.class, nextStarted());
        await(() -> shows(decor(list), "北京市 北京市 西城区 1 Main St"));
        list.findViewById(R.id.title_right_tv).performClick();
        AddAdressActivity add = start(AddAdressActivity.class, nextStarted());
        ((EditText) add.findViewById(R.id.ac_add_address_et_name)).setText("Ben");
        ((EditText) add.findViewById(R.id.ac_add_address_et_phone)).setText("556");
        ((EditText) add.findViewById(R.id.ac_add_address_et_address_info)).setText("2 Side St");
        // The click is repeated inside the wait until the picker's Submit button exists, so the
        // test holds until the province list has loaded.
        await(() -> {
            add.findViewById(R.id.ac_add_address_select_address).performClick(); // waits for the province list
            return find(decor(add), "Submit") != null;
        });
        // The first wheel found in the picker holds the provinces.
        NumberPicker provinces = wheels(decor(add), new ArrayList<>()).get(0);
        provinces.setValue(Arrays.asList(provinces.getDisplayedValues()).indexOf("福建省")); // Fujian
        // Submit closes the picker and fills in the region; the title's right button then saves
        // the address.
        find(decor(add), "Submit").performClick();
        add.findViewById(R.id.title_right_tv).performClick();
        ApiServer.Call saved = call("userExdit");
        // Only the province wheel was set; the city and district are whatever the picker holds
        // after that change.
        assertEquals("福建省 福州市 鼓楼区", saved.fields.getString("region"));
        assertEquals("Ben", saved.fields.getString("name"));
        // A new address is saved without an addressId, while an edit sends its id.
        assertTrue(!saved.fields.has("addressId"));
        // The form closes only after the save has been answered.
        await(add::isFinishing);
        assertTrue(add.isFinishing());
    }

    /** An unpaid order is cancelled from its details, as the buyer's cancel. */
    @Test
    public void unpaidOrderIsCancelledFromItsDetails() throws Exception {
        login();
        // Status 10 is an unpaid order, which offers Cancel order.
        reply("getOrderNinfo", "{rsp_code:'1', orderId:8, status:10, shopName:'Reptile Corner', createTime:" + System.currentTimeMillis()
                + ", ItemList:[{itemName:'Basking lamp', orderItemId:81, price:12.5, nums:1}]}");
        OrderDetailsActivity details = start(OrderDetailsActivity.class, new Intent().putExtra("orderId", 8));
        await(() -> shows(decor(details), "Cancel order"));
        // Cancelling asks in a dialog first.
        find(decor(details), "Cancel order").performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        ApiServer.Call cancel = call("updateShopOrder");
        assertEquals(8, cancel.fields.getInt("orderId"));
        // A cancel is sent as status 8.
        assertEquals(8, cancel.fields.getInt("status"));
        assertEquals(0, cancel.fields.getInt("iscancel")); // 0: cancelled by the buyer, 1: by the shop
    }

    /** A refused refund shows the buyer's cause and the shop's answer in the order's details. */
    @Test
    public void refusedRefundShowsCauseAndAnswer() throws Exception {
        login();
        // Status 80 with the apply record: refundCause comes from the buyer and processResult from
        // the shop.
        reply("getOrderNinfo", "{rsp_code:'1', orderId:8, status:80, shopName:'Reptile Corner', ItemList:[{itemName:'Heat mat', price:20, nums:1}],"
                + " oraderApply:{refundCause:'Arrived broken', processResult:'Worked when sent'}}");
        OrderDetailsActivity details = start(OrderDetailsActivity.class, new Intent().putExtra("orderId", 8));
        await(() -> shows(decor(details), "Arrived broken"));
        // The refused state is named next to both texts.
        assertTrue(shows(decor(details), "Refund refused"));
        assertTrue(shows(decor(details), "Worked when sent"));
    }

    /** A closed mediation of a reviewed order opens the review from the order's details. */
    @Test
    public void mediatedOrderOpensItsReviewFromItsDetails() throws Exception {
        login();
        // Status 100 with isComment 1: the right button opens the existing review instead of the
        // form used at status 40.
        reply("getOrderNinfo", "{rsp_code:'1', orderId:8, status:100, isComment:1, shopName:'Reptile Corner', ItemList:[{itemName:'Heat mat', price:20, nums:1}]}");
        OrderDetailsActivity details = start(OrderDetailsActivity.class, new Intent().putExtra("orderId", 8));
        await(() -> shows(decor(details), "View review"));
        details.findViewById(R.id.fragment_order_status_item_1_butR).performClick();
        Intent review = nextStarted();
        assertEquals(EvaluationDetailsActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(8, review.getIntExtra("orderId", 0));
    }

    /** An order awaiting shipment whose parcel is tracked opens the tracking alone, not a refund request too. */
    @Test
    public void trackedParcelOpensOnlyTheTracking() throws Exception {
        login();
        // Status 20 with a delivered item (isdelicer 1) shows Track parcel on the third button.
        reply("getOrderNinfo", "{rsp_code:'1', orderId:8, status:20, payTime:" + System.currentTimeMillis() + ", shopName:'Reptile Corner',"
                + " ItemList:[{itemName:'Heat mat', orderItemId:81, price:20, nums:1, isdelicer:1}]}");
        OrderDetailsActivity details = start(OrderDetailsActivity.class, new Intent().putExtra("orderId", 8));
        await(() -> shows(decor(details), "Track parcel"));
        details.findViewById(R.id.fragment_order_status_item_1_but3).performClick();
        assertEquals(OrderLogisticsActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A second nextStarted of null proves the click launched a single screen.
        assertNull(nextStarted());
    }

    /** Job 42: an address is edited (made the default) and deleted under its own id. */
    @Test
    public void addressIsMadeDefaultAndDeleted() throws Exception {
        login();
        // isDefault 2 is not the default, so the default badge stays hidden.
        reply("selUserAddress", "{rsp_code:'1', rows:[{addressId:4, name:'Ana', phone:'555', region:'Beijing', address:'1 Main St', isDefault:2}]}");
        MyAddressActivity list = start(MyAddressActivity.class);
        await(() -> shows(decor(list), "Ana"));
        assertTrue(!list.findViewById(R.id.ac_my_address_item_moren).isShown()); // not the default
        ((ViewGroup) list.findViewById(R.id.ac_my_address_rv)).getChildAt(0).performClick();
        // Tapping the row opens the form filled with that address.
        AddAdressActivity edit = start(AddAdressActivity.class, nextStarted());
        // Ticking set-as-default and saving sends isDefault 1 under the same id 4, with the region
        // carried over unchanged.
        edit.findViewById(R.id.ac_add_address_set_select).performClick();
        edit.findViewById(R.id.title_right_tv).performClick();
        ApiServer.Call saved = call("userExdit");
        assertEquals(4, saved.fields.getInt("addressId"));
        assertEquals(1, saved.fields.getInt("isDefault"));
        assertEquals("Beijing", saved.fields.getString("region"));

        ((ViewGroup) list.findViewById(R.id.ac_my_address_rv)).getChildAt(0).performClick();
        // The row is tapped again for a fresh form, this time to delete.
        AddAdressActivity delete = start(AddAdressActivity.class, nextStarted());
        delete.findViewById(R.id.ac_rel_int_add_btn_delete).performClick();
        // Delete asks in a dialog; its OK sends delUserAddress for id 4 and closes the form.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        assertEquals(4, call("delUserAddress").fields.getInt("addressId"));
        await(delete::isFinishing);
        assertTrue(delete.isFinishing());
    }

    /** At checkout another address is picked from my addresses and the order goes there. */
    @Test
    public void checkoutTakesThePickedAddress() throws Exception {
        login();
        // Ana (id 4) is the default and Ben (id 6) is not, so checkout starts with Ana.
        reply("selUserAddress", "{rsp_code:'1', rows:[{addressId:4, name:'Ana', phone:'555', region:'Beijing', address:'1 Main St', isDefault:1},"
                + " {addressId:6, name:'Ben', phone:'556', region:'Shanghai', address:'2 Side St', isDefault:2}]}");
        reply("placeOrderInfo", "{rsp_code:'1', rows:[{shopId:3, shopName:'Reptile Corner', price:'25', expressFee:'3', isFreight:1,"
                + " cartList:[{goodsId:7, goodsName:'Basking lamp', num:2, price:'12.5', isStock:1, stockId:21}]}]}");
        // Checkout is opened directly with one stock row instead of through the cart.
        WaitSubmitOrderActivity order = start(WaitSubmitOrderActivity.class, new Intent().putExtra("stocks", "[[21,2,1]]").putExtra("entryType", 2));
        await(() -> shows(decor(order), "Ana"));
        // The text view with the name is not itself clickable, so the test climbs to the nearest
        // ancestor that has a click listener.
        View header = find(decor(order), "Ana");
        while (!header.hasOnClickListeners()) {
            header = (View) header.getParent();
        }
        header.performClick();
        // The header starts the address list for a result.
        Intent pick = nextStarted();
        MyAddressActivity list = start(MyAddressActivity.class, pick);
        await(() -> shows(decor(list), "Ben"));
        ((ViewGroup) list.findViewById(R.id.ac_my_address_rv)).getChildAt(1).performClick();
        // Tapping the second row, Ben, picks that address and closes the list.
        assertTrue(list.isFinishing());
        // Robolectric does not pass results between activities started on their own, so the list's
        // result code and data are handed to checkout by hand.
        Shadows.shadowOf(order).receiveResult(pick, Shadows.shadowOf(list).getResultCode(), Shadows.shadowOf(list).getResultIntent());
        // Checkout now shows Ben's region and street.
        assertTrue(shows(decor(order), "Shanghai 2 Side St"));
        reply("addOrder", "{rsp_code:'1', sign:'signed-order'}");
        order.findViewById(R.id.ac_wait_submit_order_submit).performClick();
        // The order goes to address 6.
        assertEquals(6, call("addOrder").fields.getInt("userReceiveId"));
    }

    /** Checkout shows the sum to pay, postage included, as soon as it opens. */
    @Test
    public void checkoutShowsTheTotalOnOpening() throws Exception {
        login();
        // No saved address, so the total is the only thing to wait for.
        reply("selUserAddress", "{rsp_code:'1', rows:[]}");
        reply("placeOrderInfo", "{rsp_code:'1', rows:[{shopId:3, shopName:'Reptile Corner', price:'25', expressFee:'3', isFreight:1,"
                + " cartList:[{goodsId:7, goodsName:'Basking lamp', num:2, price:'12.5', isStock:1, stockId:21}]}]}");
        WaitSubmitOrderActivity order = start(WaitSubmitOrderActivity.class, new Intent().putExtra("stocks", "[[21,2,1]]").putExtra("entryType", 2));
        // 25 of goods + 3 postage = 28.0, shown before any interaction.
        await(() -> shows(decor(order), "Pay 28.0"));
        assertTrue(shows(decor(order), "Pay 28.0"));
    }
}
