/*
 * Shows the account's balance with buttons for recharge, withdrawal and the wallet, plus a right
 * title icon that opens the history records screen. initView wires the buttons and calls
 * queryUserInfo once. onResume shows the balance cached in AccountManager, while a successful
 * response overwrites the label and the currency stored in the local PersonInfo row. A
 * WXPayResultEvent or AlipayResultEvent passed to onEvent triggers another query. The balance is
 * shown with two decimals, or as 0.00 when empty.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.UILuancher;
import com.galrotro.smart_monitor.bean.PersonInfo;
import com.galrotro.smart_monitor.database.greenDao.db.PersonInfoDao;
import com.galrotro.smart_monitor.entity.UserInfo;
import com.galrotro.smart_monitor.event.AlipayResultEvent;
import com.galrotro.smart_monitor.event.WXPayResultEvent;
import com.galrotro.smart_monitor.greendao_Entity.dbManager.DaoManager;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.MyApp;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;

import java.text.DecimalFormat;

import org.json.JSONObject;

/*******************************************************************************
 * <PRE>
 * 
 * 我的财富 MyWealthActivity
 * <p/>
 * </PRE>
 ******************************************************************************/
public class MyWealthActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Withdraw button visibility is set in initView; all three buttons share this activity's
     * onClick.
     */
    private Button btn_recharge,btn_cash_withdrawal,btn_wallet;
    private TextView tv_pet_money;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wealth;
    }

    @Override
    public void initView() {
        setTitleAndRightImage(getStrForResources(R.string.my_wealth), R.drawable.btn_historical_records_click, true);
        tv_pet_money = findViewById(R.id.tv_pet_money);
        btn_recharge = findViewById(R.id.btn_recharge);
        btn_cash_withdrawal = findViewById(R.id.btn_cash_withdrawal);
        btn_wallet = findViewById(R.id.btn_wallet);
        // Withdrawal is offered only to doctor or lawyer accounts, or when getIsMedium returns 1;
        // all other accounts see just recharge and wallet.
        if(AccountManager.getInstance().isDoctor() || AccountManager.getInstance().isLawyer()
                || AccountManager.getInstance().getIsMedium()==1){
            btn_cash_withdrawal.setVisibility(View.VISIBLE);
        }else{
            btn_cash_withdrawal.setVisibility(View.GONE);
        }
        btn_recharge.setOnClickListener(this);
        btn_cash_withdrawal.setOnClickListener(this);
        btn_wallet.setOnClickListener(this);
        queryUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cached currency string must parse as a number; DecimalFormat "0.00" always shows two
        // decimal places, so "12.5" shows 12.50 and "3" shows 3.00.
        String currency = AccountManager.getInstance().getInfo().getCurrency();
        if (!TextUtils.isEmpty(currency)) {
            tv_pet_money.setText(new DecimalFormat("0.00").format(Double.parseDouble(currency)));
        } else {
            tv_pet_money.setText("0.00");
        }
    }

    @Override
    public void rightOnClick(View view) {
        // After the base handling, the right title image opens the history records screen.
        super.rightOnClick(view);
        UILuancher.startHistoryRecordActivity(mContext);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cash_withdrawal:
                UILuancher.startWithdrawalsActivity(mContext);
                break;
            case R.id.btn_recharge:
                UILuancher.startRechargeActivity(mContext);
                break;
            case R.id.btn_wallet:
                UILuancher.startMyWalletActivity(mContext);
                break;
        }
    }

    /*****************************************************
     * 方法名：queryUserInfo
     * 功  能：查询用户信息
     * 参  数：
     * 返回值：
     */
    private void queryUserInfo() {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", AccountManager.getInstance().getUserId());
            json.put("accessToken", AccountManager.getInstance().getToken());
            final JSONObject postjson = new JSONObject();
            postjson.put("userinfo", json);
            String data = postjson.toString();
            // Posts the userinfo action with userId and token wrapped under the userinfo key; a
            // successful result is handled on the UI thread.
            CallHttpManager.initInstance(mContext).postData(mContext,
                    "userinfo",
                    data, new RequestListener() {

                        // Failures are ignored, so the label keeps whatever onResume or an earlier
                        // query set.
                        @Override
                        public void onFailure(String arg0) {
                        }

                        @Override
                        public void onComplete(final JSONObject json) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        // The whole response object, not a nested field, is mapped
                                        // onto UserInfo.
                                        UserInfo userInfo = JSON.parseObject(json.toString(), UserInfo.class);
                                        PersonInfoDao personInfoDao = DaoManager.getInstance().getDaoSession().getPersonInfoDao();
                                        // The local row is matched by the userId saved in SPUtils.
                                        // If no row matches, only the label is updated.
                                        PersonInfo personInfo = personInfoDao.queryBuilder()
                                                .where(PersonInfoDao.Properties.UserId.eq(SPUtils.get(MyApp.getInstance(),
                                                        "userId", "")))
                                                .unique();
                                        // 更新本地保存的余额
                                        if (personInfo != null) {
                                            personInfo.setCurrency(userInfo.getCurrency());
                                            personInfoDao.update(personInfo);
                                        }
                                        // The stored row is written before the label, so if the
                                        // currency text is not a number the row still gets the new
                                        // value, while parseDouble throws into the catch and the
                                        // label stays as it was.
                                        String currency = userInfo.getCurrency();
                                        if (!TextUtils.isEmpty(currency)) {
                                            tv_pet_money.setText(new DecimalFormat("0.00").format(Double.parseDouble(currency)));
                                        } else {
                                            tv_pet_money.setText("0.00");
                                        }
                                    } catch (Exception e) {
                                        // Any failure in parsing, the lookup, the update or the
                                        // number format is only logged; greenDAO's unique() also
                                        // throws when more than one row matches, which ends up
                                        // here.
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /*****************************************************
     * 方法名：onEvent
     * 功  能：微信支付结果需要刷新时再次请求数据
     * 参  数：
     * 返回值：
     */
    public void onEvent(WXPayResultEvent event) {
        // Only a non-null event whose isRefreshOrClose is true re-queries, and the balance then
        // refreshes from the server.
        if (event != null) {
            if (event.isRefreshOrClose()) {
                queryUserInfo();
            }
        }
    }
    /*****************************************************
     * 方法名：onEvent
     * 功  能：支付宝支付结果需要刷新时再次请求数据
     * 参  数：
     * 返回值：
     */
    public void onEvent(AlipayResultEvent event) {
        // Works like the WeChat handler above, but is gated by isRefresh.
        if (event != null) {
            if (event.isRefresh()) {
                queryUserInfo();
            }
        }
    }
}
