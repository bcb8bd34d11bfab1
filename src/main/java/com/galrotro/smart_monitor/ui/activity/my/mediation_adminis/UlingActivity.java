/*
 * Shows two parties and an amount taken from the launching intent, lets the user pick one party
 * and type a reason, and posts that ruling to the server. initView fills the views from the
 * extras. onViewClicked records the pick in judgeStatu and swaps the two icons. The submit view
 * validates the input and calls updateProdure, which sends the request and closes the screen on
 * success.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.util.ToastUtil;

import org.json.JSONObject;

/**
 * function: 裁决页面
 */
public class UlingActivity extends BaseActivity {


    EditText acInitEtInfo;
    CircleImageView acUlingCl1Header;
    TextView acUlingCl1Name;
    ImageView acUlingCl1Iv;
    CircleImageView acUlingCl2Header;
    TextView acUlingCl2Name;
    ImageView acUlingCl2Iv;
    TextView acUlingCl3Money;
    private String intermediaryId;
    private String procedureId;
    private String headImage;
    private String nickName;
    private String otherUserNickName;
    private String otherUserImage;
    private double intermediaryMoney;
    private String judge;
    private int judgeStatu = 0;//裁决选择：0未选择，1选择第一方，2选择第二方

    @Override
    public int getLayoutId() {
        return R.layout.activity_uling;
    }

    @Override
    public void initView() {
        setTitleAndBack("裁决", true);
        // Every extra is read without a check: a missing string extra comes back null, and
        // intermediaryMoney falls back to 0.
        intermediaryId = getIntent().getStringExtra("intermediaryId");
        /**中介流程id*/
        procedureId = getIntent().getStringExtra("procedureId");
        nickName = getIntent().getStringExtra("nickName");
        headImage = getIntent().getStringExtra("headImage");
        otherUserNickName = getIntent().
                getStringExtra("otherUserNickName");
        otherUserImage = getIntent().getStringExtra("otherUserImage");
        intermediaryMoney = getIntent().
                getDoubleExtra("intermediaryMoney", 0);

        // initView writes to the bound view fields, so the views must be bound before it runs.
        acUlingCl1Name.setText(nickName);
        ImageManager.getInstance().
                loadAvatarImage(mContext, headImage, acUlingCl1Header);
        acUlingCl2Name.setText(otherUserNickName);
        ImageManager.getInstance().loadAvatarImage(mContext, otherUserImage, acUlingCl2Header);
        // Concatenating a double keeps a decimal part: 100 shows as "100.0" and 12.5 as "12.5".
        // Values of 10^7 or more switch to exponent form, such as "1.0E7".
        acUlingCl3Money.setText(intermediaryMoney + "");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ac_uling_cl1:
                // Each pick sets both icons, so only one side is highlighted at a time.
                judgeStatu = 1;
                acUlingCl1Iv.setImageResource(R.drawable.choose_a_friend_click);
                acUlingCl2Iv.setImageResource(R.drawable.choose_a_friend_green);
                break;
            case R.id.ac_uling_cl2:
                judgeStatu = 2;
                acUlingCl1Iv.setImageResource(R.drawable.choose_a_friend_green);
                acUlingCl2Iv.setImageResource(R.drawable.choose_a_friend_click);
                break;
            case R.id.ac_agency_details_status_but:
                // The reason is trimmed before the empty check, so whitespace alone is rejected.
                // The reason is checked before the party pick, so when both are missing only the
                // reason prompt shows.
                judge = acInitEtInfo.getText().toString().trim();
                if (TextUtils.isEmpty(judge)) {
                    ToastUtil.showShort(mContext, getString(R.string.plse_input_reason_uling));
                    return;
                }
                if (judgeStatu == 0) {
                    ToastUtil.showShort(mContext, getString(R.string.plse_selete_reason_uling));
                    return;
                }
                updateProdure();
                break;
        }
    }

    private void updateProdure() {
        // The progress dialog shown here is closed on every path: failure, completion, or an
        // exception while the JSON is built.
        showProgressDialog();
        try {
            JSONObject data = new JSONObject();
            data.put("userId", AccountManager.getInstance().getUserId());
            data.put("accessToken", AccountManager.getInstance().getToken());

            // A null intermediaryId makes put remove the key, so the request goes out without it.
            data.put("intermediaryId", intermediaryId);

            data.put("judgeStatu", judgeStatu);
            data.put("judge", judge);


            // The body has the shape {"updateProdure": {userId, accessToken, intermediaryId,
            // judgeStatu, judge}}, and the same name is passed as the second argument to postData.
            JSONObject json = new JSONObject();
            json.put("updateProdure", data);

            String params = json.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "updateProdure", params, new RequestListener() {
                @Override
                public void onFailure(String msg) {
                    // A failure only closes the dialog and shows no message. The screen stays open
                    // with its input, so the user can submit again.
                    runOnUiThread(() ->
                            dismissProgressDialog());
                }

                @Override
                public void onComplete(final JSONObject data) {
                    // runOnUiThread keeps the dialog and finish calls on the main thread,
                    // whichever thread the listener calls back on.
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        finish();
                    });
                }
            });
        } catch (Exception e) {
            dismissProgressDialog();
            e.printStackTrace();
        }
    }
}
