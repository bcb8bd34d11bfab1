/*
 * Robolectric tests of the pet mall cover the mall tab's hot goods and categories, product details
 * and reviews, and a goods token picked up from the clipboard. They also cover favourite goods,
 * searching goods then shops, the filter screen, the greenDAO search history, and contacting a
 * shop by chat. Tests script server answers with reply, start screens from the intents earlier
 * screens fired, and check the requests recorded by call. The package-visible static helpers find,
 * tapRow, tap and decor locate views by their visible text and click them the way a finger would.
 * login signs in and also stores the same token under "token" in SPUtils.
 */
package com.galrotro.smart_monitor;

import static com.galrotro.smart_monitor.RulesTimersTest.wheels;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import apiserver.ApiServer;

import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.ui.activity.chat.RongConnect;
import com.galrotro.smart_monitor.ui.activity.chat.ConversationActivity;
import com.galrotro.smart_monitor.ui.activity.chat.message.ShopMessage;
import com.galrotro.smart_monitor.ui.activity.home.MainActivity;
import com.galrotro.smart_monitor.ui.activity.mall.MallFragment;
import com.galrotro.smart_monitor.ui.activity.mall.commodity.AllEvaluationActivity;
import com.galrotro.smart_monitor.ui.activity.mall.commodity.CategoryActivity;
import com.galrotro.smart_monitor.ui.activity.mall.entity.HistoricalSearchEntity;
import com.galrotro.smart_monitor.ui.activity.mall.product.ProductDetailsActivity;
import com.galrotro.smart_monitor.ui.activity.mall.shop.MyMallActivity;
import com.galrotro.smart_monitor.ui.activity.mall.shop.MyMallCollectionActivity;
import com.galrotro.smart_monitor.ui.activity.mall.shop.MyShopCollectionActivity;
import com.galrotro.smart_monitor.ui.activity.mall.shop.FilterShopGoodsActivity;
import com.galrotro.smart_monitor.ui.activity.mall.shop.GoodsSearchActivity;
import com.galrotro.smart_monitor.ui.activity.mall.shop.SearchActivity;
import com.galrotro.smart_monitor.ui.activity.mall.shop.ShopActivity;
import com.galrotro.smart_monitor.ui.activity.mall.shop.ShopSearchActivity;
import com.galrotro.smart_monitor.util.ClipboardUtils;
import com.galrotro.smart_monitor.util.SPUtils;

import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MallTest extends AppTest {

    /**
     * Saves "tok-42" in SPUtils too, so the stored token matches the one given to signIn.
     */
    private static void login() {
        signIn("42", "tok-42");
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "tok-42");
    }

    /** The shown text view under the root that holds this text, or null. */
    static TextView find(View root, String text) {
        // The search is depth-first and pre-order: a view is tested before its children, and the
        // first match wins. The whole text must be equal, so "term1" does not match "term10" or
        // "term11", and hidden views never match even when their text is equal.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // Children are walked in index order; when every child returns null, the method falls
        // through to the final null.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list row that shows this text. */
    static void tapRow(View root, String text) {
        // Climbs from the matched text up to the view whose parent is a RecyclerView, which is the
        // list row itself, and clicks that row. If no shown view has the text, find returns null
        // and the climb throws NullPointerException, so the test fails there.
        View view = find(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Taps a shown view as a finger would: the nearest clickable view holding it takes the tap. */
    static void tap(View view) {
        // Climbs until it reaches a clickable view, so a tap on a label reaches the row or button
        // that handles clicks. A view that is already clickable is clicked itself.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * This is the root from which every find in this class starts.
     */
    static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Job 39: the mall tab lists the hot goods; a tapped product opens its details from the server, and its reviews. */
    @Test
    public void mallTabListsHotGoodsAndOpensAProduct() throws Exception {
        login();
        // These are the three answers the mall tab loads: one popular category, no adverts, and
        // one hot item with goodsId 7.
        reply("getPopularCatagory", "{rsp_code:'1', rows:[{catagoryId:2, catagoryName:'Lighting'}]}");
        reply("getShopAdvertiseMent", "{rsp_code:'1', rows:[]}");
        reply("getSearchHotGoods", "{rsp_code:'1', rows:[{goodsId:7, goodsName:'Basking lamp', listPrice:12.5}]}");
        // The details answer uses a longer name than the list row, so the checks below can tell
        // the details screen from the list.
        reply("getGoods", "{rsp_code:'1', goodsId:7, goodsName:'Basking lamp 50W', priceRange:'12.5', nums:3,"
                + " shop:{shopId:3, shopName:'Reptile Corner'}}");
        MainActivity main = start(MainActivity.class);
        // Clicking the main_tab_lawyer button must bring up the mall tab's hot goods.
        main.findViewById(R.id.main_tab_lawyer).performClick();
        await(() -> find(decor(main), "Basking lamp") != null);
        // tapRow clicks the RecyclerView row that holds the text, not the text view.
        tapRow(decor(main), "Basking lamp");
        Intent product = nextStarted();
        assertEquals(7, product.getIntExtra("goodsId", 0));
        ProductDetailsActivity details = start(ProductDetailsActivity.class, product);
        // The details screen must send goodsId 7, taken from the intent extra.
        assertEquals(7, call("getGoods").fields.getInt("goodsId"));
        await(() -> shows(decor(details), "Reptile Corner"));
        assertTrue(shows(decor(details), "Basking lamp 50W"));
        details.findViewById(R.id.activity_product_details_item_header2_all_evaluation).performClick();
        // This answer is registered before the reviews screen is started; its request must carry
        // skuId 7, the product's goodsId.
        reply("getCommentList", "{rsp_code:'1', total:1, rows:[{nickName:'Ana', commentContent:'Warm and bright', productScore:5}]}");
        AllEvaluationActivity reviews = start(AllEvaluationActivity.class, nextStarted());
        await(() -> find(decor(reviews), "Warm and bright") != null);
        assertEquals(7, call("getCommentList").fields.getInt("skuId"));
    }

    /** A shared goods token on the clipboard is looked up on resume and offers the product. */
    @Test
    public void sharedGoodsTokenOnTheClipboardOpensTheProduct() throws Exception {
        login();
        // The token sits between the two "ф" markers, and only "abc123" is expected to be sent.
        ClipboardUtils.copyText("Look at this фabc123ф in the app");
        reply("getGoodsShopInfo", "{rsp_code:'1', objectId:7, objectName:'Basking lamp', price:'12.5'}");
        // Starting MainActivity alone must trigger the lookup: the request carries token "abc123"
        // and flag 2 without any tap.
        start(MainActivity.class);
        assertEquals("abc123", call("getGoodsShopInfo").fields.getString("token"));
        assertEquals(2, call("getGoodsShopInfo").fields.getInt("flag"));
        // Polls until the offer dialog exists and holds the see-details view.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_kl_view_see_details) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_kl_view_see_details).performClick();
        Intent product = nextStarted();
        // objectId 7 from the answer becomes the goodsId extra of ProductDetailsActivity.
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(7, product.getIntExtra("goodsId", 0));
        // The clipboard must be left empty once the product opens.
        assertEquals("", ClipboardUtils.getText().toString());
    }

    /** Favourite goods, reached from my mall, are removed as goods, not as shops. */
    @Test
    public void favouriteGoodsAreRemovedAsGoods() throws Exception {
        login();
        // Two favourite goods, 7 and 8, both with objectType 1.
        reply("getShopFavoriteList", "{rsp_code:'1', rows:[{objectId:7, objectName:'Basking lamp', price:12.5, objectType:1},"
                + " {objectId:8, objectName:'Heat mat', price:20, objectType:1}]}");
        MyMallActivity mall = start(MyMallActivity.class);
        mall.findViewById(R.id.llyt_my_mall_sc).performClick();
        MyMallCollectionActivity kinds = start(MyMallCollectionActivity.class, nextStarted());
        kinds.findViewById(R.id.llyt_favorite_goods).performClick();
        MyShopCollectionActivity goods = start(MyShopCollectionActivity.class, nextStarted());
        // The list is requested with favoriteType 2, the value the removal must repeat.
        assertEquals(2, call("getShopFavoriteList").fields.getInt("favoriteType"));
        await(() -> find(decor(goods), "Basking lamp") != null);
        // btn_right_text is clicked first; only after that is a tapped row expected to select its
        // item and enable the remove view.
        goods.findViewById(R.id.btn_right_text).performClick();
        tapRow(decor(goods), "Basking lamp");
        View remove = goods.findViewById(R.id.ac_my_mall_coll_c_tv);
        assertTrue(remove.isEnabled());
        remove.performClick();
        ApiServer.Call removed = call("setShopFavoriteClose");
        // Only the tapped item goes out, as the one-element array [7]; item 8 is not in it.
        assertEquals("[7]", removed.fields.getJSONArray("ids").toString());
        // favoriteType is 2 again here, while the shop favourite in
        // searchListsGoodsAndShopsAndOpensAShop uses 1.
        assertEquals(2, removed.fields.getInt("favoriteType"));
    }

    /** Job 39: a searched term lists goods, then shops; a shop found opens with its goods. */
    @Test
    public void searchListsGoodsAndShopsAndOpensAShop() throws Exception {
        login();
        // The same endpoint answers both searches, and this first answer is the goods list.
        reply("setLikeGoodsShop", "{rsp_code:'1', rows:[{goodsId:7, goodsName:'Basking lamp', listPrice:12.5}]}");
        SearchActivity search = start(SearchActivity.class);
        ((EditText) search.findViewById(R.id.activity_search_cl_name)).setText("lamp");
        // imageView32 starts the search. The typed term rides in the intent as "shopName" even
        // though goods are listed first.
        search.findViewById(R.id.imageView32).performClick();
        Intent found = nextStarted();
        assertEquals("lamp", found.getStringExtra("shopName"));
        GoodsSearchActivity results = start(GoodsSearchActivity.class, found);
        await(() -> find(decor(results), "Basking lamp") != null);
        ApiServer.Call goods = call("setLikeGoodsShop");
        // The goods search sends type 1 and the term as goodsName.
        assertEquals(1, goods.fields.getInt("type"));
        assertEquals("lamp", goods.fields.getString("goodsName"));
        // The answer is replaced before tab index 2 is selected, so the next setLikeGoodsShop
        // returns shop rows. That request carries the term as shopName.
        reply("setLikeGoodsShop", "{rsp_code:'1', rows:[{shopId:3, shopName:'Reptile Corner', objectType:1}]}");
        ((TabLayout) results.findViewById(R.id.ac_shop_search_tabs)).getTabAt(2).select();
        await(() -> find(decor(results), "Reptile Corner") != null);
        assertEquals("lamp", call("setLikeGoodsShop").fields.getString("shopName"));
        // tap climbs from the name text to the clickable row, which must open ShopActivity with
        // shopId 3.
        tap(find(decor(results), "Reptile Corner"));
        Intent shop = nextStarted();
        assertEquals(3, shop.getIntExtra("shopId", 0));
        // Both shop answers are set before ShopActivity starts, and each of its two requests must
        // carry shopId 3 from the intent.
        reply("getShopInfo", "{rsp_code:'1', shopName:'Reptile Corner', isFavorite:0, productSocre:4, serviceSocre:5, logisticsScore:3}");
        reply("getShopCartGoods", "{rsp_code:'1', rows:[{goodsId:8, goodsName:'Heat mat', listPrice:20}]}");
        ShopActivity page = start(ShopActivity.class, shop);
        await(() -> find(decor(page), "Heat mat") != null);
        assertEquals(3, call("getShopCartGoods").fields.getInt("shopId"));
        assertEquals(3, call("getShopInfo").fields.getInt("shopId"));
        // ac_shop_msg_cL2 favourites the shop with objectId 3 and favoriteType 1, where goods use
        // 2.
        page.findViewById(R.id.ac_shop_msg_cL2).performClick();
        ApiServer.Call fav = call("setShopFavorite");
        assertEquals(3, fav.fields.getInt("objectId"));
        assertEquals(1, fav.fields.getInt("favoriteType"));
    }

    /** Job 39: the mall tab opens the search; a category lists its goods; "all" opens the tree, whose sub-categories list theirs. */
    @Test
    public void mallTabOpensSearchAndCategoriesWithTheirGoods() throws Exception {
        login();
        reply("getPopularCatagory", "{rsp_code:'1', rows:[{catagoryId:2, catagoryName:'Lighting'}]}");
        reply("getShopAdvertiseMent", "{rsp_code:'1', rows:[]}");
        reply("getSearchHotGoods", "{rsp_code:'1', rows:[{goodsId:7, goodsName:'Basking lamp', listPrice:12.5}]}");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_tab_lawyer).performClick();
        await(() -> find(decor(main), "Lighting") != null);
        // The search icon is in the MallFragment's own view, so the fragment is picked from the
        // activity's fragments and the view is looked up there.
        main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MallFragment).findFirst().get()
                .getView().findViewById(R.id.sousuo).performClick();
        // The search intent is only checked here; that screen is never started.
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Lighting, id 2, opens ShopSearchActivity with catagoryId 2, and the goods request there
        // carries the same id.
        tap(find(decor(main), "Lighting"));
        Intent lighting = nextStarted();
        assertEquals(ShopSearchActivity.class.getName(), lighting.getComponent().getClassName());
        assertEquals(2, lighting.getIntExtra("catagoryId", 0));
        reply("getShopCartGoods", "{rsp_code:'1', rows:[{goodsId:7, goodsName:'Basking lamp', listPrice:12.5}]}");
        ShopSearchActivity goods = start(ShopSearchActivity.class, lighting);
        await(() -> find(decor(goods), "Basking lamp") != null);
        assertEquals(2, call("getShopCartGoods").fields.getInt("catagoryId"));
        // "All" is tapped on the main screen, which still holds the tab after the goods screen was
        // started.
        tap(find(decor(main), "All"));
        Intent all = nextStarted();
        assertEquals(CategoryActivity.class.getName(), all.getComponent().getClassName());
        // The tree answer nests UVB lamps, id 21, under Lighting, id 2.
        reply("searchFoodsType", "{rsp_code:'1', rows:[{catagoryId:2, catagoryName:'Lighting', children:[{catagoryId:21,"
                + " catagoryName:'UVB lamps'}]}]}");
        CategoryActivity tree = start(CategoryActivity.class, all);
        await(() -> find(decor(tree), "UVB lamps") != null);
        // The tree request carries catagoryId 2.
        assertEquals(2, call("searchFoodsType").fields.getInt("catagoryId"));
        tap(find(decor(tree), "UVB lamps"));
        // The sub-category opens with its own id 21, not the parent's 2.
        assertEquals(21, nextStarted().getIntExtra("catagoryId", 0));
    }

    /** The search history shows the last ten terms, newest first; its last entry shows them all. */
    @Test
    public void searchHistoryShowsTheLastTenTermsThenAll() throws Exception {
        // Stores eleven terms, term1 to term11 in insert order, with null ids so the DAO assigns
        // them.
        for (int i = 1; i <= 11; i++) {
            DaoManager.getInstance().getDaoSession().getHistoricalSearchEntityDao().insert(new HistoricalSearchEntity(null, "term" + i));
        }
        SearchActivity search = start(SearchActivity.class);
        // The list shows the newest first and is capped at ten: term11 down to term2 appear, so
        // term1 is absent. find's exact match keeps term10 and term11 from counting as term1.
        assertTrue(shows(decor(search), "term11"));
        assertNull(find(decor(search), "term1"));
        RecyclerView terms = search.findViewById(R.id.activity_search_rv);
        // Child 10 is the eleventh row, after the ten terms. Its header icon expands the list so
        // term1 appears.
        tap(terms.getChildAt(10).findViewById(R.id.activity_com_format_header_in_item_iv));
        await(() -> find(decor(search), "term1") != null);
        assertTrue(shows(decor(search), "term1"));
    }

    /** Found goods are filtered by price and place of delivery from the filter screen. */
    @Test
    public void foundGoodsAreFilteredByPriceAndPlace() throws Exception {
        login();
        reply("setLikeGoodsShop", "{rsp_code:'1', rows:[]}");
        // The goods search starts with "lamp" and an empty result.
        GoodsSearchActivity results = start(GoodsSearchActivity.class, new Intent().putExtra("shopName", "lamp"));
        // toolbar_end_rl opens the filter screen.
        results.findViewById(R.id.toolbar_end_rl).performClick();
        FilterShopGoodsActivity filter = start(FilterShopGoodsActivity.class, nextStarted());
        ((EditText) filter.findViewById(R.id.ac_filter_shop_goods_lowest_price_et)).setText("10");
        // wheels gathers the NumberPickers under the filter's root, and the first one is the
        // province wheel.
        NumberPicker provinces = wheels(decor(filter), new ArrayList<>()).get(0);
        // The wheel's value is an index into its displayed names, so the index of the wanted name
        // is set.
        provinces.setValue(Arrays.asList(provinces.getDisplayedValues()).indexOf("四川省")); // Sichuan
        filter.findViewById(R.id.ac_filter_shop_goods_ok).performClick();
        // The first search already called setLikeGoodsShop without minPrice, so the wait looks
        // across every recorded call for one with minPrice "10". Calls with null fields are
        // skipped.
        await(() -> server.calls().stream().anyMatch(c -> c.fields != null && "10".equals(c.fields.optString("minPrice"))));
        ApiServer.Call filtered = call("setLikeGoodsShop");
        assertEquals("10", filtered.fields.getString("minPrice"));
        assertEquals("lamp", filtered.fields.getString("goodsName"));
        // The expected goodsAddress begins with the chosen province name.
        assertEquals("四川省成都市", filtered.fields.getString("goodsAddress"));
        // Pressing OK must also finish the filter screen.
        assertTrue(filter.isFinishing());
    }

    /** A product's "contact the shop" opens a chat with its merchant that sends the product as a shop card. */
    @Test
    public void productsShopIsContactedWithTheProductCard() throws Exception {
        // Cleared first so the history read below starts from this test's messages.
        MessageStore.reset();
        login();
        // Connects as "42@im" through the app's RongConnect.
        RongConnect.Companion.getInstance().connect("42@im");
        // merchanKey 'm3' is the chat partner, and the history is read for the private
        // conversation with "m3".
        reply("getGoods", "{rsp_code:'1', goodsId:7, goodsName:'Basking lamp', priceRange:'12.5', merchanKey:'m3',"
                + " shop:{shopId:3, shopName:'Reptile Corner'}}");
        ProductDetailsActivity product = start(ProductDetailsActivity.class, new Intent().putExtra("goodsId", 7));
        await(() -> shows(decor(product), "Reptile Corner"));
        // product_details_product_msg opens the chat, which must already show the product name.
        product.findViewById(R.id.product_details_product_msg).performClick();
        ConversationActivity chat = start(ConversationActivity.class, nextStarted());
        assertTrue(shows(decor(chat), "Basking lamp"));
        // ac_chat_shop_send sends the product card into the conversation.
        chat.findViewById(R.id.ac_chat_shop_send).performClick();
        // A one-slot holder for the callback's result, polled by await. onError leaves it null, so
        // await keeps waiting.
        Object[] sent = new Object[1];
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "m3", 0, 10,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        // Message 0 of the history is taken as the sent card.
                        sent[0] = messages.get(0).getContent();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        await(() -> sent[0] != null);
        // The card keeps goodId "7" and price "12.5" from the details answer's priceRange, both as
        // strings.
        assertEquals("7", ((ShopMessage) sent[0]).getGoodId());
        assertEquals("12.5", ((ShopMessage) sent[0]).getPrice());
    }
}
