/*
 * Lets the user rename a device. initView reads a Contact from the launching intent, shows its id
 * and current name, and wires the OK button to save. save checks the trimmed name, then editInfo
 * posts it to the server. On success the callback writes the new name into the Contact and FList,
 * broadcasts the Contact so other screens refresh, and closes. mModifyContact is the state all
 * three steps share.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.landalia.data.Contact;
import com.landalia.global.FList;

import org.json.JSONObject;

/**
 * 类：EditInfoActivity  -- 修改设备信息
 *
 */
public class EditInfoActivity extends BaseActivity {
	
	private TextView tv_device_id;
	private EditText et_device_nick_name;
	private Button btn_ok;
	/**
	 * Device being edited, read from the "Contact" extra; it stays null when the intent carries no
	 * extras. The success callback changes its contactName in place.
	 */
	private Contact mModifyContact;
	
	@Override
	public void initView() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mModifyContact = (Contact)extras.getSerializable("Contact");
		}
		setTitleAndBack(getStrForResources(R.string.edit_info), true);
		tv_device_id = findViewById(R.id.tv_device_id);
		et_device_nick_name = findViewById(R.id.et_device_nick_name);
		if(mModifyContact != null){
			// Shows ys_id when it is present and falls back to contactId when ys_id is empty.
			tv_device_id.setText(StringUtils.isEmpty(mModifyContact.ys_id) ? mModifyContact.contactId : mModifyContact.ys_id);
			et_device_nick_name.setText(mModifyContact.contactName);
		}
		btn_ok = findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				save();
			}
		});
	}
	
	private void save() {
		// Trimming first makes a name of only spaces count as empty and keeps outer spaces out of
		// the request.
		String equipmentName = et_device_nick_name.getText().toString().trim();
		if (TextUtils.isEmpty(equipmentName)) {
			ToastUtil.showShort(mContext, getStrForResources(R.string.input_device_nick_name));
			et_device_nick_name.requestFocus();
			return;
		}
		// The name is rejected, and no request is sent, whenever AppUtils.isIIIegalCharacter
		// returns false.
		if (!AppUtils.isIIIegalCharacter(equipmentName)) {
			ToastUtil.showShort(mContext, R.string.device_name_error);
			return;
		}
		// Compares against the trimmed input, so " Cam " typed over a stored "Cam" counts as
		// unchanged and makes no request.
		if (mModifyContact.contactName.equals(equipmentName)) {
			ToastUtil.showShort(mContext, R.string.not_make_any_changes);
			return;
		}
		// The server is addressed by equipmentId, not by the ys_id or contactId shown on screen.
		editInfo(mModifyContact.equipmentId,equipmentName);
	}

	/**
	 * Sends {"edit_info":{userId, accessToken, equipmentId, equipmentName}} with action
	 * "edit_info". Both callbacks switch to the UI thread with runOnUiThread before touching the
	 * dialog or views.
	 */
	private void editInfo(String equipmentId, final String equipmentName) {
		try {
			// The dialog opens before anything that can throw, and the success, failure and catch
			// paths each dismiss it.
			showProgressDialog();
			JSONObject login = new JSONObject();
			login.put("userId", AccountManager.getInstance().getUserId());
			login.put("accessToken", AccountManager.getInstance().getToken());
			login.put("equipmentId", equipmentId);
			login.put("equipmentName", equipmentName);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("edit_info",login);
			String data = jsonObject.toString();
			CallHttpManager.initInstance(mContext).postData(mContext, "edit_info", data, new RequestListener() {
				@Override
				public void onComplete(JSONObject response) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							//修改设备名称
							mModifyContact.contactName = equipmentName;
							// The local name changes only after the server confirms, so a failed
							// request leaves both the Contact and FList untouched.
							FList.getInstance().update(mModifyContact);
							//刷新设备列表
							Intent intent = new Intent();
							// Receivers of this refresh action get the updated Contact under the
							// "contact" extra.
							intent.setAction("com.yoosee.refresh.contants");
							intent.putExtra("contact", mModifyContact);
							mContext.sendBroadcast(intent);
							ToastUtil.showShort(mContext, R.string.save_succes);
							finish();
						}
					});
				}
				@Override
				public void onFailure(String msg) {
					// On failure the dialog closes, a failure message is shown and the screen stays
					// open, so the user can retry.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgressDialog();
							ToastUtil.showShort(mContext, R.string.modify_error);
						}
					});
				}
			});
		} catch (Exception e) {
			// Errors while building the JSON or starting the post end here: the dialog closes but
			// no message is shown.
			e.printStackTrace();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dismissProgressDialog();
				}
			});
		}	
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_edit_info;
	}
}
