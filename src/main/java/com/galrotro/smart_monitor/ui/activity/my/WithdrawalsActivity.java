/*
 * Lets the user withdraw part of their account balance through one of two payout methods, with a
 * live preview of the payout amount. initView shows the balance and wires the amount field and
 * both buttons, then getRate loads the exchange rate. For medium accounts (getIsMedium()==1)
 * getRate chains into getIntermediaryServiceMoney to load a fee fraction. The fields rate and
 * intermediaryServiceMoney are shared by the preview, the tip text and the button handlers, and
 * isRateReady blocks any request until they are loaded. A successful addExpendInfo lowers the
 * balance in memory and in the local PersonInfo row, then closes the screen.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.database.greenDao.db.PersonInfoDao;
import com.galrotro.smart_monitor.entity.RateInfo;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class WithdrawalsActivity extends BaseActivity implements View.OnClickListener{
    private TextView tv_balance;

    private EditText et_withdrawal_amount;
    private TextView tv_amount_money;
    private Button btn_withdrawal_alipay,btn_withdrawal_bank;
    /**
     * Parsed from the account's currency string in initView; it stays 0 when that string is empty,
     * and only a successful addExpendInfo lowers it.
     */
    private double balance = 0;
    /**
     * 0 means the rate has not been loaded yet; isRateReady treats any value <= 0 as missing.
     */
    private double rate = 0;
    private TextView tv_pay_tips;
    /**
     * NaN marks the fee fraction as not yet loaded. isRateReady checks it only for medium
     * accounts, because only they multiply by (1 - fee).
     */
    private double intermediaryServiceMoney = Double.NaN;

    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.cash_withdrawal), true);

        tv_pay_tips=findViewById(R.id.tv_pay_tips);

        tv_balance = findViewById(R.id.tv_balance);
        String currency = AccountManager.getInstance().getInfo().getCurrency();
        if(!TextUtils.isEmpty(currency)){
            // "0" formats with no decimals using DecimalFormat's default HALF_EVEN rounding, so
            // "123.6" shows as "124" while balance keeps 123.6.
            tv_balance.setText(new DecimalFormat("0").format(Double.parseDouble(currency)));
            balance = Double.parseDouble(currency);
        }else{
            tv_balance.setText("0");
        }


        et_withdrawal_amount = findViewById(R.id.et_withdrawal_amount);

        tv_amount_money =findViewById(R.id.tv_amount_money);
        et_withdrawal_amount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs after every edit, so the preview always follows the current text; empty
                // text resets the preview without parsing.
                String inputStr =  s.toString().trim();
                if(!TextUtils.isEmpty(inputStr)) {

                    // The limit is the full balance field, not the rounded whole-number text shown
                    // in tv_balance.
                    if (Double.parseDouble(inputStr) <= balance) {

                        // 向下取整
                        DecimalFormat df = new DecimalFormat("0.00");
                        // FLOOR keeps the preview from rounding up: for example, 4.567 shows as
                        // "4.56".
                        df.setRoundingMode(RoundingMode.FLOOR);

                        // Medium accounts see the fee taken off. For example, input 500, rate 0.01
                        // and fee 0.1 give 500 * 0.01 * 0.9 = 4.5, shown as "4.50". Other accounts
                        // see 500 * 0.01 = "5.00". Before the rate arrives, rate is 0, so the
                        // product is 0.
                        if(AccountManager.getInstance().getIsMedium()==1){
                            tv_amount_money.setText(df.format(Integer.parseInt(inputStr) *rate*(1-intermediaryServiceMoney)));
                        }else{
                            tv_amount_money.setText(df.format(Integer.parseInt(inputStr) *rate));
                        }


                    } else {
                        tv_amount_money.setText("0.00");
                        // Clearing the field calls this watcher again with an empty string, which
                        // takes the else branch and shows "0.00".
                        et_withdrawal_amount.setText("");
                        ToastUtil.showShort(mContext,R.string.withdrawal_amount_error2);
                    }
                }else{
                    tv_amount_money.setText("0.00");
                }

            }
        });

        btn_withdrawal_alipay = findViewById(R.id.btn_withdrawal_alipay);
        btn_withdrawal_bank = findViewById(R.id.btn_withdrawal_bank);
        btn_withdrawal_alipay.setOnClickListener(this);
        btn_withdrawal_bank.setOnClickListener(this);
        // Started last, after the listeners are set. Until its responses arrive, isRateReady
        // rejects every button press.
        getRate();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawals;
    }

    @Override
    public void onClick(View view) {
        // Both cases run the same checks and differ only in the method code passed on: 1 for the
        // alipay button and 2 for the bank button. showFailDialog uses that code to choose which
        // account to bind.
        switch (view.getId()){
            case R.id.btn_withdrawal_alipay:
                String withdrawalAmount = et_withdrawal_amount.getText().toString().trim();
                if(TextUtils.isEmpty(withdrawalAmount)){
                    ToastUtil.showShort(mContext, R.string.input_cash_withdrawal_amount);
                    return;
                }

                // This check uses the stored balance, not the typed amount, so any request is
                // refused while the balance is below 100.
                if(balance<100){
                    ToastUtil.showShort(mContext, R.string.withdrawal_amount_error);
                    return;
                }

                if(!isRateReady()){
                    return;
                }

                // 调用账户明细接口，成功之后更新余额显示值
                if(AccountManager.getInstance().getIsMedium()==1){
                    // money is sent in hundredths, and the int cast drops any remaining fraction.
                    // For example, 500 * 0.01 * 0.9 * 100 gives about 450. The typed text is sent
                    // unchanged as currency.
                    addExpendInfo(withdrawalAmount, (int) (Integer.parseInt(withdrawalAmount) * rate* (1-intermediaryServiceMoney)*100),1);
                }else{
                    addExpendInfo(withdrawalAmount, (int) (Integer.parseInt(withdrawalAmount) * rate*100),1);
                }
                break;
            case R.id.btn_withdrawal_bank:
                String withdrawalAmount2 = et_withdrawal_amount.getText().toString().trim();
                if(TextUtils.isEmpty(withdrawalAmount2)){
                    ToastUtil.showShort(mContext, R.string.input_cash_withdrawal_amount);
                    return;
                }
                if(balance<100){
                    ToastUtil.showShort(mContext, R.string.withdrawal_amount_error);
                    return;
                }
                if(!isRateReady()){
                    return;
                }
                if(AccountManager.getInstance().getIsMedium()==1){
                    addExpendInfo(withdrawalAmount2, (int) (Integer.parseInt(withdrawalAmount2) * rate* (1-intermediaryServiceMoney)*100),2);
                }else{
                    // Same formula as the preview without the fee: 500 * 0.01 * 100 gives about
                    // 500.
                    addExpendInfo(withdrawalAmount2, (int) (Integer.parseInt(withdrawalAmount2) * rate*100),2);
                }
                break;
        }
    }
    /**
     * Shows the pay_rate_empty toast and returns false when the rate is missing, or when a medium
     * account has no fee loaded yet. In those cases the click handler stops.
     */
    private boolean isRateReady() {
        if(rate<=0 || (AccountManager.getInstance().getIsMedium()==1 && Double.isNaN(intermediaryServiceMoney))){
            ToastUtil.showShort(mContext, R.string.pay_rate_empty);
            return false;
        }
        return true;
    }
    /**
     * Posts a search_dict request for table "rate" and parses the name of the first returned row
     * as the rate. The progress dialog shown here stays open through the fee request for medium
     * accounts; getIntermediaryServiceMoney dismisses it.
     */
    private void getRate() {



        try {
            showProgressDialog();
            JSONObject search_dict = new JSONObject();
            search_dict.put("table","rate");
            JSONObject map = new JSONObject();
            map.put("search_dict",search_dict);

            CallHttpManager.initInstance(mContext).postData(mContext, "search_dict", map.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    // Views and fields are changed only inside runOnUiThread, whatever thread the
                    // listener is called on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // fastjson maps the "rows" array to RateInfo objects. A missing
                                // "rows" key or a non-numeric name throws, and the catch below
                                // dismisses the dialog, leaving rate at 0.
                                ArrayList<RateInfo> rates = (ArrayList<RateInfo>) JSON.parseArray(result.getJSONArray("rows").toString(), RateInfo.class);
                                if(rates != null && rates.size()>0){ // 获取汇率成功

                                    String tempRate = rates.get(0).getName();

                                    if(!TextUtils.isEmpty(tempRate)) {
                                        rate = Double.parseDouble(tempRate);

                                        if(AccountManager.getInstance().getIsMedium()==1){
                                            // The dialog is not dismissed on this branch; the
                                            // chained fee request's callbacks close it.
                                            getIntermediaryServiceMoney();
                                        }else{
                                            dismissProgressDialog();
                                            // The tip shows 1/rate truncated to an int: for
                                            // example, rate 0.01 shows "100".
                                            tv_pay_tips.setText(String.format(getStrForResources(R.string.withdrawals_tips),String.valueOf((int) (1/rate))));
                                        }
                                    }else{
                                        ToastUtil.showShort(mContext,R.string.pay_rate_empty);
                                        dismissProgressDialog();
                                    }
                                }else{
                                    dismissProgressDialog();
                                }

                            } catch (Exception e) {
                                dismissProgressDialog();
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Failing to build the request also dismisses the dialog, so it is not left open.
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
     * Posts the access token to getIntermediaryServiceMoney and stores the returned fee fraction.
     * It is called only from getRate after rate is set, so the 1/rate in the tip always uses a
     * loaded value.
     */
    private void getIntermediaryServiceMoney() {



        try {
            JSONObject json = new JSONObject();
            json.put("accessToken", AccountManager.getInstance().getToken());
            JSONObject map = new JSONObject();
            map.put("getIntermediaryServiceMoney",json );

            CallHttpManager.initInstance(mContext).postData(mContext, "getIntermediaryServiceMoney", map.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            try {
                                // optDouble returns NaN when the key is absent or not numeric,
                                // which keeps isRateReady failing for medium accounts.
                                intermediaryServiceMoney= result.optDouble("intermediaryServiceMoney");
                                // The fee is shown as a percentage: 0.1 * 100 shows as "10.0".
                                tv_pay_tips.setText(String.format(getStrForResources(R.string.withdrawals_tips2),String.valueOf((int) (1/rate)),String.valueOf(intermediaryServiceMoney*100)));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String result) {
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
    /**
     * currency is the typed amount as text, money is the payout in hundredths, and method is 1 or
     * 2 from the button pressed. Both failure paths leave balance and the field unchanged.
     */
    private void addExpendInfo(final String currency, int money,final int method) {



        try {
            showProgressDialog();
            JSONObject json = new JSONObject();
            json.put("userId", AccountManager.getInstance().getUserId());
            json.put("accessToken", AccountManager.getInstance().getToken());

            json.put("currency", currency);
            json.put("money", money);
            json.put("method", method);
            if(AccountManager.getInstance().getIsMedium()==1){
                // Only medium accounts send objectId.
                json.put("objectId",1);
            }
            JSONObject map = new JSONObject();
            map.put("addExpendInfo",json );

            CallHttpManager.initInstance(mContext).postData(mContext, "addExpendInfo", map.toString(), new RequestListener() {
                @Override
                public void onComplete(final JSONObject result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // b1 is built from the double and b2 from the typed string. For
                            // example, balance 1000 and currency "500" give 500.0.
                            BigDecimal b1= new BigDecimal(balance);
                            BigDecimal b2= new BigDecimal(currency);
                            balance = b1.subtract(b2).doubleValue();
                            // Clearing the field re-enters the watcher, which resets the preview
                            // to "0.00" before the screen closes.
                            et_withdrawal_amount.setText("");
                            PersonInfoDao dao = DaoManager.getInstance().getDaoSession().getPersonInfoDao();
                            // Looks up the local row by the userId saved in SPUtils and stores the
                            // new balance as its currency text. This keeps the reduced balance
                            // after the activity finishes.
                            PersonInfo personInfo = dao.queryBuilder()
                                    .where(PersonInfoDao.Properties.UserId.eq(SPUtils.get(MyApp.getInstance(), "userId","")))
                                    .unique();
                            personInfo.setCurrency(String.valueOf(balance));
                            dao.update(personInfo);

                            ToastUtil.showShort(mContext,R.string.withdrawal_amount_success);
                            finish();
                        }
                    });
                }

                @Override
                public void onFailure(final String result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                dismissProgressDialog();
                                // The failure text is parsed as JSON holding an addExpendInfo
                                // object. Any other shape throws and is only logged, after the
                                // dialog has already been dismissed.
                                JSONObject jsonObject = new JSONObject(result);
                                JSONObject responseObj = jsonObject.getJSONObject("addExpendInfo");

                                String err_code = responseObj.optString("err_code");
                                // Only this error code opens the bind dialog; any other err_code
                                // just closes the progress dialog with no message.
                                if("2104".equals(err_code)){ //   账户未绑定提现账户

                                    showFailDialog(method);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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

    /**
     * Chooses the message and the bind screen from the method code. Method 1 opens the alipay
     * binding screen and method 2 the bank card screen, and any other value opens neither.
     */
    private void showFailDialog(final int method) {

        String msg = mContext.getString(R.string.no_bind_alipay);
        if(method==2){

            msg = mContext.getString(R.string.no_bind_bank);
        }

        DialogUtils.showOkDialogForTiXian(mContext, mContext.getString(R.string.to_bind), msg, new DialogListener() {
            @Override
            public void onFail() {

            }

            @Override
            public void onComplete() {
                if(method==1) {
                    UILuancher.startAlipayActivity(mContext);
                }else if(method==2){
                    UILuancher.startMyBankCardActivity(mContext);
                }
            }
        });
    }
}
