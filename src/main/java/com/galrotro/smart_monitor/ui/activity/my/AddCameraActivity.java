/*
 * Binds a camera to the user's account after checking a password the user enters; the camera is
 * identified by contactId from the intent extras. save validates the input and calls
 * queryCameraPassword, which asks the server through "getEquipPwd" how the device is to be added.
 * The answer leads to one of three paths: the EZOpenSDK path (probeDeviceInfo, then addYSDevice,
 * then addDevice2); a direct "binding" request through addDevice; or, for a device with no stored
 * password, a P2PHandler password change whose result arrives as a broadcast that mReceiver turns
 * into addDevice. The fields input_name, input_pwd and randomPassword are set in save or in the
 * server callback and read by later steps. The receiver is registered in initView and unregistered
 * in onDestroy.
 */
package com.galrotro.smart_monitor.ui.activity.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.galrotro.smart_monitor.R;
import com.galrotro.smart_monitor.entity.BundingEntity;
import com.galrotro.smart_monitor.entity.CameraPwdEntity;
import com.galrotro.smart_monitor.event.CloseAutoAddActEvent;
import com.galrotro.smart_monitor.event.FirstBundingControlPanelEvent;
import com.galrotro.smart_monitor.event.WiFiSettingsEvent;
import com.galrotro.smart_monitor.http.CallHttpManager;
import com.galrotro.smart_monitor.http.RequestListener;
import com.galrotro.smart_monitor.manager.AccountManager;
import com.galrotro.smart_monitor.ui.activity.base.BaseActivity;
import com.galrotro.smart_monitor.ui.activity.home.CameraActivity;
import com.galrotro.smart_monitor.ui.widget.ClearEditText;
import com.galrotro.smart_monitor.util.AppUtils;
import com.galrotro.smart_monitor.util.PublicMethod;
import com.galrotro.smart_monitor.util.SPUtils;
import com.galrotro.smart_monitor.util.TextUtils;
import com.galrotro.smart_monitor.util.ToastUtil;
import com.google.gson.Gson;
import com.p2p.core.P2PHandler;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * @explain 作用：添加摄像头
 */

public class AddCameraActivity extends BaseActivity {

    /**
     * Filled by AddCameraActivity$$ViewBinder; it shows the device id and is also read back as the
     * device name in save.
     */
    @Bind(R.id.tv_device_id)
    TextView tv_device_id;
    @Bind(R.id.et_device_pwd)
    ClearEditText et_device_pwd;
    /**
     * Device id from the extras; sent as SSID or equipmentId and passed as the device serial to
     * the EZOpenSDK calls.
     */
    private String contactId;
    private String input_name;
    /**
     * Set in save and read by every later step, including the "password" field of each binding
     * request.
     */
    private String input_pwd;
    /**
     * Password actually written to the device on the P2P path; the receiver reads it when the
     * success broadcast arrives, so it must be set before setDevicePassword is called.
     */
    private String randomPassword = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_camera;
    }

    @Override
    public void initView() {
        setTitleAndBack(getStrForResources(R.string.add_device), true);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            contactId = bundle.getString("contactId");
        }

        tv_device_id.setText(contactId);
        // Paired with unregisterReceiver in onDestroy; the receiver must be live before save can
        // trigger setDevicePassword.
        regFilter();

    }

    /**
     * Listens only for the three device-password broadcast actions, so onReceive always gets one
     * of them.
     */
    public void regFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.yoosee.ACK_RET_SET_DEVICE_PASSWORD");
        filter.addAction("com.yoosee.RET_SET_DEVICE_PASSWORD");
        filter.addAction("com.yoosee.RET_DEVICE_NOT_SUPPORT");
        mContext.registerReceiver(mReceiver, filter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.yoosee.RET_SET_DEVICE_PASSWORD")) {
                // A missing extra defaults to -1 and is treated as failure.
                int resul = intent.getIntExtra("result", -1);
                dismissProgressDialog();
                // Only result 0 counts as success; it binds with tag 1 and sends randomPassword as
                // the equipment password.
                if (resul == 0) {
                    //设备密码设置成功，绑定设备
                    addDevice(1, randomPassword);
                } else {
                    ToastUtil.showShort(mContext, R.string.operator_error);
                }
            } else if (action.equals("com.yoosee.ACK_RET_SET_DEVICE_PASSWORD")) {
                dismissProgressDialog();
                int result = intent.getIntExtra("result", -1);
                // 9999 and 9998 get their own messages; any other ack code only closes the
                // progress dialog.
                if (result == 9999) {
                    ToastUtil.showShort(mContext, R.string.pw_incrrect);
                } else if (result == 9998) {
                    ToastUtil.showShort(mContext, R.string.net_error_operator_fault);
                }
            } else if (action.equals("com.yoosee.RET_DEVICE_NOT_SUPPORT")) {
                // An unsupported device ends the flow and closes the screen.
                dismissProgressDialog();
                finish();
            }
        }
    };

    /**
     * Sends {"getEquipPwd":{userId, accessToken, SSID}} and branches on the reply; the progress
     * dialog stays up until a later step or an error dismisses it.
     */
    private void queryCameraPassword() {
        try {
            showProgressDialog();
            JSONObject tOjb = new JSONObject();
            tOjb.put("userId", AccountManager.getInstance().getUserId());
            tOjb.put("accessToken", AccountManager.getInstance().getToken());
            tOjb.put("SSID", contactId);

            JSONObject obj = new JSONObject();
            obj.put("getEquipPwd", tOjb);

            CallHttpManager.initInstance(mContext).postData(mContext, "getEquipPwd", obj.toString(),
                    new RequestListener() {
                        @Override
                        public void onComplete(JSONObject object) {
                            try {
                                CameraPwdEntity result = JSON.parseObject(object.toString(), CameraPwdEntity.class);
                                // isCamera "1" with isType "2" goes to EZOpenSDK; isCamera "1"
                                // with another type goes to the P2P path; any other isCamera binds
                                // with tag 2.
                                if ("1".equals(result.getIsCamera())) {
                                    if ("2".equals(result.getIsType())) {
                                        probeDeviceInfo();
                                    } else {
                                        if (TextUtils.isEmpty(result.getPassword())) {
                                            // The user's password is kept unless it is "123" or
                                            // shorter than 6 characters; e.g. "12345" (5
                                            // characters) is replaced by a random password.
                                            randomPassword = input_pwd;
                                            if ("123".equals(input_pwd) || input_pwd.length()<6) {
                                                randomPassword = PublicMethod.getRandomPassword();
                                            }
                                            // Both the old password "123" and the new one are
                                            // encoded by EntryPassword; the outcome arrives later
                                            // as a broadcast in mReceiver, not as a return value.
                                            String oldPwd = P2PHandler.getInstance().EntryPassword("123");
                                            String newPwd = P2PHandler.getInstance().EntryPassword(randomPassword);
                                            P2PHandler.getInstance().setDevicePassword(contactId, oldPwd, newPwd, 0);
                                        } else {
                                            runOnUiThread(new Runnable() {
                                                public void run() {
                                                    // The device already has a stored password, so
                                                    // binding goes ahead with the user's own password.
                                                    addDevice(1, input_pwd);
                                                }
                                            });
                                        }
                                    }
                                } else {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            // Tag 2 binds without an equipPassword field.
                                            addDevice(2, input_pwd);
                                        }
                                    });
                                }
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

                        @Override
                        public void onFailure(String err) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    dismissProgressDialog();
                                }
                            });

                        }

                    });

        } catch (Exception e) {
        }

    }

    /**
     * Runs on the server-callback thread; when the probe reports no exception the device can be
     * added and addYSDevice runs on that same thread.
     */
    private void probeDeviceInfo() {
        //查询设备信息
        EZProbeDeviceInfoResult info = EZOpenSDK.getInstance().probeDeviceInfo(contactId, "");

        if (info.getBaseException() == null) {
            addYSDevice();
        } else {
            dismissProgressDialog();
            LogUtils.e(TAG, "查询摄像头的信息info==" + info.getBaseException().getErrorInfo().toString());
            // Error handling is posted to the UI thread because it shows toasts and may call
            // finish.
            runOnUiThread(() -> {
                switch (info.getBaseException().getErrorCode()) {
                    // These two codes are the same pair the catch blocks treat as a token problem,
                    // and they lead to AppUtils.chackYSaccessToken.
                    case 110002:
                    case 400902:
                        AppUtils.chackYSaccessToken(mContext);
                        break;
                    case 120002: //设备不在线
                        ToastUtil.showShort(mContext, R.string.camera_offline_err);
                        finish();
                        break;
                    case 120020:
                        // Re-shows the dialog and calls addYSDevice on a new thread, because this
                        // switch runs on the UI thread and addYSDevice makes a blocking SDK call.
                        showProgressDialog();
                        new Thread(() -> addYSDevice()).start();
                        break;
                    case 120022:
                    case 120024:
                        ToastUtil.showShort(mContext, R.string.camera_has_been_added);
                        finish();
                        break;
                    case 120023:
                    case 120029:
                        ToastUtil.showShort(mContext, R.string.camera_offline_err);
                        finish();
                        break;
                    // An unlisted code shows the raw error code and keeps the screen open.
                    default:
                        ToastUtil.showLong(mContext,
                                "绑定出错，错误码：" + info.getBaseException().getErrorCode());
                        break;
                }
            });

        }
    }

    /**
     * Removes the device from the EZOpenSDK account; on true it also unbinds it on the server
     * through deleteDevice, which then re-adds it. On false the flow ends with an error.
     */
    private void deleteYSDevice() {
        try {
            Observable.just(EZOpenSDK.getInstance().deleteDevice(contactId))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            //解绑成功之后，重新添加到账号
                            deleteDevice();
                        } else {
                            dismissProgressDialog();
                            ToastUtil.showShort(mContext, R.string.add_camera_err);
                            finish();
                        }
                    });
        } catch (BaseException e) {
            // Either the exception's own code or the code in its error info can carry the token
            // error.
            if (e.getErrorCode() == 400902 || e.getErrorCode() == 110002
                    || e.getErrorInfo().errorCode == 400902 || e.getErrorInfo().errorCode == 110002) {
                AppUtils.chackYSaccessToken(mContext);
            }
            e.printStackTrace();
        }
    }

    /**
     * Adds the device to the EZOpenSDK account with input_pwd; on success addDevice2(1) records
     * the binding on the server. On failure the user sees an error and the screen closes.
     */
    private void addYSDevice() {
        try {
            boolean isAddDeviceSucess = EZOpenSDK.getInstance().addDevice(contactId, input_pwd);
            if (isAddDeviceSucess) {
                addDevice2(1);
            } else {
                runOnUiThread(() -> {
                    dismissProgressDialog();
                    ToastUtil.showShort(mContext, R.string.add_camera_err);
                    finish();
                });
            }
        } catch (BaseException e) {
            if (e.getErrorCode() == 400902 || e.getErrorCode() == 110002
                    || e.getErrorInfo().errorCode == 400902 || e.getErrorInfo().errorCode == 110002) {
                AppUtils.chackYSaccessToken(mContext);
            }
            LogUtils.e(TAG, "e.getRetryCount==" + e.getRetryCount());
            LogUtils.e(TAG, "e.getErrorCode==" + e.getErrorCode());
            LogUtils.e(TAG, "e.getErrorInfo()==" + e.getErrorInfo().toString());
            // Copied into a final local so the UI-thread lambda can show the SDK's own
            // description.
            final String description = e.getErrorInfo().description;
            runOnUiThread(() -> {
                dismissProgressDialog();
                ToastUtil.showShort(mContext, description);
            });
            e.printStackTrace();
        }
    }

    /**
     * Posts {"unbind":{userId, accessToken, equipmentId}} with credentials read from SPUtils, then
     * calls addYSDevice from the response callback to add the device again.
     */
    private void deleteDevice() {
        try {
            JSONObject equipmentinfo = new JSONObject();
            equipmentinfo.put("userId", SPUtils.get(mContext, "userId", ""));
            equipmentinfo.put("accessToken", SPUtils.get(mContext, "token", ""));
            equipmentinfo.put("equipmentId", contactId);

            JSONObject params = new JSONObject();
            params.put("unbind", equipmentinfo);
            CallHttpManager.initInstance(mContext).postData(mContext, "unbind", params.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject object) {
                    addYSDevice();
                }

                @Override
                public void onFailure(String err) {
                    runOnUiThread(() -> {
                        dismissProgressDialog();
                        ToastUtil.showShort(mContext, R.string.add_camera_err);
                        finish();
                        });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
        }
    }

    /**
     * Same request body as addDevice, but with tag 1 the equipPassword is always input_pwd. On
     * success it posts WiFiSettingsEvent and CloseAutoAddActEvent and opens CameraActivity before
     * finishing.
     */
    public void addDevice2(final int tag) {
        try {
            JSONObject equipmentinfo = new JSONObject();
            equipmentinfo.put("userId", AccountManager.getInstance().getUserId());
            equipmentinfo.put("accessToken", AccountManager.getInstance().getToken());
            equipmentinfo.put("sceneId", SPUtils.get(mContext, "sceneId", ""));
            equipmentinfo.put("tag", tag);
            if (tag == 1) {
                equipmentinfo.put("equipPassword", input_pwd);
            }
            equipmentinfo.put("SSID", contactId);
            equipmentinfo.put("equipmentName", input_name);
            // "password" always carries the user's input, even when a generated password was
            // written to the device.
            equipmentinfo.put("password", input_pwd);


            JSONObject params = new JSONObject();
            params.put("binding", equipmentinfo);
            CallHttpManager.initInstance(mContext).postData(mContext, "binding", params.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject object) {
                    // The response may arrive off the main thread, so the dialog, events and
                    // navigation are posted to the UI thread.
                    AddCameraActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            try {
                                EventBus.getDefault().post(new WiFiSettingsEvent(true, "1"));
                                EventBus.getDefault().post(new CloseAutoAddActEvent(true));
                                ActivityUtils.startActivity(CameraActivity.class);
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }

                @Override
                public void onFailure(String err) {
                    AddCameraActivity.this.runOnUiThread(new Runnable() {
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
     * Sends {"binding":{...}} with equipPassword only when tag is 1; callers pass either
     * randomPassword or input_pwd. On success it closes the auto-add screens, sends the refresh
     * broadcast and posts FirstBundingControlPanelEvent when isFirst is "1".
     */
    public void addDevice(final int tag, String equipPassword) {
        try {
            JSONObject equipmentinfo = new JSONObject();
            equipmentinfo.put("userId", AccountManager.getInstance().getUserId());
            equipmentinfo.put("accessToken", AccountManager.getInstance().getToken());
            equipmentinfo.put("sceneId", SPUtils.get(mContext, "sceneId", ""));
            equipmentinfo.put("tag", tag);
            if (tag == 1) {
                equipmentinfo.put("equipPassword", equipPassword);
            }
            equipmentinfo.put("SSID", contactId);
            equipmentinfo.put("equipmentName", input_name);
            equipmentinfo.put("password", input_pwd);


            JSONObject params = new JSONObject();
            params.put("binding", equipmentinfo);
            CallHttpManager.initInstance(mContext).postData(mContext, "binding", params.toString(), new RequestListener() {
                @Override
                public void onComplete(JSONObject result) {
                    AddCameraActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                            try {
                                EventBus.getDefault().post(new CloseAutoAddActEvent(true));
                                sendSuccessBroadcast();
                                // The reply is parsed with Gson here, unlike the fastjson parse of
                                // the password query.
                                BundingEntity entity = new Gson().fromJson(result.toString(), BundingEntity.class);
                                if (entity != null && "1".equals(entity.getIsFirst())) {
                                    EventBus.getDefault().post(new FirstBundingControlPanelEvent(entity));
                                }
                                // The screen closes after a successful binding even if the reply
                                // could not be parsed, because parse errors are caught inside the
                                // try.
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onFailure(String err) {
                    AddCameraActivity.this.runOnUiThread(new Runnable() {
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
     * Target of the debounced btn_ok listener set by the view binder.
     */
    @OnClick(R.id.btn_ok)
    public void onClick() {
        save();
    }

    private void save() {
        // The name sent to the server is the device id shown in tv_device_id.
        input_name = tv_device_id.getText().toString();
        input_pwd = et_device_pwd.getText().toString();
        // Checked first so charAt(0) below never runs on an empty string; an all-space entry such
        // as "   " is also rejected.
        if (input_pwd == null || input_pwd.trim().equals("")) {
            ToastUtil.showShort(this, R.string.input_device_pwd);
            return;
        }
        // Rejects a leading '0' or more than 30 characters, e.g. "0123456" or a 31-character
        // string.
        if (input_pwd.charAt(0) == '0' || input_pwd.length() > 30) {
            ToastUtil.showShort(this, R.string.device_password_invalid);
            return;
        }
        // Passwords containing Chinese characters are rejected before any network call.
        if (AppUtils.isHaveChinese(input_pwd)){
            ToastUtil.showShort(mContext, R.string.intput_pwd_check_2);
            return;
        }
        queryCameraPassword();
    }

    /**
     * 摄像头设置成功后发送成功广播
     */
    public void sendSuccessBroadcast() {
        // Broadcasts the refresh action so other screens can reload their device lists, then shows
        // the success toast.
        Intent mIntent = new Intent();
        mIntent.setAction("com.yoosee.ACTION_REFRESH_NEARLY_TELL");
        mContext.sendBroadcast(mIntent);
        ToastUtil.showShort(mContext, R.string.add_success);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with regFilter in initView, so a broadcast can no longer reach this destroyed
        // activity.
        mContext.unregisterReceiver(mReceiver);
    }
}
