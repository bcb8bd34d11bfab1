/*
 * Lets the user view and change the intermediary fee rate. The stored rate is loaded with a
 * "getIntermediaryMoney" request and shown as a percentage with two decimals. Pressing the title
 * bar's right-hand save text divides the input by 100 and sends it with "setIntermediaryMoney",
 * but only when it differs from the loaded value. On success it shows a toast and closes.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis;

import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 设置中介费
 */
public class SetFwMoneyActivity extends BaseActivity {

    EditText acSetFwMoneyEt;

    /**
     * The rate as the server stores it, a fraction rather than a percentage. rightOnClick compares
     * new input against this value.
     */
    private double intermediaryMoney;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_fw_money;
    }

    @Override
    public void initView() {
        setTitleAndRightText(getStrForResources(R.string.set_fw_money),getStrForResources(R.string.save_text), true);
        AppUtils.setPoint(acSetFwMoneyEt, 2, 100);
        getIntermediaryMoney();
    }

    private void getIntermediaryMoney() {
        try {
            showProgressDialog();
            final JSONObject postData = new JSONObject();
            postData.put("accessToken", AccountManager.getInstance().getToken());   //accessToken
            JSONObject json = new JSONObject();
            json.put("getIntermediaryMoney", postData);
            CallHttpManager.initInstance(mContext).postData(mContext, "getIntermediaryMoney", json.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        // optDouble returns NaN when the key is missing. NaN is unequal to every
                        // double, so any later input then counts as changed.
                        intermediaryMoney = result.optDouble("intermediaryMoney");
                        DecimalFormat df = new DecimalFormat("#0.00");
                        // The stored fraction is shown times 100 with two decimals, so 0.035
                        // displays as "3.50".
                        acSetFwMoneyEt.setText(""+df.format(AppUtils.mul(intermediaryMoney,100)));
                    });
                }

                @Override
                public void onFailure(String result) {
                    runOnUiThread(() -> dismissProgressDialog());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void rightOnClick(View view) {
        super.rightOnClick(view);

        String et_result = acSetFwMoneyEt.getText().toString().trim();
        // Empty input, after trimming, only shows the input_fwf toast and sends nothing.
        if (TextUtils.isEmpty(et_result)){
            ToastUtil. showShort(mContext,getString(R.string.input_fwf));
        }else {
            // Turns the percentage back into a fraction, so entering 3.5 gives about 0.035. The
            // third argument is passed to AppUtils.div as given.
            double v = AppUtils.div(Double.parseDouble(et_result), 100, 4);
            LogUtils.e(TAG,"之前的费率=="+intermediaryMoney);
            LogUtils.e(TAG,"修改的费率=="+v);
            // Both values are doubles compared exactly. An unchanged value shows the input_fwf_no
            // toast instead of sending a request.
            if (v != intermediaryMoney){
                setIntermediaryMoney(v);
            }else {
                ToastUtil. showShort(mContext,getString(R.string.input_fwf_no));
            }
        }
    }


    private void setIntermediaryMoney(double value) {
        try {
            showProgressDialog();
            final JSONObject postData = new JSONObject();
            postData.put("accessToken", AccountManager.getInstance().getToken());   //accessToken
            // The body sent is {"setIntermediaryMoney":{accessToken, intermediaryMoney}}, with the
            // value already divided by 100.
            postData.put("intermediaryMoney",value);//中介费
            JSONObject json = new JSONObject();
            json.put("setIntermediaryMoney", postData);
            CallHttpManager.initInstance(mContext).postData(mContext, "setIntermediaryMoney", json.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        ToastUtil.showShort(mContext, R.string.modify_success);
                        // The screen closes only on success. On failure the dialog is dismissed
                        // and the user stays here to try again.
                        finish();
                    });
                }

                @Override
                public void onFailure(String result) {
                    runOnUiThread(() -> dismissProgressDialog());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
