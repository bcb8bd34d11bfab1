package com.galrotro.smart_monitor.ui.activity.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.ui.activity.mall.entity.OrderLogistics;

import java.util.List;

/**
 * The tracking steps of a parcel, newest first as the server sends them: time and what happened.
 */
public class OrderLogisticsAdapter extends BaseQuickAdapter<OrderLogistics, BaseViewHolder> {

    public OrderLogisticsAdapter(List<OrderLogistics> data) {
        super(R.layout.item_order_logistics, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderLogistics item) {
        helper.setText(R.id.item_order_logistics_time, item.getTime())
                .setText(R.id.item_order_logistics_content, item.getContent());
    }
}
