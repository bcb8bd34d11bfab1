/*
 * Renews a consultation for a fixed 15 minutes. initData reads the doctor id, the consultation id,
 * the price and isType from the intent, and initView shows the price and the duration. A tap on
 * the pay button opens a PayPopupWindow. When a password is entered there, renew posts it with the
 * ids to the "getRenrw" service. Success posts a NotifyTimeEvent carrying 15 minutes in
 * milliseconds and closes the screen; failure only hides the progress dialog.
 */
package com.galrotro.smart_monitor.ui.activity.doctor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.event.FinishEvent;
import com.galrotro.smart_monitor.event.NotifyTimeEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.JsonUtils;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.widget.keyword.PayPopupWindow;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class RenewActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_renew_price;
    private TextView tv_renew_time;

    /**
     * All four values come from intent extras and stay null when an extra is missing; they are
     * passed as they are to the display and the request.
     */
    private String doctorId;
    private String diagnoseHistId;
    private String price;
    private String isType;

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if(intent != null){
            doctorId = intent.getStringExtra("doctorId");
            diagnoseHistId = intent.getStringExtra("diagnoseHistId");
            price = intent.getStringExtra("chat_price");
            isType = intent.getStringExtra("isType");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_renew;
    }

    @Override
    public void initView() {
        setTitleAndBack(getString(R.string.renew),true);
        tv_renew_price = findViewById(R.id.tv_renew_price);
        tv_renew_time = findViewById(R.id.tv_renew_time);
        tv_renew_price.setText(getString(R.string.pet_moneys,price));
        // This 15 has to match the 1000 * 60 * 15 sent on success, or the screen would show a
        // different duration than the one granted.
        tv_renew_time.setText(getString(R.string.minutes,"15"));
        findViewById(R.id.btn_pay).setOnClickListener(this);
    }
    PayPopupWindow payPopupWindow;
    @Override
    public void onClick(View v) {
        // The only click listener set here is on btn_pay, so any click opens the pay popup. Each
        // click creates a new popup and replaces the field.
        payPopupWindow = PayPopupWindow.initPayPopopWindow(
                mContext, RenewActivity.this, 0, "123456");
        payPopupWindow.show(v);
        payPopupWindow.setPayListener(new PayPopupWindow.PayListener() {
            @Override
            public void onComplete(String password) {
                // The password reaches the server only through this callback, after the user
                // finishes entry in the popup.
                renew(password);
            }
        });
    }

    public void renew(String password){
        showProgressDialog();
        CallHttpManager.getInstance(mContext)
                .postData(mContext,
                        "getRenrw",
                        JsonUtils.parseChangeStatus(doctorId,diagnoseHistId,password,isType),
                        new RequestListener() {
                            @Override
                            public void onComplete(JSONObject result) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 1000 * 60 * 15 = 900000 ms, the added 15 minutes that
                                        // listeners apply to their countdown.
                                        EventBus.getDefault().post(new NotifyTimeEvent(1000 * 60 * 15));
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void onFailure(String errorInfo) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgressDialog();
                                    }
                                });
                            }
                        });
    }

    /**
     * EventBus delivers FinishEvent here through its onEvent naming convention; any non-null event
     * closes this screen.
     */
    public void onEvent(FinishEvent event){
        if(event != null){
            finish();
        }
    }
}
