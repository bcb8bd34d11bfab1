package com.galrotro.smart_monitor.ui.activity.my.myIntermediary;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;

/**
 * Starting an escrow trade: the user picks the side, buyer (type 1) or seller (type 2), and fills in the
 * trade; the trade screen closes this one when the trade is posted.
 */
public class SeleteIntermediaryActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_selete_intermediary;
    }

    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.select_intermediary_side), true);
        findViewById(R.id.btn_buyer).setOnClickListener(v -> UILuancher.startInitiateIntermediaryActivity(mContext, 1));
        findViewById(R.id.btn_seller).setOnClickListener(v -> UILuancher.startInitiateIntermediaryActivity(mContext, 2));
    }
}
