/*
 * Lets the user change a monitoring device's password. initView reads a page type and either a
 * Contact or a DeviceInfo from the intent; a Contact with a non-empty ys_id lowers the maximum
 * length from 20 to 12. onClick validates the three fields and stores the new values in old_pwd
 * and new_pwd. A Contact with ys_id first goes through changeYSPwd, which calls the camera cloud
 * and, on code "200", passes on to changePwd. Every other case calls changePwd directly. The
 * request callbacks read the shared fields and dismiss the shared progress dialog.
 */
package com.galrotro.smart_monitor.ui.activity.home;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.DeviceInfo;
import com.galrotro.smart_monitor.event.RefreshDriverEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.landalia.data.Contact;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.videogo.openapi.EZOpenSDK;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改监控终端密码
 */
public class ChangeCameraPasswordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key for the source page type. With 1 the activity reads a Serializable under
     * "Contact", with 2 one under "DeviceInfo"; any other value leaves both null, so pressing save
     * only validates and sends nothing.
     */
    public static final String INTENT_KEY_PAGETYPE = "intent_pagetype";

    private EditText et_old_password;
    private EditText et_new_password;
    private EditText et_new_repassword;
    private Button btn_save;
    private TextView tv_ts;

    private String userPassword = "";
    /**
     * Set in onClick before any request starts, then read by changeYSPwd and by its success
     * callback, so both must be assigned first.
     */
    private String old_pwd = "", new_pwd = "";

    // 等待框
    private Dialog dialog = null;
    //传过来设备信息
    private Contact mContact = null;
    //传过来设备信息
    private DeviceInfo deviceInfo;
    //来源页面类型  0 没有标示  1 传入Contact  2 传入DeviceInfo
    private int pagerType = 0;
    /**
     * True only for a Contact whose ys_id is non-empty. It selects the 6-12 limit and the two-step
     * update through the cloud before the backend.
     */
    private boolean isYS = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_camera_password;
    }

    @Override
    public void initView() {
        // Extras may be absent; then pagerType stays 0 and both device references stay null.
        Bundle bundle = getIntent().getExtras();
        if (null!=bundle){
           // This local shadows the field, so the next line copies it into the field that onClick
           // and changePwd read.
           int pagerType = bundle.getInt(INTENT_KEY_PAGETYPE,0);
           this.pagerType = pagerType;
            if(1==pagerType){
                mContact = (Contact) bundle.getSerializable("Contact");
                if (null!=mContact){
                    if (!StringUtils.isEmpty(mContact.ys_id)){//海康
                        isYS = true;
                    }
                }
            }else if (2==pagerType){
                deviceInfo =  (DeviceInfo) bundle.getSerializable("DeviceInfo");
            }
        }
        setTitleAndBack(getStrForResources(R.string.change_passwords), true);
        et_old_password = findViewById(R.id.et_old_password);
        et_new_password = findViewById(R.id.et_new_password);
        et_new_repassword = findViewById(R.id.et_new_repassword);
        tv_ts = findViewById(R.id.tv_ts);
        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        // Fills the hint with a minimum of 6 and a maximum of 12 or 20, matching the check in
        // onClick.
        tv_ts.setText(getString(R.string.input_device_tip,"6",isYS?"12":"20"));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                // Trimming means input of spaces only counts as empty and is rejected.
                old_pwd = et_old_password.getText().toString().trim();
                if (TextUtils.isEmpty(old_pwd)) {
                    ToastUtil.showShort(mContext, getStrForResources(R.string.input_old_device_pwd));
                    et_old_password.requestFocus();
                    return;
                }
                new_pwd = et_new_password.getText().toString().trim();
                if (TextUtils.isEmpty(new_pwd)) {
                    ToastUtil.showShort(mContext, getStrForResources(R.string.input_new_device_pwd));
                    et_new_password.requestFocus();
                    return;
                }

                // Rejects input that fails AppUtils.isLetterOrNO or has the wrong length. For
                // example, "abc12" (5 chars) always fails, and a 15-char value passes only when
                // isYS is false.
                if (!AppUtils.isLetterOrNO(new_pwd) ||new_pwd.length()<6||new_pwd.length()>(isYS?12:20)){
                    ToastUtil.showShort(this,getString(R.string.input_device_tip_2,isYS?"6-12":"6-20"));
                    et_new_password.requestFocus();
                    return;
                }
                // The confirmation is also trimmed, so " abc123" and "abc123" match each other.
                String new_repwd = et_new_repassword.getText().toString().trim();
                if (TextUtils.isEmpty(new_repwd)) {
                    ToastUtil.showShort(mContext, getStrForResources(R.string.input_new_device_repwd));
                    et_new_repassword.requestFocus();
                    return;
                }
                if (!new_pwd.equals(new_repwd)) {
                    ToastUtil.showShort(mContext, getStrForResources(R.string.input_device_tip_3));
                    et_new_repassword.requestFocus();
                    return;
                }
                // The device id comes from whichever object initView loaded for this page type.
                if (pagerType == 1) {
                    if(StringUtils.isEmpty(mContact.ys_id)) {
                        changePwd(mContact.equipmentId, old_pwd, new_pwd);
                    }else{
                        changeYSPwd();
                    }
                } else if (pagerType == 2) {
                    changePwd(deviceInfo.getEquipmentId(), old_pwd, new_pwd);
                }
                break;
        }
    }

    /**
     * 海康修改密码
     */
    private void changeYSPwd() {
        // Shown before the call. Every branch below dismisses it except "200", which leaves it up
        // while changePwd runs.
        showProgressDialog();
        // tag(this) links the request to this activity, so OkGo can cancel it by that tag.
        OkGo.<String>post("https://open.ys7.com/api/lapp/device/password/update")//
                .tag(this)//
                .params("accessToken", EZOpenSDK.getInstance().getEZAccessToken().getAccessToken())//
                .params("deviceSerial", mContact.ys_id)//
                .params("oldPassword", old_pwd)//
                .params("newPassword", new_pwd)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        LogUtils.e(TAG,"获取修改设备密码=="+result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // org.json's getString turns a numeric code into text, so the string
                            // comparisons below work either way.
                            String code = jsonObject.getString("code");
                            // Only after the cloud accepts does the backend record get updated. If
                            // that second call fails, the cloud keeps the new password.
                            if ("200".equals(code)) {
                                //同步修改服务器上的设备密码
                                changePwd(mContact.equipmentId, old_pwd, new_pwd);
                            }else if ("10002".equals(code) || "10005".equals(code)) {
                                dismissProgressDialog();
                                ToastUtil.showLong(mContext, R.string.modify_error);
                                // After codes 10002 or 10005, the generic error toast is followed
                                // by AppUtils.chackYSaccessToken with this context.
                                AppUtils.chackYSaccessToken(mContext);
                            }else if("20010".equals(code)){
                                dismissProgressDialog();
                                // Code 20010 gets its own password_error message instead of the
                                // generic one.
                                ToastUtil.showLong(mContext, R.string.password_error);
                            } else {
                                dismissProgressDialog();
                                ToastUtil.showLong(mContext, R.string.modify_error);
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON or has no "code" ends here, with the generic
                            // error toast.
                            ToastUtil.showLong(mContext, R.string.modify_error);
                            dismissProgressDialog();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        dismissProgressDialog();
                        ToastUtil.showLong(mContext, R.string.modify_error);
                        // The superclass onError still runs after the local cleanup.
                        super.onError(response);
                    }
                });
    }

    /* 修改监控密码http
     * @param changeId
     * @param oldPwd
     * @param changePwd
     */
    private void changePwd(String changeId, String oldPwd, String changePwd) {
        // JSONObject.put can throw JSONException; the catch below only dismisses the dialog and
        // shows no toast.
        try {
            showProgressDialog();
            //基本信息
            JSONObject jsonArg = new JSONObject();
            // The body is {"edit_info":{userId, accessToken, equipmentId, password, newPassword}},
            // posted under the name "edit_info".
            jsonArg.put("userId", AccountManager.getInstance().getUserId());
            jsonArg.put("accessToken", AccountManager.getInstance().getToken());
            jsonArg.put("equipmentId", changeId);//设备编号
            jsonArg.put("password", oldPwd);//旧密码
            jsonArg.put("newPassword", changePwd);//新密码
            JSONObject soapArg = new JSONObject();
            soapArg.put("edit_info", jsonArg);
            String jsonstr = soapArg.toString();
            CallHttpManager.initInstance(mContext).postData(mContext, "edit_info", jsonstr, new RequestListener() {

                @Override
                public void onComplete(final JSONObject jsonObject) {
                    // Posted to the UI thread, so the dialog, toast and finish run there whatever
                    // thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            ToastUtil.showShort(mContext, getStrForResources(R.string.modify_success));
                            // Only the DeviceInfo source posts RefreshDriverEvent(true) for
                            // subscribers to refresh; a Contact source does not.
                            if (pagerType==2){
                                EventBus.getDefault().post(new RefreshDriverEvent(true));
                            }
                            // The activity closes only on success. On failure it stays open so the
                            // user can edit and retry.
                            finish();
                        }
                    });
                }

                @Override
                public void onFailure(String status) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            // Failure shows the generic error whatever status string the listener
                            // reports.
                            ToastUtil.showLong(mContext, R.string.modify_error);
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // Also posted to the UI thread, matching the callbacks, so the dialog is always
            // dismissed on that thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }


}
