package com.galrotro.smart_monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;

import com.galrotro.smart_monitor.ui.activity.home.MainActivity;
import com.galrotro.smart_monitor.ui.activity.mall.product.ProductDetailsActivity;
import com.galrotro.smart_monitor.ui.activity.mall.shop.MyMallActivity;
import com.galrotro.smart_monitor.ui.activity.mall.shop.MyMallCollectionActivity;
import com.galrotro.smart_monitor.ui.activity.mall.shop.MyShopCollectionActivity;
import com.galrotro.smart_monitor.util.ClipboardUtils;
import com.galrotro.smart_monitor.util.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MallTest extends AppTest {

    private static void login() {
        signIn("42", "tok-42");
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "tok-42");
    }

    /** The shown text view under the root that holds this text, or null. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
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
        View view = find(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Job 39: the mall tab lists the hot goods; a tapped product opens its details from the server. */
    @Test
    public void mallTabListsHotGoodsAndOpensAProduct() throws Exception {
        login();
        reply("getPopularCatagory", "{rsp_code:'1', rows:[{catagoryId:2, catagoryName:'Lighting'}]}");
        reply("getShopAdvertiseMent", "{rsp_code:'1', rows:[]}");
        reply("getSearchHotGoods", "{rsp_code:'1', rows:[{goodsId:7, goodsName:'Basking lamp', listPrice:12.5}]}");
        reply("getGoods", "{rsp_code:'1', goodsId:7, goodsName:'Basking lamp 50W', priceRange:'12.5', nums:3,"
                + " shop:{shopId:3, shopName:'Reptile Corner'}}");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_tab_lawyer).performClick();
        await(() -> find(decor(main), "Basking lamp") != null);
        tapRow(decor(main), "Basking lamp");
        Intent product = nextStarted();
        assertEquals(7, product.getIntExtra("goodsId", 0));
        ProductDetailsActivity details = start(ProductDetailsActivity.class, product);
        assertEquals(7, call("getGoods").fields.getInt("goodsId"));
        await(() -> shows(decor(details), "Reptile Corner"));
        assertTrue(shows(decor(details), "Basking lamp 50W"));
    }

    /** A shared goods token on the clipboard is looked up on resume and offers the product. */
    @Test
    public void sharedGoodsTokenOnTheClipboardOpensTheProduct() throws Exception {
        login();
        ClipboardUtils.copyText("Look at this фabc123ф in the app");
        reply("getGoodsShopInfo", "{rsp_code:'1', objectId:7, objectName:'Basking lamp', price:'12.5'}");
        start(MainActivity.class);
        assertEquals("abc123", call("getGoodsShopInfo").fields.getString("token"));
        assertEquals(2, call("getGoodsShopInfo").fields.getInt("flag"));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_kl_view_see_details) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_kl_view_see_details).performClick();
        Intent product = nextStarted();
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(7, product.getIntExtra("goodsId", 0));
        assertEquals("", ClipboardUtils.getText().toString());
    }

    /** Favourite goods, reached from my mall, are removed as goods, not as shops. */
    @Test
    public void favouriteGoodsAreRemovedAsGoods() throws Exception {
        login();
        reply("getShopFavoriteList", "{rsp_code:'1', rows:[{objectId:7, objectName:'Basking lamp', price:12.5, objectType:1},"
                + " {objectId:8, objectName:'Heat mat', price:20, objectType:1}]}");
        MyMallActivity mall = start(MyMallActivity.class);
        mall.findViewById(R.id.llyt_my_mall_sc).performClick();
        MyMallCollectionActivity kinds = start(MyMallCollectionActivity.class, nextStarted());
        kinds.findViewById(R.id.llyt_favorite_goods).performClick();
        MyShopCollectionActivity goods = start(MyShopCollectionActivity.class, nextStarted());
        assertEquals(2, call("getShopFavoriteList").fields.getInt("favoriteType"));
        await(() -> find(decor(goods), "Basking lamp") != null);
        goods.findViewById(R.id.btn_right_text).performClick();
        tapRow(decor(goods), "Basking lamp");
        View remove = goods.findViewById(R.id.ac_my_mall_coll_c_tv);
        assertTrue(remove.isEnabled());
        remove.performClick();
        ApiServer.Call removed = call("setShopFavoriteClose");
        assertEquals("[7]", removed.fields.getJSONArray("ids").toString());
        assertEquals(2, removed.fields.getInt("favoriteType"));
    }
}
