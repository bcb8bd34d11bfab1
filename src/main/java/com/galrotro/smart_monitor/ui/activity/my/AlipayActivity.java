/*
 * Lets the signed-in user bind or change a payout account. On start, queryAlipayInfo loads any
 * saved name and account into the two fields and keeps them as the old values. A click validates
 * the input and, only if something changed, asks the server to send a validation code to the
 * account's mobile. When that request completes, a dialog collects the code, and saveAlipayInfo
 * posts the RSA-encrypted name and account along with it. Each request shows a progress dialog and
 * dismisses it on the UI thread whether the request completes, fails or throws while its JSON is
 * being built.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.AlipayInfo;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.Constants;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.galrotro.smart_monitor.util.encryption.RSA;
import com.hss01248.dialog.StyledDialog;

import org.json.JSONObject;

/**
 * 绑定支付帐号
 */
public class AlipayActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_ali_pay_name, et_ali_pay_account;

	/**
	 * The current values are read from the fields on each click. The _old values come from the
	 * server query and stay empty if that query fails or returns nothing, so any non-empty input
	 * then counts as a change.
	 */
	private String alipay_account = "", alipay_account_old = "", alipay_name = "", alipay_name_old = "";

	/**
	 * Set when the query returns a non-empty account. After saving, it picks the save-success
	 * message over the bind-success message.
	 */
	private boolean isTag;

	/**
	 * The code dialog is built once and shown again on later clicks, so the same input view and
	 * listener are reused.
	 */
	private Dialog show;

	@Override
	public int getLayoutId() {
		return R.layout.activity_alipay;
	}

	@Override
	public void initView() {
		setTitleAndBack(getStrForResources(R.string.alipay_text), true);

		et_ali_pay_name = findViewById(R.id.et_ali_pay_name);

		et_ali_pay_account = findViewById(R.id.et_ali_pay_account);

		findViewById(R.id.btn_login).setOnClickListener(this);

		// 查询支付宝信息
		queryAlipayInfo();

	}

	@Override
	public void onClick(View v) {
		// The checks run in order and stop at the first failure: empty name, empty account, an
		// account that AppUtils.isHaveChinese flags, and finally an unchanged name-and-account
		// pair.
		alipay_name = et_ali_pay_name.getText().toString().trim();
		if (TextUtils.isEmpty(alipay_name)) {
			ToastUtil.showShort(mContext, R.string.input_ali_pay_name);
			return;
		}
		alipay_account = et_ali_pay_account.getText().toString().trim();
		if (TextUtils.isEmpty(alipay_account)) {
			ToastUtil.showShort(mContext, R.string.input_ali_pay_account);
			return;
		}
		if (AppUtils.isHaveChinese(alipay_account)) {
			ToastUtil.showShort(mContext, R.string.input_ali_pay_account_error);
			return;
		}

		// Only a match on both fields blocks the request. For example, the same name with a new
		// account still reaches getCode.
		if (alipay_name.equals(alipay_name_old) && alipay_account.equals(alipay_account_old)) {
			ToastUtil.showShort(mContext, R.string.not_make_any_changes);
			return;
		}
		getCode();
	}

	/**
	 * 获取校验码
	 */
	private void getCode() {
		try {
			showProgressDialog();
			JSONObject obje = new JSONObject();
			obje.put("mobile", AccountManager.getInstance().getAcount());
			obje.put("type", "100");

			JSONObject jos = new JSONObject();
			jos.put("send_validate_code", obje);

			CallHttpManager.initInstance(mContext).postData(mContext, "send_validate_code", jos.toString(),
					new RequestListener() {

						@Override
						public void onComplete(JSONObject result) {
							// runOnUiThread puts the dialog work on the UI thread, whichever
							// thread delivers the callback.
							runOnUiThread(() -> {
								dismissProgressDialog();
								showDiaolg();
							});
						}

						@Override
						public void onFailure(String error) {
							runOnUiThread(() -> {
								dismissProgressDialog();
							});
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			runOnUiThread(this::dismissProgressDialog);
		}
	}
	
	/**
	 * 显示对话框
	 */
	private void showDiaolg() {
		if (show == null) {
			// 验证码
			ViewGroup inflate = (ViewGroup) View.inflate(mContext, R.layout.input_customview2, null);
			
			EditText et = inflate.findViewById(R.id.input_customview_et);
			et.setHint(getString(R.string.short_msg_code_2));
			

			inflate.findViewById(R.id.input_customview_ok).setOnClickListener(v -> {
				String code = et.getText().toString().trim();
				// An empty code keeps the dialog open and shows a hint toast. Otherwise the dialog
				// is dismissed before the save request starts.
				if (TextUtils.isEmpty(code)) {
					ToastUtil.showShort(mContext, getString(R.string.short_msg_code_2));
				} else {
					StyledDialog.dismiss(show);
					saveAlipayInfo(code);
				}
			});

			show = StyledDialog.buildCustom(inflate, Gravity.CENTER).setCancelable(true, true).show();

		} else {
			show.show();
		}
	}

	/**
	 * 查询支付宝信息
	 */
	private void queryAlipayInfo() {
		try {
			showProgressDialog();
			JSONObject obje = new JSONObject();
			obje.put("userId", AccountManager.getInstance().getUserId());
			obje.put("accessToken", AccountManager.getInstance().getToken());

			JSONObject jos = new JSONObject();
			jos.put("getAlipayInfo", obje);

			CallHttpManager.initInstance(mContext).postData(mContext, "getAlipayInfo", jos.toString(),
					new RequestListener() {

						@Override
						public void onComplete(JSONObject result) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									try {
										dismissProgressDialog();
										// If the response has no name, alipay_name_old becomes
										// null, and onClick's equals then treats it as different
										// from any input. A parse exception is caught after the
										// progress dialog is already gone, and the fields stay as
										// typed.
										AlipayInfo parseObject = JSON.parseObject(result.toString(), AlipayInfo.class);
										alipay_name_old = parseObject.getAlipayName();
										if (!TextUtils.isEmpty(alipay_name_old)) {
											et_ali_pay_name.setText(alipay_name_old);
										}
										alipay_account_old = parseObject.getAlipayAccount();
										if (!TextUtils.isEmpty(alipay_account_old)) {
											et_ali_pay_account.setText(alipay_account_old);
											// 表示支付宝帐号已经绑定过
											isTag = true;
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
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

	/**
	 * 添加或者更新支付宝信息
	 * @param code 短信验证码
	 */
	private void saveAlipayInfo(String code) {
		try {
			showProgressDialog();
			// 设置支付宝信息
			JSONObject obje = new JSONObject();
			obje.put("userId", AccountManager.getInstance().getUserId());
			obje.put("accessToken", AccountManager.getInstance().getToken());
			// The name and account are encrypted with Constants.public_key. The validation code is
			// sent as typed.
			obje.put("alipayName", RSA.encrypt(alipay_name, Constants.public_key));
			obje.put("alipayAccount", RSA.encrypt(alipay_account, Constants.public_key));
			obje.put("validateCode", code);

			JSONObject jos = new JSONObject();
			jos.put("modifyAlipayInfo", obje);

			CallHttpManager.initInstance(mContext).postData(mContext, "modifyAlipayInfo", jos.toString(),
					new RequestListener() {

						@Override
						public void onComplete(JSONObject result) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									dismissProgressDialog();

									// isTag separates updating an existing binding from a first
									// bind. In both cases the cached account is flagged and the
									// screen closes.
									ToastUtil.showShort(mContext, isTag ? R.string.save_succes : R.string.bunding_success);
									// 标记为已绑定支付宝
									AccountManager.getInstance().getInfo().setIsPay(1);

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

}
