/*
 * Lets the user view and edit a bank card record for area 1 or area 2, where area 2 also needs a
 * swift code and branch address and switches the labels to fixed English text. On start, initView
 * calls getBankInfo, which fetches the stored record, sets flag_temp to its area, relabels the
 * screen through setUI and fills both the working and the *_old copy of every field. Tapping an
 * area row calls setUI and then setDefaultUIData, which restores the stored values when the chosen
 * area matches flag_temp and blanks the inputs otherwise. rightOnClick validates the inputs,
 * rejects unchanged data, asks for confirmation when the area changes, and then saveBankInfo posts
 * the record and closes the screen on completion.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.BankInfo;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.dialog.DialogListener;
import com.galrotro.smart_monitor.ui.dialog.DialogUtils;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;

import org.json.JSONObject;

public class MyBankCardActivity extends BaseActivity {

    TextView tv_area;
    TextView tv_inland;
    LinearLayout llyt_inland;
    TextView tv_foreign;
    LinearLayout llyt_foreign;
    TextView tv_bank_name;
    EditText et_bank_name;
    TextView tv_card_number;
    EditText et_card_number;
    TextView tv_full_name;
    EditText et_full_name;
    EditText et_swift_code;
    EditText et_branch_address;
    LinearLayout llyt_swift_and_branch;

    /**
     * flag is the area currently shown and submitted, while flag_temp is the area of the stored
     * record; comparing the two decides whether stored values are restored, whether the no-change
     * check runs and which confirmation text is used.
     */
    private int flag = 1;//1.国内 2.国外
    private int flag_temp = 1;//1.国内 2.国外

    private String bankName = "";//银行名称
    /**
     * Each *_old field holds the value last loaded from the server; rightOnClick compares the
     * trimmed inputs against them to detect an unchanged record, and setDefaultUIData writes them
     * back when the user returns to the stored area.
     */
    private String bankName_old = "";//银行名称 原来的数据

    private String cardNumber = "";//卡号
    private String cardNumber_old = "";//卡号 原来的数据

    private String name = "";//姓名
    private String name_old = "";//姓名 原来的数据

    private String swiftCode = "";//swift code
    private String swiftCode_old = "";//swift code 原来的数据

    private String branchAddress = "";//branch address
    private String branchAddress_old = "";//branch address 原来的数据

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_bank_card;
    }

    @Override
    public void initView() {
        setTitleAndRightText(getStrForResources(R.string.my_bank_card), getStrForResources(R.string.save_text), true);
        // Area 1 is selected before the server answers; the loaded record replaces this through
        // setUI once getBankInfo completes.
        llyt_inland.setSelected(true);
        llyt_foreign.setSelected(false);
        getBankInfo();
    }

    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);

        // Each input is trimmed and written to its working field before its check, so the
        // comparisons and the request both use the trimmed value; the first empty field stops the
        // save with a toast in the current area's language.
        this.bankName = et_bank_name.getText().toString().trim();
        //检测空
        if (TextUtils.isEmpty(bankName)) {
            // Area 1 uses string resources and area 2 uses fixed English text, matching the labels
            // setUI applied.
            if (this.flag == 1)
                ToastUtil.showShort(mContext, R.string.input_bank_name);
            else
                ToastUtil.showShort(mContext, "Please enter the name of the bank");
            return;
        }

        this.cardNumber = et_card_number.getText().toString().trim();
        //检测空
        if (TextUtils.isEmpty(cardNumber)) {
            if (this.flag == 1)
                ToastUtil.showShort(mContext, R.string.input_bank_card_number);
            else
                ToastUtil.showShort(mContext, "Please enter the bank account no");
            return;
        }

        this.name = et_full_name.getText().toString().trim();
        //检测空
        if (TextUtils.isEmpty(name)) {
            if (this.flag == 1)
                ToastUtil.showShort(mContext, R.string.input_full_name);
            else
                ToastUtil.showShort(mContext, "Please enter your name");
            return;
        }

        //检测是否包含特殊字符
        if (!AppUtils.isIIIegalCharacter(name)) {
            if (this.flag == 1)
                ToastUtil.showShort(mContext, R.string.name_error);
            else
                ToastUtil.showShort(mContext, "Name cannot contain special characters");
            return;
        }

        // Swift code and branch address are read and required only for area 2; for area 1 the
        // fields keep whatever they held before, and saveBankInfo leaves them out.
        if (this.flag == 2) {
            this.swiftCode = et_swift_code.getText().toString().trim();
            if (TextUtils.isEmpty(swiftCode)) {
                ToastUtil.showShort(mContext, "Please input swift code");
                return;
            }

            this.branchAddress = et_branch_address.getText().toString().trim();
            if (TextUtils.isEmpty(branchAddress)) {
                ToastUtil.showShort(mContext, "Please input branch address");
                return;
            }
        }

        // The unchanged check applies only when the selected area equals the stored one; area 1
        // compares three fields, area 2 five. Example: stored area 1 with bank name "A", the user
        // taps save without edits, all three values are equal, so not_make_any_changes is shown
        // and nothing is sent.
        if (flag == flag_temp && flag == 1) {
            if (bankName.equals(bankName_old) && cardNumber.equals(cardNumber_old) && name.equals(name_old)) {
                ToastUtil.showShort(mContext, R.string.not_make_any_changes);
                return;
            }
        } else if (flag == flag_temp && flag == 2) {
            if (bankName.equals(bankName_old)
                    && cardNumber.equals(cardNumber_old)
                    && name.equals(name_old)
                    && swiftCode.equals(swiftCode_old)
                    && branchAddress.equals(branchAddress_old)) {
                ToastUtil.showShort(mContext, R.string.not_make_any_changes);
                return;
            }
        }


        // A confirmation text is chosen only when the area changes: stored 1 to selected 2 uses
        // save_bank_tips, stored 2 to selected 1 uses save_bank_tips2; with equal areas tip stays
        // empty and saving proceeds at once.
        String tip = "";
        if (flag_temp == 1 && flag == 2)
            tip = getStrForResources(R.string.save_bank_tips);
        else if (flag_temp == 2 && flag == 1)
            tip = getStrForResources(R.string.save_bank_tips2);

        if (TextUtils.isEmpty(tip)) {
            saveBankInfo();
        } else {
            // Only the positive answer saves; the negative callback leaves the inputs untouched so
            // the user can keep editing.
            DialogUtils.showIsOkDialog(mContext, getStrForResources(R.string.yes), getStrForResources(R.string.no), tip, "", new DialogListener() {
                @Override
                public void onComplete() {
                    saveBankInfo();
                }

                @Override
                public void onFail() {

                }
            });
        }

    }

    /**
     * Called through the binder's click listeners; setUI must run first because setDefaultUIData
     * decides from the flag it sets.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llyt_inland:
                setUI(1);
                setDefaultUIData();
                break;
            case R.id.llyt_foreign:
                setUI(2);
                setDefaultUIData();
                break;
        }
    }

    /**
     * Values other than 1 or 2 change nothing, leaving flag and every label as it was; area 2 also
     * shows the swift and branch block that area 1 hides.
     */
    private void setUI(final int area) {
        if (area == 1) {
            flag = 1;
            llyt_inland.setSelected(true);
            llyt_foreign.setSelected(false);
            llyt_swift_and_branch.setVisibility(View.GONE);
            tv_area.setText(R.string.area_text_my_Bank);
            tv_inland.setText(R.string.inland_text);
            tv_foreign.setText(R.string.foreign_text);

            tv_bank_name.setText(R.string.bank_name);
            et_bank_name.setHint(R.string.input_bank_name);

            tv_card_number.setText(R.string.card_number);
            et_card_number.setHint(R.string.input_bank_card_number);

            tv_full_name.setText(R.string.full_name);
            et_full_name.setHint(R.string.input_full_name);
        } else if (area == 2) {
            flag = 2;
            llyt_inland.setSelected(false);
            llyt_foreign.setSelected(true);
            llyt_swift_and_branch.setVisibility(View.VISIBLE);
            tv_area.setText("Area");
            tv_inland.setText("inland");
            tv_foreign.setText("foreign");

            tv_bank_name.setText("Bank Name");
            et_bank_name.setHint("Please enter the name of the bank");

            tv_card_number.setText("Account no");
            et_card_number.setHint("Please enter the bank account no");

            tv_full_name.setText("Name");
            et_full_name.setHint("Please enter your name");
        }

    }

    /**
     * Example: stored area 2, the user taps area 1 and then area 2 again; the second tap finds
     * flag equal to flag_temp and refills all five inputs from the *_old values, discarding edits
     * made meanwhile. Switching to the other area empties the shared inputs, and the swift and
     * branch inputs are touched only for area 2.
     */
    private void setDefaultUIData() {
        if (this.flag == flag_temp) {
            et_bank_name.setText(bankName_old);
            et_card_number.setText(cardNumber_old);
            et_full_name.setText(name_old);
            if (this.flag == 2) {
                et_swift_code.setText(swiftCode_old);
                et_branch_address.setText(branchAddress_old);
            }
        } else {
            et_bank_name.setText("");
            et_card_number.setText("");
            et_full_name.setText("");

            if (this.flag == 2) {
                et_swift_code.setText("");
                et_branch_address.setText("");
            }
        }
    }

    /**********************************************
     * http start
     ***********************************************/

    private void getBankInfo() {//getUserBankCardInfo
        // The request nests the user id and token under the function name, giving
        // {"getUserBankCardInfo":{"userId":...,"accessToken":...}}, and the same name is passed to
        // postData.
        final String functName = "getUserBankCardInfo";

        try {
            showProgressDialog();
            JSONObject obj = new JSONObject();
            obj.put("userId", AccountManager.getInstance().getUserId());
            obj.put("accessToken", AccountManager.getInstance().getToken());

            JSONObject paramsObj = new JSONObject();
            paramsObj.put(functName, obj);

            String jsonRequest = paramsObj.toString();
            CallHttpManager.initInstance(mContext).postData(mContext,
                    functName, jsonRequest, new RequestListener() {
                        @Override
                        public void onComplete(final JSONObject result) {
                            // The callback moves to the UI thread before touching views, and the
                            // progress dialog is dismissed before parsing so it closes even when
                            // parsing throws.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        dismissProgressDialog();
                                        BankInfo info = JSON.parseObject(result.toString(), BankInfo.class);
                                        final int area = info.getArea();
                                        // flag_temp records the stored area and setUI(area) sets
                                        // flag, so right after loading the two agree and the
                                        // unchanged check in rightOnClick is active.
                                        flag_temp = info.getArea();

                                        setUI(area);

                                        // The working and old copies both get the server value, so
                                        // saving immediately without edits counts as unchanged.
                                        bankName = info.getBankName();
                                        bankName_old = info.getBankName();
                                        et_bank_name.setText(bankName_old);

                                        cardNumber = info.getAccountNo();
                                        cardNumber_old = info.getAccountNo();
                                        et_card_number.setText(cardNumber_old);

                                        name = info.getRealname();
                                        name_old = info.getRealname();
                                        et_full_name.setText(name_old);

                                        // Swift code and address are loaded only for area 2; for
                                        // area 1 their working and *_old values stay at "".
                                        if (area == 2) {
                                            swiftCode = info.getSwiftCode();
                                            swiftCode_old = info.getSwiftCode();
                                            et_swift_code.setText(swiftCode_old);

                                            branchAddress = info.getAddress();
                                            branchAddress_old = info.getAddress();
                                            et_branch_address.setText(branchAddress_old);
                                        }


                                    } catch (Exception e) {
                                        // Any parse or view error is only printed; the screen
                                        // keeps whatever was filled in up to that point.
                                        e.printStackTrace();
                                    }

                                }
                            });

                        }

                        @Override
                        public void onFailure(String error) {
                            // On failure only the dialog is closed; the inputs stay as initView
                            // left them.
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
            // The outer catch covers errors while building or sending the request and still
            // dismisses the dialog opened above.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    private void saveBankInfo() {//modifyUserBankCardInfo
        final String functName = "modifyUserBankCardInfo";

        try {
            showProgressDialog();
            JSONObject obj = new JSONObject();
            obj.put("userId", AccountManager.getInstance().getUserId());
            obj.put("accessToken", AccountManager.getInstance().getToken());
            // The area sent is flag, the one currently selected, not the stored flag_temp.
            obj.put("area", this.flag);
            obj.put("bankName", bankName);
            obj.put("accountNo", cardNumber);
            obj.put("realname", name);

            // The optional fields are included only for area 2, matching the checks in
            // rightOnClick.
            if (flag == 2) {
                obj.put("swiftCode", this.swiftCode);
                obj.put("address", this.branchAddress);
            }

            JSONObject paramsObj = new JSONObject();
            paramsObj.put(functName, obj);

            String jsonRequest = paramsObj.toString();
            CallHttpManager.initInstance(mContext).postData(mContext,
                    functName, jsonRequest, new RequestListener() {
                        @Override
                        public void onComplete(final JSONObject result) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Every completion callback is handled as a success: the
                                    // dialog closes, the save_succes toast is shown and finish
                                    // closes the activity.
                                    dismissProgressDialog();
                                    ToastUtil.showShort(mContext, R.string.save_succes);
                                    finish();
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

    /**********************************************
     * http end
     ***********************************************/
}
