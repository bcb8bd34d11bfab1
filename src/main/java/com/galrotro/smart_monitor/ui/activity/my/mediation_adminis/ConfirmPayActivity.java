/*
 * Screen where the user confirms a payment to the seller of a mediated deal and can assign
 * currency amounts to their own side and the other side. initView reads the deal data from the
 * launching intent and fills the payee and amount labels. It then either shows both parties' names
 * and avatars or, when isRuling is set, hides three rows. On a click, the two amount fields are
 * read into giveUserCurrency and giveOtherCurrency, and updateProdure posts them with payStatu 1,
 * closing the screen on success. initView dereferences the view fields, so they must be bound
 * before it runs.
 */
package com.galrotro.smart_monitor.ui.activity.my.mediation_adminis;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.manager.ImageManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.widget.CircleImageView;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.TextUtils;

import org.json.JSONObject;

public class ConfirmPayActivity extends BaseActivity {



    TextView activityConfirmPayName;
    TextView activityConfirmPayAccount;
    TextView activityConfirmPayMoney;

    CircleImageView acUlingCl1Header;
    TextView acUlingCl1Name;
    EditText acConPayEt1;

    CircleImageView acUlingCl2Header;
    TextView acUlingCl2Name;
    EditText acConPayEt2;

    ConstraintLayout ac_uling_cl4;
    ConstraintLayout ac_uling_cl5;
    ConstraintLayout ac_uling_cl6;

    private String intermediaryId;
    private String procedureId;
    private String nickName;  //己方昵称
    private String headImage;  //己方头像
    private String otherUserNickName; //对方昵称
    private String otherUserImage; //对方头像

    private boolean isRuling; //是否仲裁中
    private double intermediaryMoney;//中介金额
    private String alipayName;//支付宝名称
    private String alipayAccount;//支付宝账号

    /**
     * Refilled from the two input fields on every click and sent unchanged; an empty field becomes
     * 0.
     */
    private int giveUserCurrency = 0;   //给己方货币
    private int giveOtherCurrency = 0;   //给对方货币

    @Override
    public void initView() {
        setTitleAndBack("确认已打款给卖家",true);

        intermediaryId = getIntent().getStringExtra("intermediaryId");
        procedureId = getIntent().getStringExtra("procedureId");
        nickName = getIntent().getStringExtra("nickName");
        headImage = getIntent().getStringExtra("headImage");
        otherUserNickName = getIntent().getStringExtra("otherUserNickName");
        otherUserImage = getIntent().getStringExtra("otherUserImage");
        // Falls back to 0 when the extra is absent, which then displays as 0.0元.
        intermediaryMoney = getIntent().getDoubleExtra("intermediaryMoney",0);
        alipayName = getIntent().getStringExtra("alipayName");
        alipayAccount = getIntent().getStringExtra("alipayAccount");
        isRuling = getIntent().getBooleanExtra("isRuling",false);

        // While a ruling is active, the three rows are hidden and the party names and avatars are
        // never set. Otherwise the own side fills the cl1 views and the other side fills the cl2
        // views.
        if(isRuling){
            ac_uling_cl4.setVisibility(View.GONE);
            ac_uling_cl5.setVisibility(View.GONE);
            ac_uling_cl6.setVisibility(View.GONE);
        }else {
            acUlingCl1Name.setText(nickName);
            ImageManager.getInstance().loadAvatarImage(mContext,headImage,acUlingCl1Header);
            acUlingCl2Name.setText(otherUserNickName);
            ImageManager.getInstance().loadAvatarImage(mContext,otherUserImage,acUlingCl2Header);
        }

        // Plain double-to-string concatenation, so 50 shows as 50.0元 and 12.5 shows as 12.5元.
        activityConfirmPayMoney.setText(intermediaryMoney+"元");
        activityConfirmPayName.setText(alipayName);
        activityConfirmPayAccount.setText(alipayAccount);


        AppUtils.setPoint(acConPayEt1,0,1000000);
        AppUtils.setPoint(acConPayEt2,0,1000000);

    }


    /**
     * Called from the binder's debounced listener. The inputs are read again on every click, so a
     * retry after a failure sends whatever they hold at that moment.
     */
    public void onViewClicked() {

        String money1 = acConPayEt1.getText().toString().trim();
        // Trim runs first. If TextUtils.isEmpty reports the result empty the value is 0; otherwise
        // the text is parsed, so " 30 " gives 30.
        giveUserCurrency = TextUtils.isEmpty(money1)?0:Integer.parseInt(money1);

        String money2 = acConPayEt2.getText().toString().trim();
        giveOtherCurrency = TextUtils.isEmpty(money2)?0:Integer.parseInt(money2);

        updateProdure();

    }





    /**
     * Builds {"updateProdure": {...}} with the session's user id and token, the deal id, payStatu
     * 1 and both currency amounts, then posts it under the updateProdure action. The progress
     * dialog opens first and is closed on every path: success, the failure callback, or an
     * exception.
     */
    private void updateProdure() {

        showProgressDialog();

        try {
            JSONObject jsonp = new JSONObject();
            jsonp.put("userId", AccountManager.getInstance().getUserId());
            jsonp.put("accessToken", AccountManager.getInstance().getToken());
            jsonp.put("intermediaryId", intermediaryId);
            jsonp.put("payStatu", 1);
            jsonp.put("giveUserCurrency",giveUserCurrency);
            jsonp.put("giveOtherCurrency",giveOtherCurrency);

            JSONObject json = new JSONObject();
            json.put("updateProdure", jsonp);


            // Both callbacks go through runOnUiThread, so dismissing the dialog and calling finish
            // run on the main thread whichever thread invokes the listener.
            CallHttpManager.initInstance(mContext).postData(mContext, "updateProdure", json.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject json) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        finish();
                    });
                }

                @Override
                public void onFailure(String error) {
                    // On failure only the dialog closes. The screen and its inputs stay, so the
                    // user can click again.
                    runOnUiThread(() -> dismissProgressDialog());
                }
            });

        } catch (Exception e) {
            // Catches a throw while building the JSON or starting the request; without this the
            // dialog would stay on screen.
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_pay;
    }




}
