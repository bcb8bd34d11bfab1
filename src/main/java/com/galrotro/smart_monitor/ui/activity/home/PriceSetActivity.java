/*
 * Lets the user view and change two prices, one for online inquiries and one for message
 * inquiries, on a screen whose mode comes from the launching intent. On opening, getPaymoney posts
 * a query and fills both input fields from the reply. Tapping the title bar's right-hand OK button
 * runs verify, and if both fields are filled, getPayPrice posts the new values and closes the
 * screen on success. Each request shows a progress dialog first and dismisses it on the UI thread
 * after success, failure or a local exception.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrotro.smart_monitor.entity.PriceSetEntity;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.google.gson.Gson;

import io.rong.imkit.R;

import org.json.JSONObject;

public class PriceSetActivity extends BaseActivity {
    private LinearLayout btnBack;
    private TextView tvTitle;
    private TextView setonLinePrice;//设置在线问询
    private TextView setonMessagePrice;//设置留言问询
    private EditText setonLinePriceEd;//输入问询金额
    private EditText setonMessagePriceEd;//输入留言金额
    private LinearLayout specification;//规格设置
    /**
     * Mode read from the intent extra "type", defaulting to 1; it is sent with both requests and
     * selects labels and toast text.
     */
    private int type;

    @Override
    public int getLayoutId() {
        return com.galrotro.smart_monitor.R.layout.activity_price_set;
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", 1);
        btnBack = findViewById(com.galrotro.smart_monitor.R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("设置价格");
        setTitleAndRightText("设置价格", getStrForResources(com.galrotro.smart_monitor.R.string.OK), true);
        setonLinePrice = findViewById(com.galrotro.smart_monitor.R.id.setonLinePrice);
        setonLinePriceEd = findViewById(com.galrotro.smart_monitor.R.id.setonLinePrice_ed);
        setonMessagePrice = findViewById(com.galrotro.smart_monitor.R.id.setonMessagePrice);
        setonMessagePriceEd = findViewById(com.galrotro.smart_monitor.R.id.setonMessagePrice_ed);
        specification = findViewById(com.galrotro.smart_monitor.R.id.specification);
        // Only mode 1 replaces the labels and shows the specification block; any other value keeps
        // the layout's own texts and visibility.
        if (type == 1) {
            setonLinePrice.setText("设置在线问询价格");
            setonMessagePrice.setText("设置问询留言价格");
            specification.setVisibility(View.VISIBLE);
        }
        // Runs after every view has been looked up, so the reply can safely write into the two
        // input fields.
        getPaymoney();
    }


    @Override
    public void rightOnClick(View view) {
        super.rightOnClick(view);
        // The request is sent only when both fields are non-empty; otherwise verify has already
        // shown a toast.
        if (verify()) {
            getPayPrice();
        }
    }

    /**
     * Checks the online field first and stops at the first empty one, so at most one toast appears
     * per tap.
     */
    private boolean verify() {
        if (TextUtils.isEmpty(setonLinePriceEd.getText().toString())) {
            if (type == 1) {
                ToastUtil.showShort(mContext, "请填写在线问询价格");
            } else {
                ToastUtil.showShort(mContext, "请填写在线咨询价格");
            }
            return false;
        }

        if (TextUtils.isEmpty(setonMessagePriceEd.getText().toString())) {
            ToastUtil.showShort(mContext, "请填写留言问询价格");
            return false;
        }
        return true;
    }


    /**
     * 设置价格
     */
    private void getPayPrice() {
        try {
            showProgressDialog();
            // Prices go out as trimmed strings, not numbers, alongside the stored userId and
            // token.
            JSONObject jso = new JSONObject();
            jso.put("userId", SPUtils.get(mContext, "userId", ""));
            jso.put("accessToken", SPUtils.get(mContext, "token", ""));
            jso.put("type", type);
            jso.put("feePrice", setonLinePriceEd.getText().toString().trim());
            jso.put("leavePrice", setonMessagePriceEd.getText().toString().trim());
            JSONObject jso1 = new JSONObject();
            // The payload is nested under the action name, e.g.
            // {"getPayPrice":{"userId":"7","accessToken":"t","type":1,"feePrice":"5","leavePrice":"3"}}.
            jso1.put("getPayPrice", jso);
            String serverString = jso1.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "getPayPrice", serverString, new RequestListener() {
                @Override
                public void onComplete(JSONObject response) {
                    // All UI work is posted to the main thread, whatever thread delivers the
                    // callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.showShort(mContext, com.galrotro.smart_monitor.R.string.setting_success);
                            finish();
                        }
                    });
                }

                @Override
                public void onFailure(String error) {
                    // Failure only hides the dialog; the screen stays open with the typed values,
                    // so the user can tap OK again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });


        } catch (Exception e) {
            // Reached if building the JSON throws; the dialog shown above must still be dismissed.
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * 获取价格
     */
    private void getPaymoney() {
        try {
            showProgressDialog();
            JSONObject jso = new JSONObject();
            // Unlike the save request, this query carries no access token, only the userId and
            // mode.
            jso.put("userId", SPUtils.get(mContext, "userId", ""));
            jso.put("type", type);
            JSONObject jso1 = new JSONObject();
            jso1.put("getPaymoney", jso);
            String serverString = jso1.toString();
            // Payload has the form {"getPaymoney":{"userId":...,"type":...}}.
            CallHttpManager.initInstance(mContext).postData(mContext, "getPaymoney", serverString, new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // Gson maps the whole reply object onto PriceSetEntity.
                            PriceSetEntity entity = new Gson().fromJson(result.toString(), PriceSetEntity.class);
                            // Concatenating with an empty string turns whatever type the getter
                            // returns into text for the field.
                            setonLinePriceEd.setText("" + entity.getFeePrice());
                            setonMessagePriceEd.setText("" + entity.getLeavePrice());
                        }
                    });
                }

                @Override
                public void onFailure(String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }
}
