/*
 * Collects a delivery order number, typed twice, and posts it to the server as the delivery
 * information of one intermediary order. initView reads intermediaryId from the intent.
 * onViewClicked checks the two entries and calls updateProdure only when they match. updateProdure
 * sends the request and closes the screen once it succeeds.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis;

import android.text.TextUtils;
import android.widget.EditText;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.ToastUtil;

import org.json.JSONObject;

public class IntermediaryDeliveryActivity extends BaseActivity {


    EditText activityIntermediaryDeliveryEt1;
    EditText activityIntermediaryDeliveryEt2;
    private String intermediaryId;
    private String procedureId;
    private String deliveryOrder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_intermediary_delivery;
    }

    @Override
    public void initView() {
        setTitleAndBack("填写发货信息", true);

       intermediaryId= getIntent().getStringExtra("intermediaryId");
       procedureId= getIntent().getStringExtra("procedureId");


    }

    /**
     * Both entries are trimmed before checking, so "AB12 " and "AB12" count as equal; an empty
     * first entry, an empty second entry or a mismatch shows a toast and stops before any request.
     */
    public void onViewClicked() {
        // Kept in a field because updateProdure reads it from there rather than taking it as an
        // argument.
        deliveryOrder = activityIntermediaryDeliveryEt1.getText().toString().trim();
        String toString = activityIntermediaryDeliveryEt2.getText().toString().trim();
        if (TextUtils.isEmpty(deliveryOrder)) {
            ToastUtil.showShort(mContext, getString(R.string.plse_input_int_trick));
            return;
        }
        if (TextUtils.isEmpty(toString)) {
            ToastUtil.showShort(mContext, getString(R.string.plse_input_int_trick_again));
            return;
        }
        if (!deliveryOrder.equals(toString)) {
            ToastUtil.showShort(mContext, getString(R.string.plse_input_int_trick_again_erro));
            return;
        }
        updateProdure();
    }

    private void updateProdure(){
        showProgressDialog();
        try {
            JSONObject data = new JSONObject();
            data.put("userId", AccountManager.getInstance().getUserId());
            data.put("accessToken", AccountManager.getInstance().getToken());
            data.put("intermediaryId", intermediaryId);
            data.put("deliveryStatu", 1);//1提交发货信息
            data.put("deliveryOrder", deliveryOrder);
            JSONObject params = new JSONObject();
            // The payload is nested under the key updateProdure, the same name that is passed to
            // postData as the action.
            params.put("updateProdure", data);
            CallHttpManager.initInstance(mContext).postData(mContext, "updateProdure", params.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject jsonObject) {
                    // runOnUiThread runs these calls at once when already on the UI thread and
                    // posts them there from any other thread.
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        finish();
                    });
                }

                @Override
                public void onFailure(String msg) {
                    // On failure only the dialog is closed, so the entries stay in place for
                    // another try.
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                    });
                }
            });
        } catch (Exception e) {
            // Reached if building the JSON or starting the request throws, so the progress dialog
            // opened above does not stay up.
            dismissProgressDialog();
            e.printStackTrace();
        }
    }
}
