/*
 * Shows the wallet menu and sends taps on its two rows to other screens through UILuancher:
 * llyt_ali_pay to startAlipayActivity and llyt_my_bank_card to startMyBankCardActivity. The
 * activity itself is the click listener for both rows.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;
import android.widget.LinearLayout;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;

/**
 * 我的钱包
 */

public class MyWalletActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout llyt_ali_pay;
    private LinearLayout llyt_my_bank_card;
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.my_wallet),true);
        llyt_ali_pay = findViewById(R.id.llyt_ali_pay);
        llyt_my_bank_card = findViewById(R.id.llyt_my_bank_card);
        llyt_ali_pay.setOnClickListener(this);
        llyt_my_bank_card.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views with any other id fall through the switch and do nothing.
        switch (v.getId()){
            case R.id.llyt_ali_pay:
                UILuancher.startAlipayActivity(mContext);
                break;
            case R.id.llyt_my_bank_card:
                UILuancher.startMyBankCardActivity(mContext);
                break;
        }
    }
}
