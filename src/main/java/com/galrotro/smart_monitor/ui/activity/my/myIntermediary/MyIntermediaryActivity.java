/*
 * Escrow home for users who are not agents. Every onResume calls getRealNameInfo, whose answer
 * sets realLoaded, realId and the shown name on the UI thread. The verification row reads that
 * state to open a new record, open the existing record, or request the data again. The buyer and
 * seller rows open the trade list with side 1 or 2.
 */
package com.galrotro.smart_monitor.ui.activity.my.myIntermediary;

import android.view.View;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The escrow home of a user who is not an agent: the identity verification (the user's record from
 * getRealNameInfo, opened to change, or a new one when there is none) and the trades as buyer and as seller.
 */
public class MyIntermediaryActivity extends BaseActivity implements View.OnClickListener {
    /** The user's identity record, -1 while there is none. */
    private int realId = -1;
    /** Whether getRealNameInfo has answered, so that realId can be trusted. */
    private boolean realLoaded;
    /**
     * Shows realName from the first returned row, and is cleared when there is none.
     */
    private TextView tv_real_name;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_intermediary;
    }

    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.my_intermediary), true);
        tv_real_name = findViewById(R.id.tv_real_name);
        findViewById(R.id.llyt_real).setOnClickListener(this);
        findViewById(R.id.llyt_buyer).setOnClickListener(this);
        findViewById(R.id.llyt_seller).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on each resume means a record made or changed on the verification screen shows
        // up on return.
        getRealNameInfo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llyt_real) {
            // Before any answer, a tap only repeats the request and opens nothing, so the user
            // must tap again once it lands.
            if (!realLoaded) {
                getRealNameInfo();
            } else if (realId == -1) {
                UILuancher.startRealIntermediaryActivity(mContext, -1, 2);
            } else {
                UILuancher.startRealIntermediaryActivity(mContext, realId, 3);
            }
        } else if (id == R.id.llyt_buyer) {
            UILuancher.startImBuyerOrSellerActivity(mContext, 1);
        } else if (id == R.id.llyt_seller) {
            UILuancher.startImBuyerOrSellerActivity(mContext, 2);
        }
    }

    private void getRealNameInfo() {
        try {
            JSONObject info = new JSONObject();
            info.put("userId", AccountManager.getInstance().getUserId());
            info.put("accessToken", AccountManager.getInstance().getToken());
            JSONObject request = new JSONObject();
            // The body is {"getRealNameInfo": {"userId", "accessToken"}}, and the same name is the
            // action passed to postData.
            request.put("getRealNameInfo", info);
            CallHttpManager.initInstance(mContext).postData(mContext, "getRealNameInfo", request.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(() -> {
                        // Set before reading rows, so an empty answer still counts as loaded, and
                        // the next tap opens a new record.
                        realLoaded = true;
                        JSONArray rows = result.optJSONArray("rows");
                        if (rows != null && rows.length() > 0) {
                            // Only the first row is used. A row without realId yields -1, so it is
                            // treated like having no record.
                            JSONObject row = rows.optJSONObject(0);
                            realId = row.optInt("realId", -1);
                            tv_real_name.setText(row.optString("realName"));
                        } else {
                            realId = -1;
                            tv_real_name.setText("");
                        }
                    });
                }

                @Override
                public void onFailure(String errorMsg) {
                    // realLoaded and realId keep their earlier values on failure. If nothing has
                    // loaded yet, the next tap on the verification row retries.
                    runOnUiThread(() -> ToastUtil.showShort(mContext, R.string.get_msg_fail));
                }
            });
        } catch (Exception e) {
            // Only building the JSON body can throw here; in that case no request is made.
            e.printStackTrace();
        }
    }
}
