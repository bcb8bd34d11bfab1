/*
 * Screen where the user confirms receipt of goods in a mediated deal, or declines and goes on to a
 * refund request. Confirm posts receiverStatu 1 through updateProdure and, on success, opens the
 * evaluation screen and closes this one. Decline opens the refund request screen with mode 1 and
 * leaves this screen open. initView reads both deal ids from the launching intent.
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

public class ConfirmReceiptActivity extends BaseActivity {


    private String intermediaryId;
    private String procedureId;

    @Override
    public void initView() {

        setTitleAndBack("确认收货",true);

        intermediaryId = getIntent().getStringExtra("intermediaryId");
        procedureId = getIntent().getStringExtra("procedureId");

    }


    /**
     * Dispatches on the clicked view's id; any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.activity_confirm_receipt_ok:
                updateProdure();
                break;
            case R.id.activity_confirm_receipt_no:
                // The last argument is 1 here, while ConfirmRefundActivity passes 2 to the same
                // screen.
                UILuancher.startRequestRefundActivity(mContext,intermediaryId,procedureId,1);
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
            // Unlike the pay screen, this request carries only the receipt flag and no currency
            // amounts.
            jsonp.put("receiverStatu", 1);

            JSONObject json = new JSONObject();
            json.put("updateProdure", jsonp);


            CallHttpManager.initInstance(mContext).postData(mContext, "updateProdure", json.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject json) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();

                        // The evaluation screen is started before finish, so the user lands on it
                        // once this screen closes.
                        UILuancher.startIntermediaryEvaluationActivity(mContext,intermediaryId,procedureId);

                        finish();
                    });
                }

                @Override
                public void onFailure(String error) {
                    // Failure only closes the dialog, leaving the user here to retry.
                    runOnUiThread(() -> dismissProgressDialog());
                }
            });

        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_receipt;
    }


}
