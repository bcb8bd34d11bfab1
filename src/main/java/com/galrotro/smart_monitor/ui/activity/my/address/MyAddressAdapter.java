/*
 * Renders each MyAddressBean as one activity_my_address_item row showing the name, the phone, and
 * the region joined to the detail address by a space.
 */
package com.galrotro.smart_monitor.ui.activity.my.address;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.smart_monitor.R;

public class MyAddressAdapter extends BaseQuickAdapter<MyAddressBean, BaseViewHolder> {

    public MyAddressAdapter() {
        super(R.layout.activity_my_address_item);
    }


    /**
     * The default marker is visible only when isDefault is 1 and gone otherwise, which matches the
     * 1/2 flag that AddAdressActivity toggles.
     */
    @Override
    protected void convert(BaseViewHolder helper, MyAddressBean item) {
        //普通布局
        helper.setText(R.id.ac_my_address_item_name, item.getName())
                .setText(R.id.ac_my_address_item_phone, item.getPhone())
                .setText(R.id.ac_my_address_item_address, item.getRegion() + " " + item.getAddress())
                .setGone(R.id.ac_my_address_item_moren, item.getIsDefault() == 1);
    }
}
