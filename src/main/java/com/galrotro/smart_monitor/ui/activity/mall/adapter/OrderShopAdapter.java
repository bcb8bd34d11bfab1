/*
 * Binds each Item of an order to its row: the first picture of its comma-separated intro, name,
 * spec, price and quantity. The logistics button shows only on a parcel's last item that has a
 * tracking number. Clicks on it go to the adapter's child-click listener.
 */
package com.galrotro.smart_monitor.ui.activity.mall.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.mall.entity.Item;

import java.util.List;

/**
 * The goods of one order: picture, name, chosen spec, price and quantity. The last goods of a parcel
 * (isTagEnd, with a tracking number) shows "track parcel", a child click.
 */
public class OrderShopAdapter extends BaseQuickAdapter<Item, BaseViewHolder> {

    public OrderShopAdapter(List<Item> data) {
        super(R.layout.item_order_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Item item) {
        String intro = item.getGoodsIntro();
        ImageView image = helper.getView(R.id.item_order_shop_iv);
        // With no intro, the placeholder is set directly, so a recycled row never keeps the
        // previous item's picture.
        if (!TextUtils.isEmpty(intro)) {
            // Only the text before the first comma is loaded as the picture address, with bg_grid
            // as its placeholder.
            ImageManager.getInstance().loadGlidePhoto(mContext, intro.split(",")[0], image, R.drawable.bg_grid);
        } else {
            image.setImageResource(R.drawable.bg_grid);
        }
        helper.setText(R.id.item_order_shop_name, item.getItemName())
                .setText(R.id.item_order_shop_attr, item.getItemAttrStr())
                .setText(R.id.item_order_shop_price, mContext.getString(R.string.price2, String.valueOf(item.getPrice())))
                .setText(R.id.item_order_shop_num, "x" + item.getNums())
                .setGone(R.id.item_order_shop_logistics, item.isTagEnd() && !TextUtils.isEmpty(item.getLogisticsNo()))
                .addOnClickListener(R.id.item_order_shop_logistics);
    }
}
