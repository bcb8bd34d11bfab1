/*
 * Lets the user rate an intermediary order with a star bar and a comment, then posts both to the
 * server. The rating listener keeps level current, and onViewClicked reads the comment.
 * updateProdure then sends the request, closing the screen on success and closing only the
 * progress dialog on failure.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis;

import android.widget.EditText;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.willy.ratingbar.ScaleRatingBar;

import org.json.JSONObject;

public class IntermediaryEvaluationActivity extends BaseActivity {

    ScaleRatingBar simpleRatingBar;
    EditText acIntEvaluEt;
    /**
     * Starts at 5, so an untouched rating bar submits 5; the listener set in initView overwrites
     * it on each change.
     */
    private float level = 5;
    private String intermediaryId;
    private String procedureId;
    private String evaluate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_intermediary_evaluation;
    }


    @Override
    public void initView() {
        setTitleAndBack("评价", true);
        intermediaryId= getIntent().getStringExtra("intermediaryId");
        procedureId= getIntent().getStringExtra("procedureId");
        simpleRatingBar.setOnRatingChangeListener((baseRatingBar, rating, fromUser) -> {
            level = rating;
        });

    }

    public void onViewClicked() {
        // There is no emptiness check, so an empty comment is sent as an empty string.
        evaluate = acIntEvaluEt.getText().toString().trim();
        updateProdure();
    }

    private void updateProdure() {
        showProgressDialog();
        try {
            JSONObject data = new JSONObject();
            data.put("userId", AccountManager.getInstance().getUserId());
            data.put("accessToken", AccountManager.getInstance().getToken());
            data.put("intermediaryId", intermediaryId);
            data.put("evaluateStatu",1);
            data.put("level", level);
            data.put("evaluate", evaluate);
            JSONObject params = new JSONObject();
            params.put("updateProdure", data);
            CallHttpManager.initInstance(mContext).postData(mContext, "updateProdure", params.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject jsonObject) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        finish();
                    });
                }

                @Override
                public void onFailure(String msg) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                    });
                }
            });
        } catch (Exception e) {
            // Reached when building the JSON or starting the request throws, so the progress
            // dialog does not stay up.
            dismissProgressDialog();
            e.printStackTrace();
        }
    }
}
