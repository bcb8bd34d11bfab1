/*
 * Screen where the seller answers a refund request in a mediated deal. Accepting posts
 * sellerRefundStatu 1 through updateProdure and closes the screen on success. Declining opens the
 * refund request screen in mode 2 and keeps this one open. initView reads the deal ids from the
 * launching intent.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis;

import android.view.View;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;

import org.json.JSONObject;

public class ConfirmRefundActivity extends BaseActivity {


    private String intermediaryId;
    private String procedureId;

    @Override
    public void initView() {

        setTitleAndBack("卖家答复",true);

        intermediaryId = getIntent().getStringExtra("intermediaryId");
        procedureId = getIntent().getStringExtra("procedureId");

    }


    /**
     * Uses the same button ids as the receipt screen; any other id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.activity_confirm_receipt_ok:
                updateProdure();
                break;
            case R.id.activity_confirm_receipt_no:
                // Mode 2 here versus 1 from the receipt screen, with the same deal ids.
                UILuancher.startRequestRefundActivity(mContext,intermediaryId,procedureId,2);
                break;
        }
    }



    private void updateProdure() {

        showProgressDialog();

        try {
            JSONObject jsonp = new JSONObject();
            jsonp.put("userId", AccountManager.getInstance().getUserId());
            jsonp.put("accessToken", AccountManager.getInstance().getToken());
            jsonp.put("intermediaryId", intermediaryId);
            // Only the seller's reply flag is set, alongside the user id, token and deal id.
            jsonp.put("sellerRefundStatu", 1);

            JSONObject json = new JSONObject();
            json.put("updateProdure", jsonp);


            CallHttpManager.initInstance(mContext).postData(mContext, "updateProdure", json.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject json) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        // Unlike the receipt screen, success just closes this screen and opens
                        // nothing after it.
                        finish();
                    });
                }

                @Override
                public void onFailure(String error) {
                    runOnUiThread(() -> dismissProgressDialog());
                }
            });

        } catch (Exception e) {
            // Failures and exceptions both only close the dialog, leaving the user on this screen
            // to try again.
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_refund;
    }


}
